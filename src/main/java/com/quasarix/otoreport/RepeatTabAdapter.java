/*
 * Creates one padded, centred TextView per title and recolours it on every bind according to
 * selectedPosition. A tap only calls the listener. The highlight changes only when the caller
 * calls selectTab and then notifies the adapter, so those two calls go together.
 */
package com.quasarix.otoreport;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The repeat tabs of the schedule form, one TextView per title. A tap hands the tab's position,
 * title and view to the listener. selectTab marks one tab, shown in white on the primary colour;
 * a position outside the list, such as 100, marks none.
 */
public class RepeatTabAdapter extends RecyclerView.Adapter<RepeatTabAdapter.TabHolder> {

    /**
     * Receives the tapped tab.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int position, String title, View view);
    }

    private final ArrayList titles;
    private final OnTabSelectedListener listener;
    /**
     * 100 is the starting value meaning no tab is selected. It marks nothing as long as the list
     * holds 100 titles or fewer, since positions then run 0 to 99.
     */
    private int selectedPosition = 100;

    public RepeatTabAdapter(ArrayList titles, OnTabSelectedListener listener) {
        this.titles = titles;
        this.listener = listener;
    }

    /**
     * Takes effect at the next notifyDataSetChanged.
     */
    public void selectTab(int position) {
        selectedPosition = position;
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tab = new TextView(parent.getContext());
        // Converts 12 dp to pixels. At a density of 2.0 this gives 24 px on the left and right and
        // 12 px on the top and bottom.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        tab.setPadding(padding, padding / 2, padding, padding / 2);
        tab.setGravity(Gravity.CENTER);
        return new TabHolder(tab);
    }

    @Override
    public void onBindViewHolder(TabHolder holder, int position) {
        // titles is a raw list, so each element is cast to String here and any other type throws
        // ClassCastException.
        String title = (String) titles.get(position);
        int primary = ContextCompat.getColor(holder.tab.getContext(), R.color.colorPrimary);
        // The selected tab swaps colours: white text on the primary colour instead of primary text
        // on a transparent background.
        boolean selected = position == selectedPosition;
        holder.tab.setText(title);
        holder.tab.setTextColor(selected ? Color.WHITE : primary);
        holder.tab.setBackgroundColor(selected ? primary : Color.TRANSPARENT);
        // The position is captured when the view is bound, so it follows changes to the list only
        // after a rebind.
        holder.tab.setOnClickListener(v -> listener.onTabSelected(position, title, v));
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    static class TabHolder extends RecyclerView.ViewHolder {
        final TextView tab;

        TabHolder(TextView tab) {
            super(tab);
            this.tab = tab;
        }
    }
}

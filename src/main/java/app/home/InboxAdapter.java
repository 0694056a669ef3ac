/*
 * Binds rows of string maps to the row_inbox layout for a list view, reusing the view passed in as
 * convertView when there is one. Each row shows its id, its message and a date split into a main
 * part and a small part. It is then styled as a centered show-more entry, a success row with an
 * alternating background, or a failed row, and each style it changes is set again on every call so
 * a recycled row keeps nothing from its last use.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quasarix.otoreport.R;

import java.util.ArrayList;
import java.util.HashMap;

public class InboxAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList items;
    /**
     * Static, so every adapter instance shares one inflater, which each constructor call replaces.
     */
    private static LayoutInflater inflater = null;

    public InboxAdapter(Activity a, ArrayList  data) {
        activity = a;
        items=data;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * Tests the lowest bit: 3 gives 1 and so true, 4 gives 0 and so false.
     */
    boolean isOddRow(int pos){
        return ( pos & 1 ) != 0;
    }
    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        // Returns the position itself rather than the row map, so callers wanting a row's data
        // must read it from the list they passed in.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View list;
        list=convertView;
        if(convertView==null){
            list = inflater.inflate(R.layout.row_inbox, null);
        }
        TextView title = (TextView) list.findViewById(R.id.txtIdinbox);
        TextView text  = (TextView) list.findViewById(R.id.txtpesan);
        TextView date = (TextView) list.findViewById(R.id.txtTanggal);
        TextView tanggalkecil = (TextView) list.findViewById(R.id.txtTanggalkecil);
        TextView status = (TextView) list.findViewById(R.id.txtStatusinbox);


        View mainLayout = list.findViewById(R.id.list_main);
        mainLayout.setPadding(mainLayout.getPaddingLeft(), mainLayout.getPaddingTop(), mainLayout.getPaddingRight(), mainLayout.getPaddingBottom());
        // Each element must be a HashMap of strings; any other element type fails this cast.
        HashMap<String, String> item = (HashMap<String, String>) items.get(position);
        title.setText(item.get("idinbox"));
        text.setText(item.get("pesan"));

        // A date holding a pipe is split in two: the part after it becomes the main date and the
        // part before it fills the small field, so "Mon | 10:00" shows 10:00 with Mon in the small
        // field. A value with no pipe, or only a trailing one like "x|", since split drops
        // trailing empty strings, gives one part and hides the small field.
        String tgl = item.get("tanggal");
        String[] parts = tgl.split("\\|");
        String part1, part2;

        if (parts.length > 1) {
            part2 = parts[0].trim();
            part1 = parts[1].trim();
            tanggalkecil.setVisibility(View.VISIBLE);
        } else {
            tanggalkecil.setVisibility(View.GONE);
            part1 = parts[0].trim();
            part2 = "";
        }

        date.setText(part1);
        tanggalkecil.setText(part2);
        RelativeLayout.LayoutParams params = null;

        // Both branches set size, gravity, typeface, color, background and centering rules because
        // a recycled view keeps whatever the row it last showed left on it; addRule with 0 removes
        // a rule that the show-more branch added.
        if(item.get("idinbox").equals("showmore")){

            status.setTextSize(17);
            status.setText(item.get("status"));
            status.setGravity(Gravity.CENTER);
            status.setTextColor(ContextCompat.getColor(activity, R.color.teal_700));
            status.setTypeface(null, Typeface.NORMAL);
            mainLayout.setBackgroundResource(R.drawable.item_showmore_default);

            params = (RelativeLayout.LayoutParams) status.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
        }else{
            // Only the status strings 20 and 21 count as success; any other value shows the failed
            // style.
            if(item.get("status").equals("20") || item.get("status").equals("21") ){
                status.setText(R.string.isStatusSukses);
                status.setTextColor(ContextCompat.getColor(activity, R.color.greenbright));
                int background = isOddRow(position) ? R.drawable.item_whitesmoke_default : R.drawable.item_white_default;
                mainLayout.setBackgroundResource(background);
            }else{
                status.setText(R.string.isStatusGagal);
                status.setTextColor(ContextCompat.getColor(activity, R.color.redbright));
                mainLayout.setBackgroundResource(R.drawable.item_failed_default);
            }

            status.setTypeface(null, Typeface.BOLD);
            // The layout's size and gravity, which a recycled showmore row may have changed.
            status.setTextSize(14);
            status.setGravity(Gravity.TOP | Gravity.START);
            params = (RelativeLayout.LayoutParams) status.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        }

        // Setting the params again makes the changed rules take effect on the next layout pass.
        status.setLayoutParams(params);

        return list;
    }
}

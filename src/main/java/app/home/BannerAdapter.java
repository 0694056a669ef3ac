/*
 * Builds one ImageView page per banner map for a ViewPager and routes touches and taps on each
 * page to ActionViewModel. instantiateItem creates and adds a page, and destroyItem removes it.
 * The page view itself is the key object, which isViewFromObject matches by identity. The pager is
 * set to the given height again every time a page is built.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pages of the home banner, each an image of its banner's "gambar". A touch pauses the sliding;
 * a tap hands the banner's "jenis" to the menu code, or opens its "link" when jenis is empty.
 */
public class BannerAdapter extends PagerAdapter {

    private Context context;
    /**
     * A raw list whose elements are cast to HashMap<String, String> in instantiateItem, so any
     * other element type throws ClassCastException there.
     */
    private ArrayList banners;
    private int height;
    private ActionViewModel actionViewModel;

    public BannerAdapter(Context context, ArrayList banners, int height, ActionViewModel actionViewModel) {
        this.context = context;
        this.banners = banners;
        this.height = height;
        this.actionViewModel = actionViewModel;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HashMap<String, String> banner = (HashMap<String, String>) banners.get(position);
        // A pager lays every page out at its own height, so the banner height is set on the pager.
        container.getLayoutParams().height = height;
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        // Glide loads the gambar value into the view asynchronously, so the page can appear before
        // its image does.
        Glide.with(context).load(banner.get("gambar")).into(image);
        image.setOnTouchListener((view, event) -> pauseSliding(event));
        image.setOnClickListener(view -> openBanner(banner));
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Returns false so the tap still reaches the click listener.
     */
    private boolean pauseSliding(MotionEvent event) {
        // Only the first contact of a gesture pauses the sliding. Nothing in this class turns it
        // back on.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            actionViewModel.setSlideEnabled(false);
        }
        return false;
    }

    private void openBanner(HashMap<String, String> banner) {
        // Every banner map must carry jenis, because a null from get would throw on isEmpty. link
        // is read only when jenis is empty.
        if (!banner.get("jenis").isEmpty()) {
            actionViewModel.setMenuCode(banner.get("jenis"));
        } else {
            // Hands the link to whichever app handles ACTION_VIEW for that URI.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.get("link"))));
        }
    }
}

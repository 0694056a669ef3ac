/*
 * Keeps a banner pager's indicator dots in step with its selected page by making HomeFragment2
 * rebuild the dot row whenever a page is selected, with the new page marked on.
 */
package app.home;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

class IndicatorPageListener implements ViewPager.OnPageChangeListener {

    final HomeFragment2 homeFragment;
    final LinearLayout layout;
    final BannerAdapter adapter;
    final ViewPager pager;
    IndicatorPageListener(HomeFragment2 home, LinearLayout layout,BannerAdapter adapter,ViewPager pager){
        this.homeFragment=home;
        this.layout=layout;
        this.adapter=adapter;
        this.pager=pager;
    }
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageSelected(int index) {
        // The count is read from the adapter at each selection, so the row always has one dot per
        // banner.
        homeFragment.buildPageIndicators(layout, adapter.getCount(), index, pager);

    }
}

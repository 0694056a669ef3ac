/*
 * Wraps an inflated home fragment layout and exposes its views as public final fields. These are
 * six TextViews, a ViewPager and three buttons, followed by 33 tile pairs, each a LinearLayout box
 * and an ImageView icon named with the tile's number. inflate does the inflation and the optional
 * attach, then the private constructor looks up every field once by id under the LinearLayout
 * root. The binding sets no text, listeners or adapters; whoever holds it fills the views through
 * the fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.quasarix.otoreport.R;

/**
 * View binding for res/layout/home_fragment.xml: the member card, banners, shortcut buttons and tiles.
 */
public final class HomeFragmentBinding {

    private final LinearLayout rootView;
    /**
     * Six text fields, all empty or as set in the layout until a caller writes them.
     */
    public final TextView textMemberId;
    public final TextView textMemberName;
    public final TextView textBalance;
    public final TextView textCommission;
    public final TextView textPoints;
    public final TextView textRunning;
    /**
     * Declared as the androidx ViewPager, so the element in the layout must be that class or a
     * subclass, and it takes a PagerAdapter.
     */
    public final ViewPager bannerPager;
    /**
     * Three shortcut buttons. Unlike the tiles, they have no icon field.
     */
    public final Button buttonTukarKomisi;
    public final Button buttonTiketDeposit;
    public final Button buttonTukarPoin;
    /**
     * The tiles start here as menuN and iconN pairs with ids menu_N and icon_N, which is shorter
     * than the home layout's menu_layout_N and menu_icon_N.
     */
    public final LinearLayout menu314248;
    public final ImageView icon314248;
    public final LinearLayout menu91493;
    public final ImageView icon91493;
    public final LinearLayout menu91494;
    public final ImageView icon91494;
    public final LinearLayout menu258224;
    public final ImageView icon258224;
    public final LinearLayout menu91495;
    public final ImageView icon91495;
    public final LinearLayout menu313399;
    public final ImageView icon313399;
    public final LinearLayout menu313400;
    public final ImageView icon313400;
    public final LinearLayout menu313401;
    public final ImageView icon313401;
    public final LinearLayout menu91497;
    public final ImageView icon91497;
    public final LinearLayout menu129574;
    public final ImageView icon129574;
    public final LinearLayout menu310886;
    public final ImageView icon310886;
    public final LinearLayout menu129572;
    public final ImageView icon129572;
    public final LinearLayout menu369716;
    public final ImageView icon369716;
    public final LinearLayout menu91499;
    public final ImageView icon91499;
    public final LinearLayout menu310888;
    public final ImageView icon310888;
    public final LinearLayout menu310889;
    public final ImageView icon310889;
    public final LinearLayout menu369717;
    public final ImageView icon369717;
    public final LinearLayout menu369718;
    public final ImageView icon369718;
    public final LinearLayout menu135599;
    public final ImageView icon135599;
    public final LinearLayout menu135600;
    public final ImageView icon135600;
    public final LinearLayout menu129573;
    public final ImageView icon129573;
    public final LinearLayout menu327055;
    public final ImageView icon327055;
    public final LinearLayout menu265489;
    public final ImageView icon265489;
    public final LinearLayout menu409667;
    public final ImageView icon409667;
    public final LinearLayout menu369637;
    public final ImageView icon369637;
    public final LinearLayout menu347048;
    public final ImageView icon347048;
    public final LinearLayout menu251038;
    public final ImageView icon251038;
    public final LinearLayout menu293713;
    public final ImageView icon293713;
    public final LinearLayout menu251041;
    public final ImageView icon251041;
    public final LinearLayout menu251042;
    public final ImageView icon251042;
    public final LinearLayout menu251043;
    public final ImageView icon251043;
    public final LinearLayout menu258528;
    public final ImageView icon258528;
    public final LinearLayout menu288190;
    /**
     * This is the last pair. A new tile needs a field pair here, a matching pair of lookups in the
     * constructor and both ids in the layout.
     */
    public final ImageView icon288190;

    /**
     * Private, so a binding only comes from inflate, which ensures the root came from this layout.
     */
    private HomeFragmentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById's result is cast to the field's type, so a view of another class under that
        // id throws ClassCastException. An id missing from the layout leaves the field null.
        textMemberId = rootView.findViewById(R.id.textMemberId);
        textMemberName = rootView.findViewById(R.id.textMemberName);
        textBalance = rootView.findViewById(R.id.textBalance);
        textCommission = rootView.findViewById(R.id.textCommission);
        textPoints = rootView.findViewById(R.id.textPoints);
        textRunning = rootView.findViewById(R.id.textRunning);
        // The layout element with this id must be a ViewPager, for the same cast reason as the
        // text views.
        bannerPager = rootView.findViewById(R.id.bannerPager);
        buttonTukarKomisi = rootView.findViewById(R.id.buttonTukarKomisi);
        buttonTiketDeposit = rootView.findViewById(R.id.buttonTiketDeposit);
        buttonTukarPoin = rootView.findViewById(R.id.buttonTukarPoin);
        // Each lookup searches the whole tree below the root on its own, so the order of these
        // lines does not matter.
        menu314248 = rootView.findViewById(R.id.menu_314248);
        icon314248 = rootView.findViewById(R.id.icon_314248);
        menu91493 = rootView.findViewById(R.id.menu_91493);
        icon91493 = rootView.findViewById(R.id.icon_91493);
        menu91494 = rootView.findViewById(R.id.menu_91494);
        icon91494 = rootView.findViewById(R.id.icon_91494);
        menu258224 = rootView.findViewById(R.id.menu_258224);
        icon258224 = rootView.findViewById(R.id.icon_258224);
        menu91495 = rootView.findViewById(R.id.menu_91495);
        icon91495 = rootView.findViewById(R.id.icon_91495);
        menu313399 = rootView.findViewById(R.id.menu_313399);
        icon313399 = rootView.findViewById(R.id.icon_313399);
        menu313400 = rootView.findViewById(R.id.menu_313400);
        icon313400 = rootView.findViewById(R.id.icon_313400);
        menu313401 = rootView.findViewById(R.id.menu_313401);
        icon313401 = rootView.findViewById(R.id.icon_313401);
        menu91497 = rootView.findViewById(R.id.menu_91497);
        icon91497 = rootView.findViewById(R.id.icon_91497);
        menu129574 = rootView.findViewById(R.id.menu_129574);
        icon129574 = rootView.findViewById(R.id.icon_129574);
        menu310886 = rootView.findViewById(R.id.menu_310886);
        icon310886 = rootView.findViewById(R.id.icon_310886);
        menu129572 = rootView.findViewById(R.id.menu_129572);
        icon129572 = rootView.findViewById(R.id.icon_129572);
        menu369716 = rootView.findViewById(R.id.menu_369716);
        icon369716 = rootView.findViewById(R.id.icon_369716);
        menu91499 = rootView.findViewById(R.id.menu_91499);
        icon91499 = rootView.findViewById(R.id.icon_91499);
        menu310888 = rootView.findViewById(R.id.menu_310888);
        icon310888 = rootView.findViewById(R.id.icon_310888);
        menu310889 = rootView.findViewById(R.id.menu_310889);
        icon310889 = rootView.findViewById(R.id.icon_310889);
        menu369717 = rootView.findViewById(R.id.menu_369717);
        icon369717 = rootView.findViewById(R.id.icon_369717);
        menu369718 = rootView.findViewById(R.id.menu_369718);
        icon369718 = rootView.findViewById(R.id.icon_369718);
        // findViewById returns the first match in a depth-first search, so an id repeated in the
        // layout binds only the first view that carries it.
        menu135599 = rootView.findViewById(R.id.menu_135599);
        icon135599 = rootView.findViewById(R.id.icon_135599);
        menu135600 = rootView.findViewById(R.id.menu_135600);
        icon135600 = rootView.findViewById(R.id.icon_135600);
        menu129573 = rootView.findViewById(R.id.menu_129573);
        icon129573 = rootView.findViewById(R.id.icon_129573);
        menu327055 = rootView.findViewById(R.id.menu_327055);
        icon327055 = rootView.findViewById(R.id.icon_327055);
        menu265489 = rootView.findViewById(R.id.menu_265489);
        icon265489 = rootView.findViewById(R.id.icon_265489);
        menu409667 = rootView.findViewById(R.id.menu_409667);
        icon409667 = rootView.findViewById(R.id.icon_409667);
        menu369637 = rootView.findViewById(R.id.menu_369637);
        icon369637 = rootView.findViewById(R.id.icon_369637);
        menu347048 = rootView.findViewById(R.id.menu_347048);
        icon347048 = rootView.findViewById(R.id.icon_347048);
        menu251038 = rootView.findViewById(R.id.menu_251038);
        icon251038 = rootView.findViewById(R.id.icon_251038);
        menu293713 = rootView.findViewById(R.id.menu_293713);
        icon293713 = rootView.findViewById(R.id.icon_293713);
        menu251041 = rootView.findViewById(R.id.menu_251041);
        icon251041 = rootView.findViewById(R.id.icon_251041);
        menu251042 = rootView.findViewById(R.id.menu_251042);
        icon251042 = rootView.findViewById(R.id.icon_251042);
        menu251043 = rootView.findViewById(R.id.menu_251043);
        icon251043 = rootView.findViewById(R.id.icon_251043);
        menu258528 = rootView.findViewById(R.id.menu_258528);
        icon258528 = rootView.findViewById(R.id.icon_258528);
        menu288190 = rootView.findViewById(R.id.menu_288190);
        icon288190 = rootView.findViewById(R.id.icon_288190);
    }

    /**
     * Inflates the layout; the root is added to parent only when attachToParent is true.
     */
    public static HomeFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the parent generate LayoutParams for the
        // root without adding it, so the root keeps the layout's width and height attributes.
        View root = inflater.inflate(R.layout.home_fragment, parent, false);
        // When this is true, parent must not be null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the layout's root element to be a LinearLayout.
        return new HomeFragmentBinding((LinearLayout) root);
    }

    public LinearLayout getRoot() {
        // Returns the same root every time. The fields refer to views in this tree only, not to
        // any later inflation.
        return rootView;
    }
}

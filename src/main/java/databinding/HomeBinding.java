/*
 * Wraps an inflated home layout and exposes each of its 24 tiles as two public final fields, a
 * LinearLayout box and an ImageView icon, named with the tile's number. inflate does the inflation
 * and the optional attach, then the private constructor looks up every pair once by id under the
 * GridLayout root. The binding holds no other state, so each inflate gives a new, independent set
 * of views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quasarix.otoreport.R;

/**
 * View binding for res/layout/home.xml: the home tiles, a box and an icon per menu code.
 */
public final class HomeBinding {

    /**
     * Private; callers reach the same view through getRoot to add or attach it.
     */
    private final GridLayout rootView;
    /**
     * Each box field is followed by the icon with the same number, matching the ids menu_layout_N
     * and menu_icon_N in the layout.
     */
    public final LinearLayout menuLayout91507;
    public final ImageView menuIcon91507;
    public final LinearLayout menuLayout120290;
    public final ImageView menuIcon120290;
    public final LinearLayout menuLayout120289;
    public final ImageView menuIcon120289;
    public final LinearLayout menuLayout91508;
    public final ImageView menuIcon91508;
    public final LinearLayout menuLayout258028;
    public final ImageView menuIcon258028;
    public final LinearLayout menuLayout313443;
    public final ImageView menuIcon313443;
    public final LinearLayout menuLayout91505;
    public final ImageView menuIcon91505;
    public final LinearLayout menuLayout396408;
    public final ImageView menuIcon396408;
    public final LinearLayout menuLayout91515;
    public final ImageView menuIcon91515;
    public final LinearLayout menuLayout91520;
    public final ImageView menuIcon91520;
    public final LinearLayout menuLayout91510;
    public final ImageView menuIcon91510;
    public final LinearLayout menuLayout95257;
    public final ImageView menuIcon95257;
    public final LinearLayout menuLayout95258;
    public final ImageView menuIcon95258;
    public final LinearLayout menuLayout140258;
    public final ImageView menuIcon140258;
    public final LinearLayout menuLayout91511;
    public final ImageView menuIcon91511;
    public final LinearLayout menuLayout91509;
    public final ImageView menuIcon91509;
    public final LinearLayout menuLayout91512;
    public final ImageView menuIcon91512;
    public final LinearLayout menuLayout91516;
    public final ImageView menuIcon91516;
    public final LinearLayout menuLayout332109;
    public final ImageView menuIcon332109;
    public final LinearLayout menuLayout91514;
    public final ImageView menuIcon91514;
    public final LinearLayout menuLayout91513;
    public final ImageView menuIcon91513;
    public final LinearLayout menuLayout95269;
    public final ImageView menuIcon95269;
    public final LinearLayout menuLayout95270;
    public final ImageView menuIcon95270;
    public final LinearLayout menuLayout95272;
    /**
     * This is the last pair. A new tile needs a field pair here, a matching pair of lookups in the
     * constructor and both ids in the layout.
     */
    public final ImageView menuIcon95272;

    /**
     * Private, so a binding only comes from inflate, which ensures the root came from the home
     * layout.
     */
    private HomeBinding(GridLayout rootView) {
        this.rootView = rootView;
        // findViewById's result is cast to the field's type, so a view of another class under that
        // id throws ClassCastException. An id missing from the layout leaves the field null.
        menuLayout91507 = rootView.findViewById(R.id.menu_layout_91507);
        menuIcon91507 = rootView.findViewById(R.id.menu_icon_91507);
        // Each lookup searches the whole tree below the root on its own, so the order of these
        // lines does not matter.
        menuLayout120290 = rootView.findViewById(R.id.menu_layout_120290);
        menuIcon120290 = rootView.findViewById(R.id.menu_icon_120290);
        menuLayout120289 = rootView.findViewById(R.id.menu_layout_120289);
        menuIcon120289 = rootView.findViewById(R.id.menu_icon_120289);
        menuLayout91508 = rootView.findViewById(R.id.menu_layout_91508);
        menuIcon91508 = rootView.findViewById(R.id.menu_icon_91508);
        menuLayout258028 = rootView.findViewById(R.id.menu_layout_258028);
        menuIcon258028 = rootView.findViewById(R.id.menu_icon_258028);
        menuLayout313443 = rootView.findViewById(R.id.menu_layout_313443);
        menuIcon313443 = rootView.findViewById(R.id.menu_icon_313443);
        menuLayout91505 = rootView.findViewById(R.id.menu_layout_91505);
        menuIcon91505 = rootView.findViewById(R.id.menu_icon_91505);
        menuLayout396408 = rootView.findViewById(R.id.menu_layout_396408);
        menuIcon396408 = rootView.findViewById(R.id.menu_icon_396408);
        menuLayout91515 = rootView.findViewById(R.id.menu_layout_91515);
        menuIcon91515 = rootView.findViewById(R.id.menu_icon_91515);
        menuLayout91520 = rootView.findViewById(R.id.menu_layout_91520);
        menuIcon91520 = rootView.findViewById(R.id.menu_icon_91520);
        menuLayout91510 = rootView.findViewById(R.id.menu_layout_91510);
        menuIcon91510 = rootView.findViewById(R.id.menu_icon_91510);
        // findViewById returns the first match in a depth-first search, so an id repeated in the
        // layout binds only the first view that carries it.
        menuLayout95257 = rootView.findViewById(R.id.menu_layout_95257);
        menuIcon95257 = rootView.findViewById(R.id.menu_icon_95257);
        menuLayout95258 = rootView.findViewById(R.id.menu_layout_95258);
        menuIcon95258 = rootView.findViewById(R.id.menu_icon_95258);
        menuLayout140258 = rootView.findViewById(R.id.menu_layout_140258);
        menuIcon140258 = rootView.findViewById(R.id.menu_icon_140258);
        menuLayout91511 = rootView.findViewById(R.id.menu_layout_91511);
        menuIcon91511 = rootView.findViewById(R.id.menu_icon_91511);
        menuLayout91509 = rootView.findViewById(R.id.menu_layout_91509);
        menuIcon91509 = rootView.findViewById(R.id.menu_icon_91509);
        menuLayout91512 = rootView.findViewById(R.id.menu_layout_91512);
        menuIcon91512 = rootView.findViewById(R.id.menu_icon_91512);
        menuLayout91516 = rootView.findViewById(R.id.menu_layout_91516);
        menuIcon91516 = rootView.findViewById(R.id.menu_icon_91516);
        menuLayout332109 = rootView.findViewById(R.id.menu_layout_332109);
        menuIcon332109 = rootView.findViewById(R.id.menu_icon_332109);
        menuLayout91514 = rootView.findViewById(R.id.menu_layout_91514);
        menuIcon91514 = rootView.findViewById(R.id.menu_icon_91514);
        menuLayout91513 = rootView.findViewById(R.id.menu_layout_91513);
        menuIcon91513 = rootView.findViewById(R.id.menu_icon_91513);
        menuLayout95269 = rootView.findViewById(R.id.menu_layout_95269);
        menuIcon95269 = rootView.findViewById(R.id.menu_icon_95269);
        menuLayout95270 = rootView.findViewById(R.id.menu_layout_95270);
        menuIcon95270 = rootView.findViewById(R.id.menu_icon_95270);
        menuLayout95272 = rootView.findViewById(R.id.menu_layout_95272);
        menuIcon95272 = rootView.findViewById(R.id.menu_icon_95272);
    }

    /**
     * Inflates the layout; the root is added to parent only when attachToParent is true.
     */
    public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the parent generate LayoutParams for the
        // root without adding it, so the root keeps the layout's width and height attributes.
        View root = inflater.inflate(R.layout.home, parent, false);
        // When this is true, parent must not be null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the layout's root element to be a GridLayout.
        return new HomeBinding((GridLayout) root);
    }

    public GridLayout getRoot() {
        // Returns the same root every time. The fields refer to views in this tree only, not to
        // any later inflation.
        return rootView;
    }
}

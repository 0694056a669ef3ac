/*
 * Holds the menu layout's root GridLayout and its fourteen tile containers with their icons, all
 * looked up once when the binding is built. inflate is the only way to get an instance: it
 * inflates the layout, attaches it to parent only if asked, and hands the root to the private
 * constructor, which resolves every view by id. Callers then reach tiles through the public fields
 * and the whole tree through getRoot.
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
 * View binding for res/layout/menu.xml: the numbered menu tiles.
 */
public final class MenuBinding {

    /**
     * The inflated root, cast from the inflater's result; getRoot returns this same object.
     */
    private final GridLayout rootView;
    public final LinearLayout item1;
    public final ImageView icon1;
    public final LinearLayout item2;
    public final ImageView icon2;
    public final LinearLayout item3;
    public final ImageView icon3;
    public final LinearLayout item4;
    public final ImageView icon4;
    public final LinearLayout item5;
    public final ImageView icon5;
    public final LinearLayout item6;
    public final ImageView icon6;
    public final LinearLayout item7;
    public final ImageView icon7;
    public final LinearLayout item8;
    public final ImageView icon8;
    public final LinearLayout item9;
    public final ImageView icon9;
    public final LinearLayout item10;
    public final ImageView icon10;
    public final LinearLayout item11;
    public final ImageView icon11;
    public final LinearLayout item12;
    public final ImageView icon12;
    public final LinearLayout item13;
    public final ImageView icon13;
    public final LinearLayout item14;
    public final ImageView icon14;

    /**
     * Each lookup searches only the tree under rootView. findViewById returns null when no view
     * there has the id, so a field would then hold null.
     */
    private MenuBinding(GridLayout rootView) {
        this.rootView = rootView;
        item1 = rootView.findViewById(R.id.item1);
        icon1 = rootView.findViewById(R.id.icon1);
        item2 = rootView.findViewById(R.id.item2);
        icon2 = rootView.findViewById(R.id.icon2);
        item3 = rootView.findViewById(R.id.item3);
        icon3 = rootView.findViewById(R.id.icon3);
        item4 = rootView.findViewById(R.id.item4);
        icon4 = rootView.findViewById(R.id.icon4);
        item5 = rootView.findViewById(R.id.item5);
        icon5 = rootView.findViewById(R.id.icon5);
        item6 = rootView.findViewById(R.id.item6);
        icon6 = rootView.findViewById(R.id.icon6);
        item7 = rootView.findViewById(R.id.item7);
        icon7 = rootView.findViewById(R.id.icon7);
        item8 = rootView.findViewById(R.id.item8);
        icon8 = rootView.findViewById(R.id.icon8);
        item9 = rootView.findViewById(R.id.item9);
        icon9 = rootView.findViewById(R.id.icon9);
        item10 = rootView.findViewById(R.id.item10);
        icon10 = rootView.findViewById(R.id.icon10);
        item11 = rootView.findViewById(R.id.item11);
        icon11 = rootView.findViewById(R.id.icon11);
        item12 = rootView.findViewById(R.id.item12);
        icon12 = rootView.findViewById(R.id.icon12);
        item13 = rootView.findViewById(R.id.item13);
        icon13 = rootView.findViewById(R.id.icon13);
        item14 = rootView.findViewById(R.id.item14);
        icon14 = rootView.findViewById(R.id.icon14);
    }

    /**
     * Inflates the layout; the root is added to parent only when attachToParent is true.
     */
    public static MenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater uses parent only for the root's layout params and
        // returns the inflated root itself, not parent. The cast below therefore succeeds only
        // when menu.xml's root is a GridLayout.
        View root = inflater.inflate(R.layout.menu, parent, false);
        if (attachToParent) {
            // Attaching is done by hand after inflating. With attachToParent true, parent must not
            // be null, or addView throws a NullPointerException.
            parent.addView(root);
        }
        return new MenuBinding((GridLayout) root);
    }

    public GridLayout getRoot() {
        return rootView;
    }
}

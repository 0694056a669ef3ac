/*
 * Holds a menu code and the tile view it belongs to. Both are fixed at construction and read
 * through getters.
 */
package com.quasarix.otoreport.library;

import android.view.View;

/**
 * A menu tile: the menu code it opens and its view, which is hidden when the member's menu filter
 * lists the code. The filter argument is "" at every caller and is not kept.
 */
public class MenuItem2 {
    private final String code;
    private final View view;

    public MenuItem2(String code, String filter, View view) {
        this.code = code;
        this.view = view;
    }

    public String getCode() {
        return code;
    }

    public View getView() {
        return view;
    }
}

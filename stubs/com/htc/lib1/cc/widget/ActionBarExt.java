/*
 * Stand-in for the vendor's UI library (ActionBarExt), which can't be had here: it wraps the
 * activity's own ActionBar.
 */
package com.htc.lib1.cc.widget;

import android.app.ActionBar;
import android.app.Activity;

public class ActionBarExt {
    private final ActionBar mActionBar;

    public ActionBarExt(Activity activity) {
        mActionBar = activity.getActionBar();
    }

    public ActionBar getActionBar() {
        return mActionBar;
    }
}

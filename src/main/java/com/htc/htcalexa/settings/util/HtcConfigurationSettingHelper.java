package com.htc.htcalexa.settings.util;

import android.app.ActionBar;
import android.app.Activity;

import com.htc.lib1.cc.util.HtcCommonUtil;
import com.htc.lib1.cc.widget.ActionBarExt;

/**
 * Applies the UI library's theme and action bar to a screen.
 */
public class HtcConfigurationSettingHelper {

    /** Applies the theme given by the listener set in HtcCommonUtil. */
    public static void createContextTheme(Activity activity) {
        HtcCommonUtil.ObtainThemeListener listener = HtcCommonUtil.getObtainThemeListener();
        if (listener != null) {
            activity.setTheme(listener.getThemeResId(activity));
        }
    }

    /** Wraps the activity's ActionBar, showing the back arrow and the title as the flags say. */
    public static ActionBarExt initHtcActionBar(Activity activity, boolean showBack, boolean showTitle) {
        ActionBarExt actionBarExt = new ActionBarExt(activity);
        ActionBar actionBar = actionBarExt.getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(showBack);
        actionBar.setDisplayShowTitleEnabled(showTitle);
        return actionBarExt;
    }
}

package com.htc.htcalexa.settings.util;

import android.content.Context;

import com.htc.lib1.cc.util.HtcCommonUtil;

/**
 * Tells the UI library which theme the app's screens take; one instance for the app.
 */
public class ObtainThemeListener implements HtcCommonUtil.ObtainThemeListener {
    private static ObtainThemeListener sInstance;

    public static synchronized ObtainThemeListener getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ObtainThemeListener();
        }
        return sInstance;
    }

    @Override
    public int getThemeResId(Context context) {
        return android.R.style.Theme_Material_Light_DarkActionBar;
    }
}

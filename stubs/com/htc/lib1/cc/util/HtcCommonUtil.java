/*
 * Stand-in for the vendor's UI library (HtcCommonUtil), which can't be had here: it keeps the
 * listener that tells which theme the app's screens take.
 */
package com.htc.lib1.cc.util;

import android.content.Context;

public class HtcCommonUtil {
    private static ObtainThemeListener sObtainThemeListener;

    public interface ObtainThemeListener {
        /** The theme resource the screens of this context take. */
        int getThemeResId(Context context);
    }

    public static void setObtianThemeListener(ObtainThemeListener listener) {
        sObtainThemeListener = listener;
    }

    public static ObtainThemeListener getObtainThemeListener() {
        return sObtainThemeListener;
    }
}

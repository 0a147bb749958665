/*
 * Launches the Amazon Alexa app through one shared SettingsUtil instance: it asks the package
 * manager for the package's launch intent, and when there is none it only logs a warning.
 */
package com.htc.htcalexa.settings.util;

import android.content.Context;
import android.content.Intent;

import com.htc.htcalexa.util.Constants;
import com.htc.htcalexa.util.Log;

public class SettingsUtil {
    private static final String LOG_TAG = SettingsUtil.class.getSimpleName();
    private static final SettingsUtil sInstance = new SettingsUtil();

    public static SettingsUtil getInstance() {
        return sInstance;
    }

    /** Starts the Amazon Alexa app in a new task; when it is not installed nothing starts. */
    public void launchAmazonAlexa(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(Constants.PKG_AMAZON_DEE_APP);
        if (intent == null) {
            Log.w(LOG_TAG, Constants.PKG_AMAZON_DEE_APP + " is not installed");
            return;
        }
        // The flag lets a service or application context start the activity, not just an activity
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

/*
 * Checks that NotificationUtil posts a notification under a given id and that clearing that id
 * removes it, and that the app's Log wrapper writes under the given tag with a [HTCALEXA] prefix.
 */
package com.htc.htcalexa.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NotificationUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void addsAndClearsANotification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationUtil.addNotification(app, new Intent(), Constants.NOTIFICATION_ID_UNSUPPORTED_LANGUAGE,
                "Alexa", "Language not supported", android.R.drawable.ic_dialog_info);
        // Index 0 works because the manager holds no notifications before this call in a fresh
        // Robolectric application.
        assertEquals("Alexa", shadowOf(manager.getActiveNotifications()[0].getNotification()).getContentTitle());

        NotificationUtil.clearNotification(app, Constants.NOTIFICATION_ID_UNSUPPORTED_LANGUAGE);
        assertEquals(0, manager.getActiveNotifications().length);
    }

    @Test
    public void logPrefixesTheTag() {
        Log.w("Tutorial", "hello");
        // The message stays as given; only the tag gets the prefix.
        assertEquals("hello", ShadowLog.getLogsForTag("[HTCALEXA]Tutorial").get(0).msg);
    }
}

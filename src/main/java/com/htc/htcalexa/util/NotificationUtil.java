package com.htc.htcalexa.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class NotificationUtil {

    /**
     * Pass the same notifyID given to addNotification; an unknown ID is ignored by the system.
     */
    public static void clearNotification(Context context, int notifyID) {
        //Get the notification manager
        NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notifyMgr.cancel(notifyID);
    }

    public static void addNotification(Context context, Intent notifyIntent, int notifyID, String title, String text, int icon) {
        //The PendingIntent to launch activity
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyID, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The same PendingIntent serves as content and full-screen intent; false means it is not
        // marked high priority.
        Notification.Builder builder = new Notification.Builder(context)
                //The intent to send when the entry is clicked
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, false)
                //The title
                .setContentTitle(title)
                //The text
                .setContentText(text)
                //The small icon
                .setSmallIcon(icon)
                //Whether the notification should be canceled when the user clicks the content
                .setAutoCancel(true)
                //Show the timestamp
                .setShowWhen(true)
                //The time shown for this notification
                .setWhen(System.currentTimeMillis());

        // The collapsed view shows setContentText; expanding shows the whole string.
        Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
        bigTextStyle.bigText(text);
        builder.setStyle(bigTextStyle);
        //Get the notification manager
        NotificationManager notifyMgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        //Notify
        notifyMgr.notify(notifyID, builder.build());
    }


}

package com.htc.htcalexa.floatingwindow;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.provider.Settings;

import com.htc.htcalexa.util.Log;
import com.htc.htcalexa.util.PermissionHelper;

/**
 * On "check_permission" it checks the app's runtime permissions. A service can't ask for them
 * itself, so when one is missing it opens the app's details page in Settings; then it stops.
 */
public class LoginService extends Service {
    private static final String LOG_TAG = LoginService.class.getSimpleName();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if ("check_permission".equals(intent.getAction()) && !PermissionHelper.checkPermissions(this)) {
            Log.d(LOG_TAG, "a permission is missing, opening the app's details");
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + getPackageName()));
            details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(details);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

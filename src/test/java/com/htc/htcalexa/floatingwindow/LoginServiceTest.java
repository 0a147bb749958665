/*
 * Starts LoginService with the check_permission action under Robolectric, once with RECORD_AUDIO
 * denied and once with it granted. It checks that the service always stops itself and opens the
 * app's Settings details page only when the permission is missing.
 */
package com.htc.htcalexa.floatingwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void checkPermission() {
        Intent intent = new Intent(app, LoginService.class).setAction("check_permission");
        // Building with the intent and calling startCommand runs onStartCommand directly, and
        // stopSelf is reached whatever the permission state, so the assert holds in both tests.
        LoginService service = Robolectric.buildService(LoginService.class, intent).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void missingPermissionOpensTheAppDetails() {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        checkPermission();

        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The data must be package: plus this app's package name, or Settings would show another
        // app.
        assertEquals("package:" + app.getPackageName(), details.getDataString());
    }

    @Test
    public void grantedPermissionsOpenNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        checkPermission();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

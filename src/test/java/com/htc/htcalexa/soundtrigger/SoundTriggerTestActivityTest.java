/*
 * Drives SoundTriggerTestActivity under Robolectric, with a ServiceHost that runs the started
 * services and the bound VwuService, so each click travels through SoundTriggerService and
 * VwuService and their replies arrive before the assertions. Each test starts with RECORD_AUDIO
 * granted and one sound model file, alexa_model, holding the keyphrase Alexa. The tests then check
 * the shown model, engine state, toasts, stored settings and confidence level.
 */
package com.htc.htcalexa.soundtrigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.htc.htcalexa.R;
import com.htc.htcalexa.ServiceHost;
import com.htc.htcalexa.util.AlexaUtils;
import com.qualcomm.qti.sva.Global;
import com.qualcomm.qti.sva.SmRepo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class SoundTriggerTestActivityTest {
    private static final String MODEL = "alexa_model";
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceHost host;
    private SoundTriggerTestActivity activity;

    @Before
    public void setUp() throws Exception {
        host = new ServiceHost();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The file name becomes the model name and each non-blank line becomes a keyphrase, so
        // this gives model alexa_model with keyphrase Alexa, the pair used in the confidence
        // lookup below.
        try (FileWriter writer = new FileWriter(new File(app.getDir(SmRepo.DIR_NAME, Context.MODE_PRIVATE), MODEL))) {
            writer.write("Alexa\n");
        }
    }

    private void open() throws Exception {
        activity = Robolectric.buildActivity(SoundTriggerTestActivity.class).setup().get();
        host.run();
    }

    private void click(int id) throws Exception {
        activity.findViewById(id).performClick();
        // Each click is followed by run because the state changes only after the service's request
        // and VwuService's reply have passed through the main looper.
        host.run();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void assertState(String state, String toast) {
        assertEquals(state, text(R.id.state));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensWithModelStateAndConfidence() throws Exception {
        open();
        assertEquals(MODEL, text(R.id.sound_model));
        assertEquals("UNLOADED", text(R.id.state));
        // 60 is the repository's default when no level is stored for the model and keyphrase.
        assertEquals("60", text(R.id.confidence_level));
        assertEquals("To Enable", text(R.id.button_enable));
        assertTrue(activity.findViewById(R.id.button_pause).isEnabled());
        assertFalse(activity.findViewById(R.id.button_resume).isEnabled());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void asksForRecordAudioWhenMissing() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        open();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void stateButtonsMoveTheEngineStepByStep() throws Exception {
        open();
        // From UNLOADED the service sends one request at a time and chooses the next one after
        // each reply, so a single run carries the engine all the way to STARTED.
        click(R.id.button_start);
        assertState("STARTED", "Started successfully");
        click(R.id.button_stop);
        assertState("STOPPED", "Stopped successfully");
        click(R.id.button_start);
        // Unload is clicked while the engine is STARTED, so the service first asks for a stop and,
        // after that reply, for an unload.
        click(R.id.button_unload);
        assertState("UNLOADED", "Unloaded successfully");
        click(R.id.button_load);
        assertState("LOADED", "Loaded successfully");
    }

    @Test
    public void loadWithoutSoundModelFails() throws Exception {
        // With the only model file gone, getSoundModel returns null and the load request carries a
        // null name; the engine is expected to stay UNLOADED and show a failure toast.
        new File(app.getDir(SmRepo.DIR_NAME, Context.MODE_PRIVATE), MODEL).delete();
        open();
        click(R.id.button_load);
        assertState("UNLOADED", "Loading unsuccessful");
    }

    @Test
    public void pauseStopsDetectionAndResumeStartsIt() throws Exception {
        open();
        click(R.id.button_start);
        // Pausing stores the paused flag and restarts the service, which treats the STARTED target
        // as STOPPED; the target itself stays STARTED, so resume returns to it.
        click(R.id.button_pause);
        assertState("STOPPED", "Stopped successfully");
        assertTrue(activity.findViewById(R.id.button_resume).isEnabled());
        click(R.id.button_resume);
        assertState("STARTED", "Started successfully");
    }

    @Test
    public void enableFlipsTheStoredSetting() throws Exception {
        open();
        click(R.id.button_enable);
        assertTrue(AlexaUtils.getSoundTriggerEnabled(app));
        assertEquals("To Disable", text(R.id.button_enable));
    }

    @Test
    public void floatingSwitchAsksForOverlayPermissionFirst() throws Exception {
        // With overlay permission off, turning the switch on must not store the floating setting
        // yet; a dialog is expected instead.
        ShadowSettings.setCanDrawOverlays(false);
        open();
        ((Switch) activity.findViewById(R.id.switch_floating_status)).setChecked(true);
        assertFalse(AlexaUtils.getSoundTriggerFloatingEnabled(app));

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());

        ShadowSettings.setCanDrawOverlays(true);
        // The result comes back after the permission has been granted, and only then should the
        // switch and the stored setting turn on.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(((Switch) activity.findViewById(R.id.switch_floating_status)).isChecked());
        assertTrue(AlexaUtils.getSoundTriggerFloatingEnabled(app));
    }

    private void editConfidence(String input) throws Exception {
        click(R.id.button_edit_confidence_level);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.soundmodeldetails_dialog_setconfidencelevel_input)).setText(input);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run();
    }

    @Test
    public void editedConfidenceLevelIsStoredAndShown() throws Exception {
        open();
        click(R.id.button_start);
        editConfidence("75");
        // SmRepo stores this under the key level/alexa_model/Alexa/null, built from the model,
        // keyphrase and user.
        assertEquals(75, Global.getInstance().getSmRepo().getConfidenceLevel(app, MODEL, "Alexa", null));
        assertEquals("75", text(R.id.confidence_level));
        assertState("STARTED", "Started successfully");

        // Input that is not a number is expected to leave the shown level at 75.
        editConfidence("loud");
        assertEquals("75", text(R.id.confidence_level));
    }
}

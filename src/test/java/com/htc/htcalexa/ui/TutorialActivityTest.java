/*
 * Opens TutorialActivity under Robolectric and checks its link text and the up arrow in its action
 * bar. It also checks what tapping the link starts, with and without an Alexa launcher activity
 * registered, and that back starts LoginService with check_permission before the activity
 * finishes.
 */
package com.htc.htcalexa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.htc.htcalexa.R;
import com.htc.htcalexa.floatingwindow.LoginService;
import com.htc.htcalexa.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    private TutorialActivity activity;

    private TextView openAndFindLink() {
        // setup takes the activity through create, start and resume, so its views and action bar
        // exist.
        activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        return activity.findViewById(R.id.tutorial_alexa_url_text_view);
    }

    /** Taps the link. Robolectric lays out no text, so the touch can't be placed: the span takes the tap. */
    private void tapLink(TextView view) {
        Spanned text = (Spanned) view.getText();
        // Only the first span is tapped; opensWithTheLinkText checks that there is exactly one.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
    }

    @Test
    public void opensWithTheLinkText() {
        TextView view = openAndFindLink();
        Spanned text = (Spanned) view.getText();
        assertTrue(text.toString().contains("Amazon Alexa app"));
        assertEquals(1, text.getSpans(0, text.length(), ClickableSpan.class).length);
        // A set up flag in the display options means the back arrow is turned on.
        assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void linkTapLaunchesTheAlexaAppWhenInstalled() {
        // The package manager gives a launch intent only for an activity with a MAIN and LAUNCHER
        // filter, so both the activity and that filter are registered.
        ComponentName alexa = new ComponentName(Constants.PKG_AMAZON_DEE_APP, Constants.PKG_AMAZON_DEE_APP + ".Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(alexa);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(alexa, filter);
        tapLink(openAndFindLink());

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Constants.PKG_AMAZON_DEE_APP, started.getComponent().getPackageName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void linkTapStartsNothingWhenTheAlexaAppIsMissing() {
        // With no launcher activity registered for the Alexa package, the tap is expected to start
        // no activity.
        tapLink(openAndFindLink());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void backAsksLoginServiceToCheckPermissionsAndCloses() {
        openAndFindLink();
        activity.onBackPressed();

        // Robolectric records startService calls instead of running them, so the intent can be
        // read back here.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LoginService.class.getName(), service.getComponent().getClassName());
        assertEquals("check_permission", service.getAction());
        assertTrue(activity.isFinishing());
    }
}

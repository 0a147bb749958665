/*
 * Shows a tutorial screen whose text comes from an HTML string resource and turns its links into
 * taps that open the Amazon Alexa app. onCreate applies the HTC theme and action bar, finds the
 * text view, stores a click listener that calls SettingsUtil.launchAmazonAlexa, and then calls
 * initUrlLabel. initUrlLabel replaces each URLSpan in the text with a ClickableSpan that forwards
 * to that stored listener. CustomMovementMethod maps a touch point to a character offset so those
 * spans respond to taps. Pressing back sends a "check_permission" request to LoginService before
 * the activity finishes.
 */
package com.htc.htcalexa.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.htc.htcalexa.R;
import com.htc.htcalexa.floatingwindow.LoginService;
import com.htc.htcalexa.settings.util.HtcConfigurationSettingHelper;
import com.htc.htcalexa.settings.util.ObtainThemeListener;
import com.htc.htcalexa.settings.util.SettingsUtil;
import com.htc.htcalexa.util.Log;
import com.htc.lib1.cc.util.HtcCommonUtil;
import com.htc.lib1.cc.widget.ActionBarExt;

public class TutorialActivity extends Activity {
    private static final String LOG_TAG = TutorialActivity.class.getSimpleName();
    private TextView mUrlView;
    private View.OnClickListener mOnAlexaAppClickListener = null;
    private ActionBarExt mActionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        // All theming steps share one try, so if one step throws, the later steps are skipped and
        // mActionBar stays null; the exception is only logged and the screen still builds from the
        // layout already set.
        try {
            ObtainThemeListener themeListener = ObtainThemeListener.getInstance(getApplicationContext());
            HtcCommonUtil.setObtianThemeListener(themeListener);
            HtcConfigurationSettingHelper.createContextTheme(this);
            mActionBar = HtcConfigurationSettingHelper.initHtcActionBar(this, true, true);
        } catch (Exception e) {
            Log.e(LOG_TAG, "HtcConfigurationSettingHelper failed.", e);
        }
        // initUrlLabel needs this view; if the id is not found it returns null, and the label
        // keeps its layout text with no clickable links.
        mUrlView = findViewById(R.id.tutorial_alexa_url_text_view);
        // The spans read this field when they are clicked, not when they are built, so the
        // listener only needs to exist before the first tap; setting the field to null turns every
        // link off.
        mOnAlexaAppClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsUtil.getInstance().launchAmazonAlexa(getApplicationContext());
            }
        };
        initUrlLabel(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // startService runs inside its own try, so a failure is logged and finish() still closes
        // the screen.
        invokeMainUI();
        finish();
    }

    private void invokeMainUI() {
        Log.d(LOG_TAG, "invokeMainUI+");
        try {
            Intent checkPermission = new Intent(getApplicationContext(), LoginService.class);
            checkPermission.setAction("check_permission");
            checkPermission.putExtra("from_settings_or_tutorial", true);
            startService(checkPermission);
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
    }

    private void initUrlLabel(Context context) {
        Log.d(LOG_TAG, "initUrlLabel+");
        String source = context.getResources().getString(R.string.alexa_app_url);
        // Anchors in the resource string become URLSpans here; the loop below finds them by
        // searching the whole length of the text.
        CharSequence sequence = Html.fromHtml(source, null, null);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urlSpans = strBuilder.getSpans(0, strBuilder.length(), URLSpan.class);
        for (final URLSpan span : urlSpans) {
            int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);
            // The replacement span covers the same start and end as the anchor. Only URLs that
            // contain "alexa" do anything; any other link is drawn as a link but ignores taps.
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (span.getURL().contains("alexa")
                            && mOnAlexaAppClickListener != null) {
                        mOnAlexaAppClickListener.onClick(widget);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // rgb(0, 102, 204) is #0066CC; the underline is turned off, so the links stand
                    // out by color alone.
                    ds.setColor(Color.rgb(0, 102, 204));
                    ds.setUnderlineText(false);
                }
            };
            strBuilder.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // URLSpan is itself a ClickableSpan, so if it stayed in place the movement method
            // could pick it up as link[0] and open the raw URL instead of the Alexa app.
            strBuilder.removeSpan(span);
        }
        if (mUrlView != null) {
            mUrlView.setText(strBuilder);
            // Zero slack on both sides means a tap only matches a span that covers the exact
            // character under the finger.
            mUrlView.setMovementMethod(new CustomMovementMethod(0, 0));
        }
    }

    /**
     * Handles taps on ClickableSpans and passes every other gesture to the scrolling behavior, so
     * long text can still scroll.
     */
    private static class CustomMovementMethod extends ScrollingMovementMethod {
        /**
         * These widen the span search around the touched offset; with offset 10, start 2 and end
         * 3, spans overlapping 8..13 match.
         */
        private final int extra_space_start;
        private final int extra_space_end;

        CustomMovementMethod(int extra_space_start, int extra_space_end) {
            this.extra_space_start = extra_space_start;
            this.extra_space_end = extra_space_end;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                int touched_x = (int) event.getX();
                int touched_y = (int) event.getY();
                // Converts view coordinates into layout coordinates. For example, a touch at x=50
                // with 16 px total left padding and scrollX 40 gives 50-16+40=74.
                touched_x -= widget.getTotalPaddingLeft();
                touched_y -= widget.getTotalPaddingTop();
                touched_x += widget.getScrollX();
                touched_y += widget.getScrollY();
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(touched_y);

                int offset = layout.getOffsetForHorizontal(line, touched_x);

                int startSpan = offset - extra_space_start;
                int endSpan = offset + extra_space_end;
                // With zero slack this is an empty range at the offset, so it returns the spans
                // that contain that position.
                ClickableSpan[] link = buffer.getSpans(startSpan, endSpan, ClickableSpan.class);

                // A hit consumes both DOWN and UP: DOWN highlights the span range through
                // Selection, and UP fires the click. A miss clears the highlight and lets the
                // event fall through.
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                    }
                    return true;
                } else {
                    Selection.removeSelection(buffer);
                }
            }
            // Moves and any action other than DOWN or UP always reach the scrolling base class, so
            // dragging the text still scrolls it.
            return super.onTouchEvent(widget, buffer, event);
        }
    }
}

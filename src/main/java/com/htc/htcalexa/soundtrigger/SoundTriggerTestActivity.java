/*
 * A hand-driven test screen for the sound-trigger service: it shows the sound-model state and lets
 * the user load, start, stop, unload, pause, resume, enable it and edit its confidence level.
 * onCreate binds VwuService, and on connect message 1 is sent with mMessenger as replyTo, so the
 * service's results (codes 50 to 54) reach mHandler, which updates the state label, the confidence
 * text and a toast. Buttons go through onStateButtonClicked: the four state buttons start the
 * service with a target-state extra, and the others act through AlexaUtils or the sound-model
 * repository directly. mSoundModel is reloaded on every onStart and feeds the name, keyphrase and
 * confidence helpers, and message 2 is sent on disconnect and in onDestroy.
 */
package com.htc.htcalexa.soundtrigger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.htc.htcalexa.R;
import com.htc.htcalexa.util.AlexaConsts;
import com.htc.htcalexa.util.AlexaUtils;
import com.htc.htcalexa.util.PermissionHelper;
import com.qualcomm.qti.sva.Global;
import com.qualcomm.qti.sva.SoundModel;
import com.qualcomm.qti.sva.VwuService;

public class SoundTriggerTestActivity extends Activity {

    private static final String TAG = "SoundTriggerTestActivity";

    /**
     * Used as the request code both for the overlay-settings screen and for the runtime permission
     * request in onCreate; only the overlay case is handled in onActivityResult.
     */
    private static final int REQUEST_MANAGE_OVERLAY = 1;

    private Switch mFloatingSwitch;

    private TextView mTextSoundModel;

    private TextView mTextState;

    private Button mButtonEnable;

    private Button mButtonUnload;

    private Button mButtonStart;

    private Button mButtonResume;

    private Button mButtonPause;

    private TextView mTextConfidenceLevel;

    /**
     * Holds only the most recent toast so showToast can cancel it before showing the next.
     */
    private Toast mToast;

    /**
     * May be null, in which case the name and keyphrase helpers return null and repository lookups
     * are made with null keys.
     */
    private SoundModel mSoundModel;

    /**
     * Assigned by showConfidenceEditDialog when the dialog is shown, then read by that dialog's
     * save button and focus listener.
     */
    private AlertDialog mDialogSetConfidenceLevel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soundtrigger_test);

        mTextSoundModel = findViewById(R.id.sound_model);
        mTextState = findViewById(R.id.state);
        mButtonEnable = findViewById(R.id.button_enable);
        mButtonUnload = findViewById(R.id.button_unload);
        mButtonStart = findViewById(R.id.button_start);
        mButtonResume = findViewById(R.id.button_resume);
        mButtonPause = findViewById(R.id.button_pause);
        mTextConfidenceLevel = findViewById(R.id.confidence_level);
        mFloatingSwitch = findViewById(R.id.switch_floating_status);
        // Starts from the stored preference; no listener is attached yet, so this call stores
        // nothing.
        mFloatingSwitch.setChecked(AlexaUtils.getSoundTriggerFloatingEnabled(this));
        mFloatingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on without overlay permission leaves it checked but stores
                // nothing until the user answers the dialog or returns from Settings.
                if (isChecked && !Settings.canDrawOverlays(SoundTriggerTestActivity.this)) {
                    new AlertDialog.Builder(SoundTriggerTestActivity.this)
                            .setTitle("Need Overlay Permission")
                            .setMessage("Go to Settings to give Alexa draw over other app permission to show the floating status ?")
                            .setCancelable(false)
                            .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Unchecking re-enters this listener with isChecked false,
                                    // which takes the else branch and stores false.
                                    mFloatingSwitch.setChecked(false);
                                }
                            })
                            .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + SoundTriggerTestActivity.this.getPackageName()));
                                    startActivityForResult(intent, REQUEST_MANAGE_OVERLAY);
                                }
                            }).show();
                } else {
                    // Reached when turning off, or when turning on while overlay permission is
                    // already granted.
                    AlexaUtils.setSoundTriggerFloatingEnabled(SoundTriggerTestActivity.this, isChecked);
                }
            }
        });

        // Sets the enable button's label from the stored flag before any click can toggle it.
        updateTextEnabled();
        // The binding is asynchronous; no message is sent until mConnection reports the
        // connection.
        bindVwuService();

        if(!PermissionHelper.checkPermissions(this)){
            PermissionHelper.requestPermissions(this, REQUEST_MANAGE_OVERLAY);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloaded on each start so the label and confidence lookups follow the currently selected
        // model.
        mSoundModel = AlexaUtils.getSoundModel(this);
        mTextSoundModel.setText(this.getSoundModelName());
        AlexaUtils.resumeSoundTrigger(this);
        // true marks the trigger as running: pause is enabled and resume disabled.
        updatePauseResume(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AlexaUtils.resumeSoundTrigger(this);
        // Resumes the trigger and disables pause, leaving resume enabled.
        updatePauseResume(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSendToServiceMessenger != null) {
            // Sent before unbinding, while the messenger is still held; skipped if the service
            // never connected or has disconnected.
            sendReply(2, null);
        }
        unbindService(mConnection);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "onActivityResult() - requestCode: " + requestCode + ", resultCode: " + resultCode);

        switch (requestCode) {
            case REQUEST_MANAGE_OVERLAY:
                // Returning from the overlay settings screen; the permission is read again rather
                // than trusting the result code.
                boolean canDrawOverlays = Settings.canDrawOverlays(this);
                Log.d(TAG, "onActivityResult() - canDrawOverlays: " + canDrawOverlays);
                mFloatingSwitch.setChecked(canDrawOverlays);
                AlexaUtils.setSoundTriggerFloatingEnabled(this, canDrawOverlays);

                break;
        }
    }

    private void bindVwuService() {
        Intent intent = new Intent(this, VwuService.class);
        bindService(intent, mConnection, BIND_AUTO_CREATE);
    }

    /**
     * Service messages flow both ways: mSendToServiceMessenger carries requests out, and
     * mMessenger, passed as replyTo, carries replies back to mHandler.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder binder) {
            Log.v(TAG, "onServiceConnected");
            mSendToServiceMessenger = new Messenger(binder);
            // Message 1 is sent as soon as the messenger exists, so the service learns the reply
            // target.
            sendReply(1, null);
            Log.v(TAG, "connected service");
        }

        public void onServiceDisconnected(ComponentName className) {
            Log.v(TAG, "onServiceDisconnected");
            // Message 2 is sent before the messenger is cleared, because sendReply does nothing
            // once it is null.
            sendReply(2, null);
            mSendToServiceMessenger = null;
            Log.v(TAG, "disconnected service");
        }
    };
    /**
     * Messenger for sending message to the service.
     */
    private Messenger mSendToServiceMessenger;

    /**
     * Target we publish for service based UI to send messages to.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.v(TAG, "handleMessage");
            switch (msg.what) {
            case 50:
                Log.v(TAG, "handleMessage: load");
                String loadMessage;
                // For every result code, arg1 of 0 means success; any other value only logs and
                // toasts a failure, leaving the state label unchanged.
                if (msg.arg1 == 0) {
                    loadMessage = "Loaded successfully";
                    Log.v(TAG, "handleMessage: " + loadMessage);
                    enterState(Global.SmState.LOADED);
                } else {
                    loadMessage = "Loading unsuccessful";
                    Log.e(TAG, "handleMessage: " + loadMessage);
                }
                showToast(loadMessage, Toast.LENGTH_SHORT);
                updateTextConfidenceLevel();
                break;

            case 51:
                Log.v(TAG, "handleMessage: start");
                String startedMessage;
                if (msg.arg1 == 0) {
                    startedMessage = "Started successfully";
                    Log.v(TAG, "handleMessage: " + startedMessage);
                    enterState(Global.SmState.STARTED);
                } else {
                    startedMessage = "Starting unsuccessful";
                    Log.e(TAG, "handleMessage: " + startedMessage);
                }
                showToast(startedMessage, Toast.LENGTH_SHORT);
                break;

            case 52:
                Log.v(TAG, "handleMessage: stop");
                String stoppedMessage;
                if (msg.arg1 == 0) {
                    stoppedMessage = "Stopped successfully";
                    Log.v(TAG, "handleMessage: " + stoppedMessage);
                    enterState(Global.SmState.STOPPED);
                } else {
                    stoppedMessage = "Stopping unsuccessful";
                    Log.e(TAG, "handleMessage: " + stoppedMessage);
                }
                showToast(stoppedMessage, Toast.LENGTH_SHORT);
                break;

            case 53:
                Log.v(TAG, "handleMessage: unload");
                String unloadMessage;
                if (msg.arg1 == 0) {
                    unloadMessage = "Unloaded successfully";
                    Log.v(TAG, "handleMessage: " + unloadMessage);
                    enterState(Global.SmState.UNLOADED);
                } else {
                    unloadMessage = "Unloading unsuccessful";
                    Log.e(TAG, "handleMessage: " + unloadMessage);
                }
                showToast(unloadMessage, Toast.LENGTH_SHORT);
                break;

            // A query reply carries the state in arg2 as an ordinal of Global.SmState, so it must
            // be -1 or a valid index into values(); for example, arg2 2 maps to values()[2].
            case 54:
                Log.v(TAG, "handleMessage: query state");
                if (msg.arg1 == 0) {
                    Log.v(TAG, "handleMessage: Queried successfully");
                    // -1 is read as no model loaded and shown as UNLOADED.
                    if (msg.arg2 != -1) {
                        enterState(Global.SmState.values()[msg.arg2]);
                    } else {
                        enterState(Global.SmState.UNLOADED);
                    }
                } else {
                    Log.e(TAG, "handleMessage: Query unsuccessful");
                }
                // The confidence text is refreshed whether or not the query succeeded.
                updateTextConfidenceLevel();
                break;

            default:
                Log.v(TAG, "handleMessage: no such case: " + msg.what);
                break;
            }
        }
    };

    /** Target we publish for clients to send messages to mHandler */
    private final Messenger mMessenger = new Messenger(mHandler);

    /**
     * Sends a bare message whose obj is data and whose replyTo is mMessenger. mMessenger is
     * declared after mHandler, so field initialisation order makes mHandler non-null when it is
     * wrapped. Calls are dropped silently while not connected.
     */
    private void sendReply(int what, Object data) {
        if (mSendToServiceMessenger != null) {
            Log.v(TAG, "sendReply " + what);
            Message reply = Message.obtain(null, what, data);
            reply.replyTo = mMessenger;
            try {
                mSendToServiceMessenger.send(reply);
            } catch (RemoteException e) {
                Log.w(TAG, "" + e, e);
            }
        }
    }

    /**
     * The switch only logs; the visible effect is the state name written to mTextState for every
     * state, including unrecognised ones.
     */
    private void enterState(Global.SmState state) {
        Log.v(TAG, "enterState");
        switch (state) {
        case UNLOADED:
            Log.v(TAG, "enterState: UNLOADED");
            break;

        case LOADED:
            Log.v(TAG, "enterState: LOADED");
            break;

        case STARTED:
            Log.v(TAG, "enterState: STARTED");
            break;

        case STOPPED:
            Log.v(TAG, "enterState: STOPPED");
            break;

        default:
            Log.e(TAG, "enterState: unrecognized state= " + state.name());
        }
        mTextState.setText(state.name());
    }

    /**
     * Takes the clicked view and maps its id through Element. Only LOAD, START, STOP and UNLOAD
     * set a target state and start the service; the other buttons act locally. For example, a tap
     * on the stop button sends the service intent with STOPPED under
     * KEY_SOUNDTRIGGER_TARGET_STATE.
     */
    public void onStateButtonClicked(View v) {
        Intent intent = AlexaUtils.getSoundTriggerServiceIntent(this);

        // Stays null for the buttons that act locally, which skips the startService call at the
        // end.
        AlexaConsts.SoundTriggerState targetState = null;

        // Ids with no Element map to NONE and fall through to the default branch.
        switch (Element.from(v.getId())) {
            case LOAD:
                Log.v(TAG, "onStateButtonClicked: load");
                targetState = AlexaConsts.SoundTriggerState.LOADED;
                break;
            case START:
                Log.v(TAG, "onStateButtonClicked: start");
                targetState = AlexaConsts.SoundTriggerState.STARTED;
                break;
            case STOP:
                Log.v(TAG, "onStateButtonClicked: stop");
                targetState = AlexaConsts.SoundTriggerState.STOPPED;
                break;
            case UNLOAD:
                Log.v(TAG, "onStateButtonClicked: unload");
                targetState = AlexaConsts.SoundTriggerState.UNLOAD;
                break;
            case PAUSE:
                Log.v(TAG, "onStateButtonClicked: pause");
                AlexaUtils.pauseSoundTrigger(this);
                updatePauseResume(false);
                break;
            case RESUME:
                Log.v(TAG, "onStateButtonClicked: resume");
                AlexaUtils.resumeSoundTrigger(this);
                updatePauseResume(true);
                break;
            case ENABLE:
                Log.v(TAG, "onStateButtonClicked: enable");
                boolean enabled = AlexaUtils.getSoundTriggerEnabled(this);
                // Toggles the stored flag, then relabels the button to match.
                AlexaUtils.setSoundTriggerEnabled(this, !enabled);
                updateTextEnabled();
                break;
            case EDIT_CONFIDENCE:
                Log.v(TAG, "onStateButtonClicked: edit confidence");
                showDialogSetConfidenceLevel();
                break;

            default:
                Log.e(TAG, "onStateButtonClicked: unrecognized button pressed");
        }

        if (targetState != null) {
            Bundle extras = new Bundle();
            extras.putSerializable(AlexaConsts.KEY_SOUNDTRIGGER_TARGET_STATE, targetState);
            intent.putExtras(extras);
            startService(intent);
        }
    }

    /**
     * Cancelling the previous toast keeps rapid results from queuing up; the application context
     * is used for the new one.
     */
    private void showToast(String message, int duration) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(getApplicationContext(), message, duration);
        mToast.show();
    }

    @SuppressLint("SetTextI18n")
    private void updateTextEnabled() {
        boolean enabled = AlexaUtils.getSoundTriggerEnabled(this);
        if (enabled) {
            mButtonEnable.setText("To Disable");
        } else {
            mButtonEnable.setText("To Enable");
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateTextConfidenceLevel() {
        mTextConfidenceLevel.setText("" + getCurrentConfidenceLevel());
    }

    /**
     * Pause and resume are always enabled opposite to each other.
     */
    private void updatePauseResume(boolean enabled) {
        mButtonResume.setEnabled(!enabled);
        mButtonPause.setEnabled(enabled);
    }

    /**
     * Stores the user's entry as the confidence level of the current model's first keyphrase. The
     * repository is written only when the value differs, so a cancelled or unparsable entry, which
     * returns the old value, writes nothing.
     */
    private void showDialogSetConfidenceLevel() {
        Log.v(TAG, "showDialogSetConfidenceLevel clicked for: " + this.getSoundModelName());
        final int currentConfidenceLevel = getCurrentConfidenceLevel();
        showConfidenceEditDialog(currentConfidenceLevel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int updatedConfidenceLevel) {
                Log.v(TAG, "showDialogSetConfidenceLevel: user input updatedConfidenceLevel as: " + updatedConfidenceLevel);
                if (updatedConfidenceLevel != currentConfidenceLevel) {
                    Global.getInstance().getSmRepo().setConfidenceLevel(getApplicationContext(),
                            getSoundModelName(), getSoundModelKeyphrase(), null, updatedConfidenceLevel);
                    updateTextConfidenceLevel();
                }
            }

        });
    }

    /**
     * Same flow as showDialogSetConfidenceLevel, but reads and writes the confidence threshold.
     * The label is refreshed with the confidence level.
     */
    private void showDialogSetConfidenceThreshold() {
        Log.v(TAG, "showDialogSetConfidenceThreshold clicked for: " + this.getSoundModelName());
        final int currentConfidenceThreshold = getCurrentConfidenceThreshold();
        showConfidenceEditDialog(currentConfidenceThreshold, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int updatedConfidenceThreshold) {
                Log.v(TAG, "showDialogSetConfidenceThreshold: user input updatedConfidenceThreshold as: " + updatedConfidenceThreshold);
                if (updatedConfidenceThreshold != currentConfidenceThreshold) {
                    Global.getInstance().getSmRepo().setConfidenceThreshold(getApplicationContext(),
                            getSoundModelName(), getSoundModelKeyphrase(), null, updatedConfidenceThreshold);
                    updateTextConfidenceLevel();
                }
            }

        });
    }

    /**
     * Builds and shows a numeric edit dialog prefilled with currentLevel. The parsed value is
     * handed to listener through the int argument of onClick, which here carries the new value
     * rather than a button index.
     */
    @SuppressLint("SetTextI18n")
    private void showConfidenceEditDialog(final int currentLevel, final DialogInterface.OnClickListener listener) {
        // Clicks the unload button before editing; each dialog button then clicks start when the
        // dialog closes.
        mButtonUnload.performClick();
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Get the layout inflater
        LayoutInflater inflater = this.getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.dialog_setconfidencelevel, null);
        final EditText editText = dialogView
                .findViewById(R.id.soundmodeldetails_dialog_setconfidencelevel_input);
        editText.setText(currentLevel + "");
        // Use dialog_setconfidencelevel.xml as the dialog view
        builder.setView(dialogView)
                // Add action buttons
                .setTitle(R.string.soundmodeldetails_dialog_setconfidencelevel_title).setCancelable(false)
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        mButtonStart.performClick();
                    }
                }).setPositiveButton(R.string.dialog_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The field is read here rather than captured, because it is assigned only
                        // once builder.show() returns.
                        EditText editText = mDialogSetConfidenceLevel
                                .findViewById(R.id.soundmodeldetails_dialog_setconfidencelevel_input);
                        // Falls back to the current value on an empty or non-numeric entry; for
                        // example, "abc" yields currentLevel, so the caller's equality check skips
                        // the save.
                        int updatedConfidenceLevel = currentLevel;
                        try {
                            updatedConfidenceLevel = Integer.parseInt(editText.getText().toString());
                        } catch (Exception e) {
                            // invalid input keeps the current level
                        }
                        // Passes the parsed level in the int slot; for example, an entry of "75"
                        // reaches the listener as 75.
                        listener.onClick(dialog, updatedConfidenceLevel);
                        // Start is clicked after the listener, so a saved value is already stored.
                        mButtonStart.performClick();
                    }
                });

        // Places the cursor after the prefilled number.
        editText.setSelection(editText.getText().length());
        // Asks for the soft keyboard whenever the input gains focus. The listener dereferences
        // mDialogSetConfidenceLevel, which is set when the dialog is shown.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (hasFocus) {
                    mDialogSetConfidenceLevel.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        mDialogSetConfidenceLevel = builder.show();
    }

    /**
     * Looks up by the current model's name and first keyphrase, both of which may be null.
     */
    private int getCurrentConfidenceLevel() {
        return Global.getInstance().getSmRepo().getConfidenceLevel(getApplicationContext(), this.getSoundModelName(),
                this.getSoundModelKeyphrase(), null);
    }

    private int getCurrentConfidenceThreshold() {
        return Global.getInstance().getSmRepo().getConfidenceThreshold(getApplicationContext(),
                this.getSoundModelName(), this.getSoundModelKeyphrase(), null);
    }

    private String getSoundModelName() {
        return mSoundModel != null ? mSoundModel.getName() : null;
    }

    /**
     * Returns the name of the first keyphrase, or null when there is no model or the list is null
     * or empty.
     */
    private String getSoundModelKeyphrase() {
        return (mSoundModel != null && mSoundModel.getKeyphrases() != null && mSoundModel.getKeyphrases().size() > 0) ?
                mSoundModel.getKeyphrases().get(0).getName() : null;
    }

    /**
     * Maps button view ids to actions for onStateButtonClicked; NONE, under -1, is the fallback.
     */
    private enum Element {
        NONE(-1),
        LOAD(R.id.button_load),
        START(R.id.button_start),
        STOP(R.id.button_stop),
        UNLOAD(R.id.button_unload),
        PAUSE(R.id.button_pause),
        RESUME(R.id.button_resume),
        ENABLE(R.id.button_enable),
        EDIT_CONFIDENCE(R.id.button_edit_confidence_level);

        /**
         * Enum constructors cannot use the enum's own non-constant static fields, so the map lives
         * in Holder, which the first constructor call initialises. A repeated id would keep the
         * later constant.
         */
        Element(int id) {Holder.elements.put(id, this);}
        /**
         * Returns NONE for any id not registered.
         */
        public static Element from(int id) {return Holder.elements.get(id, NONE);}

        /**
         * Filled as each constant is constructed, so it is complete once Element is initialised.
         */
        private static class Holder {
            static SparseArray<Element> elements = new SparseArray<>();
        }
    }
}

package com.htc.htcalexa.soundtrigger;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.htc.htcalexa.util.AlexaConsts;
import com.htc.htcalexa.util.AlexaUtils;
import com.qualcomm.qti.sva.Global;
import com.qualcomm.qti.sva.SoundModel;
import com.qualcomm.qti.sva.VwuService;

/**
 * Moves the sound trigger engine to the target state, one VwuService request at a time. The
 * KEY_SOUNDTRIGGER_TARGET_STATE extra sets and stores the target; without it (pause or resume
 * changed) the stored target is used, STARTED counting as STOPPED while paused. The engine's
 * state is learned from VwuService's replies, which reach every registered client.
 */
public class SoundTriggerService extends Service {
    private static final String TAG = "SoundTriggerService";

    private Messenger mVwuMessenger;
    /** Null until VwuService has told it. */
    private Global.SmState mEngineState;
    /** True while a request waits for its reply. */
    private boolean mWaiting;

    private final Messenger mMessenger = new Messenger(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what < 50 || msg.what > 54) {
                return;
            }
            mWaiting = false;
            if (msg.arg1 != 0) {
                // A failed request ends this move; the next start command tries again.
                Log.e(TAG, "request " + msg.what + " failed");
                return;
            }
            mEngineState = Global.SmState.values()[msg.arg2];
            step();
        }
    });

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mVwuMessenger = new Messenger(binder);
            // Registering is answered with the engine's state.
            mWaiting = true;
            send(Message.obtain(null, 1));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mVwuMessenger = null;
            mEngineState = null;
            mWaiting = false;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        bindService(new Intent(this, VwuService.class), mConnection, BIND_AUTO_CREATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AlexaConsts.SoundTriggerState target = (AlexaConsts.SoundTriggerState)
                intent.getSerializableExtra(AlexaConsts.KEY_SOUNDTRIGGER_TARGET_STATE);
        if (target != null) {
            AlexaUtils.setSoundTriggerTargetState(this, target);
        }
        step();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mVwuMessenger != null) {
            send(Message.obtain(null, 2));
        }
        unbindService(mConnection);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void step() {
        if (mVwuMessenger == null || mEngineState == null || mWaiting) {
            return;
        }
        AlexaConsts.SoundTriggerState target = AlexaUtils.getSoundTriggerTargetState(this);
        if (target == AlexaConsts.SoundTriggerState.STARTED && AlexaUtils.getSoundTriggerPaused(this)) {
            target = AlexaConsts.SoundTriggerState.STOPPED;
        }
        int what = nextRequest(mEngineState, target);
        if (what == 0) {
            return;
        }
        Message request = Message.obtain(null, what);
        if (what == 50) {
            SoundModel model = AlexaUtils.getSoundModel(this);
            request.getData().putString(VwuService.KEY_SM_NAME, model != null ? model.getName() : null);
        }
        mWaiting = true;
        send(request);
    }

    /** The request that brings the engine one step nearer the target, or 0 when it is there. */
    private static int nextRequest(Global.SmState engine, AlexaConsts.SoundTriggerState target) {
        switch (target) {
            case UNLOAD:
                return engine == Global.SmState.STARTED ? 52 : engine == Global.SmState.UNLOADED ? 0 : 53;
            case LOADED:
                return engine == Global.SmState.UNLOADED ? 50 : engine == Global.SmState.STARTED ? 52 : 0;
            case STARTED:
                return engine == Global.SmState.UNLOADED ? 50 : engine == Global.SmState.STARTED ? 0 : 51;
            default:
                return engine == Global.SmState.STARTED ? 52 : 0;
        }
    }

    private void send(Message msg) {
        msg.replyTo = mMessenger;
        try {
            mVwuMessenger.send(msg);
        } catch (RemoteException e) {
            Log.w(TAG, "" + e, e);
        }
    }
}

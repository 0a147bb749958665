/*
 * Stand-in for the vendor's voice wake-up engine service, which drives a DSP device that can't be
 * had here. It keeps the engine's state and answers over a Messenger: what 1 registers
 * msg.replyTo, 2 unregisters it; 50 load (the model's name under KEY_SM_NAME in the message's
 * data), 51 start, 52 stop, 53 unload, 54 query. Every result goes to every registered client
 * with the same what, arg1 0 for success (-1 for failure) and arg2 the state's ordinal; a new
 * client is told the state with a 54. A request the state does not allow fails and leaves it.
 */
package com.qualcomm.qti.sva;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class VwuService extends Service {
    private static final String TAG = "VwuService";
    public static final String KEY_SM_NAME = "smName";

    private final List<Messenger> mClients = new ArrayList<>();
    private Global.SmState mState = Global.SmState.UNLOADED;

    private final Messenger mMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mClients.add(msg.replyTo);
                    send(msg.replyTo, 54, true);
                    break;
                case 2:
                    mClients.remove(msg.replyTo);
                    break;
                case 50:
                    String name = msg.getData().getString(KEY_SM_NAME);
                    move(50, mState == Global.SmState.UNLOADED
                            && Global.getInstance().getSmRepo().getSoundModel(VwuService.this, name) != null,
                            Global.SmState.LOADED);
                    break;
                case 51:
                    move(51, mState == Global.SmState.LOADED || mState == Global.SmState.STOPPED,
                            Global.SmState.STARTED);
                    break;
                case 52:
                    move(52, mState == Global.SmState.STARTED, Global.SmState.STOPPED);
                    break;
                case 53:
                    move(53, mState == Global.SmState.LOADED || mState == Global.SmState.STOPPED,
                            Global.SmState.UNLOADED);
                    break;
                case 54:
                    move(54, true, mState);
                    break;
                default:
                    Log.w(TAG, "unknown request " + msg.what);
            }
        }
    });

    private void move(int what, boolean allowed, Global.SmState next) {
        if (allowed) {
            mState = next;
        }
        for (Messenger client : new ArrayList<>(mClients)) {
            send(client, what, allowed);
        }
    }

    private void send(Messenger client, int what, boolean success) {
        try {
            client.send(Message.obtain(null, what, success ? 0 : -1, mState.ordinal()));
        } catch (RemoteException e) {
            mClients.remove(client);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }
}

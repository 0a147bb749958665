/*
 * Reads and writes the sound trigger flags and target state in one private preferences file, and
 * restarts SoundTriggerService after a pause or resume so it works out its next request from the
 * stored values. Pause and resume only change a flag and leave the stored target alone, so
 * resuming returns to whatever target was set before. When nothing is stored, the boolean getters
 * return false and the target getter returns UNLOAD.
 */
package com.htc.htcalexa.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.htc.htcalexa.soundtrigger.SoundTriggerService;
import com.qualcomm.qti.sva.Global;
import com.qualcomm.qti.sva.SoundModel;

import java.util.List;

/**
 * Sound trigger settings, kept in the HTC_ALEXA_PREF preferences, and the way to the app's sound
 * trigger service.
 */
public class AlexaUtils {

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(AlexaConsts.HTC_ALEXA_PREF, Context.MODE_PRIVATE);
    }

    public static boolean getSoundTriggerEnabled(Context context) {
        return getPrefs(context).getBoolean(AlexaConsts.KEY_SOUNDTRIGGER_ENABLED, false);
    }

    public static void setSoundTriggerEnabled(Context context, boolean enabled) {
        getPrefs(context).edit().putBoolean(AlexaConsts.KEY_SOUNDTRIGGER_ENABLED, enabled).apply();
    }

    public static boolean getSoundTriggerFloatingEnabled(Context context) {
        return getPrefs(context).getBoolean(AlexaConsts.PREF_SOUND_TRIGGER_FLOATING_ISENABLED, false);
    }

    public static void setSoundTriggerFloatingEnabled(Context context, boolean enabled) {
        getPrefs(context).edit().putBoolean(AlexaConsts.PREF_SOUND_TRIGGER_FLOATING_ISENABLED, enabled).apply();
    }

    public static boolean getSoundTriggerPaused(Context context) {
        return getPrefs(context).getBoolean(AlexaConsts.KEY_SOUNDTRIGGER_PAUSED, false);
    }

    public static AlexaConsts.SoundTriggerState getSoundTriggerTargetState(Context context) {
        // With nothing stored, UNLOAD's name is parsed; a stored string that names no constant
        // makes valueOf throw IllegalArgumentException.
        return AlexaConsts.SoundTriggerState.valueOf(getPrefs(context).getString(
                AlexaConsts.KEY_SOUNDTRIGGER_TARGET_STATE, AlexaConsts.SoundTriggerState.UNLOAD.name()));
    }

    public static void setSoundTriggerTargetState(Context context, AlexaConsts.SoundTriggerState state) {
        getPrefs(context).edit().putString(AlexaConsts.KEY_SOUNDTRIGGER_TARGET_STATE, state.name()).apply();
    }

    /** Stops detection until resumeSoundTrigger; the service keeps the target state. */
    public static void pauseSoundTrigger(Context context) {
        // apply updates the in-memory preferences at once, so the service's next step reads paused
        // as true.
        getPrefs(context).edit().putBoolean(AlexaConsts.KEY_SOUNDTRIGGER_PAUSED, true).apply();
        // The intent carries no target extra, so the service keeps its stored target and only
        // works out its next request again.
        context.startService(getSoundTriggerServiceIntent(context));
    }

    /** Starts detection again after pauseSoundTrigger; with nothing paused it changes nothing. */
    public static void resumeSoundTrigger(Context context) {
        // Checking first avoids starting the service when nothing was paused.
        if (getSoundTriggerPaused(context)) {
            getPrefs(context).edit().putBoolean(AlexaConsts.KEY_SOUNDTRIGGER_PAUSED, false).apply();
            context.startService(getSoundTriggerServiceIntent(context));
        }
    }

    /** The repository's first sound model, or null when it has none. */
    public static SoundModel getSoundModel(Context context) {
        List<SoundModel> models = Global.getInstance().getSmRepo().getSoundModels(context);
        // Models come sorted by file name, so with files a and b this returns a.
        return models.isEmpty() ? null : models.get(0);
    }

    public static Intent getSoundTriggerServiceIntent(Context context) {
        return new Intent(context, SoundTriggerService.class);
    }
}

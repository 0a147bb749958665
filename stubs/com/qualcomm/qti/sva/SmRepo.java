/*
 * Stand-in for the vendor's voice wake-up engine (the sound model repository), which can't be had
 * here. Sound models are plain text files in the app's folder DIR_NAME: the file name is the
 * model's name and each line names one keyphrase. Confidence level and threshold are stored per
 * model, keyphrase and user in the app's preferences.
 */
package com.qualcomm.qti.sva;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SmRepo {
    public static final String DIR_NAME = "soundmodels";
    private static final String PREF_NAME = "sva_confidence";
    private static final int DEFAULT_CONFIDENCE = 60;

    /** The models in the folder, ordered by name. */
    public List<SoundModel> getSoundModels(Context context) {
        List<SoundModel> models = new ArrayList<>();
        String[] names = context.getDir(DIR_NAME, Context.MODE_PRIVATE).list();
        if (names != null) {
            Arrays.sort(names);
            for (String name : names) {
                SoundModel model = getSoundModel(context, name);
                if (model != null) {
                    models.add(model);
                }
            }
        }
        return models;
    }

    /** The model of that name, or null when there is none. */
    public SoundModel getSoundModel(Context context, String name) {
        if (name == null) {
            return null;
        }
        File file = new File(context.getDir(DIR_NAME, Context.MODE_PRIVATE), name);
        List<Keyphrase> keyphrases = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.trim().isEmpty()) {
                    keyphrases.add(new Keyphrase(line.trim()));
                }
            }
        } catch (IOException e) {
            return null;
        }
        return new SoundModel(name, keyphrases);
    }

    public int getConfidenceLevel(Context context, String smName, String keyphrase, String user) {
        return prefs(context).getInt(key("level", smName, keyphrase, user), DEFAULT_CONFIDENCE);
    }

    public void setConfidenceLevel(Context context, String smName, String keyphrase, String user, int level) {
        prefs(context).edit().putInt(key("level", smName, keyphrase, user), level).apply();
    }

    public int getConfidenceThreshold(Context context, String smName, String keyphrase, String user) {
        return prefs(context).getInt(key("threshold", smName, keyphrase, user), DEFAULT_CONFIDENCE);
    }

    public void setConfidenceThreshold(Context context, String smName, String keyphrase, String user, int threshold) {
        prefs(context).edit().putInt(key("threshold", smName, keyphrase, user), threshold).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static String key(String kind, String smName, String keyphrase, String user) {
        return kind + "/" + smName + "/" + keyphrase + "/" + user;
    }
}

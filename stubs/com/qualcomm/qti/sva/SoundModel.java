/*
 * Stand-in for the vendor's voice wake-up engine (SoundModel), which can't be had here: a sound
 * model's name and its keyphrases.
 */
package com.qualcomm.qti.sva;

import java.util.List;

public class SoundModel {
    private final String mName;
    private final List<Keyphrase> mKeyphrases;

    public SoundModel(String name, List<Keyphrase> keyphrases) {
        mName = name;
        mKeyphrases = keyphrases;
    }

    public String getName() {
        return mName;
    }

    public List<Keyphrase> getKeyphrases() {
        return mKeyphrases;
    }
}

/*
 * Stand-in for the vendor's voice wake-up engine (Keyphrase), which can't be had here: one
 * keyphrase of a sound model.
 */
package com.qualcomm.qti.sva;

public class Keyphrase {
    private final String mName;

    public Keyphrase(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}

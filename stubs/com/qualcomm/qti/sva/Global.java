/*
 * Stand-in for the vendor's voice wake-up engine (Global), which can't be had here: the singleton
 * that hands out the sound model repository and names the engine's states.
 */
package com.qualcomm.qti.sva;

public class Global {
    private static final Global sInstance = new Global();
    private final SmRepo mSmRepo = new SmRepo();

    /**
     * Declaration order fixes each state's ordinal, which VwuService sends as arg2.
     */
    public enum SmState {
        UNLOADED,
        LOADED,
        STARTED,
        STOPPED
    }

    public static Global getInstance() {
        return sInstance;
    }

    public SmRepo getSmRepo() {
        return mSmRepo;
    }
}

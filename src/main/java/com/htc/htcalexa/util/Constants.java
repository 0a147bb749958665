/*
 * Gathers app-wide constants in one place: preference keys, separators, package names, SIM slot
 * indexes, a permission-type extra and its values, and edge-sensor setting names, keys, actions
 * and flags. It also holds numeric version codes with locale lists that grow from one version to
 * the next, plus string lists for different kinds of support checks. Everything is static final
 * and is initialized in the order it is declared, which matters for arrays that refer to earlier
 * fields.
 */
package com.htc.htcalexa.util;

import java.util.Locale;

/**
 * Holds all the constant information Including use for show hint or not
 */
public class Constants {

    public static final String PRE_IS_MUTE = "IS_MUTE_KEY";
    public static final String PRE_PRE_BACKUP_SOUND_TRIGGER = "BACKUP_SOUND_TRIGGER_KEY";
    public static final String PRE_IS_LOGIN = "IS_LOGIN";
    /**
     * COMMA and NEWLINE are separators kept as constants, so splitting and joining code uses the
     * same string everywhere.
     */
    public static final String COMMA = ",";

    public static final String PREF_ALEXA_LOGIN = "Alexa_Login";
    public static final String PREF_UNLOCK_SCREEN_HINT_SHOWN = "Alexa_UnlockScreenHintShown";
    public static final String PREF_IS_SUPPORTED_LANGUAGE = "Alexa_IsSupportedLanguage";

    public static final String SKU_CID_MCC_FILE_NAME = "SKU_CID_MCC.txt";
    public static final String NEWLINE = "\n";
    public static final String PKG_AMAZON_DEE_APP = "com.amazon.dee.app";
    /**
     * Slot indexes are zero-based: SUB1 is the first slot (0) and SUB2 is the second (1).
     */
    public static final int SUB1 = 0;
    public static final int SUB2 = 1;
    /**
     * Locale has no built-in constant for English in India, so it is built here. It must stay
     * above ALEXA_SUPPORT_LOCALES, because static fields start in declaration order and the array
     * would otherwise hold null.
     */
    public static final Locale Locale_IN = new Locale("en", "IN");

    public static final String PERMISSION_TYPE = "PERMISSION_TYPE";
    /**
     * The int values stored under PERMISSION_TYPE are 1 for the overlay case and 2 for the
     * app-details case.
     */
    public static final int PERMISSION_TYPE_MANAGE_OVERLAY = 1;
    public static final int PERMISSION_TYPE_APPLICATION_DETAILS = 2;

    /**
     * These are the names of secure-setting entries; the unprefixed strings below are separate
     * plain keys for the same features.
     */
    public static final String EDGE_SENSE_SETTINGS_SECURE_ENABLED = "HtcEdgeSensor_Enabled";
    public static final String EDGE_SENSE_SETTINGS_SECURE_ADVANCE_MODE = "HtcEdgeSensor_AdvancedMode";
    public static final String EDGE_SENSE_SETTINGS_SECURE_SETUP_DONE = "HtcEdgeSensor_SetupDone";
    public static final String EDGE_SENSE_SETTINGS_SECURE_SIMPLE_SQUEEZE = "HtcEdgeSensor_SimpleSqueeze";
    public static final String EDGE_SENSE_SETTINGS_SECURE_SHORT_SQUEEZE = "HtcEdgeSensor_ShortSqueeze";
    public static final String EDGE_SENSE_SETTINGS_SECURE_LONG_SQUEEZE = "HtcEdgeSensor_LongSqueeze";

    public static final String EDGE_SENSE_ENABLED = "Enabled";
    public static final String EDGE_SENSE_ADVANCED_MODE = "AdvancedMode";
    public static final String EDGE_SENSE_SETUP_DONE = "SetupDone";
    public static final String EDGE_SENSE_SIMPLE_SQUEEZE_ACTION_LABEL = "SimpleSqueezeActionLabel";
    public static final String EDGE_SENSE_SHORT_SQUEEZE_ACTION_LABEL = "ShortSqueezeActionLabel";
    public static final String EDGE_SENSE_LONG_SQUEEZE_ACTION_LABEL = "LongSqueezeActionLabel";
    public static final String EDGE_SENSE_SIMPLE_SQUEEZE_ACTION = "SimpleSqueezeAction";
    public static final String EDGE_SENSE_SHORT_SQUEEZE_ACTION = "ShortSqueezeAction";
    public static final String EDGE_SENSE_LONG_SQUEEZE_ACTION = "LongSqueezeAction";
    public static final String EDGE_SENSE_SHORT_SQUEEZE_ENABLED = "ShortSqueezeEnabled";
    public static final String EDGE_SENSE_LONG_SQUEEZE_ENABLED = "LongSqueezeEnabled";
    public static final String EDGE_SENSE_SIMPLE_SQUEEZE_LAUNCH_APP = "SimpleSqueezeLaunchApp";
    public static final String EDGE_SENSE_SHORT_SQUEEZE_LAUNCH_APP = "ShortSqueezeLaunchApp";
    public static final String EDGE_SENSE_LONG_SQUEEZE_LAUNCH_APP = "LongSqueezeLaunchApp";
    public static final String EDGE_SENSE_META_DATA_VERSION_KEY = "EdgeSensorService_Command_Version";

    public static final String EDGE_SENSE_ACTION_ALEXA = "Alexa";
    public static final String EDGE_SENSE_ACTION_LAUNCH_APP = "LaunchApp";

    public static final String COM_EDGE_SENSE_ACTION_SETTINGS = "com.htc.intent.action.edgesensor.SETTINGS";
    public static final String COM_EDGE_SENSE_ACTION_SETUP = "com.htc.intent.action.edgesensor.SETUP";
    /**
     * The flags fall into two ranges: 0 to 3 for setup steps and 100 to 103 for summaries. A value
     * therefore tells its group, and the advanced summary is split into short (102) and long
     * (103).
     */
    public static final int EDGE_SENSE_FLAG_SET_UP = 0;
    public static final int EDGE_SENSE_FLAG_SIMPLE = 1;
    public static final int EDGE_SENSE_FLAG_ADVANCE = 2;
    public static final int EDGE_SENSE_FLAG_FINISH = 3;
    public static final int EDGE_SENSE_FLAG_SUMMERY_SET_UP = 100;
    public static final int EDGE_SENSE_FLAG_SUMMERY_SIMPLE = 101;
    public static final int EDGE_SENSE_FLAG_SUMMERY_ADVANCE_SHORT = 102;
    public static final int EDGE_SENSE_FLAG_SUMMERY_ADVANCE_LONG = 103;

    public static final String EDGE_SENSE_SHOWED = "EDGE_SENSE_SHOWED_KEY";

    public static final String PKG_HTCALEXA_APP = "com.htc.htcalexa";
    public static final String PKG_EDGE_SENSE_APP = "com.htc.sense.edgesensorservice";

    /**
     * Each code is the major version times 100 plus the minor version, so 1.10 becomes 110.
     * Whole-number comparison then orders versions correctly, for example 102 < 110.
     */
    public static final int HTCALEXA_VER_1_00 = 100;
    public static final int HTCALEXA_VER_1_01 = 101;
    public static final int HTCALEXA_VER_1_02 = 102;
    public static final int HTCALEXA_VER_1_10 = 110;
    /**
     * The current version points at the 1.10 code, so a newer release needs a new code here and a
     * switch of this alias.
     */
    public static final int HTCALEXA_CURRENT_VERSION = HTCALEXA_VER_1_10;

    public static final int NOTIFICATION_ID_UNSUPPORTED_LANGUAGE = 1001;

    /**
     * This list holds five locales, including the hand-built English-India locale.
     */
    public static final Locale[] ALEXA_SUPPORT_LOCALES = new Locale[] {
            Locale.US,
            Locale.UK,
            Locale.GERMANY,
            Locale.JAPAN,
            Constants.Locale_IN
    };

    /**
     * Holds a single locale, Germany, separate from the general support list.
     */
    public static final Locale[] ALEXA_IME_SUPPOET_LOCALES = new Locale[] {
            Locale.GERMANY
    };

    /**
     * Each VER_ list keeps the previous one and adds a locale: 1.00 has US, 1.01 adds UK, and 1.02
     * adds Germany.
     */
    public static final Locale[] VER_1_00_SUPPORT_LOCALES = new Locale[] {
            Locale.US
    };

    public static final Locale[] VER_1_01_SUPPORT_LOCALES = new Locale[] {
            Locale.US,
            Locale.UK
    };

    public static final Locale[] VER_1_02_SUPPORT_LOCALES = new Locale[] {
            Locale.US,
            Locale.UK,
            Locale.GERMANY
    };

    /**
     * Every entry here and in the combined list is exactly eight characters, padded with
     * underscores. Matching has to compare whole strings, because a prefix of one entry can match
     * another.
     */
    public static final String[] SUPPORTED_SINGLE_CID_LIST = new String[] {
        "CWS__001",
        "11111111",
        "BS_US001",
        "BS_US002",
        "VZW__001",
        "VZW__003",
        "SPCS_001",
        "SPCS_002",
        "SPCS_003",
        "SPCS_004",
        "ACG__001",
        "ATT__001",
        "ATT__002",
        "T-MOB010",
        "METRO001",
        "KDDI_801",
        "SBM__802",
        "HTC__820"
    };

    public static final String[] SUPPORTED_COMBINED_CID_LIST = new String[] {
        "HTC__001",
        "HTC__034",
        "VODAP001",
        "VODAP102",
        "O2___001",
        "O2___102",
        "EVE__001",
        "H3G__001",
        "HTC__060"
    };

    /**
     * Every entry is a three-digit string, and they are not in sorted order (405 comes before
     * 404), so a lookup has to scan the list rather than use a binary search.
     */
    public static final String[] SUPPORTED_MCC_LIST = new String[] {
        "310",
        "311",
        "312",
        "313",
        "314",
        "315",
        "316",
        "234",
        "262",
        "405",
        "404",
        "440"
    };

    /**
     * Two five-digit strings, kept as text so they match string input without any number
     * conversion.
     */
    public static final String[] SUPPORTED_SKUS = new String[]
    {
        "90617",
        "90651"
    };

    /**
     * The value 11111111 appears both here and in SUPPORTED_SINGLE_CID_LIST, so a change to one
     * list does not update the other.
     */
    public static final String[] IME_SUPPORTED_SINGLE_CID_LIST = new String[] {
            "11111111",
        };

    /**
     * This list and the IME MCC list below are empty, so a membership check against either one
     * finds no match.
     */
    public static final String[] IME_SUPPORTED_COMBINED_CID_LIST = new String[] {
    };

    public static final String[] IME_SUPPORTED_MCC_LIST = new String[] {
    };
}

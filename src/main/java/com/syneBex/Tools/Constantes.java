/*
 * Groups static values in one place: the integer NB_DEMARRAGE, string keys such as the PREF_ ones,
 * and version date and number strings.
 */
package com.syneBex.Tools;

public class Constantes {
    /**
     * Every field here is public static and not final, so any class can reassign it at run time.
     */
    public static int NB_DEMARRAGE = 3;
    public static String NB_NOTE_OK = "notes6";
    public static String PREF_LANGUE = "pref_langue";
    public static String PREF_PROBA_MIN = "pref_probamin";
    public static String PREF_TRI = "pref_tri";
    public static String DEMARRAGE = "nbDemarrage6";
    public static String NOTIFICATION_ON = "notif_on1";
    public static String PREF_MATCH_EN_COURS = "pref_matchencours";
    public static String DATE_VERSION = "21/09/19";
    public static String VERSION_ANDROID_INFO = "3.5";
}

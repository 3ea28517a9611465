/*
 * Holds the key names of preferences that the push registration code reads and writes.
 */
package com.syneBex.Notification;

public class QuickstartPreferences {

    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer7";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";

}

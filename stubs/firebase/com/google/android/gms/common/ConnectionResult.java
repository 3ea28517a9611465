// Stand-in for Google Play services' ConnectionResult (the real one needs the device's Play services app):
// only the member the app reads.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}

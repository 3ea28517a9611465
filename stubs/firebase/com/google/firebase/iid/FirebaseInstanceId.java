// Stand-in for Firebase's FirebaseInstanceId (the real one gets its token from Google's servers): makes a
// random token once per install, keeps it in the app's preferences and hands it out in a finished Task.
package com.google.firebase.iid;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final String KEY = "stand_in_instance_id_token";
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        FirebaseApp.getInstance();
        return INSTANCE;
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
                FirebaseApp.getInstance().getApplicationContext());
        String token = prefs.getString(KEY, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, token).apply();
        }
        return new Task<>(new InstanceIdResult(token), null);
    }
}

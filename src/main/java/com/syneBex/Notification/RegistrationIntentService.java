/*
 * Gets the device's Firebase instance-ID token on the IntentService worker thread and uploads it
 * to a remote server. onHandleIntent requests the token asynchronously. When that task succeeds,
 * its listener calls EnvoieRequete, which queues a Volley POST whose response and error are only
 * logged. The SENT_TOKEN_TO_SERVER preference is written true once the listener is attached. It is
 * written false only if that setup throws.
 */
package com.syneBex.Notification;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.syneBex.Tools.ItemSingleton;

public class RegistrationIntentService extends IntentService {

    private static final String KEY_TOKEN = "gcm_token";
    private static final String TAG = "RegIntentService";

    private static final String REGISTER_URL = "http://192.168.1.9/gcm/register.php";

    public RegistrationIntentService() {
        // TAG also becomes the name of the service's worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            synchronized (TAG) {
                FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // A failed token task is logged and nothing is sent. The preference flag
                        // written below is not changed by this path.
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();

                        EnvoieRequete(token);

                    }
                });

                // This runs as soon as the listener is registered, before the token arrives or the
                // upload finishes. The flag therefore records that registration started, not that
                // the server accepted the token.
                sharedPreferences.edit().putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, true).apply();
            }

        } catch (Exception _Ex) {
            Log.d(TAG, "Failed to complete token refresh", _Ex);
            sharedPreferences.edit().putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false).apply();
        }
    }

    /**
     * Sends the token in the request path. An empty token returns before any request is built,
     * although the shared queue has already been fetched.
     */
    private void EnvoieRequete(final String madata){

        // Every call shares the app's one request queue.
        RequestQueue queue = ItemSingleton.getInstance().GetQueue(this);
        String Url = "";

        if (madata.equals(""))
            return;

        // For example, UniqueId "abc" and token "t1" give a path ending in /SetToken/abc/t1.
        Url = "https://tips-server.example/SyneBex/SetToken/" + ItemSingleton.getInstance().UniqueId + "/" + madata;

        // The POST has no body; all the data travels in the URL path.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("Response" , response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error.Response", "");

            }
        }) {
        };
        // Add the request to the RequestQueue.
        queue.add(stringRequest);

    }
}

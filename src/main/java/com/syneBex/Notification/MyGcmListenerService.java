/*
 * Turns incoming push data messages into notifications in the status bar. onMessageReceived reads
 * the title and message entries from the data map. It stops if the user has switched notifications
 * off, and otherwise passes both strings to sendNotification. sendNotification URL-decodes the
 * message, rewrites the title (and sometimes the text) by a few fixed rules, registers the channel
 * on Android 8.0 and later, and posts a notification that opens MainActivity when tapped. Both
 * methods catch and log every exception, so none escapes the service.
 */
package com.syneBex.Notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.syneBex.Activity.MainActivity;
import com.syneBex.R;
import com.syneBex.Tools.Constantes;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Random;

public class MyGcmListenerService extends FirebaseMessagingService {

    private static final String TAG = "MyGcmListenerService";
    private static final int NOTIFICATION_ID = 1;
    private static final String EMPTY = "";
    private static final String MESSAGE = "message";
    private static final String DATA = "data";
    private static final String TITLE = "title";
    /**
     * The same id is used both to create the channel and to build the notification; on Android 8.0
     * and later, a notification must name a registered channel.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "channel_total_pronos_tous";

    public MyGcmListenerService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        try {

            Map<String, String> data = remoteMessage.getData();
            String title = data.get(TITLE);
            String message = data.get(MESSAGE);

            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

            // The default is true, so a user who never changed the setting still gets every push.
            if (!settings.getBoolean(Constantes.NOTIFICATION_ON,true))
                return;

            // Only the title and message are used.
            sendNotification(message,title);

        }
        catch (Exception _Ex){

            Log.w(TAG, "Push not shown", _Ex);
        }

    }

    private void sendNotification(String msg,String title) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent contentIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Resources resources = getApplicationContext().getResources();

        // Decoding turns "+" into a space and %XX sequences into UTF-8 characters. For example,
        // "But+de+Paris%21" becomes "But de Paris!". This runs before the try block below, so
        // anything it throws goes up to onMessageReceived.
        msg = MyGcmListenerService.urldecode(msg);

        try {
            int icon =  R.drawable.iconenotification;
            String titre =  title;

            // Title "7" shows the app name and a fixed symbol, and keeps the decoded message with
            // a symbol added. Title "8" also shows the app name, but replaces the pushed text with
            // the NotificationsValeurs string. A title containing "*" has each asterisk swapped
            // for a symbol. Any other title gets a symbol added in front. A null title throws
            // here, and the catch below logs it.
            if (title.equals("7")) {
                titre = resources.getString(R.string.app_name) + "  \uD83D\uDCE3";
                msg = msg +" \uD83D\uDE00";
            }
            else if (title.equals("8")) {
                titre = resources.getString(R.string.app_name) + "  \uD83D\uDCE3";
                msg = resources.getString(R.string.NotificationsValeurs) +" \uD83D\uDE00";
            }
            else if (title.contains("*"))
                titre = title.replace("*", "\u23F1\uFE0F");
            else
                titre = " \u26BD " + title;

            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Création d'un channel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {

                // Creating a channel whose id already exists does not fail, so this runs safely on
                // every push.
                NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,"Match result",NotificationManager.IMPORTANCE_DEFAULT);

                mChannel.setDescription("Match");
                // Configuration du channel
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.GREEN);
                // The pattern alternates pause and vibrate in milliseconds: wait 50, buzz 200,
                // wait 50, buzz 300. On Android 8.0 and later the channel's setting wins, and the
                // builder repeats the pattern for older versions.
                mChannel.setVibrationPattern(new long[]{50, 200, 50, 300});
                mChannel.enableVibration(true);

                // Enregistrement du channel
                mNotificationManager.createNotificationChannel(mChannel);

            }

            Intent resultIntent = new Intent(this,MainActivity.class);
            // Tapping the notification clears any existing task and starts MainActivity fresh at
            // its root.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Request code 0 and no flags mean that every notification reuses the same
            // PendingIntent for this intent.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(this,0,resultIntent,0);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this,NOTIFICATION_CHANNEL_ID)
                    .setVibrate(new long[]{50, 200, 50, 300})
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setSmallIcon(icon)
                    .setContentTitle(titre)
                    .setContentIntent(resultPendingIntent)
                    .setAutoCancel(true)
                    .setContentText(msg);

            Random r = new Random();
            // A random id from 0 to 9998 keeps earlier notifications from being replaced. If two
            // pushes draw the same id, the newer one replaces the older one.
            int idNotification=r.nextInt(9999);

            mNotificationManager.notify(idNotification, mBuilder.build());

        }
        catch (Exception e){
            Log.w(TAG, "Notification not shown", e);
        }
    }

    /**
     * Decodes with UTF-8, a charset every Java platform must support, so the catch and the null
     * return are reached only if that requirement fails. A null input is not caught here.
     */
    public static String urldecode(final String in) {

        // Any failure below, including a missing title or message, drops this push without showing
        // anything; onMessageReceived logs it.
        try {
            return URLDecoder.decode(in, "utf-8");
        } catch (final UnsupportedEncodingException e) {

        }

        return null;
    }

}

/*
 * Robolectric tests for the screens reached from the match list and for push handling: the info
 * and betting-site screens opened through the drawer, the single-match screen's Up target, token
 * upload by RegistrationIntentService and notifications posted by MyGcmListenerService. setUp
 * starts the ApiServer before each test. open() builds each screen from the intent MainActivity
 * actually started, so the test follows the app's own navigation. push() resolves the
 * MESSAGING_EVENT service from the manifest, runs it with title and message extras, and returns
 * the notification it posted or null.
 */
package com.syneBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.syneBex.Activity.InfoActivity;
import com.syneBex.Activity.MainActivity;
import com.syneBex.Activity.MatchSeulActivity;
import com.syneBex.Activity.SitePariActivity;
import com.syneBex.Notification.MyGcmListenerService;
import com.syneBex.Notification.RegistrationIntentService;
import com.syneBex.Tools.Constantes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.ApiServer;

/** Info, betting sites, the single-match screen, push registration and push display (jobs O1-O5). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OtherScreensTest {
    /**
     * The action a push intent carries; the service's manifest filter must declare it for
     * resolveService to find MyGcmListenerService.
     */
    private static final String PUSH = "com.google.firebase.MESSAGING_EVENT";

    private Application app;
    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        api = AppHost.start();
    }

    // ---- O1 to O5 ----

    @Test
    public void infoShowsVersionAndDateAndBackOrUpReturnToTheMatchList() throws Exception {
        InfoActivity info = open(InfoActivity.class, R.id.nav_info);

        // The info screen shows the integer versionCode of the installed package as text.
        int versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        assertEquals(String.valueOf(versionCode), text(info, R.id.numeroversion));
        assertEquals(Constantes.DATE_VERSION, text(info, R.id.dateVersion));
        assertUpArrow(info);

        // Back must start the match list and finish this screen.
        info.onBackPressed();
        assertReturnsToMatchList(info);

        // Rebuilt because the first instance has finished, this time to check the Up item.
        info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        shadowOf(info).clickMenuItem(android.R.id.home);
        assertReturnsToMatchList(info);
    }

    @Test
    public void bettingSitesShowTheSevenSitesWithLogosAndARowTapOpensTheSite() throws Exception {
        SitePariActivity sites = open(SitePariActivity.class, R.id.nav_sitepari);
        ListView list = sites.findViewById(R.id.listeSitePari);
        // Lays out the rows so that getChildAt returns a view for each site.
        shadowOf(list).populateItems();

        String[] names = {"bwin", "netbet", "pmu", "unibet", "winamax", "zebet", "betclic"};
        assertEquals(names.length, list.getCount());
        for (int i = 0; i < names.length; i++) {
            View row = list.getChildAt(i);
            String site = ((TextView) row.findViewById(R.id.nomsite)).getText().toString();
            assertTrue(site, site.startsWith("https://www." + names[i] + "."));
            // Logos are drawables named after the site plus "_site"; getIdentifier returns 0 for a
            // missing one, which fails the comparison.
            int logo = app.getResources().getIdentifier(names[i] + "_site", "drawable", app.getPackageName());
            assertEquals(names[i], logo,
                    shadowOf(((ImageView) row.findViewById(R.id.site)).getDrawable()).getCreatedFromResId());
            // Rows alternate colours: colorBlanc on even indexes, colorGris on odd ones, e.g.
            // index 5 (zebet) gets colorGris.
            int colour = ContextCompat.getColor(app, i % 2 == 0 ? R.color.colorBlanc : R.color.colorGris);
            assertEquals(names[i], colour, ((ColorDrawable) row.getBackground()).getColor());
        }

        View zebet = list.getChildAt(5);
        // The tap must open an ACTION_VIEW intent whose data is that row's URL text.
        list.performItemClick(zebet, 5, list.getItemIdAtPosition(5));
        Intent opened = shadowOf(sites).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(((TextView) zebet.findViewById(R.id.nomsite)).getText().toString(), opened.getDataString());

        shadowOf(sites).clickMenuItem(android.R.id.home);
        assertReturnsToMatchList(sites);
    }

    @Test
    public void singleMatchScreenOpensWithItsUpArrowLeadingToTheMatchList() {
        MatchSeulActivity single = Robolectric.buildActivity(MatchSeulActivity.class).setup().get();
        assertUpArrow(single);

        // Up is handled by AppCompat from the manifest's parentActivityName (the activity has no handler of its
        // own); Robolectric does not model the task switch of navigateUpTo, so the Up target is checked.
        assertTrue("Up not handled", shadowOf(single).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(),
                single.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void pushRegistrationPostsTheFirebaseTokenForThisUser() {
        // An ANDROID_ID of its own (the user id; the serial is "unknown" on every device), so no earlier upload
        // counts here.
        String uid = Long.toHexString(System.nanoTime());
        // Set before the launch so that MainActivity and the service use this id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, uid);
        AppHost.launch().get();
        // The first service the launch started must be the registration service.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("MainActivity started no service", started);
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        // resolveService returns null when the service is not declared in the manifest.
        assertNotNull("service not in the manifest", app.getPackageManager().resolveService(started, 0));

        // The token this install holds: the service must post that one.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        // Runs the service's command directly; the upload it sends is awaited below.
        Robolectric.buildService(RegistrationIntentService.class, started).create().startCommand(0, 1);

        // token(uid) stays null until the server has received a SetToken for this uid.
        AppHost.runUntil("the token at the stand-in", () -> api.token(uid) != null);
        assertEquals(token, api.token(uid));
        assertTrue("sent over TLS", api.requests.contains("POST https://tips-server.example/SyneBex/SetToken/" + uid
                + "/" + token));
    }

    @Test
    public void aDataPushPostsOneNotificationThatOpensTheMatchList() throws Exception {
        // The message arrives URL-encoded; the expected text shows "+" and %20 decoded to spaces
        // and %21 to "!". The title gains a leading space and a symbol.
        Notification shown = push("PSG 2-1 OM", "But+de%20Paris%21");

        assertEquals(" \u26BD PSG 2-1 OM", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("But de Paris!", shown.extras.getString(Notification.EXTRA_TEXT));
        // Firing the content intent must start MainActivity.
        shown.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }

    // ---- the rules those jobs rest on ----

    @Test
    public void pushTitleRules() {
        String name = app.getString(R.string.app_name);
        // Titles "7" and "8" are replaced by the app name and a suffix symbol; with "8" the
        // message is also replaced by the NotificationsValeurs text.
        Notification seven = push("7", "Nouveaux+pronos");
        assertEquals(name + "  \uD83D\uDCE3", seven.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Nouveaux pronos \uD83D\uDE00", seven.extras.getString(Notification.EXTRA_TEXT));

        Notification eight = push("8", "ignored");
        assertEquals(name + "  \uD83D\uDCE3", eight.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.NotificationsValeurs) + " \uD83D\uDE00",
                eight.extras.getString(Notification.EXTRA_TEXT));

        // A title between stars loses them and gets a symbol on each side.
        Notification star = push("* Lille 1-0 Nice *", "Mi-temps");
        assertEquals("\u23F1\uFE0F Lille 1-0 Nice \u23F1\uFE0F", star.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Mi-temps", star.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void theBellTurnsPushesOffAndOnAgain() {
        MainActivity main = AppHost.launch().get();
        ImageView bell = main.findViewById(R.id.notificationImg);

        // With the bell off, push() returns null: the service posts nothing.
        bell.performClick();
        assertEquals(R.drawable.nonotification, shadowOf(bell.getDrawable()).getCreatedFromResId());
        assertNull(push("PSG 2-1 OM", "But"));

        bell.performClick();
        assertEquals(R.drawable.notification, shadowOf(bell.getDrawable()).getCreatedFromResId());
        assertNotNull(push("PSG 2-1 OM", "But"));
    }

    // ---- helpers ----

    /** Taps the drawer entry in the match list and builds the activity it starts. */
    private <T extends AppCompatActivity> T open(Class<T> screen, int entry) {
        MainActivity main = AppHost.launch().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // performIdentifierAction returns true only when the drawer's listener handled the item.
        assertTrue(nav.getMenu().performIdentifierAction(entry, 0));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Built from the started intent, so any extras MainActivity put in it reach the screen.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /**
     * Hands a data push to the service Firebase would pick (the app's MESSAGING_EVENT receiver) and returns the
     * notification it posted, or null if none.
     */
    private Notification push(String title, String message) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears earlier notifications so that only this push's notification is counted.
        nm.cancelAll();
        Intent push = new Intent(PUSH).setPackage(app.getPackageName())
                .putExtra("title", title).putExtra("message", message);
        ResolveInfo receiver = app.getPackageManager().resolveService(push, 0);
        assertNotNull("no MESSAGING_EVENT service in the manifest", receiver);
        assertEquals(MyGcmListenerService.class.getName(), receiver.serviceInfo.name);
        // Made explicit, naming the resolved class, before the service is built from it.
        push.setClassName(app, receiver.serviceInfo.name);

        Robolectric.buildService(MyGcmListenerService.class, push).create().startCommand(0, 1);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // A single push must not post more than one notification.
        assertTrue("more than one notification", all.size() <= 1);
        return all.isEmpty() ? null : all.get(0);
    }

    private static String text(AppCompatActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertUpArrow(AppCompatActivity activity) {
        ActionBar bar = activity.getSupportActionBar();
        assertNotNull("no action bar", bar);
        // The Up arrow is the DISPLAY_HOME_AS_UP bit of the action bar's display options.
        assertTrue("no Up arrow", (bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    private static void assertReturnsToMatchList(AppCompatActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Exactly one MainActivity start, and this screen finishing, means the match list replaced
        // it.
        assertNull("a second match list started", shadowOf(activity).getNextStartedActivity());
        assertTrue("screen left open", activity.isFinishing());
    }
}

/*
 * Robolectric tests for the match-list screen, MainActivity. Most tests launch it through start(),
 * wait for the list to fill, then drive taps, menu items, dialogs and preferences, and compare the
 * rows on screen with what the ApiServer answers for the same day through served(). Rows are
 * ItemMatch objects, and a row whose id is "-1" is a group header whose GetIdLigue holds the
 * header label. ids() drops those headers so that sets of matches can be compared. Tests that
 * change server data with vote() take the vote back in a finally block, so later tests load the
 * same numbers.
 */
package com.syneBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syneBex.Activity.InfoActivity;
import com.syneBex.Activity.MainActivity;
import com.syneBex.Activity.SitePariActivity;
import com.syneBex.Objet.ItemMatch;
import com.syneBex.Tab.DetailTabActivity;
import com.syneBex.Tools.ItemSingleton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Server returned by AppHost.start(); tests read its requests log and put entries in its patch
     * map.
     */
    private ApiServer api;
    /**
     * Set by start(), and replaced on each further call; null in a test that never calls start().
     */
    private MainActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // Done before each test, so the api field is set before any activity is launched.
        api = AppHost.start();
    }

    private void start() {
        // A new activity on every call, which is how tests reload the screen after changing server
        // data or preferences.
        activity = AppHost.launch().get();
        list = activity.findViewById(R.id.listeMatch);
        // The load is asynchronous: a count of 0 means the day's answer has not been shown yet, so
        // the wait ends on the first row, header or match.
        AppHost.runUntil("the day's list", () -> list.getCount() > 0);
    }

    /** What the stand-in answers the app for that day, straight from it. */
    private List<ItemMatch> served(LocalDate day) {
        // Builds the same GetM path the app posts, from the singleton's UniqueId and
        // LocalDate.toString() (yyyy-MM-dd), so expected rows come from the same source as the
        // screen.
        return Arrays.asList(new Gson().fromJson(AppHost.ask("api/GetM/" + ItemSingleton.getInstance().UniqueId
                + "/" + day), ItemMatch[].class));
    }

    private void vote(String matchId, int add) {
        // The trailing value is add: tests pass 1 to cast a vote and 0 to take it back, and a
        // later load shows it in Getpt and in the favourites counter.
        AppHost.ask("UtilisateurLite/MajPouce/" + ItemSingleton.getInstance().UniqueId + "/" + matchId + "/" + add
                + "/1");
    }

    private List<ItemMatch> rows() {
        List<ItemMatch> rows = new ArrayList<>();
        // Reads the adapter's items in list order, headers included; the cast holds because the
        // list adapter serves ItemMatch objects.
        for (int i = 0; i < list.getCount(); i++) rows.add((ItemMatch) list.getItemAtPosition(i));
        return rows;
    }

    private static Set<String> ids(List<ItemMatch> rows) {
        // Header ids of "-1" are filtered out, and the result is a set, so row order and repeated
        // ids don't affect comparisons.
        return rows.stream().map(ItemMatch::Getid).filter(id -> !id.equals("-1")).collect(Collectors.toSet());
    }

    private static boolean finished(ItemMatch m) {
        // True when the status code is one of the six listed; the chrono test uses it to pick the
        // matches that must disappear.
        return Arrays.asList("FT", "PST", "CANC", "ABD", "PEN", "AET").contains(m.Getst());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int colour(int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    private int green() {
        return ContextCompat.getColor(activity, R.color.colorVertGain);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // The condition is true at once: the call is made to let AppHost settle the click before
        // the test reads the screen, not to wait for a state.
        AppHost.runUntil("the click", () -> true);
    }

    @Test
    public void launcherStartsTheMatchScreenWithTodaysList() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.syneBex");
        // The package's launcher intent must resolve to MainActivity, the class this suite drives.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        start();

        assertFalse("setup fell into PageChoixLigue's catch", activity.isFinishing());
        assertTrue(activity.findViewById(R.id.toolbar) instanceof Toolbar);
        assertTrue(activity.findViewById(R.id.nav_view) instanceof NavigationView);
        List<ItemMatch> today = served(LocalDate.now());
        // Matches shown equal those served for today, headers aside, whatever their order.
        assertEquals(ids(today), ids(rows()));
        assertTrue("asked over TLS under the device's id", api.requests.contains(
                "POST https://matches.example/api/GetM/" + AppHost.DEVICE_ID + "/" + LocalDate.now()));
        Set<String> leagues = today.stream().map(ItemMatch::GetLigueName).collect(Collectors.toSet());
        // Header rows carry the league name in GetIdLigue under the stored league sort, so these
        // labels are compared with the league names of the data.
        Set<String> headers = rows().stream().filter(m -> m.Getid().equals("-1"))
                .map(ItemMatch::GetIdLigue).collect(Collectors.toSet());
        // Set equality: every league in today's data has a header, and every header label is a
        // league of the data.
        assertEquals("one header per league (the stored sort is by league)", leagues, headers);
        // Favourites are matches whose pj parses above 0; e.g. two such matches make the counter
        // read "2". A pj that is not an integer makes parseInt throw here.
        long favourites = today.stream().filter(m -> Integer.parseInt(m.getpj()) > 0).count();
        assertEquals(String.valueOf(favourites), text(R.id.nbSelection));
        // The first cell of the day bar is today minus three days, formatted dd/MM.
        assertEquals(LocalDate.now().minusDays(3).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM")),
                text(R.id.j1Date));
        assertFalse("the loader is hidden", ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Runs at xxhdpi; the row heights checked at the end are read in pixels under that qualifier.
     */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void tabsFilterLiveAndFavouritesAndTurnGreen() throws Exception {
        start();
        // The first served match becomes the only expected favourite, so the favourites tab is
        // checked against that one id.
        String favourite = served(LocalDate.now()).get(0).Getid();
        vote(favourite, 1);
        try {
            // Relaunched so that the list is loaded after the vote.
            start();
            List<ItemMatch> today = served(LocalDate.now());

            tap(R.id.linearLive);
            // Live means status 1H or 2H; the set must be non-empty, or the live filter would be
            // checked against nothing.
            Set<String> live = today.stream().filter(m -> m.Getst().equals("1H") || m.Getst().equals("2H"))
                    .map(ItemMatch::Getid).collect(Collectors.toSet());
            assertFalse(live.isEmpty());
            assertEquals(live, ids(rows()));
            assertEquals(green(), colour(R.id.live_text));
            // The live tab's icon must have been swapped to the livevert drawable as well as its
            // label turning green.
            assertEquals(R.drawable.livevert, shadowOf(((ImageView) activity.findViewById(R.id.live)).getDrawable())
                    .getCreatedFromResId());
            // Only one tab is green at a time: All lost its colour when Live was chosen.
            assertTrue(colour(R.id.all_text) != green());

            tap(R.id.linearFavoris);
            assertEquals(new HashSet<>(Arrays.asList(favourite)), ids(rows()));
            assertEquals(green(), colour(R.id.favoris_text));

            tap(R.id.linearAll);
            assertEquals(ids(today), ids(rows()));
            assertEquals(green(), colour(R.id.all_text));
            // Only views currently laid out are checked; the child index is offset by the first
            // visible position to reach the item each view shows.
            for (int i = 0; i < list.getChildCount(); i++) {
                ItemMatch row = (ItemMatch) list.getItemAtPosition(list.getFirstVisiblePosition() + i);
                // Headers must be 60 px high and matches 130 px, also when the list hands a
                // recycled view of the other kind to a row.
                assertEquals("row " + i + " in a reused view is as high as the adapter sets it",
                        row.Getid().equals("-1") ? 60 : 130, list.getChildAt(i).getHeight());
            }
        } finally {
            vote(favourite, 0);
        }
    }

    @Test
    public void searchPopupKeepsTheTickedLeagues() throws Exception {
        start();
        tap(R.id.linearCherche);
        // The search button opens a dialog; the latest shown dialog is taken to be that popup.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        ExpandableListView countries = popup.findViewById(R.id.liste_recherche);
        ExpandableListAdapter adapter = countries.getExpandableListAdapter();
        List<ItemMatch> today = served(LocalDate.now());
        // One group per distinct country in today's data.
        assertEquals(today.stream().map(ItemMatch::Getpays).distinct().count(), adapter.getGroupCount());

        int group = 0;
        // Builds the first league row of the first country straight from the adapter, with no view
        // to reuse, and then ticks its checkbox.
        View league = adapter.getChildView(group, 0, false, null, countries);
        String name = ((TextView) league.findViewById(R.id.texteLigue)).getText().toString();
        league.findViewById(R.id.chxBoxLigue).performClick();
        // performItemClick takes a flat position, which counts children only of expanded groups,
        // so the group is expanded before the position is computed.
        countries.expandGroup(group);
        int flat = countries.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0));
        countries.performItemClick(league, flat, 0);
        String country = ((TextView) adapter.getGroupView(group, true, null, countries)
                .findViewById(R.id.textePays)).getText().toString();
        // The click toasts "country -> league"; case is ignored in the comparison.
        assertEquals((country + " -> " + name).toLowerCase(), ShadowToast.getTextOfLatestToast().toLowerCase());

        // Closing with the cross applies the ticked league: afterwards only that league's matches
        // are listed.
        popup.findViewById(R.id.croix).performClick();
        AppHost.runUntil("the filter", () -> true);
        assertFalse(popup.isShowing());
        assertEquals(today.stream().filter(m -> m.GetLigueName().equals(name)).map(ItemMatch::Getid)
                .collect(Collectors.toSet()), ids(rows()));
    }

    @Test
    public void refreshButtonAndPullReloadToday() throws Exception {
        start();
        // Thread count before any reload; the last assertion requires the same count after the day
        // tap, the two refreshes and the pull.
        long threads = AppHost.volleyThreads();
        Set<String> firstDay = ids(served(LocalDate.now().minusDays(3)));
        tap(R.id.LinearDate1);
        // The day load is asynchronous, so the test waits until the rows equal that day's served
        // set.
        AppHost.runUntil("the first day's list", () -> ids(rows()).equals(firstDay));
        tap(R.id.linearRefresh);
        AppHost.runUntil("today's list again", () -> ids(rows()).equals(ids(served(LocalDate.now()))));
        // j1 is today minus three days, so j4 is today; the refresh button must bring the bar back
        // to it.
        assertEquals("the bar shows today again", green(), colour(R.id.j4Date));
        assertTrue(colour(R.id.j1Date) != green());

        // The first match row and its pt value before the vote.
        String id = rows().stream().filter(m -> !m.Getid().equals("-1")).findFirst().get().Getid();
        int before = Integer.parseInt(rows().stream().filter(m -> m.Getid().equals(id)).findFirst().get().Getpt());
        vote(id, 1);
        try {
            tap(R.id.linearRefresh);
            // Waits until the reloaded row shows the vote: pt one above its earlier value, e.g. 5
            // becomes 6.
            AppHost.runUntil("the refreshed list", () -> rows().stream()
                    .anyMatch(m -> m.Getid().equals(id) && Integer.parseInt(m.Getpt()) == before + 1));
            // Counter at 1 with this one vote cast.
            assertEquals("1", text(R.id.nbSelection));
        } finally {
            vote(id, 0);
        }
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefreshLayout);
        // The pull gesture is not simulated: the listener the activity registered is read from
        // SwipeRefreshLayout's private mListener field and called directly, so this depends on
        // that field's name in the support library.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The vote was taken back in finally, so the pulled list must show pt at its old value
        // again.
        AppHost.runUntil("the pulled list", () -> rows().stream()
                .anyMatch(m -> m.Getid().equals(id) && Integer.parseInt(m.Getpt()) == before));
        assertEquals("0", text(R.id.nbSelection));
        assertEquals("one request queue for every load", threads, AppHost.volleyThreads());
    }

    @Test
    public void chronoHidesAndShowsFinishedMatches() throws Exception {
        start();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        List<ItemMatch> today = served(LocalDate.now());
        Set<String> done = today.stream().filter(MainScreenTest::finished).map(ItemMatch::Getid)
                .collect(Collectors.toSet());
        // Today's data must hold at least one finished match, or hiding finished matches would
        // prove nothing.
        assertFalse(done.isEmpty());

        tap(R.id.chronoImg);
        // The default passed to getBoolean is the opposite of the expected value, so a missing key
        // fails the assertion.
        assertTrue(prefs.getBoolean("pref_matchencours", false));
        assertEquals(activity.getString(R.string.tousmatchsfinis), ShadowToast.getTextOfLatestToast());
        assertTrue(ids(rows()).stream().noneMatch(done::contains));
        // With the preference on, All keeps only matches with status NS.
        assertEquals("in All only matches to come stay", today.stream().filter(m -> m.Getst().equals("NS"))
                .map(ItemMatch::Getid).collect(Collectors.toSet()), ids(rows()));
        tap(R.id.linearLive);
        // The Live tab still lists matches with the preference on.
        assertTrue("live matches are never finished", !ids(rows()).isEmpty());

        // Back to All before switching the preference off, so the full day is compared on that
        // tab.
        tap(R.id.linearAll);
        tap(R.id.chronoImg);
        assertFalse(prefs.getBoolean("pref_matchencours", true));
        assertEquals(activity.getString(R.string.tousmatchs), ShadowToast.getTextOfLatestToast());
        assertEquals(ids(today), ids(rows()));
    }

    @Test
    public void sortMenuOrdersRowsUnderTheirHeaders() throws Exception {
        start();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        // Probability sort stores "1" in pref_tri.
        shadowOf(activity).clickMenuItem(R.id.action_Proba);
        assertEquals("1", prefs.getString("pref_tri", ""));
        // header stays -1 until a header row is read, so a match listed before any header fails
        // the range check.
        int header = -1;
        // MAX_VALUE lets the first match pass the descending check.
        int last = Integer.MAX_VALUE;
        for (ItemMatch m : rows()) {
            if (m.Getid().equals("-1")) {
                // A probability header is a percent label; e.g. "80%" gives 80, and each match
                // under it must have a probability from 70 to 79.
                header = Integer.parseInt(m.GetIdLigue().replace("%", ""));
                continue;
            }
            int pr = Integer.parseInt(m.Getproba());
            assertTrue("descending probability", pr <= last);
            assertTrue(pr + " under " + header + "%", pr < header && pr >= header - 10);
            last = pr;
        }

        // Date sort stores "2".
        shadowOf(activity).clickMenuItem(R.id.action_Date);
        assertEquals("2", prefs.getString("pref_tri", ""));
        ItemMatch previous = null;
        for (ItemMatch m : rows()) {
            if (previous != null && previous.Getid().equals("-1")) {
                // A time header is the match hour plus one followed by H; e.g. a first match at
                // 14:30 sits under "15H".
                assertEquals((Integer.parseInt(m.GetHeure().split(":")[0]) + 1) + "H", previous.GetIdLigue());
            }
            previous = m;
        }
        List<String> times = rows().stream().filter(m -> !m.Getid().equals("-1")).map(ItemMatch::Getdt)
                .collect(Collectors.toList());
        // The dt strings must already be in ascending string order.
        assertEquals(times.stream().sorted().collect(Collectors.toList()), times);

        shadowOf(activity).clickMenuItem(R.id.action_Ligue);
        // League sort stores "4"; each match must follow a header carrying its own league name.
        assertEquals("4", prefs.getString("pref_tri", ""));
        String league = null;
        for (ItemMatch m : rows()) {
            if (m.Getid().equals("-1")) league = m.GetIdLigue();
            else assertEquals(league, m.GetLigueName());
        }
    }

    @Test
    public void dayBarAndDatePickerLoadThatDay() throws Exception {
        start();
        LocalDate first = LocalDate.now().minusDays(3);
        Set<String> expected = ids(served(first));
        // LinearDate1 is the day three days back.
        tap(R.id.LinearDate1);
        AppHost.runUntil("the first day's list", () -> ids(rows()).equals(expected));
        assertEquals(green(), colour(R.id.j1Date));
        assertTrue(colour(R.id.j4Date) != green());

        // Two days tapped before the first answers: only the second day's matches are listed.
        Set<String> second = ids(served(LocalDate.now().minusDays(2)));
        // Plain performClick without tap(), so both day requests are sent before either answer is
        // handled.
        activity.findViewById(R.id.LinearDate3).performClick();
        activity.findViewById(R.id.LinearDate2).performClick();
        AppHost.runUntil("the second day's list", () -> ids(rows()).equals(second));
        // One more second of wall time, so that a late answer for the first tapped day would have
        // had time to replace the list.
        long late = System.currentTimeMillis() + 1000;
        AppHost.runUntil("any later answer", () -> System.currentTimeMillis() > late);
        assertEquals(second, ids(rows()));

        LocalDate yesterday = LocalDate.now().minusDays(1);
        tap(R.id.bouton_date);
        // The date button shows a DialogFragment under the tag "date picker".
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("date picker");
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        // DatePickerDialog months count from 0, hence the minus one.
        dialog.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Set<String> fromPicker = ids(served(yesterday));
        AppHost.runUntil("the picked day's list", () -> ids(rows()).equals(fromPicker));
        // valdate shows the day on two digits, e.g. 5 becomes "05".
        assertEquals(String.format("%02d", yesterday.getDayOfMonth()), text(R.id.valdate));
        assertEquals("selected date is " + yesterday, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMatchWithoutProbabilityOrHourLeavesTheOthersListed() throws Exception {
        List<ItemMatch> today = served(LocalDate.now());
        String first = today.get(0).Getid();
        Set<String> others = new HashSet<>(ids(today));
        others.remove(first);

        // "All" keeps matches whose probability is above 0; an empty one is 0.
        api.patch.put("GetM", "{\"id\": \"" + first + "\", \"pr\": \"\"}");
        // Started only after patching, so the first load already has the blank probability.
        start();
        assertEquals(others, ids(rows()));

        // Sorted by time, the first row has no hour: it gets no header and the others keep theirs.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_tri", "2").commit();
        // Same key, so this entry replaces the probability patch in the map.
        api.patch.put("GetM", "{\"id\": \"" + first + "\", \"h\": \"\"}");
        start();
        assertEquals(others, ids(rows()));
        // The list must still open with a header row.
        assertEquals("-1", ((ItemMatch) list.getItemAtPosition(0)).Getid());
    }

    @Test
    public void bellTurnsNotificationsOffAndOn() {
        start();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        ImageView bell = activity.findViewById(R.id.notificationImg);
        // The bell starts in the on state.
        assertEquals(R.drawable.notification, shadowOf(bell.getDrawable()).getCreatedFromResId());

        tap(R.id.notificationImg);
        // Defaults are the opposite of the expected value, so a key that was never written fails.
        assertFalse(prefs.getBoolean("notif_on1", true));
        assertEquals(R.drawable.nonotification, shadowOf(bell.getDrawable()).getCreatedFromResId());
        assertEquals(activity.getString(R.string.Notification) + " : OFF", ShadowToast.getTextOfLatestToast());

        tap(R.id.notificationImg);
        assertTrue(prefs.getBoolean("notif_on1", false));
        assertEquals(R.drawable.notification, shadowOf(bell.getDrawable()).getCreatedFromResId());
        assertEquals(activity.getString(R.string.Notification) + " : ON", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAMatchOpensItsDetailAndAHeaderNothing() {
        start();
        // Row 0 is a header; clicking it must start no activity.
        assertEquals("-1", ((ItemMatch) list.getItemAtPosition(0)).Getid());
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Row 1 is a match under that header; clicking it opens the detail screen and leaves that
        // same match in ItemSingleton.
        ItemMatch match = (ItemMatch) list.getItemAtPosition(1);
        list.performItemClick(null, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailTabActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(match, ItemSingleton.getInstance().GetItemMatch());
    }

    @Test
    public void drawerOpensScreensAndPostsThenOpensLinks() {
        start();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);

        // Each entry pairs a menu id with the expected target: an activity class name for screens,
        // a data URI for links.
        Object[][] entries = {
                {R.id.nav_sitepari, SitePariActivity.class.getName()},
                {R.id.nav_info, InfoActivity.class.getName()},
                {R.id.nav_site, "http://site.example/"},
                {R.id.nav_share, "https://twitter.com/ExampleAccount"},
                {R.id.nav_video, "https://youtu.be/EXAMPLE_VIDEO"},
                {R.id.nav_send, "mailto:contact@site.example"},
                {R.id.nav_match, MainActivity.class.getName()},
        };
        for (Object[] entry : entries) {
            // The drawer is opened before each selection so that the last check can see it closed
            // again.
            drawer.openDrawer(GravityCompat.START);
            activity.onNavigationItemSelected(nav.getMenu().findItem((Integer) entry[0]));
            Intent started = shadowOf(activity).getNextStartedActivity();
            // Explicit intents are compared by class name, implicit ones by their data string.
            String target = started.getComponent() != null ? started.getComponent().getClassName()
                    : started.getDataString();
            assertEquals(entry[1], target);
        }
        // One of the selections also sends a POST to the site address, which arrives
        // asynchronously.
        AppHost.runUntil("the link post", () -> api.requests.contains("POST http://site.example/"));
        // nav_match is the last entry, so the screen is left finishing.
        assertTrue("nav_match replaces this screen", activity.isFinishing());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void ratingPopupOnFourthAndSeventhStartUntilRated() {
        List<Integer> asked = new ArrayList<>();
        for (int launch = 1; launch <= 8; launch++) {
            // The latest dialog before the launch, to tell whether this launch created a new one.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            MainActivity started = Robolectric.buildActivity(MainActivity.class).setup().get();
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            // Only a new, showing dialog with the rating message counts.
            if (latest != before && latest.isShowing()
                    && started.getString(R.string.NoterApplication).equals(shadowOf(latest).getMessage().toString())) {
                asked.add(launch);
                // Declining keeps the counting going, so the popup comes back: it is asked on
                // launches 4 and 7.
                latest.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            }
        }
        assertEquals(Arrays.asList(4, 7), asked);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // With the counter at 3, the next launch shows the popup as the fourth launch did above.
        prefs.edit().putInt("nbDemarrage6", 3).commit();
        MainActivity started = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting opens the store page of this package and stores notes6 = 1.
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.runUntil("the button", () -> true);
        Intent store = shadowOf(started).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.syneBex", store.getDataString());
        assertEquals(1, prefs.getInt("notes6", 0));

        // Three more launches after rating must show no rating dialog.
        for (int launch = 0; launch < 3; launch++) {
            AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
            Robolectric.buildActivity(MainActivity.class).setup();
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue("rated: no more asking", latest == last || !started.getString(R.string.NoterApplication)
                    .equals(String.valueOf(shadowOf(latest).getMessage())));
        }
    }

    @Test
    public void englishDeviceGetsEnglishCountryNames() {
        start();
        // pref_langue is taken from the device language, English by default.
        assertEquals("en", PreferenceManager.getDefaultSharedPreferences(activity).getString("pref_langue", ""));
        assertTrue(countryNames().contains("ENGLAND"));
    }

    @Test
    @Config(qualifiers = "fr")
    public void frenchDeviceGetsFrenchCountryNames() {
        start();
        assertEquals("fr", PreferenceManager.getDefaultSharedPreferences(activity).getString("pref_langue", ""));
        assertEquals("fr", activity.getResources().getConfiguration().locale.getLanguage());
        assertTrue(countryNames().contains("ANGLETERRE"));
    }

    private List<String> countryNames() {
        // Reads the country group labels of the search popup, in group order.
        tap(R.id.linearCherche);
        ExpandableListView countries = ShadowDialog.getLatestDialog().findViewById(R.id.liste_recherche);
        ExpandableListAdapter adapter = countries.getExpandableListAdapter();
        List<String> names = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            names.add(((TextView) adapter.getGroupView(g, false, null, countries).findViewById(R.id.textePays))
                    .getText().toString());
        }
        return names;
    }
}

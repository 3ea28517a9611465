/*
 * Drives the match detail screen end to end under Robolectric: each test starts the local API
 * server and launches the main list through AppHost, taps a row, builds the detail activity from
 * the intent the list started, and compares the screen with answers fetched from the same server
 * directly. The fields main, screen and list are shared between a test and its helpers: open()
 * replaces screen, backToList() brings main back, and both rely on list staying the list view of
 * main. Expected values are worked out inside each test (shares, verdicts, goal means, countdown
 * seconds, pitch slots) rather than written as literals. After each test the device zone and the
 * vote on 10036 are reset, so the tests don't depend on their order.
 */
package com.syneBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidplot.pie.PieChart;
import com.androidplot.pie.Segment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syneBex.Activity.MainActivity;
import com.syneBex.Objet.ItemMatch;
import com.syneBex.Tab.CompoFragment;
import com.syneBex.Tab.DetailFragment;
import com.syneBex.Tab.DetailTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The match detail screen, opened from today's list as a user does (tap a row). Expected values come from the
 * stand-in's own answers (read directly) and stubs/api/data.json: 10036 Marseille-Lyon not started with line-ups,
 * 10062 live, 10034 finished, 10063 without line-ups or events, 10114 Inter-Juventus (3-5-2 both), 10060
 * (yesterday) with the unusable formation "442".
 */
@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {

    private static final TimeZone MACHINE_ZONE = TimeZone.getDefault();
    /** Outfield rows of the pitch: container, number and name id prefixes. */
    private static final String[][] ROWS = {{"Lineardef", "Bdef", "def"}, {"LinearMilieu", "Bmilieu", "milieu"},
            {"LinearMilieuOff", "BmilieuOff", "milieuOff"}, {"LinearAtt", "BAtt", "Att"}};
    /** Slots shown for 0 (row hidden) to 5 players in a row. */
    private static final int[][] SLOTS = {{}, {3}, {2, 4}, {2, 3, 4}, {1, 2, 4, 5}, {1, 2, 3, 4, 5}};

    /**
     * Kept for the whole test, so backToList can restart this same list instead of launching a new
     * one.
     */
    private ActivityController<MainActivity> main;
    /**
     * The detail screen opened last; open() overwrites it, and the countdown test destroys the
     * screen through it.
     */
    private ActivityController<DetailTabActivity> screen;
    private ListView list;

    @Before
    public void showTodaysList() throws Exception {
        // The server is created only on the first call, but its refused and patch maps are cleared
        // each time, so a patch put by one test does not reach the next.
        AppHost.start();
        main = AppHost.launch();
        list = main.get().findViewById(R.id.listeMatch);
        // The list fills from an asynchronous network reply; without this wait row() would find
        // nothing and open() would fail.
        AppHost.runUntil("today's list", () -> list.getCount() > 0);
    }

    @After
    public void forgetVoteAndZone() throws Exception {
        // Restored first, so a failing request on the next line cannot leave Tokyo as the default
        // zone for later tests.
        TimeZone.setDefault(MACHINE_ZONE);
        // voteReachesTheServerAndTheList leaves its vote on 10036 standing; this direct request
        // resets it, so the next test's base counts do not include it.
        api("UtilisateurLite/MajPouce/" + AppHost.DEVICE_ID + "/10036/0/0");
    }

    // ---- one test per job ----

    @Test
    public void tabsFollowTheServerFlagsAndUpOrBackLeave() throws Exception {
        DetailTabActivity detail = open("10062");
        ItemMatch match = (ItemMatch) list.getItemAtPosition(row("10062"));
        // The title is built from the list item's own team names, so they are read from the
        // ItemMatch rather than from a server answer.
        assertEquals(match.Getn1() + " vs " + match.Getn2(),
                ((Toolbar) detail.findViewById(R.id.toolbar)).getTitle().toString());
        // assertTabs turns each flag of this answer equal to "1" into its expected tab.
        assertTabs(detail, api("SyneBex/GetTab/10062/12"));
        // android.R.id.home is the Up arrow of the toolbar.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue("Up leaves", detail.isFinishing());

        // Each detail screen is left before the next row is tapped, because open() needs the list
        // resumed and showing rows.
        backToList();
        detail = open("10063");
        assertTabs(detail, api("SyneBex/GetTab/10063/12"));
        detail.onBackPressed();
        assertTrue("Back leaves", detail.isFinishing());

        // A flag sent as null, after flags set to "1", only hides its own tab.
        backToList();
        // Flags are read before the patch, so they hold the unpatched values.
        JsonObject flags = api("SyneBex/GetTab/10034/11");
        AppHost.api.patch.put("GetTab", "{\"fa\": null}");
        detail = open("10034");
        // The expectation is the unpatched flags with fa forced to "0": every other tab must still
        // show.
        flags.addProperty("fa", "0");
        assertTabs(detail, flags);
    }

    @Test
    public void detailPageShowsTheMatchAndCountsDownToKickOff() throws Exception {
        // Kick-off times are Paris wall-clock times; a device zone far from Paris must not shift the countdown.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        // Same path the app requests, as the last assertion checks, so both compare against the
        // same answer.
        JsonObject d = api("SyneBex/GetDetail/" + AppHost.DEVICE_ID + "/10036");
        View page = page(open("10036"));

        assertEquals(s(d, "n1"), text(page, R.id.nomEquipe));
        assertEquals(s(d, "n2"), text(page, R.id.nomEquipe2));
        // open() waited only for the league logo; this also requires both team logos to be set.
        assertTrue("logos", loaded(page, R.id.loaderImageViewLogo1, R.id.loaderImageViewLogo2, R.id.iamgesLigue));
        assertEquals(s(api("SyneBex/GetMatchDetail/10036"), "li"), text(page, R.id.divisionmatch));
        assertEquals(R.drawable.france, resId(((ImageView) page.findViewById(R.id.imagepaysdetail)).getDrawable()));
        // Only the first cell of the e2 form is checked here: verdict(..., 0) gives its letter,
        // and splitting e2s on "p" puts the first score at index 1, e.g. "xp2:1p0:0" gives "2:1".
        assertEquals(verdict(s(d, "e2"), 0) + " " + s(d, "e2s").split("p")[1],
                text(page, R.id.imageR1Ext2) + " " + text(page, R.id.exts1));
        assertEquals(s(d, "c1") + s(d, "c2") + s(d, "c3"),
                text(page, R.id.cote1) + text(page, R.id.cote2) + text(page, R.id.cote3));
        assertEquals(List.of(R.drawable.e1_1, R.drawable.n_0, R.drawable.e2_0), List.of(
                resId(((ImageView) page.findViewById(R.id.imagescore1)).getDrawable()),
                resId(((ImageView) page.findViewById(R.id.imagescore2)).getDrawable()),
                resId(((ImageView) page.findViewById(R.id.imagescore3)).getDrawable())));
        assertShares(page, votes(d));

        // Each segment is flattened to "title=value", so one list comparison checks order, labels
        // and values together; e.g. a pr1 of 45 must come first as "1:45%=45".
        List<String> titles = new ArrayList<>();
        for (Segment seg : ((PieChart) page.findViewById(R.id.piechart)).getRegistry().getSeriesList()) {
            titles.add(seg.getTitle() + "=" + seg.getValue().intValue());
        }
        assertEquals(List.of("1:" + s(d, "pr1") + "%=" + s(d, "pr1"), "N:" + s(d, "pr2") + "%=" + s(d, "pr2"),
                "2:" + s(d, "pr3") + "%=" + s(d, "pr3")), titles);

        // Seconds from now to kick-off, reading dt as Paris wall-clock time; with the device in
        // Tokyo, an app using the device zone would be off by several hours, far beyond the 60 s
        // allowed.
        long left = Duration.between(Instant.now(), LocalDateTime.parse(s(d, "dt"),
                DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).atZone(ZoneId.of("Europe/Paris"))).getSeconds();
        // seconds() accepts only the h/min/sec form, so this test relies on 10036 kicking off less
        // than a day away.
        long shown = seconds(text(page, R.id.heure));
        // The margin absorbs the time between the direct request and reading the view, during
        // which the countdown keeps ticking.
        assertTrue("countdown " + text(page, R.id.heure) + " for " + left + " s", Math.abs(shown - left) < 60);
        assertTrue(page.findViewById(R.id.boutonP1).isShown());
        // The recorded request keeps the app's https URL, showing the call went through the proxy
        // set by AppHost.start rather than straight to the local port.
        assertTrue("asked over TLS", AppHost.api.requests.contains(
                "POST https://server.example/SyneBex/GetDetail/" + AppHost.DEVICE_ID + "/10036"));
    }

    @Test
    public void voteReachesTheServerAndTheList() throws Exception {
        // Counts before the vote; the shares below are these with one added in the tapped column.
        int[] before = votes(api("SyneBex/GetDetail/" + AppHost.DEVICE_ID + "/10036"));
        TextView counter = main.get().findViewById(R.id.nbSelection);
        int favourites = Integer.parseInt(counter.getText().toString());
        View page = page(open("10036"));
        // Counted before any tap: a vote that built its own Volley queue would add dispatcher
        // threads and fail the comparison further down.
        long threads = AppHost.volleyThreads();

        tap(page, R.id.boutonP2);
        // Shares are recomputed from the counts, e.g. base 10/5/5 with the middle vote added gives
        // 10/6/5 of 21, shown as 48%, 29%, 24%.
        assertShares(page, before[0], before[1] + 1, before[2]);
        assertButtons(page, R.drawable.p_vert, R.drawable.p_jaune, R.drawable.p_orange);
        assertEquals(color(R.color.colorVertGain), ((TextView) page.findViewById(R.id.pouce2)).getCurrentTextColor());
        // The vote is sent asynchronously, so awaitVote polls until pJ reads "2"; the answer it
        // returns holds the updated count.
        JsonObject after = awaitVote("2");
        assertEquals(before[1] + 1, votes(after)[1]);
        assertTrue("sent over TLS", AppHost.api.requests.contains("POST https://server.example/UtilisateurLite/MajPouce/"
                + AppHost.DEVICE_ID + "/10036/1/2"));
        assertEquals("no new request queue", threads, AppHost.volleyThreads());
        // The favourites counter on the list screen must already have changed while the detail
        // screen is on top.
        assertEquals(String.valueOf(favourites + 1), counter.getText().toString());

        backToList();
        // Children are indexed from the first visible row, so the adapter position is shifted by
        // getFirstVisiblePosition to reach the row's view.
        View row = list.getChildAt(row("10036") - list.getFirstVisiblePosition());
        assertEquals(R.drawable.poucejaune_petit, resId(((ImageView) row.findViewById(R.id.pouce)).getDrawable()));
        // pt from the answer after the vote is the count the list row must show.
        assertEquals(s(after, "pt"), text(row, R.id.nombrepouce));
    }

    @Test
    public void pastResultOpensThatMatchUntilTheCrossClosesIt() throws Exception {
        JsonObject d = api("SyneBex/GetDetail/" + AppHost.DEVICE_ID + "/10036");
        View page = page(open("10036"));
        long threads = AppHost.volleyThreads();
        Dialog popup = popup(page, R.id.LinearD1);
        // Loading the popup must reuse the app's request queue instead of creating a new one.
        assertEquals("no new request queue", threads, AppHost.volleyThreads());
        // The first h1 cell looks like "Vp<id>"; splitting on "-" and then "p" yields the id, e.g.
        // "x-Vp123-Np45" gives "123".
        JsonObject m = api("SyneBex/GetMatchDetail/" + s(d, "h1").split("-")[1].split("p")[1]);

        assertEquals(s(m, "n1") + " " + s(m, "g1") + ":" + s(m, "g2") + " " + s(m, "n2"), text(popup, R.id.E1) + " "
                + text(popup, R.id.S1) + ":" + text(popup, R.id.S2) + " " + text(popup, R.id.E2));
        assertScoreColours(popup, Integer.parseInt(s(m, "g1")), Integer.parseInt(s(m, "g2")));
        assertEquals(s(m, "li"), text(popup, R.id.Type));
        // The popup shows the date part of dt as day/month/two-digit year.
        assertEquals(LocalDate.parse(s(m, "dt").substring(0, 10)).format(DateTimeFormatter.ofPattern("dd/MM/yy")),
                text(popup, R.id.Date));
        // With View.NO_ID, tap() clicks the given view itself, here the popup's close cross.
        tap(popup.findViewById(R.id.croix), View.NO_ID);
        assertFalse(popup.isShowing());
    }

    @Test
    public void playerTabShowsBothLineUpsAndBenches() throws Exception {
        JsonObject c = api("SyneBex/GetCompo/10036");
        JsonObject m = api("SyneBex/GetMatchDetail/10036");
        // playerTab waits until coach2 of this compo answer appears on the pitch.
        View pitch = playerTab(open("10036"), c);

        assertPitch(pitch, c, 1);
        assertPitch(pitch, c, 2);
        assertEquals(s(m, "n1") + " " + s(m, "n2"), text(pitch, R.id.equipe1) + " " + text(pitch, R.id.equipe2));
        assertEquals(s(c, "c1") + " " + s(c, "c2"), text(pitch, R.id.coach1) + " " + text(pitch, R.id.coach2));
        assertBench(pitch.findViewById(R.id.ListSub1), s(c, "s1"));
        assertBench(pitch.findViewById(R.id.ListSub2), s(c, "s2"));
    }

    // ---- the rules they rest on ----

    @Test
    public void votesAreSetSwitchedShownAgainAndRemoved() throws Exception {
        int[] base = votes(api("SyneBex/GetDetail/" + AppHost.DEVICE_ID + "/10036"));
        TextView counter = main.get().findViewById(R.id.nbSelection);
        int favourites = Integer.parseInt(counter.getText().toString());
        DetailTabActivity detail = open("10036");
        View page = page(detail);

        // First vote on 1: its count rises by one and its button turns yellow while the other two
        // keep their default backgrounds.
        tap(page, R.id.boutonP1);
        assertShares(page, base[0] + 1, base[1], base[2]);
        assertButtons(page, R.drawable.p_jaune, R.drawable.p_gris, R.drawable.p_orange);
        awaitVote("1");

        // Switching to 3 moves the vote: column 1 returns to its base count and only column 3
        // gains.
        tap(page, R.id.boutonP3);
        assertShares(page, base[0], base[1], base[2] + 1);
        assertButtons(page, R.drawable.p_vert, R.drawable.p_gris, R.drawable.p_jaune);
        assertEquals(Color.GRAY, ((TextView) page.findViewById(R.id.pouce1)).getCurrentTextColor());
        assertEquals(base[2] + 1, votes(awaitVote("3"))[2]);
        assertEquals("a switch is still one favourite", String.valueOf(favourites + 1), counter.getText().toString());

        // A fresh detail screen is opened, so the buttons checked next are not left over from the
        // old screen's views.
        detail.onBackPressed();
        backToList();
        page = page(open("10036"));
        assertButtons(page, R.drawable.p_vert, R.drawable.p_gris, R.drawable.p_jaune);
        assertEquals(color(R.color.colorVertGain), ((TextView) page.findViewById(R.id.pouce3)).getCurrentTextColor());
        // Tapping the chosen button again removes the vote: shares return to base, the server's pJ
        // reads "0" and the counter drops back.
        tap(page, R.id.boutonP3);
        assertShares(page, base);
        assertButtons(page, R.drawable.p_vert, R.drawable.p_gris, R.drawable.p_orange);
        assertEquals(base[2], votes(awaitVote("0"))[2]);
        assertEquals(String.valueOf(favourites), counter.getText().toString());
    }

    @Test
    public void countdownCountsDaysAndStopsWhenTheScreenIsLeft() throws Exception {
        // Kick-off is Paris now plus 2 d 3 h 30 min, so the text must start with "2 d 3 h"
        // whatever the device zone.
        String kickOff = LocalDateTime.now(ZoneId.of("Europe/Paris")).plusDays(2).plusHours(3).plusMinutes(30)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // The patch makes GetDetail answer with this dt for 10036.
        AppHost.api.patch.put("GetDetail", "{\"id\": \"10036\", \"dt\": \"" + kickOff + "\"}");
        TextView countdown = page(open("10036")).findViewById(R.id.heure);
        // Minutes may read 29 because seconds pass between building kickOff and the first tick;
        // the seconds field is left free.
        assertTrue(countdown.getText().toString(), countdown.getText().toString().matches("2 d 3 h (29|30) min \\d+ sec"));

        // The view is kept past its activity; destroying through the controller is what leaving
        // the screen goes through.
        screen.pause().stop().destroy();
        String left = countdown.getText().toString();
        long later = System.currentTimeMillis() + 2500;
        // 2.5 s covers at least two ticks while the looper runs, so a countdown still running
        // would change the text.
        AppHost.runUntil("two ticks", () -> System.currentTimeMillis() > later);
        assertEquals("the countdown of a left screen stands still", left, countdown.getText().toString());
    }

    @Test
    public void formScoresAndStateFollowTheServerStrings() throws Exception {
        JsonObject d = api("SyneBex/GetDetail/" + AppHost.DEVICE_ID + "/10036");
        View page = page(open("10036"));
        // Per form: form key, score key, verdict cell pattern and score cell pattern; %d is the
        // cell number 1 to 5, e.g. "imageR3Dom".
        String[][] cells = {{"h1", "hs", "imageR%dDom", "homes%d"}, {"t1", "ts1", "imageR%dExt", "globas%d"},
                {"e2", "e2s", "imageR%dExt2", "exts%d"}, {"t2", "ts2", "imageR%dGlobal2", "global2s%d"}};
        for (String[] c : cells) {
            for (int i = 0; i < 5; i++) {
                TextView cell = page.findViewById(id(String.format(c[2], i + 1)));
                // One verdict letter decides both the cell's text and its background.
                String v = verdict(s(d, c[0]), i);
                assertEquals(c[0] + " " + i, v, cell.getText().toString());
                assertEquals(v.equals("W") ? R.drawable.rounded_edge_match_vert : v.equals("L")
                        ? R.drawable.rounded_edge_match_rouge : R.drawable.rounded_edge_match_gris,
                        resId(cell.getBackground()));
                // The i-th score after the leading field, e.g. for i = 1, "xp1:0p2:2" gives "2:2".
                assertEquals(s(d, c[1]).split("p")[i + 1], text(page, id(String.format(c[3], i + 1))));
            }
        }
        // The app may show a decimal comma, normalised here; e.g. ts1 "xp2:1p0:0" is 3 goals over
        // 2 matches, "1.5".
        assertEquals(mean(s(d, "ts1")), text(page, R.id.moyBut1).replace(',', '.'));
        // The popup's score colours for a home win, an away win and a draw, whichever cells hold them.
        String[][] forms = {{"h1", "LinearD%d"}, {"t1", "LinearG%d"}, {"e2", "LinearE%d"}, {"t2", "LinearG2_%d"}};
        // Signs of g1-g2 already opened (1 home win, -1 away win, 0 draw); cells repeating a sign
        // are skipped and the loops stop once all three are seen.
        List<Integer> seen = new ArrayList<>();
        for (String[] f : forms) {
            for (int i = 0; i < 5 && seen.size() < 3; i++) {
                // Each cell's match id comes from its form entry, as in the past-result test.
                JsonObject m = api("SyneBex/GetMatchDetail/" + s(d, f[0]).split("-")[i + 1].split("p")[1]);
                int g1 = Integer.parseInt(s(m, "g1"));
                int g2 = Integer.parseInt(s(m, "g2"));
                if (seen.contains(Integer.signum(g1 - g2))) continue;
                seen.add(Integer.signum(g1 - g2));
                Dialog popup = popup(page, id(String.format(f[1], i + 1)));
                assertEquals(s(m, "n1") + " " + g1 + ":" + g2, text(popup, R.id.E1) + " " + text(popup, R.id.S1)
                        + ":" + text(popup, R.id.S2));
                assertScoreColours(popup, g1, g2);
                tap(popup.findViewById(R.id.croix), View.NO_ID);
            }
        }
        // Fails when the four forms together don't hold all three outcomes.
        assertEquals("win, defeat and draw seen", 3, seen.size());

        backToList();
        JsonObject live = api("SyneBex/GetDetail/" + AppHost.DEVICE_ID + "/10062");
        page = page(open("10062"));
        // A live match shows tps with a minute mark, an orange score and no vote buttons.
        assertEquals(s(live, "tps") + "'", text(page, R.id.heure));
        assertEquals(s(live, "g1") + " : " + s(live, "g2"), text(page, R.id.score));
        assertEquals(color(R.color.colorOrange), ((TextView) page.findViewById(R.id.score)).getCurrentTextColor());
        assertFalse(page.findViewById(R.id.boutonP1).isShown());

        backToList();
        JsonObject done = api("SyneBex/GetDetail/" + AppHost.DEVICE_ID + "/10034");
        page = page(open("10034"));
        // A finished match shows the Ferme string instead of a time.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Ferme), text(page, R.id.heure));
        assertEquals(s(done, "g1") + " : " + s(done, "g2"), text(page, R.id.score));
        assertFalse(page.findViewById(R.id.boutonP3).isShown());
    }

    @Test
    public void formationsPlacePlayersRowByRowOrSayNoData() throws Exception {
        JsonObject c = api("SyneBex/GetCompo/10114");
        View pitch = playerTab(open("10114"), c);
        assertPitch(pitch, c, 1);
        assertPitch(pitch, c, 2);

        backToList();
        // LinearDate3 switches the list to the day listing 10060; LinearDate4 below brings today
        // back.
        tap(main.get().findViewById(R.id.LinearDate3), View.NO_ID);
        AppHost.runUntil("yesterday's list", () -> row("10060") >= 0);
        c = api("SyneBex/GetCompo/10060");
        pitch = playerTab(open("10060"), c);
        // The unusable formation leaves "No data..." in one cell and hides the keeper and the
        // second formation label.
        assertEquals("No data...", text(pitch, R.id.milieuOff3_1));
        assertEquals(View.INVISIBLE, pitch.findViewById(R.id.LinearGardien1_1).getVisibility());
        assertEquals(View.INVISIBLE, pitch.findViewById(R.id.tactique2).getVisibility());

        // The last player's record ends with an empty team id.
        backToList();
        tap(main.get().findViewById(R.id.LinearDate4), View.NO_ID);
        AppHost.runUntil("today's list", () -> row("10036") >= 0);
        c = api("SyneBex/GetCompo/10036");
        String o1 = s(c, "o1");
        // Cuts o1 just after its last "-aa-", so the final record's last field is empty; split
        // drops the trailing empty string, while the fields assertPitch reads remain.
        c.addProperty("o1", o1.substring(0, o1.lastIndexOf("-aa-") + 4));
        // The whole edited compo is served in place of the server's own answer.
        AppHost.api.patch.put("GetCompo", new Gson().toJson(c));
        pitch = playerTab(open("10036"), c);
        assertPitch(pitch, c, 1);
    }

    // ---- the way there ----

    /** Taps the match's row as a user does; the list is paused and stopped as Android does. */
    private DetailTabActivity open(String matchId) {
        int row = row(matchId);
        assertTrue("row of " + matchId, row >= 0);
        // performItemClick needs the row's child view, so the row is scrolled into view and laid
        // out first.
        list.setSelection(row);
        AppHost.runUntil("the row on screen", () -> list.getChildAt(row - list.getFirstVisiblePosition()) != null);
        shadowOf(list).performItemClick(row);
        // Paused and stopped after the click as when another activity comes on top; main stays
        // alive for backToList.
        main.pause().stop();
        assertFalse("the list stays for the way back", main.get().isFinishing());
        // Robolectric doesn't start activities by itself: the intent the list sent is taken here
        // and the detail screen built from it through its whole setup.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(DetailTabActivity.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(DetailTabActivity.class, next).setup();
        DetailTabActivity detail = screen.get();
        TabLayout tabs = detail.findViewById(R.id.tabs);
        // Tabs come from the flags reply and the league logo from the detail answer, so both
        // replies must have been applied.
        AppHost.runUntil("the tabs and the detail page", () -> tabs.getTabCount() > 0
                && loaded(page(detail), R.id.iamgesLigue));
        return detail;
    }

    private void backToList() {
        // The same list instance is restarted, resumed and post-resumed, as when returning from a
        // detail screen, then its rows must be laid out again.
        main.restart().resume().postResume();
        AppHost.runUntil("the list again", () -> list.getChildCount() > 0);
    }

    private int row(String matchId) {
        return AppHost.position(list, matchId);
    }

    private static View page(DetailTabActivity detail) {
        return fragment(detail, DetailFragment.class).getView();
    }

    private static View playerTab(DetailTabActivity detail, JsonObject compo) {
        TabLayout tabs = detail.findViewById(R.id.tabs);
        // The tab is found by its label because its index depends on which flags are on; getTabAt
        // returns null past the last tab, so a missing Player tab throws here.
        int player = 0;
        while (!"Player".contentEquals(tabs.getTabAt(player).getText())) player++;
        tabs.getTabAt(player).select();
        ViewPager pager = detail.findViewById(R.id.container);
        // Selecting the tab moves the pager; instantiateItem confirms the current page is the
        // line-up fragment.
        assertTrue(pager.getAdapter().instantiateItem(pager, pager.getCurrentItem()) instanceof CompoFragment);
        View pitch = fragment(detail, CompoFragment.class).getView();
        // Ends when either coach2 matches or the no-data text appears, covering both usable and
        // unusable formations.
        AppHost.runUntil("the line-ups", () -> s(compo, "c2").equals(text(pitch, R.id.coach2))
                || "No data...".equals(text(pitch, R.id.milieuOff3_1)));
        return pitch;
    }

    private static Dialog popup(View page, int cell) {
        // Kept so the wait only ends for a dialog created by this tap.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(page, cell);
        AppHost.runUntil("the match popup and its logos", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing() && loaded(ShadowDialog.getLatestDialog().getWindow()
                .getDecorView(), R.id.logoE1, R.id.logoE2, R.id.logoLigue));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Returns the first attached fragment of the type; only one per type is expected among the
     * pager's pages.
     */
    private static <T extends Fragment> T fragment(DetailTabActivity detail, Class<T> type) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    // ---- what the user sees ----

    private static void assertTabs(DetailTabActivity detail, JsonObject flags) {
        // Detail always comes first and the rest follow a fixed order, each as text and icon
        // resource id; e.g. bt and cl on give Detail, Stats, Table, Evo.
        List<String> expected = new ArrayList<>(List.of("Detail=" + R.drawable.detail));
        if ("1".equals(s(flags, "bt"))) expected.add("Stats=" + R.drawable.buteur);
        if ("1".equals(s(flags, "co"))) expected.add("Player=" + R.drawable.maillot);
        if ("1".equals(s(flags, "cl"))) expected.addAll(List.of("Table=" + R.drawable.rank, "Evo=" + R.drawable.plot));
        if ("1".equals(s(flags, "fa"))) expected.add("H2H=" + R.drawable.vs3);
        TabLayout tabs = detail.findViewById(R.id.tabs);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            shown.add(tabs.getTabAt(i).getText() + "=" + resId(tabs.getTabAt(i).getIcon()));
        }
        assertEquals(expected, shown);
    }

    private static void assertShares(View page, int... votes) {
        int total = votes[0] + votes[1] + votes[2];
        for (int i = 0; i < 3; i++) {
            // Each share is rounded on its own, so they need not sum to 100; e.g. 1/1/1 gives 33%
            // three times.
            int share = Math.round(100f * votes[i] / total);
            assertEquals(share + "%", text(page, id("pouce" + (i + 1))));
            assertEquals(share, ((ProgressBar) page.findViewById(id("progressBar" + (i + 1)))).getProgress());
        }
    }

    private static void assertButtons(View page, int p1, int p2, int p3) {
        assertEquals(List.of(p1, p2, p3), List.of(resId(page.findViewById(R.id.boutonP1).getBackground()),
                resId(page.findViewById(R.id.boutonP2).getBackground()),
                resId(page.findViewById(R.id.boutonP3).getBackground())));
    }

    private static void assertScoreColours(Dialog popup, int g1, int g2) {
        int win = color(R.color.colorVertTresClair);
        int loss = color(R.color.colorRouge);
        int draw = color(R.color.colorGris);
        // Each side's colour follows its own result: 2:1 expects the win colour on S1 and the loss
        // colour on S2, 1:1 the draw colour on both.
        assertEquals(List.of(g1 > g2 ? win : g1 < g2 ? loss : draw, g2 > g1 ? win : g2 < g1 ? loss : draw),
                List.of(((ColorDrawable) popup.findViewById(R.id.S1).getBackground()).getColor(),
                        ((ColorDrawable) popup.findViewById(R.id.S2).getBackground()).getColor()));
    }

    /** Keeper, then each row of the formation filled in record order on the slots its size shows. */
    private static void assertPitch(View pitch, JsonObject compo, int team) {
        String formation = s(compo, "f" + team);
        String[] parts = formation.split("-");
        // Records are five fields each: the keeper is record 0 (fields 0 and 1), outfield player n
        // uses fields 5n and 5n+1.
        String[] players = s(compo, "o" + team).split("-aa-");
        assertEquals(formation, text(pitch, id("tactique" + team)));
        assertEquals(players[0] + " " + players[1], text(pitch, team == 1 ? R.id.Bgardien1 : R.id.BGardien_2)
                + " " + text(pitch, team == 1 ? R.id.gardien1 : R.id.Gardien_2));
        int[] count = new int[4];
        // A three-part formation leaves row 1 empty: "3-5-2" fills rows 0, 2 and 3, while four
        // parts such as "4-2-3-1" fill all rows.
        int[] row = parts.length == 3 ? new int[] {0, 2, 3} : new int[] {0, 1, 2, 3};
        for (int k = 0; k < parts.length; k++) count[row[k]] = Integer.parseInt(parts[k]);
        int next = 1;
        for (int r = 0; r < 4; r++) {
            for (int slot = 1; slot <= 5; slot++) {
                String at = slot + "_" + team;
                boolean used = false;
                // A row of n players uses SLOTS[n]; e.g. 3 players fill slots 2, 3 and 4, so slots
                // 1 and 5 must be invisible.
                for (int x : SLOTS[count[r]]) used |= x == slot;
                assertEquals(ROWS[r][0] + at, used ? View.VISIBLE : View.INVISIBLE,
                        pitch.findViewById(id(ROWS[r][0] + at)).getVisibility());
                if (used) {
                    // Players are taken across rows in record order, first row first, so the
                    // record index follows next, not the slot.
                    assertEquals(players[5 * next] + " " + players[5 * next + 1],
                            text(pitch, id(ROWS[r][1] + at)) + " " + text(pitch, id(ROWS[r][2] + at)));
                    next++;
                }
            }
        }
        // next starts at 1 after the keeper, so ten placed players leave it at 11; a formation not
        // adding up to ten fails here.
        assertEquals("all ten outfield players placed", 11, next);
    }

    private static void assertBench(ListView bench, String records) {
        String[] f = records.split("-aa-");
        ListAdapter adapter = bench.getAdapter();
        // Five fields per substitute, so the bench size is the field count over five; integer
        // division ignores a partial last record.
        assertEquals(f.length / 5, adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, bench);
            // getView with no recycled view builds the row straight from the adapter, without
            // waiting for layout.
            assertEquals(f[5 * i] + " " + f[5 * i + 1], text(row, R.id.numero) + " " + text(row, R.id.nom));
        }
    }

    // ---- expectations and small tools ----

    /** W / L / D of a "x-Vp<id>-Np<id>-Dp<id>" form (V win, N draw, D defeat), "?" past its end. */
    private static String verdict(String form, int i) {
        String[] f = form.split("-");
        // Field 0 is skipped; index i+1 holds the i-th result, e.g. "x-Vp1-Dp2" gives W for 0, L
        // for 1 and "?" for 2.
        return f.length <= i + 1 ? "?" : f[i + 1].charAt(0) == 'V' ? "W" : f[i + 1].charAt(0) == 'D' ? "L" : "D";
    }

    /** Goals per match of an "xp<a>:<b>p..." string, one decimal at most. */
    private static String mean(String scores) {
        String[] f = scores.split("p");
        int goals = 0;
        for (int i = 1; i < f.length; i++) {
            goals += Integer.parseInt(f[i].split(":")[0]) + Integer.parseInt(f[i].split(":")[1]);
        }
        // Field 0 is a prefix; rounding is half-even to one decimal with trailing zeros stripped,
        // so 4 goals over 2 gives "2" and 7 over 3 gives "2.3".
        return java.math.BigDecimal.valueOf(goals).divide(java.math.BigDecimal.valueOf(f.length - 1), 1,
                java.math.RoundingMode.HALF_EVEN).stripTrailingZeros().toPlainString();
    }

    /** "H h M min S sec", "M min S sec" or "S sec" in seconds. */
    private static long seconds(String countdown) {
        // Hours and minutes are optional, so "5 min 3 sec" gives 303 and "1 h 0 min 2 sec" gives
        // 3602; matches() needs the whole text to fit, so a day part fails.
        Matcher m = Pattern.compile("(?:(\\d+) h )?(?:(\\d+) min )?(\\d+) sec").matcher(countdown);
        assertTrue("a countdown: " + countdown, m.matches());
        return (m.group(1) == null ? 0 : 3600L * Integer.parseInt(m.group(1)))
                + (m.group(2) == null ? 0 : 60L * Integer.parseInt(m.group(2))) + Integer.parseInt(m.group(3));
    }

    /**
     * p1, p2 and p3 are the counts in button order.
     */
    private static int[] votes(JsonObject detail) {
        return new int[] {Integer.parseInt(s(detail, "p1")), Integer.parseInt(s(detail, "p2")),
                Integer.parseInt(s(detail, "p3"))};
    }

    /** Waits until the stand-in records this user's vote on 10036 and returns its later answer. */
    private static JsonObject awaitVote(String choice) {
        // Each poll is a direct request, and runUntil runs the looper between polls so the app's
        // own request can complete.
        AppHost.runUntil("MajPouce", () -> choice.equals(s(api("SyneBex/GetDetail/" + AppHost.DEVICE_ID + "/10036"), "pJ")));
        // Asked again because the condition does not keep the answer it read.
        return api("SyneBex/GetDetail/" + AppHost.DEVICE_ID + "/10036");
    }

    private static void tap(View root, int id) {
        View v = id == View.NO_ID ? root : root.findViewById(id);
        // checkedPerformClick refuses views that aren't shown or enabled, so the test can't press
        // a hidden vote button.
        assertTrue("tap on a shown, enabled view", shadowOf(v).checkedPerformClick());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Dialog root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picasso has put an image in each of these views. */
    private static boolean loaded(View root, int... ids) {
        boolean all = true;
        // Every id is checked rather than stopping at the first miss.
        for (int id : ids) all &= ((ImageView) root.findViewById(id)).getDrawable() != null;
        return all;
    }

    private static int id(String name) {
        // Builds ids from names such as "pouce2"; an unknown name gives 0.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.syneBex");
    }

    private static int resId(android.graphics.drawable.Drawable d) {
        // The shadow remembers the resource the drawable was created from, which lets backgrounds
        // and icons be compared by resource id.
        return shadowOf(d).getCreatedFromResId();
    }

    private static int color(int res) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), res);
    }

    private static String s(JsonObject o, String key) {
        // getAsString also turns JSON numbers into text, so counts parse whether sent as numbers
        // or strings.
        return o.get(key).getAsString();
    }

    /** The stand-in's answer to a request, read directly (not through the app). */
    private static JsonObject api(String path) {
        String body = AppHost.ask(path);
        // Replies that aren't JSON objects become an empty object, so a later s() fails on the
        // missing key rather than in parsing.
        return body.startsWith("{") ? new Gson().fromJson(body, JsonObject.class) : new JsonObject();
    }
}

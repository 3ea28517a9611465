/*
 * Opens the match detail screen from a row of the main list under Robolectric and checks what its
 * tabs show against the JSON the API returns for the same match. Before each test, startApi brings
 * the API up. open() then taps the row, builds DetailTabActivity from the intent that tap started,
 * and keeps the tapped ItemMatch in match, which the expectation helpers read for team ids and
 * names. select() reaches a tab by its title, and the per-tab helpers wait until its list or plot
 * has filled. The assert helpers then recompute rows, scores, records and colours from answer()
 * and compare them with the views. Names added to AppHost.api.refused make the matching endpoint
 * fail, so the tests can check which tabs remain.
 */
package com.syneBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.Series;
import com.syneBex.Activity.MainActivity;
import com.syneBex.Objet.ItemClassement;
import com.syneBex.Objet.ItemMatch;
import com.syneBex.Tab.ButeurFragment;
import com.syneBex.Tab.ClassementFragment;
import com.syneBex.Tab.DetailTabActivity;
import com.syneBex.Tab.EvoFragment;
import com.syneBex.Tab.H2HFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The Stats, Table, Evo and H2H tabs of the match detail screen, opened from a row of the main list, and a
 * failing tab leaving the screen. Expected values come from the stand-in's answers.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsTabsTest {

    /**
     * Event "d" values that add to the running score. "Missed Penalty" and the cards are not in
     * this list, so they appear in the timeline without changing the score.
     */
    private static final List<String> GOALS = List.of("Normal Goal", "Penalty", "Own Goal");

    /** The row tapped in the main list by the last open(). */
    private ItemMatch match;

    /**
     * JUnit runs this before every test; both the detail screen and answer() need the API that
     * AppHost.start() provides.
     */
    @Before
    public void startApi() throws Exception {
        AppHost.start();
    }

    @Test
    public void statsTabListsEventsOnTheirSidesWithRunningScore() throws Exception {
        DetailTabActivity detail = open("10088", 0);
        ListView list = statsList(detail);
        JSONArray events = answer("GetButeur/" + match.Getid());
        List<String> kinds = new ArrayList<>();
        // kinds collects the kind of each row, so one assertion can show that the timeline of
        // 10088 covered own goals, penalties, misses, red cards and substitutions.
        int[] score = assertTimeline(list, events, kinds);
        assertTrue(kinds.containsAll(List.of("Own Goal", "Penalty", "Missed Penalty", "Red Card", "subst")));
        // The header score uses " : " between the two sides, unlike the "-" of the list rows, and
        // must equal the final running score.
        assertEquals("(" + score[0] + " : " + score[1] + ")", text(stats(detail), R.id.score));

        // A new view of the tab asks again, through the same request queue.
        long threads = AppHost.volleyThreads();
        // The fragment stays selected while its view is removed and rebuilt, so statsList reads
        // the rebuilt view, which must fill again with the same events.
        recreate(detail, select(detail, "Stats", ButeurFragment.class));
        assertTimeline(statsList(detail), events, new ArrayList<>());
        // The thread count is read before the view is rebuilt; a new Volley request queue would
        // start its own dispatcher threads and change the count.
        assertEquals("no new request queue", threads, AppHost.volleyThreads());
    }

    @Test
    public void tableTabShowsStandingsWithTheMatchTeamsHighlightedAndInView() throws Exception {
        DetailTabActivity detail = open("10034", 0);
        JSONArray rows = answer("GetClassement/" + match.GetIdLigue());
        // tableList returns only once the list holds the header row plus one row per team in the
        // answer.
        ListView list = tableList(detail, rows);

        // The default mode is al. The header's group name is taken from the "g" key of the first
        // row.
        assertStandings(list, standings(rows, "al"), rows.getJSONObject(0).getString("g"));
        // Row 0 is the header, so the search starts at 1. It relies on one of the match's teams
        // being in the table.
        int first = 1;
        while (!isTeamOfMatch(((ItemClassement) list.getItemAtPosition(first)).GetIdEquipe())) first++;
        // The list must be scrolled so that the first row of either team of the match is the top
        // visible row.
        assertEquals("table scrolled to the match's first team", first, list.getFirstVisiblePosition());
    }

    @Test
    public void evoTabDrawsOneLinePerTeamWithNamesAndLogos() throws Exception {
        DetailTabActivity detail = open("10034", 0);
        View evo = select(detail, "Evo", EvoFragment.class).getView();
        GraphView plot = evo.findViewById(R.id.plotEvo);
        // Two series are expected, one per team, in the order of the answer's two arrays.
        AppHost.runUntil("GetEvo", () -> plot.getSeries().size() == 2);

        // Each of the two arrays is newest first, while the plot's points run by ascending date,
        // so the inner loop walks each array backwards.
        JSONArray teams = answer("GetEvo/" + match.Getid1() + "/" + match.Getid2());
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < 2; i++) {
            Series<?> line = plot.getSeries().get(i);
            assertEquals(i == 0 ? match.Getn1() : match.Getn2(), line.getTitle());
            JSONArray newestFirst = teams.getJSONArray(i);
            // The range from the lowest to the highest x covers every point, so hasNext() being
            // false after the loop shows the series has no more points than the array has entries.
            Iterator<?> points = line.getValues(line.getLowestValueX(), line.getHighestValueX());
            for (int k = newestFirst.length() - 1; k >= 0; k--) {
                DataPoint point = (DataPoint) points.next();
                JSONObject entry = newestFirst.getJSONObject(k);
                // X is the day's midnight in milliseconds, parsed with the same yyyy-MM-dd pattern
                // in the default time zone; a delta of 0 asks for an exact match.
                assertEquals(day.parse(entry.getString("d")).getTime(), point.getX(), 0);
                // Y is the league position negated, so first place plots highest: a "p" of 3 gives
                // -3.
                assertEquals(-entry.getDouble("p"), point.getY(), 0);
            }
            assertFalse(points.hasNext());
        }
        // Only the fact that the two colours differ is checked, not which colours are used.
        assertNotEquals(plot.getSeries().get(0).getColor(), plot.getSeries().get(1).getColor());
        assertEquals(match.Getn1(), text(evo, R.id.equipe1));
        assertEquals(match.Getn2(), text(evo, R.id.equipe2));
        ImageView logo1 = evo.findViewById(R.id.imgE1);
        ImageView logo2 = evo.findViewById(R.id.imgE2);
        // Both logo drawables must end up set; the wait allows them to arrive after the plot has
        // filled.
        AppHost.runUntil("team logos", () -> logo1.getDrawable() != null && logo2.getDrawable() != null);
    }

    @Test
    public void h2hTabListsPastMeetingsAndBothTeamsRecords() throws Exception {
        DetailTabActivity detail = open("10034", 0);
        JSONArray meetings = answer("GetH2H/" + match.Getid1() + "/" + match.Getid2());
        // h2hView returns once the list holds exactly one row per meeting, in the answer's order.
        View h2h = h2hView(detail, meetings);
        ListView list = h2h.findViewById(R.id.listeFaceToFace);
        for (int i = 0; i < meetings.length(); i++) {
            JSONObject m = meetings.getJSONObject(i);
            View row = row(list, i);
            // The first ten characters of "dt" split on '-' into year, month and day. The row must
            // show day/month/two-digit year.
            String[] ymd = m.getString("dt").substring(0, 10).split("-");
            assertEquals(String.join("|", ymd[2] + "/" + ymd[1] + "/" + ymd[0].substring(2),
                    m.getString("e1").replace('-', ' '), m.getString("s1"), m.getString("s2"),
                    m.getString("e2").replace('-', ' '), m.getString("ty")),
                    String.join("|", text(row, R.id.date), text(row, R.id.e1), text(row, R.id.s1), text(row, R.id.s2),
                            text(row, R.id.e2), text(row, R.id.type)));
            // result is 1 when the home side scored more, -1 when the away side did, and 0 for a
            // draw. Only a decided meeting colours its two score cells.
            int result = Integer.compare(m.getInt("s1"), m.getInt("s2"));
            if (result != 0) {
                View home = row.findViewById(R.id.s1);
                View away = row.findViewById(R.id.s2);
                assertEquals(color(R.color.colorVertTresClair), background(result > 0 ? home : away));
                assertEquals(color(R.color.colorRouge), background(result > 0 ? away : home));
            }
        }
        // The record block is titled with the opened match's teams, whatever the order of the
        // teams in each meeting.
        assertEquals(match.Getn1(), text(h2h, R.id.Dom));
        assertEquals(match.Getn2(), text(h2h, R.id.Ext));
        assertH2hRecords(h2h, meetings);

        // A new view of the tab asks again: the same records, through the same request queue.
        long threads = AppHost.volleyThreads();
        // The same detach-and-attach as in the Stats test: the records must be recomputed from a
        // fresh GetH2H answer on the new view.
        recreate(detail, select(detail, "H2H", H2HFragment.class));
        assertH2hRecords(h2hView(detail, meetings), meetings);
        assertEquals("no new request queue", threads, AppHost.volleyThreads());
    }

    @Test
    public void failingTableCallRemovesOnlyTheTableTab() {
        // The name is added before open(), so GetClassement fails on its very first call from this
        // screen.
        AppHost.api.refused.add("GetClassement");
        DetailTabActivity detail = open("10034", 0);
        // The remaining tabs keep their order, and the icons are matched to them position by
        // position, so their count must equal the number of titles.
        assertTabsAfterRemoving(detail, "Table", List.of("Detail", "Stats", "Player", "Evo", "H2H"),
                R.drawable.detail, R.drawable.buteur, R.drawable.maillot, R.drawable.plot, R.drawable.vs3);
        select(detail, "Evo", EvoFragment.class);   // the pages that follow keep their own fragments
        select(detail, "H2H", H2HFragment.class);
    }

    // ---- the rules the tabs rest on ----

    @Test
    public void statsHalfTimeRowAndRunningScoreFollowTheOpenedMatch() throws Exception {
        // Yesterday's 10060: its first second-half event is a goal, which the half-time row must not count.
        ListView list = statsList(open("10060", R.id.LinearDate3));
        // These are the events of yesterday's 10060, read from the same endpoint the Stats tab
        // calls.
        JSONArray events = answer("GetButeur/" + match.Getid());
        int[] score = new int[2];
        int firstHalf = 0;
        // firstHalf moves past every event at minute 45 or earlier, counting their goals, and
        // stops on the first later event. That index is also where the half-time row sits, since
        // the row comes just before that event.
        for (JSONObject e; (e = events.getJSONObject(firstHalf)).getInt("tp") <= 45; firstHalf++) {
            if (GOALS.contains(e.getString("d"))) score[e.getString("eid").equals(match.Getid1()) ? 0 : 1]++;
        }
        JSONObject afterBreak = events.getJSONObject(firstHalf);
        assertTrue(GOALS.contains(afterBreak.getString("d")));
        // The half-time row shows the score before the goal after the break, in brackets.
        assertEquals("(45')", text(row(list, firstHalf), R.id.minutes));
        assertEquals("(" + score[0] + "-" + score[1] + ")", text(row(list, firstHalf), R.id.score));
        // That goal only counts from the next row on: for example, 1-0 at half time becomes 1-1 on
        // the following row if the away side scored.
        score[afterBreak.getString("eid").equals(match.Getid1()) ? 0 : 1]++;
        assertEquals(afterBreak.getString("tp") + "'", text(row(list, firstHalf + 1), R.id.minutes));
        assertEquals(score[0] + "-" + score[1], text(row(list, firstHalf + 1), R.id.score));

        // Then today's 10062, still in its first half: no half-time row, and the sides and the score follow
        // this match's teams (set by its Detail tab), not the previous match's.
        DetailTabActivity detail = open("10062", 0);
        list = statsList(detail);
        events = answer("GetButeur/" + match.Getid());
        // No event is past minute 45, so no half-time row is inserted and the row count equals the
        // event count.
        assertEquals(events.length(), list.getCount());
        score = assertTimeline(list, events, new ArrayList<>());
        // Because both sides have scored, a row counted on the wrong side would show a different
        // score, so the left/right placement is really tested.
        assertTrue(score[0] > 0 && score[1] > 0);
        assertEquals("(" + score[0] + " : " + score[1] + ")", text(stats(detail), R.id.score));
    }

    @Test
    public void tableButtonsRecomputeHomeAwayAndAllStandings() throws Exception {
        DetailTabActivity detail = open("10034", 0);
        JSONArray rows = answer("GetClassement/" + match.GetIdLigue());
        ListView list = tableList(detail, rows);
        View table = select(detail, "Table", ClassementFragment.class).getView();
        // Buttons and modes pair by index: buttonHome with "h", buttonAway with "aw", buttonAll
        // with "al".
        int[] buttons = {R.id.buttonHome, R.id.buttonAway, R.id.buttonAll};
        String[] modes = {"h", "aw", "al"};
        for (int b = 0; b < buttons.length; b++) {
            table.findViewById(buttons[b]).performClick();
            // Each click must re-sort the rows of the same ListView that was fetched before the
            // clicks.
            assertStandings(list, standings(rows, modes[b]), rows.getJSONObject(0).getString("g"));
            for (int other = 0; other < buttons.length; other++) {
                // Only the clicked button's text turns colorVertGain; the other two must stay
                // ap_white.
                int expected = color(other == b ? R.color.colorVertGain : R.color.ap_white);
                assertEquals(expected, textColor(table, buttons[other]));
            }
        }
    }

    @Test
    public void h2hRecordsWhenTheAwayTeamLeadsWhenWinsAreLevelAndWhenOneIdHoldsTheOther() throws Exception {
        // Yesterday's 10031: Paris-SG (101) against Nice (10).
        for (String[] opened : new String[][] {{"10140", "0"}, {"10062", "0"}, {"10031", "" + R.id.LinearDate3}}) {
            // The second value is a day view id written as a string, where "0" means staying on
            // today; 10031 is reached by tapping LinearDate3.
            DetailTabActivity detail = open(opened[0], Integer.parseInt(opened[1]));
            JSONArray meetings = answer("GetH2H/" + match.Getid1() + "/" + match.Getid2());
            // In 10031 the ids 101 and 10 differ by one character only, so only an exact equals on
            // "id1" in assertH2hRecords decides which side each meeting belongs to.
            assertH2hRecords(h2hView(detail, meetings), meetings);
        }
    }

    @Test
    public void failingEvoCallRemovesTheEvoTab() {
        // GetEvo fails from the screen's first call, so the Evo tab must go while the other five
        // stay.
        AppHost.api.refused.add("GetEvo");
        DetailTabActivity detail = open("10034", 0);
        assertTabsAfterRemoving(detail, "Evo", List.of("Detail", "Stats", "Player", "Table", "H2H"),
                R.drawable.detail, R.drawable.buteur, R.drawable.maillot, R.drawable.rank, R.drawable.vs3);
        // H2H sits after the gap left by Evo, so selecting it checks that its page still shows the
        // H2H fragment.
        select(detail, "H2H", H2HFragment.class);
    }

    /**
     * Checks the Stats list against GetButeur's events in order: the half-time row before the first event after
     * the break, then each event's minute, running score, side, player, replaced player and icon. Collects the
     * kinds of event seen and returns the final score.
     */
    private int[] assertTimeline(ListView list, JSONArray events, List<String> kinds) throws Exception {
        // score[0] counts the goals of team 1 of the match and score[1] those of the other team;
        // row runs through the list rows.
        int[] score = new int[2];
        int row = 0;
        for (int i = 0; i < events.length(); i++) {
            JSONObject e = events.getJSONObject(i);
            // row equals i until the half-time row is inserted; after that, row stays one ahead of
            // i, so the half-time row is added at most once.
            if (e.getInt("tp") > 45 && row == i) { // the first event after the break: half-time row first
                View mi = row(list, row++);
                assertEquals("(45')", text(mi, R.id.minutes));
                assertEquals("(" + score[0] + "-" + score[1] + ")", text(mi, R.id.score));
                // Only the half-time row's background is checked, and it must be colorGrisClair.
                assertEquals(color(R.color.colorGrisClair), background(mi));
            }
            // An event whose "eid" equals Getid1 goes in the left columns; any other id goes
            // right.
            boolean left = e.getString("eid").equals(match.Getid1());
            boolean subst = "subst".equals(e.getString("t"));
            String d = e.getString("d");
            // A goal is added to the side named by "eid", own goals included, before the row is
            // read, so each row shows the score including its own event.
            if (GOALS.contains(d)) score[left ? 0 : 1]++;
            View v = row(list, row++);
            assertEquals(e.getString("tp") + "'", text(v, R.id.minutes));
            assertEquals(score[0] + "-" + score[1], text(v, R.id.score));
            assertEquals(e.getString("j"), text(v, left ? R.id.joueur1 : R.id.joueur2));
            // The other side's player text must be empty, not merely hidden.
            assertEquals("", text(v, left ? R.id.joueur2 : R.id.joueur1));
            // For a substitution, "d" holds the replaced player's name, shown under that side's
            // player; for any other event that text must be empty.
            assertEquals(subst ? d : "", text(v, left ? R.id.joueur1Remplace : R.id.joueur2Remplace));
            // The unknown-kind value -1 from icon() never equals a resource id, so an unlisted "d"
            // fails here with the kind as the message.
            assertEquals(d, icon(subst ? "subst" : d), iconOf(v, left ? R.id.type1 : R.id.type2));
            // iconOf gives 0 for an image without a drawable, so the other side's image must be
            // empty.
            assertEquals(0, iconOf(v, left ? R.id.type2 : R.id.type1));
            kinds.add(subst ? "subst" : d);
        }
        // All rows have been read, so the list may hold no row after the last event.
        assertEquals(row, list.getCount());
        return score;
    }

    // ---- reaching the tabs ----

    /**
     * Starts the launcher, taps a day (0: stay on today), taps the match's row, builds the detail screen from
     * the started intent and waits until GetTab has added the tabs.
     */
    private DetailTabActivity open(String matchId, int day) {
        MainActivity main = AppHost.launch().get();
        ListView list = main.findViewById(R.id.listeMatch);
        // For another day, the test first waits for today's list, then taps the day view; the wait
        // below then looks for the match in the tapped day's list.
        if (day != 0) {
            AppHost.runUntil("today's list", () -> list.getCount() > 0);
            main.findViewById(day).performClick();
        }
        // position gives a negative value until the id appears in the list, so this waits for the
        // match row itself, not just for any rows.
        AppHost.runUntil("match " + matchId + " in the list", () -> AppHost.position(list, matchId) >= 0);
        int pos = AppHost.position(list, matchId);
        // match is overwritten on every open(), so tests that open several matches always check
        // against the last one opened.
        match = (ItemMatch) list.getItemAtPosition(pos);
        // performItemClick with a freshly built row view calls the list's item click listener as a
        // tap would.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getItemIdAtPosition(pos));
        // Robolectric records the intent instead of starting the activity. The test checks its
        // target, then builds DetailTabActivity from it, taking it through setup() to the resumed
        // state.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailTabActivity.class.getName(), next.getComponent().getClassName());
        DetailTabActivity detail = Robolectric.buildActivity(DetailTabActivity.class, next).setup().get();
        TabLayout tabs = detail.findViewById(R.id.tabs);
        // More than one tab means the GetTab answer has been applied.
        AppHost.runUntil("GetTab", () -> tabs.getTabCount() > 1);
        return detail;
    }

    /** Takes the page's view away and gives it a new one, as a pager does for a page it swipes out of reach. */
    private static void recreate(DetailTabActivity detail, Fragment page) {
        // commitNow runs each transaction at once, so the old view is gone before attach builds a
        // new one for the same fragment instance.
        detail.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        detail.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
    }

    /** Taps the tab with that title and returns the fragment the pager then shows. */
    private static <T extends Fragment> T select(DetailTabActivity detail, String title, Class<T> type) {
        TabLayout tabs = detail.findViewById(R.id.tabs);
        ViewPager pager = detail.findViewById(R.id.container);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // contentEquals compares the title with the tab's CharSequence text whatever its
            // concrete type.
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
                AppHost.runUntil("page " + title, () -> true);
                // The page's view must already exist, so getItem has to return the fragment the
                // pager is showing rather than a new instance.
                Fragment shown = ((DetailTabActivity.SectionsPagerAdapter) pager.getAdapter())
                        .getItem(pager.getCurrentItem());
                assertNotNull(title + " view", shown.getView());
                return type.cast(shown);
            }
        }
        // fail throws, so the return after it is never reached; Java only needs it to complete the
        // method.
        fail("no tab " + title);
        return null;
    }

    /** Waits until the named tab has left, then checks the tab bar's titles and icons and the pager's pages. */
    private static void assertTabsAfterRemoving(DetailTabActivity detail, String removed, List<String> expected,
            int... icons) {
        TabLayout tabs = detail.findViewById(R.id.tabs);
        ViewPager pager = detail.findViewById(R.id.container);
        // The wait is on the removed title rather than on a tab count, so a different tab leaving
        // instead would not end the wait early.
        AppHost.runUntil(removed + " tab removed", () -> !titles(tabs).contains(removed));
        assertEquals(expected, titles(tabs));
        // The adapter must drop the page as well, and its page titles must match the tab titles
        // one for one.
        assertEquals(expected.size(), pager.getAdapter().getCount());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i), pager.getAdapter().getPageTitle(i));
            // The shadow of the icon gives the resource it was loaded from, so icons are compared
            // by resource id.
            assertEquals(expected.get(i), icons[i], shadowOf(tabs.getTabAt(i).getIcon()).getCreatedFromResId());
        }
    }

    private static View stats(DetailTabActivity detail) {
        return select(detail, "Stats", ButeurFragment.class).getView();
    }

    private static ListView statsList(DetailTabActivity detail) {
        ListView list = stats(detail).findViewById(R.id.listeButeur);
        // At least one row is enough here; assertTimeline checks the full count.
        AppHost.runUntil("GetButeur", () -> list.getCount() > 0);
        return list;
    }

    private static ListView tableList(DetailTabActivity detail, JSONArray rows) {
        ListView list = select(detail, "Table", ClassementFragment.class).getView()
                .findViewById(R.id.listeClassementDetail);
        // The + 1 counts the header row above the teams.
        AppHost.runUntil("GetClassement", () -> list.getCount() == rows.length() + 1);
        return list;
    }

    private static View h2hView(DetailTabActivity detail, JSONArray meetings) {
        View h2h = select(detail, "H2H", H2HFragment.class).getView();
        ListView list = h2h.findViewById(R.id.listeFaceToFace);
        // The wait ends only when the list holds exactly as many rows as the answer has meetings.
        AppHost.runUntil("GetH2H", () -> list.getCount() == meetings.length());
        return h2h;
    }

    // ---- expectations ----

    private boolean isTeamOfMatch(String teamId) {
        // Compares against both team ids of the last opened match, as whole strings.
        return teamId.equals(match.Getid1()) || teamId.equals(match.Getid2());
    }

    /**
     * The rows one mode (h home, aw away, al all) must show from the stand-in's counters: id, name, played,
     * goal difference, points; by points, ties in the stand-in's order.
     */
    private static List<String[]> standings(JSONArray rows, String mode) throws Exception {
        List<String[]> out = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            int won = r.getInt(mode + "w");
            int drawn = r.getInt(mode + "d");
            // For al, played is rebuilt from the won, drawn and "all" keys instead of read. For
            // example, 5 won, 2 drawn and 3 from "all" gives 10 played and 17 points. The other
            // modes read "hj" or "awj".
            int played = "al".equals(mode) ? won + drawn + r.getInt("all") : r.getInt(mode + "j");
            // Only a positive difference gets a sign: +4, 0 and -2.
            int diff = r.getInt(mode + "g") - r.getInt(mode + "ga");
            out.add(new String[] {r.getString("id"), r.getString("n"), String.valueOf(played),
                (diff > 0 ? "+" : "") + diff, String.valueOf(3 * won + drawn)});
        }
        // List.sort is stable, so teams level on points keep the answer's order. Points are
        // negated to sort from high to low: 17, 20, 17 becomes 20, 17, 17, with the two 17s in
        // their original order.
        out.sort(Comparator.comparingInt((String[] r) -> -Integer.parseInt(r[4])));
        return out;
    }

    /** A header row with the group name, then the teams ranked, the match's two highlighted, positions coloured. */
    private void assertStandings(ListView list, List<String[]> expected, String group) {
        int size = list.getCount();
        // Exactly one header row must come before the teams.
        assertEquals(expected.size() + 1, size);
        View header = row(list, 0);
        assertEquals(group, text(header, R.id.nom));
        // The header's pos and point texts must both be empty.
        assertEquals("", text(header, R.id.pos) + text(header, R.id.point));
        assertEquals(color(R.color.colorBleuToolBar), background(header.findViewById(R.id.ligneclassement)));
        // Position colours are set by row index, and later assignments overwrite earlier ones. For
        // a size of 5 (four teams), rows 2 and 3 end up colorRougeClair and row 4 colorRouge.
        // Fewer than three teams would index past the end of the array.
        int[] zone = new int[size];
        Arrays.fill(zone, color(R.color.ap_white));
        zone[1] = color(R.color.colorVert);
        zone[2] = zone[3] = color(R.color.colorVertTresClair);
        zone[size - 3] = zone[size - 2] = color(R.color.colorRougeClair);
        zone[size - 1] = color(R.color.colorRouge);
        for (int i = 1; i < size; i++) {
            String[] team = expected.get(i - 1);
            View row = row(list, i);
            // The team name is the failure message, and the five cells are joined with '|' so a
            // mismatch shows the whole row at once.
            assertEquals(team[1], String.join("|", String.valueOf(i), team[1], team[2], team[3], team[4]),
                    String.join("|", text(row, R.id.pos), text(row, R.id.nom), text(row, R.id.NB),
                            text(row, R.id.GA), text(row, R.id.point)));
            // The row background marks only the match's two teams; the position cell colour is
            // checked below against zone.
            assertEquals(team[1], color(isTeamOfMatch(team[0]) ? R.color.colorVertTresClair : R.color.ap_white),
                    background(row));
            assertEquals(team[1], zone[i], background(row.findViewById(R.id.posLinear)));
        }
    }

    /** Home and away wins, draws, losses, totals and goal averages of both teams, and the overall count. */
    private void assertH2hRecords(View h2h, JSONArray meetings) throws Exception {
        int[][] record = new int[2][6];   // per team: home won, drawn, lost, then away won, drawn, lost
        double[][] goals = new double[2][2];
        int[][] games = new int[2][2];
        for (int i = 0; i < meetings.length(); i++) {
            JSONObject m = meetings.getJSONObject(i);
            // home is 0 when the meeting's "id1" is team 1 of the opened match, and 1 otherwise.
            int home = m.getString("id1").equals(match.Getid1()) ? 0 : 1;
            int result = Integer.compare(m.getInt("s1"), m.getInt("s2"));
            // result is 1, 0 or -1, so 1 - result puts the home team's outcome at index 0, 1 or 2
            // (won, drawn, lost). 4 + result puts the visiting team's outcome at 5, 4 or 3 of its
            // away block. A 2-1 home win adds to record[home][0] and record[1 - home][5].
            record[home][1 - result]++;
            record[1 - home][4 + result]++;
            // Averages use all goals of the meeting, both sides together, divided by the number of
            // meetings the team played at home or away.
            goals[home][0] += m.getInt("s1") + m.getInt("s2");
            goals[1 - home][1] += m.getInt("s1") + m.getInt("s2");
            games[home][0]++;
            games[1 - home][1]++;
        }
        // Each team's ids are laid out as four home counters, four away counters, then the home
        // and away averages; side * 4 picks the block and 8 + side picks the average.
        int[][] ids = {
            {R.id.E1DomV, R.id.E1DomN, R.id.E1DomD, R.id.E1DomT, R.id.E1ExtV, R.id.E1ExN, R.id.E1ExD, R.id.E1ExT,
                R.id.E1MoyDom, R.id.E1MoyExt},
            {R.id.E2DomV, R.id.E2DomN, R.id.E2DomD, R.id.E2DomT, R.id.E2ExtV, R.id.E2ExtN, R.id.E2ExtD, R.id.E2ExtT,
                R.id.E2MoyDom, R.id.E2MoyExt}};
        // With ###.# at most one decimal is kept and a trailing zero is dropped: 2.5 stays 2.5 and
        // 3.0 becomes 3.
        DecimalFormat average = new DecimalFormat("###.#");
        for (int t = 0; t < 2; t++) {
            for (int side = 0; side < 2; side++) {
                int[] r = Arrays.copyOfRange(record[t], side * 3, side * 3 + 3);
                assertEquals(r[0] + "|" + r[1] + "|" + r[2] + "|" + (r[0] + r[1] + r[2]),
                        String.join("|", text(h2h, ids[t][side * 4]), text(h2h, ids[t][side * 4 + 1]),
                                text(h2h, ids[t][side * 4 + 2]), text(h2h, ids[t][side * 4 + 3])));
                // A team with no meetings on a side shows 0 instead of dividing by zero.
                double avg = games[t][side] == 0 ? 0 : goals[t][side] / games[t][side];
                assertEquals(average.format(avg), text(h2h, ids[t][8 + side]));
            }
        }
        int wins1 = record[0][0] + record[0][3];
        int wins2 = record[1][0] + record[1][3];
        assertEquals(match.Getn1() + " :", text(h2h, R.id.ResNomE1));
        assertEquals(match.Getn2() + " :", text(h2h, R.id.ResNomE3));
        // The middle value is team 1's draws, home and away together, which equal team 2's draws.
        assertEquals(wins1 + "|" + (record[0][1] + record[0][4]) + "|" + wins2,
                text(h2h, R.id.ResE1) + "|" + text(h2h, R.id.ResE2) + "|" + text(h2h, R.id.ResE3));
        // The leading team's win count is colorVertGain and the other's colorRouge; when wins are
        // level both are colorGrisFonce. The draw count is always grey.
        int lead = Integer.compare(wins1, wins2);
        int green = color(R.color.colorVertGain);
        int red = color(R.color.colorRouge);
        int grey = color(R.color.colorGrisFonce);
        assertEquals(lead > 0 ? green : lead < 0 ? red : grey, textColor(h2h, R.id.ResE1));
        assertEquals(lead < 0 ? green : lead > 0 ? red : grey, textColor(h2h, R.id.ResE3));
        assertEquals(grey, textColor(h2h, R.id.ResE2));
    }

    private static int icon(String kind) {
        // All three goal kinds share R.drawable.football, and a missed penalty uses its own icon.
        return Map.of("Normal Goal", R.drawable.football, "Penalty", R.drawable.football,
                "Own Goal", R.drawable.football, "Missed Penalty", R.drawable.redgoal,
                "Yellow Card", R.drawable.jaune, "Red Card", R.drawable.rouge,
                "subst", R.drawable.switchs).getOrDefault(kind, -1);
    }

    // ---- reading the screen and the stand-in ----

    /** The stand-in's answer to a POST on /SyneBex/path, as the app receives it. */
    private static JSONArray answer(String path) throws Exception {
        // The text is parsed as a JSON array, so only endpoints answering with an array can be
        // read through here.
        return new JSONArray(AppHost.ask("SyneBex/" + path));
    }

    private static List<String> titles(TabLayout tabs) {
        List<String> out = new ArrayList<>();
        // A tab without text appears as "null" through String.valueOf.
        for (int i = 0; i < tabs.getTabCount(); i++) out.add(String.valueOf(tabs.getTabAt(i).getText()));
        return out;
    }

    private static View row(ListView list, int i) {
        // Builds a new row view on every call without a recycled view, so rows that are off screen
        // can be checked too.
        return list.getAdapter().getView(i, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int textColor(View v, int id) {
        return ((TextView) v.findViewById(id)).getCurrentTextColor();
    }

    private static int color(int res) {
        // Resolves a colour resource to the same ARGB int that views report, so the two can be
        // compared directly.
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), res);
    }

    private static int background(View v) {
        // The cast requires a plain colour background; a view with another drawable throws
        // ClassCastException.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    private static int iconOf(View row, int id) {
        Drawable d = ((ImageView) row.findViewById(id)).getDrawable();
        // 0 stands for an image with no drawable; any set drawable gives the resource id it was
        // created from.
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }
}

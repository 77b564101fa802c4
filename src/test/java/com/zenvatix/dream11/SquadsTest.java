/*
 * Checks the squads screen reached from a team on the match detail: its team tabs, the player list
 * on the selected tab's page, pull to reload, survival across recreation, and its empty and error
 * messages. page() finds the current pager page's fragment view, and player() and message() read
 * from it, so they follow whichever tab is selected. openSquads chains openMatch, a wait for the
 * team view to show, and a tap that waits for SquadsActivity.
 */
package com.zenvatix.dream11;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.zenvatix.dream11.activities.SquadsActivity;
import com.zenvatix.dream11.activities.CricketMatchDetailActivity;

import org.junit.Test;

import stubs.Launcher;
import stubs.StubServer;

public class SquadsTest extends AppTest {

    /** The squad page that the squads screen shows, by the tag its pager gives it. */
    private static View page() {
        // The tag is the one FragmentPagerAdapter gives a page, built from the pager id and the
        // current item, so with the tab on Pakistan it ends in ":1".
        ViewPager pager = view(R.id.newsPager);
        return ((FragmentActivity) Launcher.front()).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.newsPager + ":" + pager.getCurrentItem()).getView();
    }

    private static String player(int position, int id) {
        RecyclerView list = page().findViewById(R.id.rvSquad);
        // Returns an empty string while fewer than position + 1 rows are bound, so await can poll
        // it before the list fills without an index error.
        return list.getChildCount() > position ? text(list.getChildAt(position), id) : "";
    }

    /** Opens the live match at position, then the squads from its team view. */
    private static void openSquads(int position, int team) throws Exception {
        openMatch(position);
        View teamView = view(team);
        // The tap waits until the team view is shown, so it acts on a loaded match.
        await(teamView::isShown);
        tap(team, SquadsActivity.class);
    }

    private static String message() throws Exception {
        View message = page().findViewById(R.id.tvMessage);
        await(() -> message.getVisibility() == View.VISIBLE);
        return text(page(), R.id.tvMessage);
    }

    @Test
    public void teamTapListsThatTeamsPlayersAndPullReloads() throws Exception {
        JsonObject data = data();
        serve(data);
        openSquads(0, R.id.llTeam2);
        TabLayout tabs = view(R.id.newsTab);
        assertEquals("India", tabs.getTabAt(0).getText());
        assertEquals("Pakistan", tabs.getTabAt(1).getText());
        // llTeam2 opens the squads with the second tab selected, the same position 1 that
        // MatchDetailTest reads from the intent.
        assertEquals(1, tabs.getSelectedTabPosition());
        // Waiting for the third row to bind means rows 0 and 1 are already bound for the asserts
        // that follow without a wait.
        await(() -> player(2, R.id.tvPlayer).equals("Saad Malik"));
        assertEquals("Imran Qadir", player(0, R.id.tvPlayer));
        assertEquals("All-rounder", player(1, R.id.tvRole));
        RecyclerView list = page().findViewById(R.id.rvSquad);
        awaitServedImage(list.getChildAt(0).findViewById(R.id.ivPlayer));

        // Edits the first entry of the served squad array that this page lists, so row 0's role
        // must change after the pull.
        data.getAsJsonObject("squads").getAsJsonObject("3002").getAsJsonArray("4").get(0).getAsJsonObject()
                .addProperty("role", "Captain");
        serve(data);
        // The pull goes to the swipe layout inside the page's fragment, not one on the activity.
        pull(page().findViewById(R.id.swipeRefreshLayout));
        await(() -> player(0, R.id.tvRole).equals("Captain"));
    }

    @Test
    public void dashboardMatchAndSquadsComeBackWhenRecreated() throws Exception {
        StubServer.start(StubServer.DATA);
        openDashboard();
        // recreate() at each of the three screens checks that each reloads its content after
        // recreation.
        recreate();
        RecyclerView list = view(R.id.matchesListView);
        // The dashboard shows four matches from StubServer.DATA.
        await(() -> list.getChildCount() == 4);
        list.getChildAt(0).performClick();
        await(CricketMatchDetailActivity.class);
        recreate();
        View team2 = view(R.id.llTeam2);
        await(team2::isShown);
        tap(R.id.llTeam2, SquadsActivity.class);
        recreate();
        // After recreation the squads screen still has the tab of the team tapped, Pakistan,
        // selected.
        assertEquals(1, ((TabLayout) view(R.id.newsTab)).getSelectedTabPosition());
        await(() -> player(0, R.id.tvPlayer).equals("Imran Qadir"));
    }

    @Test
    public void teamWithoutPlayersSaysNoDataFound() throws Exception {
        StubServer.start(StubServer.DATA);
        // Match 2's first team has no players in the served data, so the page shows the empty-list
        // message.
        openSquads(2, R.id.llTeam1);
        assertEquals("No data found!", message());
    }

    @Test
    public void failedSquadCallSaysSomethingWentWrong() throws Exception {
        StubServer.start(StubServer.DATA);
        openMatch(0);
        View team1 = view(R.id.llTeam1);
        await(team1::isShown);
        // The host goes down after the detail has loaded and before the tap, so the squad call is
        // what fails.
        StubServer.stop("mapps.cricbuzz.com");
        tap(R.id.llTeam1, SquadsActivity.class);
        assertEquals("Something went wrong! \nPlease try after some time", message());
    }
}

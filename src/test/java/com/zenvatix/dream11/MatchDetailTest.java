/*
 * Drives the cricket match detail screen against StubServer through AppTest's helpers, checking
 * its toolbar, info rows, team names and banner, its pull to refresh, its error message, and the
 * squads screen a team tap opens. Tests that change a response edit the JsonObject from data() and
 * pass it to serve again before acting, so the next fetch sees the edit. rows() reads the info
 * list back as text. Each test waits with await before asserting, since content arrives on the
 * main looper after the screen opens.
 */
package com.zenvatix.dream11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenvatix.dream11.activities.CricketMatchDetailActivity;
import com.zenvatix.dream11.activities.SquadsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import stubs.Launcher;
import stubs.StubServer;

public class MatchDetailTest extends AppTest {

    /**
     * Joins each info row's title and description with one space, giving e.g. "Venue Wankhede
     * Stadium,Mumbai"; it walks the RecyclerView's attached children, so it lists only rows bound
     * so far and returns an empty list before the first load.
     */
    private static List<String> rows() {
        RecyclerView rows = view(R.id.rvInfo);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.add(text(rows.getChildAt(i), R.id.tvTitle1) + " " + text(rows.getChildAt(i), R.id.tvDescription1));
        }
        return texts;
    }

    @Test
    public void liveCardShowsMatchRowsAndTeamsAndPullFetchesAgain() throws Exception {
        JsonObject data = data();
        serve(data);
        openMatch(0);
        Toolbar toolbar = view(R.id.toolbar);
        // The toolbar carries the short team names and the match label, while tvTeam1 and tvTeam2
        // below carry the full names.
        assertEquals("IND vs PAK", toolbar.getTitle());
        assertEquals("11th Match", toolbar.getSubtitle());
        await(() -> !rows().isEmpty());
        // A match with a toss gives six rows in this fixed order; the toss row joins the team and
        // its choice with a hyphen.
        assertEquals(List.of("Match 11th Match", "Series T20 World Cup", "Date Wed, Dec 16", "Time 01:30 PM",
                "Toss India-Batting", "Venue Wankhede Stadium,Mumbai"), rows());
        View screen = Launcher.front().getWindow().getDecorView();
        assertEquals("India", text(screen, R.id.tvTeam1));
        assertEquals("Pakistan", text(screen, R.id.tvTeam2));
        // With the config that data() serves unchanged, the banner is the Facebook class; the
        // admob test below gets the Google one instead.
        assertBanner(com.facebook.ads.AdView.class);

        // Changes only the ground in match/30020/'s header, so after the pull the venue row must
        // show the new ground before the same city.
        data.getAsJsonObject("details").getAsJsonObject("match/30020/").getAsJsonObject("header").addProperty("grnd", "Brabourne");
        serve(data);
        pull(view(R.id.swipeRefreshLayout));
        // rows().get(5) relies on the six-row layout of a match with a toss, as asserted above.
        await(() -> text(screen, R.id.tvTeam1).equals("India") && rows().get(5).equals("Venue Brabourne,Mumbai"));
    }

    @Test
    public void matchWithoutTossHasNoTossRow() throws Exception {
        StubServer.start(StubServer.DATA);
        openMatch(2);
        await(() -> !rows().isEmpty());
        // Match 2 has no toss, so its list drops that row and Venue moves up to fifth place.
        assertEquals(List.of("Match 12th Match", "Series T20 World Cup", "Date Fri, Dec 18", "Time 02:00 PM",
                "Venue Eden Park,Auckland"), rows());
    }

    private static void assertSaysSomethingWentWrong() throws Exception {
        View message = view(R.id.tvMessage);
        await(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("Something went wrong! \nPlease try after some time", text(message.getRootView(), R.id.tvMessage));
        // On failure the message takes the content's place: the swipe layout is hidden, not just
        // emptied.
        assertEquals(View.GONE, view(R.id.swipeRefreshLayout).getVisibility());
    }

    @Test
    public void detailWithoutBodyOrFailedCallSaysSomethingWentWrong() throws Exception {
        JsonObject data = data();
        // Without the match/30020/ entry the detail call gets no body, and the screen shows the
        // same message as for a failed call.
        data.getAsJsonObject("details").remove("match/30020/");
        serve(data);
        openMatch(0);
        assertSaysSomethingWentWrong();
        // A call that fails, here a pull with the host down, says the same.
        StubServer.start(StubServer.DATA);
        openMatch(0);
        await(() -> !rows().isEmpty());
        StubServer.stop("mapps.cricbuzz.com");
        pull(view(R.id.swipeRefreshLayout));
        assertSaysSomethingWentWrong();
    }

    @Test
    public void teamTapShowsInterstitialAndOpensThatTeamsSquad() throws Exception {
        JsonObject data = data();
        // Setting adtype to admob in the served config switches the banner to the Google AdView
        // class.
        config(data).addProperty("adtype", "admob");
        serve(data);
        openMatch(0);
        assertBanner(com.google.android.gms.ads.AdView.class);
        await(() -> !rows().isEmpty());
        SquadsActivity squads = (SquadsActivity) tap(R.id.llTeam2, SquadsActivity.class);
        Intent intent = squads.getIntent();
        // The default -1 tells a missing extra apart from team 1's 0; the llTeam2 tap sends 1, and
        // matchDetails carries the match JSON with that team's name.
        assertEquals(1, intent.getIntExtra("position", -1));
        assertTrue(intent.getStringExtra("matchDetails").contains("\"name\":\"Pakistan\""));
        // ShadowLog keeps every line logged during the test, so this counts every interstitial
        // shown so far in the run, not only any shown for this tap.
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
        // Both teams tapped while the ad reloads, then Back: the second tap's wait ends with its screen.
        back(CricketMatchDetailActivity.class);
        view(R.id.llTeam1).performClick();
        view(R.id.llTeam2).performClick();
        Launcher.front().onBackPressed();
        Launcher.run(1000);
        assertEquals(0, Launcher.front().getIntent().getIntExtra("position", -1));
        // Only one more ad is logged for the two taps; the Google stub's show() clears its loaded
        // flag until the reload it posts sets it again.
        assertEquals(3, ShadowLog.getLogsForTag("InterstitialAd").size());
    }
}

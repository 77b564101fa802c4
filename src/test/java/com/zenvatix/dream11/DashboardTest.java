/*
 * Drives the dashboard against the stub server: the order and score placement of the live list,
 * refresh against the timed poll, failed loads, the launch-counted rating prompt and the terms
 * link in settings. Each test starts the server on its stock data or on an edited copy from data()
 * and serve(), walks from the launcher to the dashboard with AppTest's helpers, then serves new
 * data between steps to see what the screen reloads.
 */
package com.zenvatix.dream11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.zenvatix.dream11.activities.DashboardActivity;
import com.zenvatix.dream11.activities.SettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import stubs.Launcher;
import stubs.StubServer;

public class DashboardTest extends AppTest {

    /**
     * Returns "" while the list has too few children, so await loops can poll a card before it is
     * laid out instead of failing on the index.
     */
    private static String card(int position, int id) {
        RecyclerView list = view(R.id.matchesListView);
        return list.getChildCount() > position ? text(list.getChildAt(position), id) : "";
    }

    /**
     * Clicks the item's action view, not the item: DashboardActivity gives its settings item a
     * custom action view whose listener forwards to onOptionsItemSelected.
     */
    private static void menu(int id) {
        Toolbar toolbar = view(R.id.toolbar);
        toolbar.getMenu().findItem(id).getActionView().performClick();
    }

    @Test
    public void liveListIsOrderedAndShowsScoresOfSidesThatHaveOne() throws Exception {
        StubServer.start(StubServer.DATA);
        openDashboard();
        assertEquals("Cricket Live Score", ((Toolbar) view(R.id.toolbar)).getTitle());
        TabLayout tabs = view(R.id.newsTab);
        assertEquals("Live Score ", tabs.getTabAt(0).getText());
        assertEquals("Predictions", tabs.getTabAt(1).getText());
        // The stock config gives the Facebook banner; setting adtype to admob gives the Google
        // one, as the failed-load test checks.
        assertBanner(com.facebook.ads.AdView.class);

        RecyclerView list = view(R.id.matchesListView);
        await(() -> list.getChildCount() == 4);
        // The expected order is the app's, not the JSON's: the refresh test edits matches[2],
        // which is card 0.
        String[] order = {"IND", "WI", "NZ", "ENG"};
        for (int i = 0; i < order.length; i++) assertEquals(order[i], card(i, R.id.team1_name));
        // IND bowled first: the bowling score goes to team 1, the batting score to team 2.
        View live = list.getChildAt(0);
        assertEquals("T20 WORLD CUP", text(live, R.id.live_series_name));
        assertEquals("11th Match", text(live, R.id.live_match_no));
        assertEquals("Mumbai", text(live, R.id.live_city_name));
        assertEquals("164/6", text(live, R.id.team1_score));
        assertEquals("(20.0)", text(live, R.id.team1_overs));
        assertEquals("120/3", text(live, R.id.team2_score));
        assertEquals("(15.0)", text(live, R.id.team2_overs));
        assertEquals(View.VISIBLE, live.findViewById(R.id.team2_score).getVisibility());
        TextView status = live.findViewById(R.id.live_result_text);
        // A live match's status is red; the completed one at card 3 is colorPrimaryDark.
        assertEquals(ContextCompat.getColor(status.getContext(), R.color.colorRed), status.getCurrentTextColor());
        // At tea WI bat first; the other side's "0" counts as no score.
        View tea = list.getChildAt(1);
        assertEquals("180/2", text(tea, R.id.team1_score));
        assertEquals(View.VISIBLE, tea.findViewById(R.id.team1_score).getVisibility());
        assertEquals(View.INVISIBLE, tea.findViewById(R.id.team2_score).getVisibility());
        // Card 2 (NZ) shows no team 1 score, and the view is INVISIBLE, so it still holds its
        // space.
        assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.team1_score).getVisibility());
        View complete = list.getChildAt(3);
        assertEquals("245/5", text(complete, R.id.team1_score));
        assertEquals("243", text(complete, R.id.team2_score));
        TextView done = complete.findViewById(R.id.live_result_text);
        assertEquals(ContextCompat.getColor(done.getContext(), R.color.colorPrimaryDark), done.getCurrentTextColor());
        // The team names are in the shipped font; the flags are the served images (64 px).
        assertShippedFont(live.findViewById(R.id.team1_name));
        awaitServedImage(live.findViewById(R.id.team2_flag));
    }

    @Test
    public void refreshReloadsAndListPollsOnlyWhileShown() throws Exception {
        JsonObject data = data();
        StubServer.start(StubServer.DATA);
        openDashboard();
        // matches[2] is the IND card shown first; only its batting score changes between serves.
        JsonObject live = data.getAsJsonArray("matches").get(2).getAsJsonObject();
        live.getAsJsonObject("miniscore").addProperty("batteamscore", "130/3");
        serve(data);
        menu(R.id.action_refresh);
        await(() -> card(0, R.id.team2_score).equals("130/3"));

        live.getAsJsonObject("miniscore").addProperty("batteamscore", "140/4");
        serve(data);
        // Idling the main looper 10 s lets the pending poll fire with the 140/4 data.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        await(() -> card(0, R.id.team2_score).equals("140/4"));
        // The refresh replaced the pending poll, so those 10 s made one request.
        Launcher.run(500);
        assertEquals(1, Collections.frequency(StubServer.requests, "mapps.cricbuzz.com/cbzandroid/2.0/currentmatches.json"));

        ((TabLayout) view(R.id.newsTab)).getTabAt(1).select();
        // After selecting the Predictions tab the live list must stop polling: new data and
        // another 10 s leave card 0 at 140/4.
        live.getAsJsonObject("miniscore").addProperty("batteamscore", "150/4");
        serve(data);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Launcher.run(1000);
        assertEquals("140/4", card(0, R.id.team2_score));
    }

    @Test
    public void failedListCallShowsNoContent() throws Exception {
        JsonObject data = data();
        config(data).addProperty("adtype", "admob");
        // The server leaves out the live-score host, so that call fails outright rather than
        // returning an HTTP error.
        serve(data, "mapps.cricbuzz.com");
        openDashboard();
        assertEquals(View.VISIBLE, view(R.id.noContentFound).getVisibility());
        assertBanner(com.google.android.gms.ads.AdView.class);
        // An HTTP error (no list held: 404) shows the same.
        data.remove("matches");
        serve(data);
        openDashboard();
        assertEquals(View.VISIBLE, view(R.id.noContentFound).getVisibility());
    }

    @Test
    public void ratingPromptShowsOnTenthCountedLaunchOnly() throws Exception {
        StubServer.start(StubServer.DATA);
        // Mode 0 is MODE_PRIVATE, and the file name must match the one DashboardActivity opens.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("livescore_preferences", 0);
        // 8 makes the first opening the ninth counted launch, so no dialog yet.
        prefs.edit().putInt("app_used", 8).commit();
        openDashboard();
        assertNull(ShadowDialog.getLatestDialog());
        // POSITIVE is last because it stores "ratee_us" = "no", after which no launch is counted
        // and no prompt could follow.
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE}) {
            back(HomeActivity.class);
            tap(R.id.btnLiveScore, DashboardActivity.class);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.getButton(button).performClick();
            Launcher.run(100);
            // NO and REMIND LATER reset the count to 0; YES leaves it at the 10 just counted.
            assertEquals(button == DialogInterface.BUTTON_POSITIVE ? 10 : 0, prefs.getInt("app_used", -1));
            // Setting 9 makes the next dashboard launch the tenth counted one, which prompts.
            prefs.edit().putInt("app_used", 9).commit();
        }
        assertEquals("no", prefs.getString("ratee_us", ""));
        // The first intent that left the app is the store link, built from the package name.
        Intent store = Launcher.outside.get(0);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.zenvatix.dream11", store.getDataString());
        back(HomeActivity.class);
        tap(R.id.btnLiveScore, DashboardActivity.class);
        // The latest dialog is the old, dismissed one, and the count stays at 9 because counting
        // stopped.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(9, prefs.getInt("app_used", -1));
    }

    @Test
    public void settingsOpenTermsOrSayTheyAreMissing() throws Exception {
        JsonObject data = data();
        // One pass with a link and one with "" covers both branches of the terms click.
        for (String tc : new String[] {"https://primary.example/terms.html", ""}) {
            config(data).addProperty("tc", tc);
            serve(data);
            openDashboard();
            menu(R.id.action_setting);
            await(SettingActivity.class);
            view(R.id.tvTerms).performClick();
            Launcher.run(100);
            if (tc.isEmpty()) {
                assertEquals("Terms & Conditions are not available", ShadowToast.getTextOfLatestToast());
                // On the empty link nothing is sent outside the app.
                assertTrue(Launcher.outside.isEmpty());
            } else {
                assertEquals(Intent.ACTION_VIEW, Launcher.outside.get(0).getAction());
                assertEquals(tc, Launcher.outside.get(0).getDataString());
            }
        }
    }
}

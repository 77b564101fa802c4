/*
 * Checks the app's start. The splash fetches the ad config, stores it in shared preferences, sets
 * SplashActivity's static fields and shows an interstitial before Start_Activity. It falls back
 * when primary.example is down, skips the ad for empty, incomplete or unknown config, and waits
 * behind a dialog when offline. The last test walks Start, Home and the dashboard, then backs out
 * to the exit screen. Interstitials are observed through the InterstitialAd log lines that the
 * Facebook and Google stubs write on show(), which shownAds() collects in order.
 */
package com.zenvatix.dream11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.zenvatix.dream11.activities.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import stubs.Launcher;
import stubs.StubServer;

public class StartupTest extends AppTest {

    private static List<String> shownAds() {
        List<String> shown = new ArrayList<>();
        // Each stub's show() logs "shown " plus its placement or unit id under this tag, so the
        // list gives the ads shown, in order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) shown.add(item.msg);
        return shown;
    }

    @Test
    public void onlineStoresConfigAndShowsFacebookInterstitialOverStartScreen() throws Exception {
        JsonObject data = data();
        serve(data);
        startApp();
        String stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences("myadddata", 0).getString("addetails", "");
        // The whole config object from the served data is stored as its JSON text under addetails
        // in the myadddata preferences.
        assertEquals(config(data).toString(), stored);
        assertEquals("facebook", SplashActivity.adtype);
        assertEquals("https://primary.example/terms.html", SplashActivity.tc);
        assertEquals("fb-banner-1", SplashActivity.fbanner);
        assertEquals(List.of("shown fb-interstitial-1"), shownAds());
        // Launched again in the same process, it shows the ad again and goes on.
        Launcher.relaunch();
        await(Start_Activity.class);
        // ShadowLog still holds the first launch's line, so the list grows to two entries.
        assertEquals(List.of("shown fb-interstitial-1", "shown fb-interstitial-1"), shownAds());
    }

    @Test
    public void primaryDownUsesBackupConfigAndAdMob() throws Exception {
        JsonObject data = data();
        // The config says "ad mob" with a space, yet adtype reads "admob" and the Google unit is
        // the one shown.
        config(data).addProperty("adtype", "ad mob");
        serve(data, "primary.example");
        startApp();
        assertEquals("admob", SplashActivity.adtype);
        assertEquals(List.of("shown interstitial-unit-1"), shownAds());
    }

    @Test
    public void emptyIncompleteOrUnknownAdConfigGoesStraightOnWithoutAd() throws Exception {
        JsonObject empty = data();
        // empty drops the app's whole entry from ads, incomplete drops one field, and unknown
        // names an adtype with no matching ad class.
        empty.getAsJsonObject("ads").remove("com.zenvatix.dream11");
        JsonObject incomplete = data();
        config(incomplete).remove("fb_native");
        JsonObject unknown = data();
        config(unknown).addProperty("adtype", "unity");
        for (JsonObject data : new JsonObject[] {empty, incomplete, unknown}) {
            serve(data);
            startApp();
            // ShadowLog is not cleared between passes, so this check after each pass also covers
            // every earlier pass.
            assertTrue(shownAds().isEmpty());
            // An unknown adtype is kept as given, while empty or incomplete config leaves it at
            // the "" that launch() resets it to.
            assertEquals(data == unknown ? "unity" : "", SplashActivity.adtype);
        }
    }

    @Test
    public void offlineShowsDialogAndTryAgainGoesOnOnceConnected() throws Exception {
        StubServer.start(StubServer.DATA);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the mobile network is set, and it is set disconnected, so the app sees no
        // connection at launch.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false));
        Launcher.launch();
        Launcher.run(500);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Check Your Internet Connection", shadowOf(dialog).getMessage().toString());
        assertTrue(Launcher.front() instanceof SplashActivity);

        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // The neutral button retries the check; with Wi-Fi now connected the splash goes on to
        // Start_Activity and the dialog closes.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        await(Start_Activity.class);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void startOpensHomeWhichOpensDashboardAndBackExits() throws Exception {
        StubServer.start(StubServer.DATA);
        startApp();
        HomeActivity home = (HomeActivity) tap(R.id.btnStart, HomeActivity.class);
        tap(R.id.btnLiveScore, DashboardActivity.class);
        // Home finishes as the dashboard opens, and Launcher drops finished activities from its
        // stack, so the Home reached by Back below is a new instance.
        assertTrue(home.isFinishing());

        back(HomeActivity.class);
        back(Start_Activity.class);
        // Back on Start_Activity opens the exit screen rather than leaving the app at once.
        AppExitActivity exit = (AppExitActivity) back(AppExitActivity.class);
        assertEquals("Thank You\nFor using our app", text(exit.getWindow().getDecorView(), R.id.ale_tvTitle).trim());
        Launcher.run(1000);
        // The exit screen is still open after one second and then finishes on its own within
        // await's limit.
        assertFalse(exit.isFinishing());
        await(exit::isFinishing);
    }
}

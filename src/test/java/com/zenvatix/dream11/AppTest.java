package com.zenvatix.dream11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvatix.dream11.activities.CricketMatchDetailActivity;
import com.zenvatix.dream11.activities.DashboardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import stubs.Launcher;
import stubs.StubServer;

/** Runs the app from its launcher activity (stubs.Launcher) against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public abstract class AppTest {

    @Before
    public void utc() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** The stub server's data, to change before serve(). */
    static JsonObject data() throws Exception {
        try (FileReader reader = new FileReader(StubServer.DATA)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    static JsonObject config(JsonObject data) {
        return data.getAsJsonObject("ads").getAsJsonObject("com.zenvatix.dream11");
    }

    static void serve(JsonObject data, String... leftOut) throws Exception {
        File file = File.createTempFile("stub-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
        StubServer.start(file.getPath(), leftOut);
    }

    /** Launches the app and waits for the screen after the splash. */
    static Activity startApp() throws Exception {
        Launcher.launch();
        return await(Start_Activity.class);
    }

    /** From the start screen through home to the dashboard, with its live list loaded. */
    static Activity openDashboard() throws Exception {
        startApp();
        tap(R.id.btnStart, HomeActivity.class);
        tap(R.id.btnLiveScore, DashboardActivity.class);
        View progressBar = view(R.id.progressBar);
        await(() -> progressBar.getVisibility() == View.GONE);
        return Launcher.front();
    }

    /** From the dashboard's live list, taps the card at position and waits for its detail. */
    static Activity openMatch(int position) throws Exception {
        openDashboard();
        RecyclerView list = view(R.id.matchesListView);
        await(() -> list.getChildCount() == 4);
        list.getChildAt(position).performClick();
        return await(CricketMatchDetailActivity.class);
    }

    /** Re-creates the front screen, as Android does on a rotation. */
    static void recreate() {
        Launcher.stack.get(Launcher.stack.size() - 1).recreate();
    }

    /** What a pull on the SwipeRefreshLayout ends in: its listener's onRefresh. */
    static void pull(View swipeRefreshLayout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipeRefreshLayout)).onRefresh();
    }

    /** Taps the view with this id and waits for the screen it opens. */
    static Activity tap(int id, Class<? extends Activity> opens) throws Exception {
        view(id).performClick();
        return await(opens);
    }

    /** Presses Back and waits for the screen it opens. */
    static Activity back(Class<? extends Activity> opens) throws Exception {
        Launcher.front().onBackPressed();
        return await(opens);
    }

    static Activity await(Class<? extends Activity> screen) throws Exception {
        await(() -> screen.isInstance(Launcher.front()));
        return Launcher.front();
    }

    static void await(BooleanSupplier done) throws Exception {
        assertTrue(Launcher.until(done));
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T view(int id) {
        return (T) Launcher.front().findViewById(id);
    }

    /** Waits for the image that the stub server serves (64 px) to show in place of the placeholder. */
    static void awaitServedImage(ImageView image) throws Exception {
        await(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64);
    }

    static void assertShippedFont(TextView text) {
        assertEquals("fonts/DejaVuSans-Bold.ttf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
    }

    /** The banner stand-in that the screen added to its adMobView. */
    static void assertBanner(Class<? extends View> type) {
        assertTrue(type.isInstance(((ViewGroup) view(R.id.adMobView)).getChildAt(0)));
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvatix.dream11.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Stand-in for the device: runs the app as Android would, under Robolectric, against StubServer,
 * playing only the host's part. It starts a new process (the app's static fields at their first
 * values) with the manifest's content providers, launches the manifest's launcher activity,
 * follows each startActivity by building that activity over the one it covers, closes finished
 * activities, and keeps the main looper running in step with real time, so network answers and
 * postDelayed work are delivered on the main thread.
 *
 * Its one method is the start (README): the stub server up, the app launched and run until the
 * first screen after the splash has settled; it prints that screen's activity and the texts it
 * shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {
    /** The activities the app has open, the front one last. */
    public static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** What the app asked other apps to open (a browser, the store). */
    public static final List<Intent> outside = new ArrayList<>();

    @Test
    public void start() throws Exception {
        StubServer.start(StubServer.DATA);
        try {
            launch();
            until(() -> !(front() instanceof SplashActivity));
            run(2000);
            View root = front().getWindow().getDecorView();
            System.out.println("Screen: " + front().getClass().getName());
            print(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: target/start.png");
        } finally {
            StubServer.stop();
        }
    }

    /** Starts the app in a new process and returns its launcher activity. */
    public static Activity launch() throws Exception {
        // A new process: the app's static fields that a run changes start from their first values.
        SplashActivity.ads = false;
        SplashActivity.next = false;
        SplashActivity.adtype = "";
        SplashActivity.tc = "";
        return relaunch();
    }

    /** Starts the app again in the process it ran in, its static fields as that run left them. */
    public static Activity relaunch() throws Exception {
        // As on a device, whose VM is Dalvik: Retrofit then answers on the main thread.
        System.setProperty("java.vm.name", "Dalvik");
        stack.clear();
        outside.clear();
        Application app = RuntimeEnvironment.getApplication();
        PackageManager packageManager = app.getPackageManager();
        for (ProviderInfo provider : packageManager.getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        open(packageManager.getLaunchIntentForPackage(app.getPackageName()));
        return front();
    }

    /** The activity in front, or null once the app has none open. */
    public static Activity front() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Keeps the app running for ms. */
    public static void run(long ms) throws Exception {
        until(() -> false, ms);
    }

    /** Keeps the app running until done holds, for 10 s at most; says whether it held. */
    public static boolean until(BooleanSupplier done) throws Exception {
        return until(done, 10000);
    }

    private static boolean until(BooleanSupplier done, long ms) throws Exception {
        for (long waited = 0; waited < ms; waited += 10) {
            follow();
            if (done.getAsBoolean()) return true;
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        follow();
        return done.getAsBoolean();
    }

    /** Opens the activities the app started and closes those it finished. */
    private static void follow() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() == null) {
                outside.add(intent);
                continue;
            }
            ActivityController<? extends Activity> covered = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            boolean stays = covered != null && !covered.get().isFinishing();
            if (stays) covered.pause();
            open(intent);
            if (stays) covered.stop();
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                boolean wasFront = i == stack.size() - 1;
                stack.remove(i).close();
                if (wasFront && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
            }
        }
    }

    private static void open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.add(Robolectric.buildActivity(type, intent).setup());
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}

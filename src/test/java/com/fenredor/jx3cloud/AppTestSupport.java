package com.fenredor.jx3cloud;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import com.fenredor.jx3cloud.main.MainActivity;
import com.telvora.sdk.service.CountDownService;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Starts the app as a user would: MainActivity, the logo (the placeholder video fails to decode, as on a device), the advice. */
final class AppTestSupport {
    private static MediaPlayer sLogoPlayer;

    private AppTestSupport() {
    }

    /** Runs the main looper until cond holds (background requests to the stand-in server included). */
    static void waitFor(String what, BooleanSupplier cond) {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Launches MainActivity and plays through the logo and the advice, which starts the start chain. */
    static ActivityController<MainActivity> launch() throws Exception {
        StandInServer.ensureStarted();
        // one Application per process on a device: the view-model factory it caches is this test's
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        // the system binds the account SDK's local service; Robolectric is told which one it is
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // the installer's part: the folder of the app's native libraries, where the game plugin's go
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getDataDir(), "lib/arm64").getPath();
        CountDownService service = Robolectric.setupService(CountDownService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CountDownService.class),
                service.onBind(new Intent(app, CountDownService.class)));
        sLogoPlayer = null;
        // the placeholder video has no track: preparing never ends, the player reports an error
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(0, -1));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sLogoPlayer = player);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        View logoVideo = activity.findViewById(R.id.logoVideo);
        assertTrue("logo video shown", logoVideo.getVisibility() == View.VISIBLE);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(logoVideo)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        waitFor("logo player", () -> sLogoPlayer != null);
        shadowOf(sLogoPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_MALFORMED);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("advice shown", activity.findViewById(R.id.noticeimg).getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        return controller;
    }

    /** The text of the last toast shown (a plain text toast keeps it in its mText). */
    static String latestToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : String.valueOf(ReflectionHelpers.<CharSequence>getField(toast, "mText"));
    }

    /** The dialog fragment the activity shows under the tag, or null. */
    static DialogFragment dialog(FragmentActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}

package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import server.StandInServer;

/**
 * The app's start on this machine, with Robolectric as its host: starts the stand-in server, then
 * the application and the launcher activity as the manifest joins them, runs the main looper until
 * the first screen settles (playing the system's part: services, surfaces, the video decoder), prints
 * what it shows and writes target/start-screen.png.
 * Run by the README's start command (its name keeps it out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h450dp-land-mdpi") // a landscape phone, as the manifest asks
public class StartApp {
    @Test
    public void start() throws Exception {
        StandInServer.ensureStarted();
        Context context = RuntimeEnvironment.getApplication();
        bindManifestServices(context);
        // the installer's part: the folder of the app's native libraries, named for this machine
        String arch = System.getProperty("os.arch").matches("aarch64|arm64") ? "arm64" : "x86_64";
        context.getApplicationInfo().nativeLibraryDir = new File(context.getDataDir(), "lib/" + arch).getPath();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // the device's decoder can't read a video with no track (the placeholder logo): it never
        // finishes preparing it and reports an error
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(0, -1));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Set<SurfaceView> surfaces = new HashSet<>();
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        String shown = "";
        int stable = 0;
        for (int i = 0; i < 240 && stable < 10; i++) { // up to 2 minutes of the app's time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50); // lets the app's worker threads and the server answer
            playSystem(windows(activity), surfaces, players);
            String now = describe(windows(activity));
            stable = now.equals(shown) ? stable + 1 : 0;
            shown = now;
        }
        System.out.println("Application: " + context.getClass().getName());
        System.out.println("Screen: " + activity.getClass().getName());
        System.out.print(shown);
        writePng(windows(activity), new File("target/start-screen.png"));
    }

    /** The host's part of bindService: each service the manifest declares is created and hands out its binder. */
    private static void bindManifestServices(Context context) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
        if (info.services == null) return;
        for (ServiceInfo service : info.services) {
            Class<? extends Service> type;
            try {
                type = Class.forName(service.name).asSubclass(Service.class);
            } catch (ClassNotFoundException e) {
                continue; // a library's service that this build leaves out
            }
            Intent intent = new Intent().setClassName(context, service.name);
            IBinder binder = Robolectric.buildService(type, intent).create().get().onBind(intent);
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(context, service.name), binder);
        }
    }

    /** The system's part: creates each shown surface once, and fails each player still preparing. */
    private static void playSystem(List<View> roots, Set<SurfaceView> surfaces, List<MediaPlayer> players) {
        List<SurfaceView> shown = new ArrayList<>();
        for (View root : roots) {
            if (root.isShown()) findSurfaces(root, shown);
        }
        for (SurfaceView view : shown) {
            if (!surfaces.add(view)) continue;
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(view)).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
            }
        }
        for (MediaPlayer player : new ArrayList<>(players)) {
            if (shadowOf(player).getState() == ShadowMediaPlayer.State.PREPARING) {
                shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_MALFORMED);
            }
        }
    }

    private static void findSurfaces(View view, List<SurfaceView> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof SurfaceView) out.add((SurfaceView) view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) findSurfaces(group.getChildAt(i), out);
        }
    }

    /** The activity's window and any dialog windows above it. */
    private static List<View> windows(Activity activity) throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = new ArrayList<>((List<View>) views.get(instance));
        if (roots.isEmpty()) roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    private static String describe(List<View> roots) {
        StringBuilder out = new StringBuilder();
        for (View root : roots) {
            if (root.isShown()) walk(root, out);
        }
        return out.toString();
    }

    private static void walk(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                id = " #" + view.getId();
            }
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            out.append(view.getClass().getSimpleName()).append(id).append(": \"")
                    .append(text == null ? "" : text.toString().replace('\n', ' ')).append("\"\n");
        } else if (view.isClickable() && !(view instanceof ViewGroup)) {
            out.append(view.getClass().getSimpleName()).append(id).append(" (control)\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) walk(group.getChildAt(i), out);
        }
    }

    private static void writePng(List<View> roots, File file) {
        try {
            View base = roots.get(0);
            int width = Math.max(1, base.getWidth());
            int height = Math.max(1, base.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            for (View root : roots) {
                if (!root.isShown()) continue;
                int[] at = new int[2];
                root.getLocationOnScreen(at);
                if (root != base && at[0] == 0 && at[1] == 0) { // a dialog window, which the host centres
                    at[0] = (width - root.getWidth()) / 2;
                    at[1] = (height - root.getHeight()) / 2;
                }
                canvas.save();
                canvas.translate(at[0], at[1]);
                root.draw(canvas);
                canvas.restore();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + file.getPath() + " (" + width + "x" + height + ")");
        } catch (Throwable e) { // native graphics may not run on this machine
            System.out.println("No picture: " + e);
        }
    }
}

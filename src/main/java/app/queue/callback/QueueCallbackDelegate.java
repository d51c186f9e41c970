package app.queue.callback;

import android.os.Handler;
import android.os.Looper;

import com.obrevo.queue.api.WLCGResultCallback;

/**
 * Passes queue results on to the caller's callback, which may be replaced (each
 * checkDispatchInfo sets the current one) or absent. The results come from the network's threads;
 * they reach the callback on the main thread, where the app shows them.
 */
public class QueueCallbackDelegate implements WLCGResultCallback {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    public volatile WLCGResultCallback callback;

    public QueueCallbackDelegate(WLCGResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        WLCGResultCallback target = callback;
        if (target != null) {
            MAIN.post(() -> target.onSuccess(result));
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        WLCGResultCallback target = callback;
        if (target != null) {
            MAIN.post(() -> target.onFailed(code, msg));
        }
    }
}

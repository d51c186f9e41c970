package app.queue.callback;

import com.obrevo.queue.api.WLCGResultCallback;

/**
 * Passes queue results on to the caller's callback, which may be replaced (each
 * checkDispatchInfo sets the current one) or absent.
 */
public class QueueCallbackDelegate implements WLCGResultCallback {
    public volatile WLCGResultCallback callback;

    public QueueCallbackDelegate(WLCGResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        WLCGResultCallback target = callback;
        if (target != null) {
            target.onSuccess(result);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        WLCGResultCallback target = callback;
        if (target != null) {
            target.onFailed(code, msg);
        }
    }
}

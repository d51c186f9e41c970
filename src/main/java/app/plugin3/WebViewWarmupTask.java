/*
 * Creates and discards a WebView on the running thread, then counts down the latch so a thread
 * waiting on it can continue.
 */
package app.plugin3;

import android.content.Context;
import android.webkit.WebView;

import java.util.concurrent.CountDownLatch;

public final class WebViewWarmupTask implements Runnable {
    public final Context context;
    public final CountDownLatch latch;

    public WebViewWarmupTask(Context context, CountDownLatch latch) {
        this.context = context;
        this.latch = latch;
    }

    @Override
    public final void run() {
        try {
            // The instance is not kept; only the act of creating it matters.
            new WebView(this.context);
        } catch (Exception ignored) {
            // A failed WebView creation is ignored; the latch is released either way
        }

        this.latch.countDown();
    }
}

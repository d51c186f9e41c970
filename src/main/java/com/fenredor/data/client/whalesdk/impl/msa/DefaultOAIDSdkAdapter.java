/*
 * Answers OAID requests without querying any identifier, and reports version 0.0.0.
 */
package com.fenredor.data.client.whalesdk.impl.msa;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DefaultOAIDSdkAdapter implements IOAIDSdkAdapter {
    @Override
    public void getOAIDAsync(Context context, final IOAIDCallback callback) {
        // After 1.5 seconds it calls the callback on the main thread with false, false and an
        // empty string; a null callback is ignored.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(false, false, "");
                }
            }
        }, 1500);

    }

    @Override
    public String getVersion() {
        return "0.0.0";
    }
}

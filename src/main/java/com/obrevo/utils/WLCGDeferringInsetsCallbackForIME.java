/*
 * Tracks the soft keyboard's inset animation and reports its height to an ImeKeyboardListener.
 * onPrepare sets the deferred flag for IME animations, and onProgress reports the start height
 * once, then throttled height changes. onEnd clears both flag bits, reports the duration and last
 * height, then re-dispatches the stored insets. While the deferred bit is set, onApplyWindowInsets
 * consumes insets; the view and insets it stores are what onEnd later dispatches.
 */
package com.obrevo.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import com.obrevo.utils.listener.ImeKeyboardListener;
import com.obrevo.utils.log.WLLog;

import java.util.List;

public class WLCGDeferringInsetsCallbackForIME extends WindowInsetsAnimationCompat.Callback
        implements OnApplyWindowInsetsListener {

    private WindowInsetsCompat lastWindowInsets;

    private View view;

    /**
     * FLAG_DEFERRED_INSETS marks an IME animation in progress, and FLAG_START_HEIGHT marks that
     * its start height has already been reported.
     */
    private int flag = 0;
    private static final int FLAG_DEFERRED_INSETS = 1;
    private static final int FLAG_START_HEIGHT = 1 << 1;

    private boolean hasDeferredInsets() {
        return (flag & FLAG_DEFERRED_INSETS) != 0;
    }

    private boolean hasStartHeight() {
        return (flag & FLAG_START_HEIGHT) != 0;
    }

    /**
     * lastCallbackTime throttles height reports. startTime times the animation when its own
     * duration is unusable, and calculateKeyboardHeight holds the last height reported.
     */
    private long lastCallbackTime = 0L;
    private long startTime = 0L;
    private int calculateKeyboardHeight = 0;

    private final ImeKeyboardListener mImeKeyboardListener;

    /**
     * IME insets minus system bars insets, clamped so no side goes below zero.
     */
    private static Insets getInsets(WindowInsetsCompat windowInsets) {
        Insets typesInset = windowInsets.getInsets(WindowInsetsCompat.Type.ime());
        Insets otherInset = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        Insets subtract = Insets.subtract(typesInset, otherInset);
        Insets max = Insets.max(subtract, Insets.NONE);
        WLLog.d("WindowInsetsCompat", "---->typesInset:" + typesInset.toString() + "\notherInset:" + otherInset + "\nsubtract:" + subtract + "\ndiff:" + max);
        return max;
    }

    public WLCGDeferringInsetsCallbackForIME(int dispatchMode, ImeKeyboardListener imeKeyboardListener) {
        super(dispatchMode);
        mImeKeyboardListener = imeKeyboardListener;
    }

    public WLCGDeferringInsetsCallbackForIME(ImeKeyboardListener imeKeyboardListener) {
        // Continue-on-subtree lets child views receive the same animation callbacks.
        super(DISPATCH_MODE_CONTINUE_ON_SUBTREE);
        mImeKeyboardListener = imeKeyboardListener;
    }

    /**
     * Consuming during an IME animation means the view gets those insets only through
     * dispatchApplyWindowInsets in onEnd, which re-enters here once the animation has ended.
     */
    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat insets) {
        // Store the view and insets for us to defer applying later
        this.view = view;
        lastWindowInsets = insets;

        // Return CONSUMED so that the view does not receive the insets yet.
        if (hasDeferredInsets()) {
            return WindowInsetsCompat.CONSUMED;
        }
        return ViewCompat.onApplyWindowInsets(view, insets);
    }

    @Override
    public void onPrepare(@NonNull WindowInsetsAnimationCompat animation) {
        // Non-IME animations leave all state untouched. Resetting lastCallbackTime to 0 makes the
        // first onProgress report a height at once.
        if ((animation.getTypeMask() & WindowInsetsCompat.Type.ime()) != 0) {
            flag |= FLAG_DEFERRED_INSETS;
            mImeKeyboardListener.onKeyBoardAnimStart();
            lastCallbackTime = 0L;
            calculateKeyboardHeight = 0;
            startTime = System.currentTimeMillis();
        }
    }

    @NonNull
    @Override
    public WindowInsetsCompat onProgress(
            @NonNull WindowInsetsCompat insets,
            @NonNull List<WindowInsetsAnimationCompat> runningAnimations) {
        // -1 stands for no running animation, and it always triggers a report.
        float fraction = -1f;
        if (null != runningAnimations && !runningAnimations.isEmpty()) {
            fraction = runningAnimations.get(0).getFraction();
        }

        if (hasDeferredInsets()) {
            final Insets insetsIme = getInsets(insets);
            // Sends the first frame's height once per animation; onEnd clears the bit for the next
            // one.
            if (!hasStartHeight()) {
                flag |= FLAG_START_HEIGHT;
                mImeKeyboardListener.onKeyBoardAnimStartWithHeight(insetsIme.bottom);
            }
            // Report height changes at most every 100 ms, but always at the start and end
            if (fraction == -1f || fraction >= 1f || (System.currentTimeMillis() - lastCallbackTime) > 100) {
                lastCallbackTime = System.currentTimeMillis();
                mImeKeyboardListener.onKeyBoardAnimHeightChange(insetsIme.bottom);
                calculateKeyboardHeight = insetsIme.bottom;
            }
        }
        return insets;
    }

    @Override
    public void onEnd(@NonNull WindowInsetsAnimationCompat animation) {
        // The deferred bit is cleared before dispatching, so the re-entered onApplyWindowInsets
        // applies the insets rather than consuming them.
        if (hasDeferredInsets() && (animation.getTypeMask() & WindowInsetsCompat.Type.ime()) != 0) {
            flag &= ~FLAG_DEFERRED_INSETS;
            flag &= ~FLAG_START_HEIGHT;

            long durationMillis = animation.getDurationMillis();
            // A non-positive duration falls back to the time since onPrepare; if onPrepare ran 250
            // ms earlier, 250 is reported.
            if (durationMillis <= 0) {
                WLLog.d("WindowInsetsCompat", "animation.getDurationMillis() is less than 0");
                durationMillis = System.currentTimeMillis() - startTime;
            }
            startTime = System.currentTimeMillis();
            mImeKeyboardListener.onKeyBoardAnimEnd(durationMillis, calculateKeyboardHeight);

            // Once the animation has finished, apply the insets on the view
            if (lastWindowInsets != null) {
                ViewCompat.dispatchApplyWindowInsets(view, lastWindowInsets);
            }
        }
    }
}

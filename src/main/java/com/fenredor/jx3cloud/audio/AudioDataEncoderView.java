/*
 * View contract that also exposes its hosting FragmentActivity.
 */
package com.fenredor.jx3cloud.audio;

import androidx.fragment.app.FragmentActivity;

public interface AudioDataEncoderView extends BaseView {
    FragmentActivity getCurrentActivity();
}

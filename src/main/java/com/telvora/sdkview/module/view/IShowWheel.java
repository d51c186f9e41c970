/*
 * A single callback to close a loading wheel; it does not extend IBaseView.
 */
package com.telvora.sdkview.module.view;

public interface IShowWheel {
    void closeWheel();
}

package com.drarinor.missedcallalarm;

/**
 * Callback for the helper's button; DialogActivity clears missed calls when it fires.
 */
public interface DialogActivity$MyCallbackInterface {
    void onButtonPressed();
}

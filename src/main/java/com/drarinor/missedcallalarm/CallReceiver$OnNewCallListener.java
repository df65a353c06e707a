package com.drarinor.missedcallalarm;

/**
 * Told by CallReceiver of a new missed call while the dialog is open.
 */
public interface CallReceiver$OnNewCallListener {
    void update();
}

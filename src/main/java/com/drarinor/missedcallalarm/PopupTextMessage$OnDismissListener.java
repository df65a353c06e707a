package com.drarinor.missedcallalarm;

/**
 * Callback with no arguments, run when this popup is closed.
 */
public abstract interface PopupTextMessage$OnDismissListener
{
  public abstract void onDismiss();
}

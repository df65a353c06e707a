package com.drarinor.missedcallalarm;

/**
 * Callback with no arguments, run when this popup is closed.
 */
public abstract interface PopupSnooze$OnDismissListener
{
  public abstract void onDismiss();
}

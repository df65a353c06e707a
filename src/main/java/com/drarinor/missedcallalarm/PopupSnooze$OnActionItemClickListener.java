package com.drarinor.missedcallalarm;

/**
 * Callback for an item click, giving the popup, the position and the id.
 */
public abstract interface PopupSnooze$OnActionItemClickListener
{
  public abstract void onItemClick(PopupSnooze popup, int position, int id);
}

package com.drarinor.missedcallalarm;

/**
 * Callback for an item click, giving the popup, the position and the id.
 */
public abstract interface PopupTextMessage$OnActionItemClickListener
{
  public abstract void onItemClick(PopupTextMessage popup, int position, int id);
}

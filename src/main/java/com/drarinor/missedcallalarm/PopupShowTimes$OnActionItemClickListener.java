package com.drarinor.missedcallalarm;

/**
 * Callback for an item click, giving the popup, the position and the id.
 */
public abstract interface PopupShowTimes$OnActionItemClickListener
{
  public abstract void onItemClick(PopupShowTimes popup, int position, int id);
}

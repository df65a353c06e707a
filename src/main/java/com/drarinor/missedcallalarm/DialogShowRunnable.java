package com.drarinor.missedcallalarm;

/**
 * Posted by DialogShowListener to call showAds after the delay.
 */
final class DialogShowRunnable implements Runnable {
	private DialogShowListener listener;
	
	DialogShowRunnable(DialogShowListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.activity.showAds();
	}
	
}

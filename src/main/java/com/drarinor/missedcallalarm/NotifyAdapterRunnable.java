/*
 * Runs on the UI thread after autofillData is filled and tells the autofill adapter to redraw. It
 * skips the call if the adapter is still null.
 */
package com.drarinor.missedcallalarm;

final class NotifyAdapterRunnable implements Runnable {
	private AutofillParseThread parseThread;
	
	NotifyAdapterRunnable(AutofillParseThread parseThread) {
		this.parseThread = parseThread;
	}

	@Override
	public final void run() {
		try {
			if (parseThread.loaderCallbacks.activity.autofillAdapter != null) {
				parseThread.loaderCallbacks.activity.autofillAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			
		}
	}
}

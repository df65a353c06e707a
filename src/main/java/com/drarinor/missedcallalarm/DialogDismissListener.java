/*
 * When the dialog closes, this finishes DialogActivity unless its dismissing flag is set, in which
 * case it calls dismissDialog with false.
 */
package com.drarinor.missedcallalarm;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
	private DialogActivity activity;
	
	DialogDismissListener(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (!activity.dismissing) {
			activity.finish();
		} else {
			DialogActivity.dismissDialog(activity, false);
		}
	}

}

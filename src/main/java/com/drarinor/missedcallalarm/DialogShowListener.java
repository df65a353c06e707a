package com.drarinor.missedcallalarm;

import android.content.DialogInterface;
import android.os.Handler;

final class DialogShowListener implements DialogInterface.OnShowListener {
	final DialogActivity activity;
	
	DialogShowListener(DialogActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onShow(DialogInterface dialog) {
		
        Handler handler = new Handler();
        // new Handler() binds to the calling thread's looper, so showAds runs on that
        // thread 100 ms after the dialog shows.
        handler.postDelayed(new DialogShowRunnable(this), 100);
        
	}
}

// Stand-in for the ads SDK's AdView (no ad network here): a plain view whose every load fails,
// reported to its listener on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                // 2: no network to fetch an ad from
                listener.onAdFailedToLoad(2);
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }
}

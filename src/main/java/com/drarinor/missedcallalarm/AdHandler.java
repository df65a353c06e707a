/*
 * Shows one banner slot as either an AdMob AdView or a local promotional image button, and
 * switches between them. The constructor finds both views and calls scheduleAd, which picks what
 * to show and arms a one-shot 60-second Timer. The AdListener callbacks run the fallback: a load
 * hides the button and shows the AdView, while a failure either retries AdMob after 1.5 s through
 * the Handler or swaps in a random custom image. retryCount, showCustomAd, lastLoadTime and
 * destroyed are shared by all of these paths, and destroy must be called to stop further loads.
 */
package com.drarinor.missedcallalarm;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.drarinor.missedcallalarmfree.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;
import java.util.Timer;

public final class AdHandler extends AdListener {
    private AdView adView;
    private ImageButton customAdButton;
    private Timer adTimer;
    protected Activity activity;
    private DialogActivity.MyCallbackInterface callback;
    /**
     * Set by destroy and cleared by scheduleAd; every load, show and timer path checks it, so
     * callbacks that arrive late do nothing.
     */
    boolean destroyed = false;

    /**
     * Marks that the failure fallback chose a custom ad; scheduleAd reads it to show the custom ad
     * again at the next cycle.
     */
    private boolean showCustomAd = false;

    /**
     * Counts consecutive AdMob failures since the last success or custom ad, from 0 to 3.
     */
    private int retryCount = 0;
    /**
     * Time when scheduleAd last ran, or -1 once an ad has loaded, so that later failures skip the
     * 2-second check.
     */
    private long lastLoadTime = 0;
    /**
     * Created in the constructor, so posted work runs on that thread's looper, normally the UI
     * thread for an Activity.
     */
    private Handler handler;

    public AdHandler(Activity activity, View rootView, DialogActivity.MyCallbackInterface callback) {
        super();

        this.activity = activity;
        this.callback = callback;

        this.adView = (AdView) rootView.findViewById(R.id.admobView);
        this.customAdButton = (ImageButton) rootView.findViewById(R.id.customAdView);
        this.handler = new Handler();

        // If either view is missing from rootView, scheduleAd returns at once and nothing is ever
        // loaded.
        scheduleAd();
    }

    public final void pauseAd() {
        try {
            if (this.adView != null) {
                this.adView.pause();
            }
        } catch (Exception e) {
        }
    }

    public final void resumeAd() {
        try {
            if (this.adView != null) {
                this.adView.resume();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runnables already posted to the Handler still run, but they return early because the flag is
     * set.
     */
    public final void destroy() {
        this.destroyed = true;
        cancelTimer();
    }

    @Override
    public final void onAdLoaded() {
        if (destroyed) return;

        //reset failed to load ad count
        this.retryCount = 0;
        this.showCustomAd = false;

        if (this.customAdButton != null) {
            this.customAdButton.setVisibility(View.GONE);
        }

        if (this.adView != null) {
            this.adView.setVisibility(View.VISIBLE);
        }

        // Setting -1 turns off the time-based fallback until scheduleAd records a new start time.
        this.lastLoadTime = -1;
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        if (destroyed) return;

        try {

            boolean shouldShowCustomAd = false;

            // Example: scheduleAd at t=10000 and a failure at t=12500 gives 2500 > 2000, so the
            // custom ad is shown whatever retryCount is; a failure at t=11500 gives 1500 and leads
            // to a retry.
            if (this.lastLoadTime != -1 && System.currentTimeMillis() - this.lastLoadTime > 2000) {
                shouldShowCustomAd = true;
            }

            // With retryCount already at 3, meaning three retries were made, this failure gives up
            // and the count goes back to 0.
            if (this.retryCount >= 3 || shouldShowCustomAd) {
                // reset count when retry count limit is reached
                this.retryCount = 0;

                // should show custom ad
                this.showCustomAd = true;

                handler.post(() -> showCustomAdDelayed());
            } else {
                this.retryCount++;

                // Retries AdMob 1500 ms later and bumps the count.
                handler.postDelayed(() -> loadAdmobDelayed(), 1500);
            }
        } catch (Exception e) {
        }
    }

    private void loadAdmobDelayed() {
        loadAdmob();
    }

    private void showCustomAdDelayed() {
        showCustomAdNow();
    }

    /**
     * Opening an AdMob ad reports to the callback in the same way as a click on a custom ad.
     */
    @Override
    public final void onAdOpened() {
        try {
            if (this.callback != null)
                this.callback.onButtonPressed();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onAdLeftApplication() {
    }

    @Override
    public final void onAdClosed() {
    }

    private void loadAdmob() {
        if (destroyed) return;

        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            // Exceptions and Errors are only logged, so a failed request leaves the current view
            // in place.
            adView.loadAd(adRequest);
            adView.setAdListener(this);
        } catch (Exception e) {
            Log.e("AdHandler", "loadAdmob() error " + e.getMessage());
        } catch (Error e) {
            Log.e("AdHandler", "loadAdmob() out of memory error? " + e.getMessage());
        }
    }

    private void showCustomAdNow() {
        if (destroyed) return;

        try {
            this.showCustomAd = false;
            this.retryCount = 0;

            Random r = new Random();
            // nextInt(4) yields 0 to 3, each equally likely; 3 takes the final else. The same
            // index selects the store URL in openMarketPage.
            final int which = r.nextInt(4);

            if (which == 0) {
                this.customAdButton.setBackgroundResource(R.drawable.ad_missed_call_paid);
                this.customAdButton.setOnClickListener((view) -> onMissedCallAdClick(which, view));
            } else if (which == 1) {
                this.customAdButton.setBackgroundResource(R.drawable.ad_silent_mode);
                this.customAdButton.setOnClickListener((view) -> onSilentModeAdClick(which, view));
            } else if (which == 2) {
                this.customAdButton.setBackgroundResource(R.drawable.ad_gmail_unread);
                this.customAdButton.setOnClickListener((view) -> onGmailAdClick(which, view));
            } else {
                this.customAdButton.setBackgroundResource(R.drawable.ad_social_frame);
                this.customAdButton.setOnClickListener((view) -> onSocialAdClick(which, view));
            }

            // Swaps visibility so that only the custom button is showing.
            if (this.adView != null) {
                this.adView.setVisibility(View.GONE);
            }

            if (this.customAdButton != null) {
                this.customAdButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    private void onMissedCallAdClick(int which, View view) {
        openMarketPage(which);
    }

    private void onSilentModeAdClick(int which, View view) {
        openMarketPage(which);
    }

    private void onGmailAdClick(int which, View view) {
        openMarketPage(which);
    }

    private void onSocialAdClick(int which, View view) {
        openMarketPage(which);
    }

    /**
     * The callback and the store launch are wrapped in separate try blocks, so a throwing callback
     * does not stop the store page from opening.
     */
    private void openMarketPage(int which) {
        try {
            if (this.callback != null)
                this.callback.onButtonPressed();
        } catch (Exception e) {
        }

        try {
            String url;

            if (which == 0) {
                url = "market://details?id=com.example.missedcall";
            } else if (which == 1) {
                url = "market://details?id=com.example.silentmode";
            } else if (which == 2) {
                url = "market://details?id=com.example.unreadbadge";
            } else {
                url = "market://details?id=com.example.socialframe";
            }

            // If no app can handle the market: URI, startActivity throws
            // ActivityNotFoundException, which the catch swallows.
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
        }
    }

    public final void scheduleAd() {
        if (this.adView == null || this.customAdButton == null) {
            return;
        }

        destroyed = false;
        // Starts the 2-second window that onAdFailedToLoad measures against.
        this.lastLoadTime = System.currentTimeMillis();

        try {
            // check last ad load state
            if (showCustomAd) {
                // There is no return here, so the random choice below runs too and may start an
                // AdMob load.
                showCustomAdNow();
            } else if (retryCount > 0) {
                // A pending retry goes straight back to AdMob and skips the random pick.
                loadAdmob();
                scheduleTimer(60 * 1000);
                return;
            }

            Random r = new Random();

            // About 1 in 30 cycles shows a custom ad without trying AdMob.
            if (r.nextInt(30) == 0) {
                showCustomAdNow();
            } else {
                loadAdmob();
            }

            // Re-arms the one-shot timer for 60000 ms.
            scheduleTimer(60 * 1000);
        } catch (Exception e) {
        }
    }

    /**
     * Replaces any existing timer; each new Timer has its own background thread and runs one
     * DelayedActionTask built with this handler.
     */
    private void scheduleTimer(int delayMillis) {
        if (destroyed) return;

        if (this.adTimer != null) {
            cancelTimer();
        }

        try {
            this.adTimer = new Timer("AdTimer");
            this.adTimer.schedule(new DelayedActionTask(this), delayMillis); // runs once after the delay
        } catch (Exception e) {
        }
    }

    /**
     * Nulls the field after cancel and purge, so destroy and scheduleTimer can call this again
     * without harm.
     */
    public final void cancelTimer() {
        if (this.adTimer != null) {
            this.adTimer.cancel();
            this.adTimer.purge();
            this.adTimer = null;
        }
    }

}

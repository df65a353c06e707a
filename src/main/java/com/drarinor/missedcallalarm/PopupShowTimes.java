/*
 * Builds a popup that lists every call time of a CallRecord and shows it centred above an anchor
 * view. The constructor fills the list once, adding one TextView per timestamp that holds an
 * absolute time and a relative one from MissedCallUtils.formatTimeAgo. show then sizes and places
 * the window. Touches outside the popup dismiss it.
 */
package com.drarinor.missedcallalarm;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarinor.missedcallalarmfree.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class PopupShowTimes implements PopupWindow.OnDismissListener {

    protected final PopupWindow popupWindow;
    private View contentView;
    private boolean shown;
    private Activity activity;
    private WindowManager windowManager;

    public PopupShowTimes(final Activity activity, CallRecord callRecord) {
        this.activity = activity;
        popupWindow = new PopupWindow(activity);
        // Outside touches reach this interceptor only because show enables outside touchability;
        // returning true consumes them after closing the popup.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_call_time, null);

        LinearLayout pp_call_list = (LinearLayout) contentView.findViewById(R.id.ll_call_list);
        // Empties the list container before rows are added, so any children the layout defines are
        // dropped.
        pp_call_list.removeAllViews();

        for (int i = 0; i < callRecord.timestamps.size(); i++) {
            Long millis = callRecord.timestamps.get(i);
            Date date = new Date(millis);
            // Locale.US keeps the month-day and AM/PM text the same on every device. A record with
            // no timestamps leaves the list empty.
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd  hh:mma", Locale.US);
            String timeFormatted = formatter.format(date);
            String timeAgo = MissedCallUtils.formatTimeAgo(millis, activity);
            TextView text = new TextView(activity);
            text.setText(timeFormatted + "  (" + timeAgo + ")");
            text.setTextColor(activity.getResources().getColor(R.color.darkGray));
            text.setTextSize(14);
            pp_call_list.addView(text);
        }

        popupWindow.setContentView(contentView);
    }

    public final void show(View anchor, View parent) {
        if (contentView == null) {
            return;
        }

        shown = true;

        // An empty BitmapDrawable draws nothing but gives the window a background, which older
        // PopupWindow releases need before outside touches and the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // The content is measured here because the position below depends on its size before the
        // window exists.
        contentView.measure(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        int rootHeight = contentView.getMeasuredHeight();
        int rootWidth = contentView.getMeasuredWidth();

        int[] screenLocation = new int[2];
        int[] windowLocation = new int[2];
        anchor.getLocationOnScreen(screenLocation);
        anchor.getLocationInWindow(windowLocation);

        // Centres the popup over the anchor and places it 2 px above it. Example: an anchor at x
        // 100 and width 40 with a popup width of 120 gives x 60; an anchor y of 500 with a popup
        // height of 80 gives y 418.
        int xPos = windowLocation[0] + (anchor.getWidth() / 2) - (rootWidth / 2);
        int yPos = windowLocation[1] - rootHeight - 2;

        popupWindow.setAnimationStyle(R.style.AnimOptionWindow);

        if (activity != null) {
            popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, xPos, yPos);
        }
    }

    @Override
    public final void onDismiss() {
        // Clears the shown flag that show sets.
        shown = false;
    }

    public interface OnActionItemClickListener {
        void onItemClick(PopupShowTimes popup, int position, int id);
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}

/*
 * Shows a full-width snooze popup holding a ViewPager, plus a separate arrow popup that sits on
 * the anchor view below it. The constructor builds both windows and attaches SnoozePagerAdapter,
 * SnoozeTouchListener and SnoozeDismissListener, each of which is given this instance. show sizes
 * and places the two windows. onDismiss clears the shown flag and closes the arrow.
 */
package com.drarinor.missedcallalarm;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.drarinor.missedcallalarmfree.R;

public final class PopupSnooze implements PopupWindow.OnDismissListener {

    /**
     * The main popup takes touches and focus, while show makes the arrow popup untouchable and
     * unfocusable.
     */
    protected final PopupWindow mainPopup;
    protected final PopupWindow arrowPopup;
    protected Activity activity;
    boolean shown;
    ViewPager pager;
    private View contentView;
    private SnoozePagerAdapter pagerAdapter;
    private WindowManager windowManager;
    private String title;
    private ImageView arrowImage;

    public PopupSnooze(Activity activity, String title) {
        this.activity = activity;
        this.title = title;
        mainPopup = new PopupWindow(activity);
        arrowPopup = new PopupWindow(activity);
        // Touch and dismiss handling for the main popup are handed to helper classes that receive
        // this popup.
        mainPopup.setTouchInterceptor(new SnoozeTouchListener(this));
        mainPopup.setOnDismissListener(new SnoozeDismissListener(this));

        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_snooze, null);

        pagerAdapter = new SnoozePagerAdapter(this);
        pager = (ViewPager) contentView.findViewById(R.id.pager_snooze);
        pager.setAdapter(pagerAdapter);

        mainPopup.setContentView(contentView);

        arrowImage = new ImageView(activity);
        arrowImage.setImageResource(R.drawable.arrow_down_yellow);
        // Because the arrow is its own window, it is placed independently of the main popup's
        // bounds.
        arrowPopup.setContentView(arrowImage);
    }

    public final void show(View anchor, View parent) {

        if (contentView == null) {
            return;
        }
        shown = true;

        mainPopup.setBackgroundDrawable(new BitmapDrawable());
        mainPopup.setWidth(WindowManager.LayoutParams.FILL_PARENT);
        mainPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mainPopup.setTouchable(true);
        mainPopup.setFocusable(true);
        mainPopup.setOutsideTouchable(true);

        arrowPopup.setBackgroundDrawable(new BitmapDrawable());
        arrowPopup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        arrowPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // The arrow takes no touches or focus, so taps on it go to whatever lies beneath.
        arrowPopup.setTouchable(false);
        arrowPopup.setFocusable(false);
        arrowPopup.setOutsideTouchable(false);

        // A fixed 105 dp stands for the main popup's height, so its bottom edge meets the anchor's
        // top edge; the content itself is not measured.
        int popupSnoozeHeight = (int) MissedCallUtils.dpToPx(105, activity);
        arrowImage.measure(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        int arrowWidth = arrowImage.getMeasuredWidth();

        int[] screenLocation = new int[2];
        int[] windowLocation = new int[2];
        anchor.getLocationOnScreen(screenLocation);
        anchor.getLocationInWindow(windowLocation);

        int[] root = new int[2];
        // The anchor's direct parent gives the left edge, so the anchor must have a View parent;
        // with a fill-parent width, the popup starts at that parent's x.
        View rootView = (View) anchor.getParent();
        rootView.getLocationInWindow(root);
        int xMainPopupPos = root[0];
        int yMainPopupPos = windowLocation[1] - popupSnoozeHeight;
        // Example: an anchor at x 300 and width 80 with an arrow width of 20 gives an arrow x of
        // 330; its y is the anchor's top.
        int xArrowPos = windowLocation[0] + (anchor.getWidth() / 2) - (arrowWidth / 2);
        int yArrowPos = windowLocation[1];

        mainPopup.setAnimationStyle(R.style.AnimOptionWindowHorizontal);
        arrowPopup.setAnimationStyle(R.style.AnimOptionWindowHorizontal);

        if (activity != null) {
            mainPopup.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, xMainPopupPos, yMainPopupPos);
            arrowPopup.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, xArrowPos, yArrowPos);
        }
    }

    @Override
    public final void onDismiss() {
        // Clears shown and closes the arrow popup, ignoring any exception that dismiss throws.
        shown = false;
        try {
            if (arrowPopup != null) {
                arrowPopup.dismiss();
            }
        } catch (Exception e) {
        }
    }

    public interface OnActionItemClickListener {
        void onItemClick(PopupSnooze popup, int position, int id);
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}

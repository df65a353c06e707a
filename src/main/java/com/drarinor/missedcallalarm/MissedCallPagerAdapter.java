/*
 * Supplies one page per entry of DialogActivity.callGroups to a view pager, each page showing the
 * caller's photo, name, badge, time and a position counter. Pages are inflated on demand, added to
 * the pager's container and removed again in destroyItem. Each page's time view is recorded in
 * pageTextViews so the activity can reach it later.
 */
package com.drarinor.missedcallalarm;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarinor.missedcallalarmfree.R;

final class MissedCallPagerAdapter extends PagerAdapter {

    // Reference the DialogActivity
    final DialogActivity activity;

    MissedCallPagerAdapter(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.callGroups.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup parent, int position) {

        // Get inflater
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Get the main layout
        LinearLayout missedCallLayout = (LinearLayout) inflater.inflate(R.layout.dialog_missedcall_content, null);

        // Add the child layout to the pager
        parent.addView(missedCallLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Get the badge and the time views
        TextView tv_badge = (TextView) missedCallLayout.findViewById(R.id.tv_badge);
        TextView tv_time = (TextView) missedCallLayout.findViewById(R.id.tv_time);

        // Get the pager count
        TextView tv_total_count = (TextView) missedCallLayout.findViewById(R.id.tv_total_count);
        // The counter is one-based over the group count: position 0 of 3 groups shows "1/3".
        tv_total_count.setText((position + 1) + "/" + activity.callGroups.size());

        // Handle time click
        tv_time.setOnClickListener(new PageTimeClickListener(this, tv_time));

        // Reference the time view in the proper pages container
        activity.pageTextViews[position] = tv_time;

        // Extract missed call group views
        ImageView iv_profile = (ImageView) missedCallLayout.findViewById(R.id.iv_profile);
        TextView tv_name = (TextView) missedCallLayout.findViewById(R.id.tv_name);

        // Bind this group
        DialogActivity.bindContactDetails(activity, activity.callGroups.get(position), iv_profile, tv_name, tv_badge, tv_time);

        // The page view itself serves as the key object, which is why isViewFromObject compares by
        // identity.
        return missedCallLayout;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object initialObject) {
        return view == initialObject;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return "ab";
    }
}

/*
 * Supplies the two pages of the snooze popup's pager. Page 0 holds preset buttons for 10 minutes,
 * 30 minutes, 1 hour and "more"; page 1 holds a seek bar with a label and a done button. Every
 * listener gets this adapter, and through its popup field reaches the activity to snooze or
 * finish, or the pager to change page.
 */
package com.drarinor.missedcallalarm;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drarinor.missedcallalarmfree.R;

final class SnoozePagerAdapter extends PagerAdapter {
	final PopupSnooze popup;
	SnoozePagerAdapter(PopupSnooze popup){
		this.popup = popup;
	}
	public final Object instantiateItem(ViewGroup collection, int position) {
		LayoutInflater inflater = (LayoutInflater) popup.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Any position other than 0 builds the seek-bar page; getCount keeps positions to 0 and 1.
        if (position == 0){
        	LinearLayout presetLayout;
        	presetLayout = (LinearLayout) inflater.inflate(R.layout.popup_snooze_content, null);
        	// Inflated without a parent and then added with full width and wrapped height, so
        	// these layout params are the ones that apply.
        	collection.addView(presetLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        	
			final LinearLayout snooze10minButton = (LinearLayout) presetLayout.findViewById(R.id.ll_10min);
			final LinearLayout snooze30minButton = (LinearLayout) presetLayout.findViewById(R.id.ll_30min);
			final LinearLayout snooze1hourButton = (LinearLayout) presetLayout.findViewById(R.id.ll_1hour);
			final LinearLayout snoozeMoreButton = (LinearLayout) presetLayout.findViewById(R.id.ll_more);
			
			snooze10minButton.setOnClickListener(new Snooze10MinListener(this));
			snooze30minButton.setOnClickListener(new Snooze30MinListener(this));
			snooze1hourButton.setOnClickListener(new Snooze1HourListener(this));
			snoozeMoreButton.setOnClickListener(new SnoozeMoreListener(this));
        	
            return presetLayout;
        }else{
        	LinearLayout seekBarLayout;
        	seekBarLayout = (LinearLayout) inflater.inflate(R.layout.popup_snooze_content2, null);
        	collection.addView(seekBarLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        	
        	final LinearLayout snoozeDone = (LinearLayout) seekBarLayout.findViewById(R.id.ll_snooze_done);
        	final ImageView iv_snooze_done = (ImageView) seekBarLayout.findViewById(R.id.iv_snooze_done);
			final TextView seekBarText = (TextView) seekBarLayout.findViewById(R.id.tv_seekbar_snooze);
			// The starting text matches the label SnoozeSeekBarListener sets for position 0.
			seekBarText.setText("1 " + popup.activity.getResources().getText(R.string.minute_short));
    		final SeekBar seekBar = (SeekBar) seekBarLayout.findViewById(R.id.seekBar_snooze);
			int color = popup.activity.getResources().getColor(R.color.theme_darktext);
			Drawable drawable = popup.activity.getResources().getDrawable(R.drawable.ic_snooze);
			// mutate() gives this drawable its own state, so the color filter does not tint other
			// uses of the ic_snooze resource.
			drawable.mutate();
			drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
			iv_snooze_done.setImageDrawable(drawable);
			
			// The seek-bar listener rewrites the label as the bar moves, and the done listener
			// reads the final position when clicked.
			seekBar.setOnSeekBarChangeListener(new SnoozeSeekBarListener(this, seekBarText));
			
			snoozeDone.setOnClickListener(new SnoozeDoneListener(this, seekBar));
			
            return seekBarLayout;
        }
    }
	public final void destroyItem(ViewGroup container, int position, Object view) {
       container.removeView((View) view);
    }
	@Override
	public final int getCount() {
		// Fixed at two pages: presets and seek bar.
		return 2;
	}
	@Override
	public final CharSequence getPageTitle(int position) {
		return "snooze";
	}
	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so an identity check is enough here.
		return view == object;
	}
}

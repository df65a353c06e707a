/*
 * Binds activity.contacts to row_contact rows. Each row's views are cached in a ViewHolder stored
 * in the view's tag. On every bind, the switch and the row layout get the row position as their
 * view id, which RowCheckedChangeListener and RowMenuClickListener read back to find the contact.
 * Text colors follow the selected flag, and null text fields show as empty.
 */
package com.drarinor.missedcallalarm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.drarinor.missedcallalarmfree.R;

public final class WhiteListAdapter extends ArrayAdapter<Contact> {
	final WhiteListActivity activity;
	
	public WhiteListAdapter(WhiteListActivity activity) {
		// The adapter wraps the activity's own list, so changes to activity.contacts appear after
		// notifyDataSetChanged.
		super(activity, R.layout.row_contact, activity.contacts);
		this.activity = activity;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		// A null convertView means there is no recycled row, so the layout is inflated and its tap
		// listener is attached only here. Recycled rows keep that listener, which reads the
		// position from the view id at tap time.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.row_contact, parent, false);
			
			holder = new ViewHolder(activity);
			holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.row_layout);
			holder.photoView = (ImageView) convertView.findViewById(R.id.iv_contact_profile);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_contact_name);
			holder.numberView = (TextView) convertView.findViewById(R.id.tv_contact_number);
			holder.typeView = (TextView) convertView.findViewById(R.id.tv_contact_type);
			holder.scheduleSwitch = (Switch) convertView.findViewById(R.id.switch_schedule_enable);
			holder.rowLayout.setOnClickListener(new RowMenuClickListener(this));
			
			convertView.setTag(holder);
		} else {
			// A recycled row gets its views back from the tag that was set when it was inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		
		// With an empty list, the row is returned without being bound.
		if (activity.contacts.size() == 0) {
			return convertView;
		}
		
		Contact item = activity.contacts.get(position);
		
		// the listeners read the row position back from the view id
		holder.scheduleSwitch.setId(position);
		holder.rowLayout.setId(position);
		// Detaching the old listener before setChecked keeps a rebind from firing it, which would
		// overwrite the contact's selected flag and save the list.
		holder.scheduleSwitch.setOnCheckedChangeListener(null);
		holder.scheduleSwitch.setChecked(item.selected);
		// A new listener is created on every bind and tied to this holder.
		holder.scheduleSwitch.setOnCheckedChangeListener(
				new RowCheckedChangeListener(this, holder));
		if (item.selected) {
			holder.nameView.setTextColor(activity.getResources().getColor(R.color.black));
			holder.numberView.setTextColor(activity.getResources().getColor(R.color.gray));
			holder.typeView.setTextColor(activity.getResources().getColor(R.color.gray));
		} else {
			holder.nameView.setTextColor(activity.getResources().getColor(R.color.theme_lightGray));
			holder.numberView.setTextColor(activity.getResources().getColor(R.color.theme_lightGray2));
			holder.typeView.setTextColor(activity.getResources().getColor(R.color.theme_lightGray2));
		}
		
		
		boolean selected = item.selected;
		String name = item.name;
		String number = item.phone;
		String photo = item.photo;
		String type = item.type;
		
		// A null name, number or type shows as empty text; the photo is passed on unchanged.
		if (name == null) name = "";
		if (number == null) number = "";
		if (type == null) type = "";
		
		WhiteListActivity.setContactPhoto(activity, holder.photoView, photo);
		
		// This call repeats the earlier setChecked with the same value, so the new listener does
		// not fire.
		holder.scheduleSwitch.setChecked(selected);
		holder.nameView.setText(name);
		holder.numberView.setText(number);
		holder.typeView.setText(type);

		return convertView;
	}
}

/*
 * Caches the child views of one contact row so a recycled row is bound without new findViewById
 * calls; the constructor stores nothing.
 */
package com.drarinor.missedcallalarm;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ContactViewHolder {

    LinearLayout rowLayout;
    ImageView photo;
    TextView nameView;
    TextView numberView;
    TextView typeView;
    CheckBox checkBox;

    ContactViewHolder(FriendsListActivity activity) {

    }
}

/*
 * Adds a tapped autofill suggestion to the contact list. It clears the search box, copies the
 * map's ID, Name, Phone, Photo and Type into a new Contact, saves the list and refreshes the
 * adapter. When keyboardAutoHide is set, it also hides the soft keyboard.
 */
package com.drarinor.missedcallalarm;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import java.util.Map;

final class WhiteListItemClickListener implements AdapterView.OnItemClickListener {
	private WhiteListActivity activity;
	
	WhiteListItemClickListener(WhiteListActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onItemClick(AdapterView<?> listView, View view, int position, long id) {
    	// The item is a map built by AutofillParseThread, so the keys read below must match the
    	// ones put there.
    	Map<String, String> itemData = (Map<String, String>) listView.getItemAtPosition(position);
        activity.searchView.setText("");

        Contact contact = new Contact();
        contact.id = itemData.get("ID");
        contact.name = itemData.get("Name");
        contact.phone = itemData.get("Phone");
        contact.photo = itemData.get("Photo");
        contact.type = itemData.get("Type");
        // New entries start with their switch on.
        contact.selected = true;
        
        // Nothing checks for an existing entry, so picking the same contact twice lists it twice.
        activity.contacts.add(contact);
        MissedCallUtils.saveContactList(activity, activity.contacts, activity.isWhitelist);
        activity.adapter.notifyDataSetChanged();
        
        if (activity.keyboardAutoHide) {
        	InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            activity.searchView.clearFocus();
        }
    }
}

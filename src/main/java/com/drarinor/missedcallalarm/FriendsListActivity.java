/*
 * Lets the user browse the phone's contacts, narrow them with a search box, tick some of them and
 * append the ticked ones to a stored contact list. Contacts come in through a loader whose
 * callbacks are built with this activity. filterContacts rebuilds filteredContacts from contacts
 * and attaches a fresh adapter, and sortContacts reorders contacts with ContactNameComparator. The
 * add menu action merges ticked contacts into the list MissedCallUtils loads and saves for the
 * current isPickMode flag, then finishes with RESULT_OK. Cancel finishes with RESULT_CANCELED
 * instead.
 */
package com.drarinor.missedcallalarm;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.drarinor.missedcallalarmfree.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendsListActivity extends AppCompatActivity {

    ListView listView;
    ContactListAdapter adapter;
	/**
	 * Full contact set: filterContacts reads from it, and the add action reads the selected flags
	 * from it.
	 */
	List<Contact> contacts;
    /**
     * Subset shown for the current query. For an empty query it is the same list object as
     * contacts, not a copy.
     */
    List<Contact> filteredContacts;
    private List<Contact> contactBuffer;
	/**
	 * Stays false when the intent has no extras. Otherwise it is true only for mode_type 1, and it
	 * is the flag handed to MissedCallUtils when the add action loads and saves.
	 */
	private boolean isPickMode = false;
    boolean searchFocused = false;
    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new ContactsLoaderCallbacks(this);

	@Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Bundle.getInt returns 0 for a missing key, which leaves pick mode off.
			int modeType = extras.getInt("mode_type");
			if (modeType == 1)
				isPickMode = true;
			else
				isPickMode = false;
		}
        
		
		contacts = new ArrayList<Contact>();
        
        filteredContacts = new ArrayList<Contact>();
        contactBuffer = new ArrayList<Contact>();
        
        setContentView(R.layout.layout_friendslist);
        
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
            toolbar.setNavigationOnClickListener(new FinishClickListener(this));
        }        

        listView = (ListView)findViewById(R.id.listview_friends_list);

        // Get Search EditText 
        EditText textSearch = (EditText)findViewById(R.id.et_search);
        // Set EditText LisTener for filter
        textSearch.addTextChangedListener(new SearchTextWatcher(this));
        textSearch.setOnFocusChangeListener(new FocusChangeListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));

		// Load data from phone
        adapter = new ContactListAdapter(this);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);

        // Loader id 1 starts last, once listView and adapter are assigned, so code reached through
        // loaderCallbacks finds both fields set.
        getLoaderManager().initLoader(1, null, loaderCallbacks);
    }

    // ========== MENU PART ===================
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

        try {
            // Inflate the menu; this adds items to the action bar if it is present.
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_contact_select, menu);
        } catch(Exception ex) {
            Log.e("onCreateOptionsMenu", "error:" + ex.getMessage());
        }

        // Returns true even if inflation threw, so the menu is still shown, possibly without
        // items.
        return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Handle item selection
		switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_cancel:
                Intent intentCancel = new Intent();
                setResult(Activity.RESULT_CANCELED, intentCancel);
                finish();
                break;
            case R.id.action_add:
                // Starts from the already stored list and appends to it. Selection is read from
                // contacts rather than filteredContacts, so ticked contacts hidden by the current
                // search are included too.
                List<Contact> buffer = MissedCallUtils.loadContactList(this, isPickMode);
                    
                for (int i = 0; i < contacts.size(); i++) {
                    if (contacts.get(i).selected == true) {
                        buffer.add(contacts.get(i));
                    }
                }
                MissedCallUtils.saveContactList(this, buffer, isPickMode);
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
		}

		// Returns true for every item, including ids not handled above.
		return true;
	}

	// ========== END MENU PART =================


    /**
     *  FUNCTIONS FOR SEARCH
     */
    protected final void filterContacts(boolean searchFocused) {

        EditText et = (EditText) findViewById(R.id.et_search);
        String query = et.getText().toString();

        // An empty query restores the full list by making filteredContacts alias contacts and
        // binding a new adapter.
        if (query == null || query.equals("")) {
            filteredContacts = contacts;
            adapter = new ContactListAdapter(this);
            adapter.notifyDataSetChanged();
            listView.setAdapter(adapter);        	
            return;
        }
        
        // Case-insensitive substring match on name or phone. For example, the query "an" keeps
        // both "Anna" and "Dan". A contact with no name is matched on its phone alone.
        filteredContacts = new ArrayList<Contact>();
        
        for (int idx = 0; idx < contacts.size(); idx++) {
            if ((contacts.get(idx).name != null && contacts.get(idx).name.toLowerCase().contains(query.toLowerCase())) ||
            		(contacts.get(idx).phone.toLowerCase().contains(query.toLowerCase())))
                filteredContacts.add(contacts.get(idx));
        }

        adapter = new ContactListAdapter(this);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
    }
    
    protected final void sortContacts(){
        // Sorts contacts in place. filteredContacts shows the new order only when it aliases
        // contacts or after the next filterContacts call.
        Collections.sort(contacts, new ContactNameComparator(this));
    }

    // Shows the contact photo, falling back to the default person icon
    void setContactPhoto(ImageView imageView, String photoUri) {
        try {
            // Empty strings and the literal text null are not parsed and fall through to the
            // default icon.
            if (photoUri != null && !photoUri.equals("") && !photoUri.equals("null")) {
                imageView.setImageURI(Uri.parse(photoUri));
                return;
            }
            imageView.setImageResource(R.drawable.ic_person);
        } catch (Exception ex) {
            // If loading the URI throws, the default icon is set instead, and a second failure is
            // swallowed so the caller never sees an exception.
            try {
                imageView.setImageResource(R.drawable.ic_person);
            } catch (Exception ex1) {
            }
        }
    }
    

}

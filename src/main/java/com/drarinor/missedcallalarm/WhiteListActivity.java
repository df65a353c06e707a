/*
 * Edits either the whitelist or the blacklist of phone numbers, chosen by the boolean
 * "is_whitelist" extra, which also sets the title. The list is loaded through MissedCallUtils into
 * contacts and shown through WhiteListAdapter. The search box autocompletes from a contacts loader
 * whose callbacks hold this activity. addEnteredNumber either appends the typed number and saves
 * the whole list, or opens FriendsListActivity with request 1001, after which onActivityResult
 * reloads the list from storage. In blacklist mode, a checkbox stores 1 or 0 under
 * "ch_not_contactlist".
 */
package com.drarinor.missedcallalarm;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.drarinor.missedcallalarmfree.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class WhiteListActivity extends AppCompatActivity {
    /**
     * Stays false when there are no extras or the key is absent, so the screen then works as the
     * blacklist.
     */
    boolean isWhitelist;
    private ImageView addButton;
    private ListView listView;

    /**
     * When true, addEnteredNumber hides the soft keyboard and clears focus after adding a number.
     */
    boolean keyboardAutoHide;
    WhiteListAdapter adapter;

    /**
     * addEnteredNumber appends to this list and saves the whole list; onActivityResult replaces it
     * with a fresh load.
     */
    List<Contact> contacts;
    AutoCompleteTextView searchView;

    SimpleAdapter autofillAdapter;
    ArrayList<Map<String, String>> autofillData;

    /**
     * Built in a field initializer, so the callbacks get this activity before onCreate runs.
     */
    private LoaderManager.LoaderCallbacks<Cursor> contactsLoaderCallbacks = new AutofillLoaderCallbacks(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.whitelist);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
            toolbar.setNavigationOnClickListener(new FinishActivityListener(this));
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.isWhitelist = extras.getBoolean("is_whitelist");

            if (this.isWhitelist) {
                setTitle(getText(R.string.whitelist));
            } else {
                setTitle(getText(R.string.blacklist));
            }
        }

        this.addButton = (ImageView) findViewById(R.id.iv_add_new);

        this.searchView = (AutoCompleteTextView) findViewById(R.id.ac_tv_search);
        this.autofillData = new ArrayList<>();

        // init and start autofill
        getLoaderManager().initLoader(1, null, contactsLoaderCallbacks);

        // The keys Name, Phone and Type fill the three TextViews of each suggestion row, in
        // matching order.
        autofillAdapter = new SimpleAdapter(
                this,
                autofillData,
                R.layout.whitelist_autofill,
                new String[]{"Name", "Phone", "Type"},
                new int[]{R.id.tv_autofill_name, R.id.tv_autofill_number, R.id.tv_autofill_type}
        );


        this.searchView.setOnFocusChangeListener(new WhiteListFocusListener(this));
        this.searchView.setOnEditorActionListener(new WhiteListEditorActionListener(this));
        this.addButton.setOnClickListener(new WhiteListSaveClickListener(this));
        searchView.setAdapter(autofillAdapter);
        searchView.setOnItemClickListener(new WhiteListItemClickListener(this));

        // whitelist / blacklist view
        this.listView = (ListView) findViewById(R.id.list_whitelist);

        // The "not in contact list" checkbox appears only in blacklist mode.
        if (!isWhitelist) {
            //init check box of 'not exist in contact'
            CheckBox chkNot = (CheckBox) findViewById(R.id.ch_not_contactlist);

            // Stored as a long, and only the value 1 counts as checked.
            long isChecked = MissedCallUtils.getPreferenceLong(this, "ch_not_contactlist", 0L);
            if (isChecked == 1L) {
                chkNot.setChecked(true);
            } else {
                chkNot.setChecked(false);
            }
            chkNot.setVisibility(View.VISIBLE);
            chkNot.setOnCheckedChangeListener(new ContactListCheckListener(this));
        }

        // The list is loaded before the adapter is created, and the adapter is given only this
        // activity.
        this.contacts = MissedCallUtils.loadContactList(this, isWhitelist);

        //set adapter
        this.adapter = new WhiteListAdapter(this);
        this.adapter.notifyDataSetChanged();

        this.listView.setAdapter(adapter);
    }


    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // 1001 matches the picker request in addEnteredNumber; a canceled result leaves the
            // list as it was.
            if (reqCode == 1001) {
                try {
                    this.contacts = MissedCallUtils.loadContactList(this, this.isWhitelist);

                    //set adapter
                    this.adapter = new WhiteListAdapter(this);
                    this.adapter.notifyDataSetChanged();

                    this.listView.setAdapter(adapter);
                } catch (Exception e) {
                    // nothing
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_whitelist, menu);
        } catch (Exception e) {
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_settings: {
                // Opens MainSilentActivity with mode_type "whitelist" or "blacklist" and
                // title_type 2 or 3 to match.
                Intent myIntent = new Intent(this, MainSilentActivity.class);
                // filter name as 'whitelist',
                if (this.isWhitelist) {
                    myIntent.putExtra("mode_type", "whitelist");

                    myIntent.putExtra("title_type", 2);
                } else {
                    myIntent.putExtra("mode_type", "blacklist");

                    myIntent.putExtra("title_type", 3);
                }

                this.startActivity(myIntent);

                break;
            }
            case android.R.id.home:
                this.finish();
                break;
        }

        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    // adds the typed number, or opens the contact picker when nothing was typed
    static void addEnteredNumber(WhiteListActivity activity) {
        // Empty input falls through to the contact picker at the end.
        String number = activity.searchView.getText().toString();
        if (number != null && !number.equals("")) {
            // find() passes if any digit, space, plus or hyphen appears anywhere: "abc1" passes,
            // "abc" gets the error.
            if (!Pattern.compile("[0-9 +-]+").matcher(number).find()) {
                activity.searchView.setError("invalid");
                return;
            }

            activity.searchView.setText("");

            // A hand-typed entry has only a phone number; the other fields are empty strings and
            // it starts selected.
            Contact contact = new Contact();
            contact.name = "";
            contact.phone = number;
            contact.type = "";
            contact.photo = "";
            contact.id = "";
            contact.selected = true;

            activity.contacts.add(contact);
            // Saves the whole list, not only the new entry, then refreshes the current adapter.
            MissedCallUtils.saveContactList(activity, activity.contacts, activity.isWhitelist);
            activity.adapter.notifyDataSetChanged();

            if (activity.keyboardAutoHide) {
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                activity.searchView.clearFocus();
            }
            return;
        }

        // mode_type is 1 for the whitelist and 0 for the blacklist; the result comes back to
        // onActivityResult as 1001.
        Intent intent = new Intent(activity, FriendsListActivity.class);
        if (activity.isWhitelist) {
            intent.putExtra("mode_type", 1);
        } else {
            intent.putExtra("mode_type", 0);
        }
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * A null, empty or literal "null" URI, or any failure while loading, shows the default person
     * icon.
     */
    static void setContactPhoto(WhiteListActivity activity, ImageView photoView, String photoUri) {
        try {
            if (photoUri != null && !photoUri.equals("") && !photoUri.equals("null")) {
                photoView.setImageURI(Uri.parse(photoUri));
                return;
            }
            photoView.setImageResource(R.drawable.ic_person);
        } catch (Exception e) {
            try {
                photoView.setImageResource(R.drawable.ic_person);
            } catch (Exception e1) {
            }
        }
    }
}

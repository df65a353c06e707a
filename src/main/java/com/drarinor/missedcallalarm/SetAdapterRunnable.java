/*
 * Runs on the UI thread after a contacts parse: builds a fresh ContactListAdapter over the
 * activity's filtered list, notifies it and attaches it to the list view, ignoring any exception.
 */
package com.drarinor.missedcallalarm;

final class SetAdapterRunnable implements Runnable {

    private ContactsParseThread thread;

    SetAdapterRunnable(ContactsParseThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        try {
            // Set adapter
            thread.callbacks.activity.adapter = new ContactListAdapter(thread.callbacks.activity);
            thread.callbacks.activity.adapter.notifyDataSetChanged();
            thread.callbacks.activity.listView.setAdapter(thread.callbacks.activity.adapter);
        } catch (Exception ex) {

        }
    }
}

/*
 * Orders Contact objects by name without regard to case, as a raw Comparator that casts both
 * arguments to Contact before comparing.
 */
package com.drarinor.missedcallalarm;

import java.util.Comparator;

final class ContactNameComparator implements Comparator {

    private FriendsListActivity activity;

    ContactNameComparator(FriendsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        Contact contact1 = (Contact) obj1;
        Contact contact2 = (Contact) obj2;
        return ContactNameComparator.compareNames(contact1, contact2);
    }

    private static int compareNames(Contact contact1, Contact contact2) {
        // A contact with no name sorts as an empty name, so before every named one.
        try {
            return (contact1.name == null ? "" : contact1.name).compareToIgnoreCase(contact2.name == null ? "" : contact2.name);
        } catch (Exception ex) {
            // An exception while comparing, such as from a null contact, makes the pair count as
            // equal instead of breaking the sort.
            return 0;
        }
    }
}

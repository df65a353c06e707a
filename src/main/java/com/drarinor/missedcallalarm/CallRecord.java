/*
 * Holds one phone number with its list of call timestamps and a flag; the list is created empty
 * for every new instance.
 */
package com.drarinor.missedcallalarm;

import java.util.ArrayList;
import java.util.List;

public final class CallRecord {

    String number;
    List<Long> timestamps;
    boolean flagged;

    {
        timestamps = new ArrayList<>();
    }
}

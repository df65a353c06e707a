/*
 * Pairs a text with a time and a done flag that starts false.
 */
package com.drarinor.missedcallalarm;

public final class TimedEntry {
    String text;
    long time;
    boolean done = false;
}

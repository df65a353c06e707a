/*
 * Mutable record of one listed contact; selected holds the state of its row switch.
 */
package com.drarinor.missedcallalarm;

public final class Contact {
	String id;
	String name;
	String phone;
	String type;
	String photo;
	boolean selected;
	
}

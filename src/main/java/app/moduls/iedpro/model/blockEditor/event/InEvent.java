/*
 * Pairs an In with one of the event codes ADD to PASTE (0 to 4). The constructor stores both
 * without checking them.
 */
package app.moduls.iedpro.model.blockEditor.event;

import app.moduls.iedpro.model.blockEditor.In;

/**
 * Zpráva ze třídy In.
 * 
 */
public class InEvent {

	private In in;
	private int eventType;
	
	public static final int ADD = 0;
	public static final int REMOVE = 1;
	public static final int RENAME = 2;
	public static final int REORDER = 3;
	public static final int PASTE = 4;

	public InEvent(In in, int type) {
		this.in = in;
		this.eventType = type;
	}

	public In getIn() {
		return in;
	}
	
	public int getType() {
		return eventType;
	}

}

/*
 * Pairs a Pin with an event code. Adding and removing each have a BEFORE_ and an AFTER_ code, so
 * the two stages of one change are told apart by the code alone.
 */
package app.moduls.iedpro.model.blockEditor.event;

import app.moduls.iedpro.model.blockEditor.Pin;

/**
 * Zpráva ze třídy Pin.
 * 
 * 
 */
public class PinEvent {

	private int eventType;
	private Pin pin;
	
	public static final int BEFORE_ADD = 0;
	public static final int AFTER_ADD = 1;
	public static final int BEFORE_REMOVE = 2;
	public static final int AFTER_REMOVE = 3;
	public static final int REORDER = 4;
	public static final int CONNECT = 5;
	public static final int DISCONNECT = 6;
	
	public PinEvent(Pin pin, int type) {
		this.pin = pin;
		this.eventType = type;
	}

	public int getType() {
		return eventType;
	}
	
	public Pin getPin() {
		return pin;
	}
	
}

/*
 * Pairs an Out with an event code from ADD to PASTE (0 to 5). Unlike InEvent, it has
 * CHANGE_PHYSICAL_ADDRESS at 4, which moves PASTE to 5.
 */
package app.moduls.iedpro.model.blockEditor.event;

import app.moduls.iedpro.model.blockEditor.Out;

/**
 * Zpráva ze třídy Out.
 * 
 */
public class OutEvent {

	private Out out;
	private int eventType;
	
	public static final int ADD = 0;
	public static final int REMOVE = 1;
	public static final int RENAME = 2;
	public static final int REORDER = 3;
	public static final int CHANGE_PHYSICAL_ADDRESS = 4;
	public static final int PASTE = 5;

	public OutEvent(Out out, int eventType) {
		this.out = out;
		this.eventType = eventType;
	}

	public Out getOut() {
		return out;
	}
	
	public int getType() {
		return eventType;
	}

}

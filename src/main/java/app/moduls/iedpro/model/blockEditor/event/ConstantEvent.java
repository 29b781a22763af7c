/*
 * Pairs a Constant with an event code from ADD to NEW_VALUE (0 to 4), and both are stored as
 * passed.
 */
package app.moduls.iedpro.model.blockEditor.event;

import app.moduls.iedpro.model.blockEditor.Constant;

/**
 * Zpráva ze třídy Constant.
 * 
 * 
 */
public class ConstantEvent {

	private int eventType;
	private Constant constant;
	
	public static final int ADD = 0;
	public static final int REMOVE = 1;
	public static final int RENAME = 2;
	public static final int PASTE = 3;
	/**
	 * The event carries no value of its own. A listener handling NEW_VALUE has to read the value
	 * from the Constant returned by getConstant().
	 */
	public static final int NEW_VALUE = 4;
	
	public ConstantEvent(Constant constant, int eventType) {
		this.constant = constant;
		this.eventType = eventType;
	}

	public int getType() {
		return eventType;
	}
	
	public Constant getConstant() {
		return constant;
	}
	
}

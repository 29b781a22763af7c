/*
 * Pairs a BlockObject with an event code from ADD to PASTE (0 to 4). The constructor stores both
 * as given, and the getters return them unchanged.
 */
package app.moduls.iedpro.model.blockEditor.event;

import app.moduls.iedpro.model.blockEditor.BlockObject;

/**
 * Jedná se o zprávu ze třídy BlockObject.
 * 
 */
public class BlockObjectEvent {

	private BlockObject blockObject;
	private int eventType;
	
	public static final int ADD = 0;
	public static final int REMOVE = 1;
	public static final int RENAME = 2;
	/**
	 * The event classes each number their own codes, for example PASTE is 4 here but 3 in
	 * CommentEvent. A code therefore means something only together with the event class it came
	 * from.
	 */
	public static final int REORDER = 3;
	public static final int PASTE = 4;

	public BlockObjectEvent(BlockObject blockObject, int eventType) {
		this.blockObject = blockObject;
		this.eventType = eventType;
	}
	
	public BlockObject getBlockObject() {
		return blockObject;
	}
	
	public int getType() {
		return eventType;
	}

}

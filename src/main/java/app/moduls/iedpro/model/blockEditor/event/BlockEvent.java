/*
 * Carries a Block together with an int code saying what happened to it. The code should be one of
 * the constants below, but the constructor stores any int unchecked, so listeners compare
 * getType() against these constants.
 */
package app.moduls.iedpro.model.blockEditor.event;

import app.moduls.iedpro.model.blockEditor.Block;

/**
 * Zpráva ze třídy <code>Block</code>
 * 
 */
public class BlockEvent {

	private Block block;
	private int eventType;
	
	public static final int ADD = 0;
	public static final int REMOVE = 1;
	public static final int RENAME = 2;
	public static final int REORDER_INSOUTS = 3;
	public static final int REORDER_BLOCKOBJECTS = 4;
	public static final int CHANGE_CHILD_COUNT=5;

	public BlockEvent(Block block, int type) {
		this.block = block;
		this.eventType = type;
	}
	
	public Block getBlock() {
		return block;
	}
	
	public int getType() {
		return eventType;
	}

}

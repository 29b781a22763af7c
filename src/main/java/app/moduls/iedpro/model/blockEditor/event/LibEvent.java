/*
 * Tells listeners that a PrimitiveLib was added (0) or removed (1). The constructor stores the lib
 * and the code as given.
 */
package app.moduls.iedpro.model.blockEditor.event;

import app.moduls.iedpro.model.blockEditor.lib.PrimitiveLib;

public class LibEvent {
	
	private PrimitiveLib lib;
	private int eventType;
	
	public static final int ADD = 0;
	public static final int REMOVE = 1;
	
	public LibEvent(PrimitiveLib lib, int type) {
		this.lib = lib;
		eventType = type;
	}

	public PrimitiveLib getLib() {
		return lib;
	}
	
	public int getType() {
		return eventType;
	}

}

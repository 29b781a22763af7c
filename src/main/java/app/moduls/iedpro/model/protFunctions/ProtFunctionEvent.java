/*
 * Event carrying an add or remove code for a protection function.
 */
package app.moduls.iedpro.model.protFunctions;

public class ProtFunctionEvent {
	public static final int ADD = 0;
	public static final int REMOVE = 1;
	public int eventType;

	public ProtFunctionEvent(int eventType) {
		this.eventType = eventType;
	}

	public int getEventType() {
		return eventType;
	}

	
	
}

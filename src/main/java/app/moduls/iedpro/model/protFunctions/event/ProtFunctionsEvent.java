/*
 * Event telling listeners that the protection function list changed.
 */
package app.moduls.iedpro.model.protFunctions.event;

public class ProtFunctionsEvent {
	public static final int CHANGE = 0;
	public int eventType;

	public ProtFunctionsEvent(int eventType) {
		this.eventType = eventType;
	}

	public int getEventType() {
		return eventType;
	}

	
	
}

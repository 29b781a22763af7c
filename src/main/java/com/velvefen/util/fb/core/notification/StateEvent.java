package com.velvefen.util.fb.core.notification;

/**
 * State event.
 * 
 *
 */
public class StateEvent {

	Object source;
	Object[] eventInfo;

	/**
	 * Constructor.
	 * 
	 * @param source the specified object
	 */
	public StateEvent(Object source) {
		this(source, null);
	}

	/**
	 * Constructor.
	 * 
	 * @param source the source object
	 * @param eventInfo the array of objects
	 */
	public StateEvent(Object source, Object[] eventInfo) {
		this.source = source;
		this.eventInfo = eventInfo;
	}

	/**
	 * Method for getting the source object.
	 * 
	 * @return source object
	 */
	public Object getSource() {
		return source;
	}

	/**
	 * Method for getting info about state event.
	 * 
	 * @return the array of objects
	 */
	public Object[] getEventInfo() {
		return eventInfo;
	}
	
}

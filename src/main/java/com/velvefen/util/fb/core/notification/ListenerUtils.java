package com.velvefen.util.fb.core.notification;

import com.velvefen.util.fb.Reflection;

import java.lang.reflect.Modifier;

/**
 * Utilities for listeners.
 * 
 * 
 */
public class ListenerUtils {

	/**
	 * Method for adding listener to listener list.
	 * 
	 * @param object the specified object
	 * @param listener listener to be added 
	 * @param listenerListName the listener list name
	 * 
	 * @throws ListenerListException - the source object does not have the listener list
	 */
	public static void addListener(Object object, Object listener, String listenerListName) throws ListenerListException {
		ListenersList listenersList = (ListenersList) Reflection.getFieldValue(object, listenerListName,
				ListenersList.class, Modifier.STATIC);
		if (listenersList != null) {
			listenersList.addListener(listener);
		} else {
			throw new ListenerListException("The source object does not have the " + listenerListName + " listener list!");
		}
	}
	
	/**
	 * Method for removing listener from list.
	 * 
	 * @param object the specified object
	 * @param listener the listener to be removed
	 * @param listenerListName the listener list name
	 * 
	 * @return result
	 */
	public static boolean removeListener(Object object, Object listener, String listenerListName) {
		ListenersList listenersList = (ListenersList) Reflection.getFieldValue(object, listenerListName,
				ListenersList.class, Modifier.STATIC);
		if (listenersList != null) {
			return listenersList.removeListener(listener);
		}
		return false;
	}
	
	/**
	 * Setting object for burst change.
	 * 
	 * @param object the specified object
	 */
	public static void beginBurstChange(Object object) {
		ListenersList listeners = (ListenersList) Reflection.getFieldValue(object, null, ListenersList.class, Modifier.STATIC);
		if (listeners != null) {
			listeners.bulk = true;
		}
	}

	/**
	 * Ends burst change and fire changed.
	 * 
	 * @param object the specified object
	 */
	public static void endBurstChange(Object object) {
		ListenersList listeners = (ListenersList) Reflection.getFieldValue(object, null, ListenersList.class, Modifier.STATIC);
		if (listeners != null) {
			listeners.bulk = false;
			listeners.fireChanged();
		}
	}
	
}

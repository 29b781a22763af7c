package com.velvefen.util.fb.core.notification;

import com.velvefen.util.fb.Reflection;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * List of listeners.
 * 
 *
 * @param <E> state event info
 */
public class ListenersList<E> {
	
	private Object source;
	private List<Object> list = new LinkedList<Object>();
    public boolean bulk;

    /**
     * Constructor.
     * 
     * @param source the source object
     */
	public ListenersList(Object source) {
		this.source = source;
	}

	/**
	 * Method for adding listener to list.
	 * 
	 * @param listener listener to be added
	 */
	public void addListener(Object listener) {
		list.add(listener);
	}

	/**
	 * Method for removing listener from list.
	 * 
	 * @param listener listener to be removed
	 * @return result
	 */
	public boolean removeListener(Object listener) {
		return list.remove(listener);
	}
	
	/**
	 * Method for notifying listeners about source change.
	 */
	public void fireChanged() {
		this.fireChanged(null);
	}
	
	/**
	 * Method for notifying listeners about source change with state event.
	 * 
	 * @param eventInfo state event
	 */
	public void fireChanged(E eventInfo) {
		if(bulk) {
			return;
		}
		String methodName = null;
		Field field = Reflection.getFieldByValue(source, this);
		if(field != null) {
			methodName = field.getName();
		}
		if(methodName != null) {
			methodName = Character.toString(methodName.charAt(0)).toUpperCase() + methodName.substring(1);
			List<Object> clone = new LinkedList<Object>(list);
	    	for (Iterator it = clone.iterator(); it.hasNext();) {
				Object o = it.next();
				if(eventInfo != null) {
					Reflection.invokeMethod(o, "on" + methodName, new Class[] {eventInfo.getClass()}, new Object[] { eventInfo });
				} else {
					Reflection.invokeMethod(o, "on" + methodName);
				}
			}
		}
	}
	
	/**
	 * Method for getting size of list.
	 * 
	 * @return size
	 */
	public int getSize(){
		return list.size();
	}
	
	/**
	 * Method for getting string representation of the listener list.
	 * 
	 * @return string representation of the listener list
	 */
	@Override
	public String toString(){
		return list.toString();
	}
	
}

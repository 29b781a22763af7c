package com.velvefen.util.fb.core.notification;

/**
 * Listener for sending info about state.
 * 
 *
 */
public interface StateListener {

	/**
	 * Called when the state has changed.
	 * 
	 * @param se - state event
	 */
	public void onStateChanged(StateEvent se);
	
}

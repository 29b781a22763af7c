package com.velvefen.util.fb.core.notification;

/**
 * Exception if a listener cannot be added.
 * 
 *
 */
public class ListenerListException extends Exception {

	private static final long serialVersionUID = 8515674793347819127L;

	public ListenerListException(String message) {
		super(message);
	}

}

package com.velvefen.platform.components;

/**
 * Interface for component context.
 * 
 *
 */
public interface AbstractComponentContext {

	/*
	 * Method on language change.
	 * 
	 * @see AbstractComponent
	 */
	public void onLanguageChange();
}

package com.velvefen.platform.components;

/**
 * Interface for components, which is used in the platform.
 *
 */
public interface AbstractComponent {

	public static final int COMPONENT_TYPE_TREE = 0;
	public static final int COMPONENT_TYPE_BLOCKEDITOR = 2;
	public static final int COMPONENT_TYPE_BLOCKPROPERTYEDITOR = 3;
	public static final int COMPONENT_TYPE_BLOCKOBJECTPROPERTYEDITOR = 4;
	public static final int COMPONENT_TYPE_CODEEDITOR = 5;
	public static final int COMPONENT_TYPE_TABLE_EDITOR = 6;
	public static final int COMPONENT_TYPE_PANEL_EDITOR = 7;
	public static final int COMPONENT_TYPE_SETTING_TREE_TABLE = 8;
	public static final int COMPONENT_TYPE_CONFIG_TREE_TABLE = 9;
	
	/*
	 * Method for getting component type.
	 * @return component type.
	 */
	public int getComponentType();
	
	/*
	 * Method for appending context.
	 * @param context context
	 */
	public void appendContext(AbstractComponentContext context);
	
	/*
	 * Message for component, which
	 * signalized to component, that language
	 * is changed.
	 */
	public void onLanguageChange();
	
}

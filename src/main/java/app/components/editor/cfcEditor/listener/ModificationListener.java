/*
 * Callback pair reporting a general modification or a block creation.
 */
package app.components.editor.cfcEditor.listener;

public interface ModificationListener {

	public void onModification();

	public void onBlockCreation();

}

/*
 * Empty marker interface; it declares no methods.
 */
package app.components.editor.cfcEditor;

public interface ViewableMemento
{

}

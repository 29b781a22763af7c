/*
 * Abstract element memento subtype that adds no members of its own.
 */
package app.components.editor.cfcEditor;

public abstract class ViewableConnectorMemenot extends ViewableElementMemento
{

}

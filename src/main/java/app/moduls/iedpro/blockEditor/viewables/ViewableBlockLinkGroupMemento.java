/*
 * A link-group memento whose constructor passes the start and end pin mementos unchanged to the
 * superclass, adding no state.
 */
package app.moduls.iedpro.blockEditor.viewables;

import app.components.editor.cfcEditor.ViewableLinkGroupMemento;
import app.components.editor.cfcEditor.ViewablePinMemento;

public class ViewableBlockLinkGroupMemento extends ViewableLinkGroupMemento{

	public ViewableBlockLinkGroupMemento(ViewablePinMemento startPin, ViewablePinMemento endPin) {
		super(startPin, endPin);
	}
}

/*
 * A pin memento that also holds a block-model PinMemento, which it returns from getPin; everything
 * else goes to the superclass.
 */
package app.moduls.iedpro.blockEditor.viewables;

import app.components.editor.cfcEditor.ViewableElementMemento;
import app.components.editor.cfcEditor.ViewablePinMemento;
import app.moduls.iedpro.model.blockEditor.PinMemento;

public class ViewableBlockPinMemento extends ViewablePinMemento {

	/**
	 * Stored as given, so getPin returns null if the constructor got null.
	 */
	PinMemento pin;
	
	public ViewableBlockPinMemento(ViewableElementMemento viewableElementMemento, int linkStart, double width, double height, PinMemento pin) {
		super(viewableElementMemento, linkStart, width, height);
		this.pin = pin;
	}
	
	public PinMemento getPin() {
		return pin;
	}

}

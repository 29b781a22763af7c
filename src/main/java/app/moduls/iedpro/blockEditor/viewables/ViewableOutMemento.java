/*
 * Snapshot of an output element in the block editor: it holds the model output memento and
 * mementos for its main pin and its enable pin, and it reports its element type as Viewable.OUT.
 */
package app.moduls.iedpro.blockEditor.viewables;

import app.components.editor.cfcEditor.Viewable;
import app.components.editor.cfcEditor.ViewableElementMemento;
import app.moduls.iedpro.model.blockEditor.OutMemento;

public class ViewableOutMemento extends ViewableElementMemento {

	protected OutMemento out;
	protected ViewableBlockPinMemento viewableBlockPin;
	protected ViewableBlockPinMemento viewableBlockPinEnable;
	
	/**
	 * Defaults to false. This class has no setter for it, so it can only change through code that
	 * can reach the protected field.
	 */
	protected boolean physicalOut;
		
	public void setOut(OutMemento out) {
		this.out = out;
	}
	
	public void setViewableBlockPin(ViewableBlockPinMemento viewableBlockPin2) {
		this.viewableBlockPin = viewableBlockPin2;
	}

	public OutMemento getOut() {
		return out;
	}

	public ViewableBlockPinMemento getViewableBlockPin() {
		return viewableBlockPin;
	}

	public ViewableBlockPinMemento getViewableBlockPinEnable() {
		return viewableBlockPinEnable;
	}
	
	public void setViewableBlockPinEnable(ViewableBlockPinMemento viewableBlockPinEnable) {
		this.viewableBlockPinEnable = viewableBlockPinEnable;
	}
		
	@Override
	public int getElementType() {
		return Viewable.OUT;
	}

	public boolean isPhysicalOut() {
		return physicalOut;
	}
	
}

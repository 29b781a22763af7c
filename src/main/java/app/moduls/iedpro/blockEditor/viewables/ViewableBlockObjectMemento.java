/*
 * Holds the copied data of a block object, the memento of its model object and the mementos of its
 * viewable pins, and reports itself as a BLOCK_OBJECT element.
 */
package app.moduls.iedpro.blockEditor.viewables;

import app.components.editor.cfcEditor.Viewable;
import app.components.editor.cfcEditor.ViewableElementMemento;
import app.moduls.iedpro.model.blockEditor.BlockObjectMemento;

import java.util.LinkedList;
import java.util.List;

public class ViewableBlockObjectMemento extends ViewableElementMemento  {

	BlockObjectMemento blockObject;
	/**
	 * getViewablePins returns this list itself, so callers add pin mementos to it directly.
	 */
	List<ViewableBlockPinMemento> viewablePins = new LinkedList<>();
	
	public ViewableBlockObjectMemento(){
		
	}

	@Override
	public int getElementType() {
		return Viewable.BLOCK_OBJECT;
	}

	public void setBlockObject(BlockObjectMemento blockObject) {
		this.blockObject = blockObject;
	}

	public BlockObjectMemento getBlockObject() {
		return blockObject;
	}

	public List<ViewableBlockPinMemento> getViewablePins() {
		return viewablePins;
	}
	
}

package app.moduls.iedpro.blockEditor.viewables;

import app.components.editor.cfcEditor.Viewable;
import app.components.editor.cfcEditor.ViewableElementMemento;
import app.moduls.iedpro.model.blockEditor.BlockParameterMemento;

/**
 * Memento of a parameter element. It holds a copied block parameter and a pin memento in
 * package-visible fields that ViewableParameter.copy fills, and it reports its type as
 * Viewable.CBO.
 */
public class ViewableParameterMemento extends ViewableElementMemento {

	BlockParameterMemento parameter;
	ViewableBlockPinMemento viewableBlockPin;	
	
	@Override
	public int getElementType() {
		return Viewable.CBO;
	}
	
}

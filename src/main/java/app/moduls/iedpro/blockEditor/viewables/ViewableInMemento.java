/*
 * Holds the copied state of one input element: the In's memento, its pin's memento, the physical
 * flag and a grid point relative to the copy origin, from which ViewableIn rebuilds a live
 * element.
 */
package app.moduls.iedpro.blockEditor.viewables;

import app.components.editor.cfcEditor.Viewable;
import app.components.editor.cfcEditor.ViewableElementMemento;
import app.moduls.iedpro.model.blockEditor.InMemento;

public class ViewableInMemento extends ViewableElementMemento
{
	protected InMemento in;
	protected ViewableBlockPinMemento viewableBlockPin;
	protected boolean physicalIn;

	public ViewableInMemento()
	{
	}

	public InMemento getIn()
	{
		return in;
	}

	public ViewableBlockPinMemento getViewableBlockPin()
	{
		return viewableBlockPin;
	}

	@Override
	public int getElementType()
	{
		return Viewable.IN;
	}

	public boolean isPhysicalIn()
	{
		return physicalIn;
	}
}

/*
 * Holds the saved state of a constant block: the constant's memento, its pin memento, and the grid
 * point inherited from ViewableElementMemento. ViewableConstant.copy fills it, and
 * ViewableConstant's memento constructor reads it back.
 */
package app.moduls.iedpro.blockEditor.viewables;

import app.components.editor.cfcEditor.Viewable;
import app.components.editor.cfcEditor.ViewableElementMemento;
import app.moduls.iedpro.model.blockEditor.ConstantMemento;

public class ViewableConstantMemento extends ViewableElementMemento {

    private ConstantMemento constant;
    /**
     * Its pin model is bound to the copied constant's pin when ViewableConstant.copy fills it.
     */
    private ViewableBlockPinMemento viewableBlockPin;

    /**
     * @param constant the constant to set
     */
    public void setConstant(ConstantMemento constant) {
        this.constant = constant;
    }

    /**
     * @param viewableBlockPin the viewableBlockPin to set
     */
    public void setViewableBlockPin(ViewableBlockPinMemento viewableBlockPin) {
        this.viewableBlockPin = viewableBlockPin;
    }

    /**
     * @return the constant
     */
    public ConstantMemento getConstant() {
        return constant;
    }

    /**
     * @return the viewableBlockPin
     */
    public ViewableBlockPinMemento getViewableBlockPin() {
        return viewableBlockPin;
    }

    @Override
    public int getElementType() {
        // Tags the memento as a constant element.
        return Viewable.CONSTANT;
    }

}

/*
 * Callbacks on a block viewable: finding a similar block memento, creating a custom block,
 * checking by name whether a block takes multiple inputs, and a removal call flagged by isUFB.
 */
package app.components.editor.cfcEditor.listener;

import app.moduls.iedpro.blockEditor.viewables.ViewableBlockObject;
import app.moduls.iedpro.model.blockEditor.BlockMemento;

public interface ChangeBlockTypeListener {

	public BlockMemento findSimilarBlocks(final ViewableBlockObject viewableBlockObject);

	public void createCustomBlock(final ViewableBlockObject viewableBlockObject);

	public boolean isMultiInputBlock(final String name);

	public void removeUpdateFuncBlock(final ViewableBlockObject viewableBlockObject, final boolean isUFB);

}

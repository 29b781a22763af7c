/*
 * Shows the parameters of one block, fixed at construction, in the block properties view as an
 * editable tree table. setParameterProperty both stores the view and fills it at once.
 */
package app.moduls.iedpro.properties;

import app.components.properties.BlockPropertiesView;
import app.moduls.iedpro.model.blockEditor.Block;

import com.velvefen.platform.components.AbstractComponentContext;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * Fills the block properties view with the parameters of the edited block.
 */
public class BlockPropertiesController implements AbstractComponentContext {

	private final Block block;
	private BlockPropertiesView view;

	public BlockPropertiesController(Block block) {
		this.block = block;
	}

	public void setParameterProperty(BlockPropertiesView view) {
		this.view = view;
		view.init(new ParamsTreeTablePanel(new ParamsTreeTableModel(block.getParameters()),
				new DefaultCellEditor(new JTextField())));
	}

	@Override
	public void onLanguageChange() {
		// Ignored until a view has been set.
		if (view != null) {
			view.onLanguageChange();
		}
	}
}

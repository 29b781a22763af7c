package app.moduls.iedpro.properties;

import app.components.editor.cfcEditor.CFCEditorContext;
import app.components.properties.BlockObjectPropertiesView;
import app.moduls.iedpro.model.symbolTable.SymbolTable;

import com.velvefen.platform.components.AbstractComponentContext;

/**
 * Fills the block object properties view with the panel of the element selected in the editor.
 */
public class BlockObjectPropertiesController implements AbstractComponentContext {

	private final CFCEditorContext context;
	private final SymbolTable symbolTable;
	private BlockObjectPropertiesView view;

	public BlockObjectPropertiesController(CFCEditorContext context, SymbolTable symbolTable) {
		this.context = context;
		this.symbolTable = symbolTable;
	}

	public void setParameterProperty(BlockObjectPropertiesView view) {
		this.view = view;
	}

	@Override
	public void onLanguageChange() {
		if (view != null) {
			view.onLanguageChange();
		}
	}
}

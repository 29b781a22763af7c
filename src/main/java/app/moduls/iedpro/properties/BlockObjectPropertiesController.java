package app.moduls.iedpro.properties;

import app.components.properties.BlockObjectPropertiesView;

import com.velvefen.platform.components.AbstractComponentContext;

/**
 * Fills the block object properties view with the panel of the element selected in the editor.
 */
public class BlockObjectPropertiesController implements AbstractComponentContext {

	private BlockObjectPropertiesView view;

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

package app.moduls.iedpro.properties;

import app.components.properties.BlockPropertiesView;

import com.velvefen.platform.components.AbstractComponentContext;

/**
 * Fills the block properties view with the parameters of the edited block.
 */
public class BlockPropertiesController implements AbstractComponentContext {

	private BlockPropertiesView view;

	public void setParameterProperty(BlockPropertiesView view) {
		this.view = view;
	}

	@Override
	public void onLanguageChange() {
		if (view != null) {
			view.onLanguageChange();
		}
	}
}

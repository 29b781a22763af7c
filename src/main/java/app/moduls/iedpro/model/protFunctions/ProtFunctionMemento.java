/*
 * Holds a library block memento and parameters, set separately, as a saved protection function
 * state.
 */
package app.moduls.iedpro.model.protFunctions;

import app.moduls.iedpro.model.blockEditor.lib.LibBlockMemento;
import app.moduls.iedpro.model.params.Params;

public class ProtFunctionMemento {

	LibBlockMemento libBlock;
	Params params;

	public void setLibBlock(LibBlockMemento libBlock) {
		this.libBlock = libBlock;
	}

	public void setParams(Params params) {
		this.params = params;
	}
	
	
	
}

/*
 * Checks that a protection function's library block is offered in the protection function library
 * only while it is unused. Creating the function puts its block in the library, placing an
 * instance of that block takes it out, and removing the instance puts it back.
 */
package app.moduls.iedpro.model.protFunctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.TestModels;
import app.moduls.iedpro.model.blockEditor.BlockObject;
import app.moduls.iedpro.model.blockEditor.CFCModel;
import app.moduls.iedpro.model.blockEditor.lib.LibBlockMemento;
import app.moduls.iedpro.model.blockEditor.lib.PrimitiveLib;

import org.junit.Test;

public class ProtFunctionsTest {

	@Test
	public void unusedFunctionIsOfferedInTheLibrary() {
		CFCModel model = TestModels.model();
		PrimitiveLib library = model.getProtFunctionLib();
		ProtFunctions functions = new ProtFunctions(library);
		ProtFunctionMemento memento = new ProtFunctionMemento();
		memento.setLibBlock(new LibBlockMemento("OVERCURRENT"));
		// The constructor alone registers the function with ProtFunctions and its block with the
		// library; no add calls follow.
		ProtFunction function = new ProtFunction(functions, library, memento);

		assertEquals(1, functions.getProtFunctionCount());
		assertEquals(1, library.getBlockCount());
		assertSame(function.getLibBlock(), library.getBlock(0));

		BlockObject blockObject = TestModels.place(model.getMainBlock(), function.getLibBlock());
		assertEquals(0, library.getBlockCount());

		blockObject.remove();
		assertEquals(1, library.getBlockCount());
	}
}

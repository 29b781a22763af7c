/*
 * Builds the small model that several tests share: a model with its main block and one library,
 * LOGIC, whose block AND has two BIT inputs and one BIT output. The helpers fetch that library
 * block and place instances of it in a parent block. Each call to model() builds a new model, so
 * tests do not share state through it.
 */
package app;

import app.moduls.iedpro.model.blockEditor.Block;
import app.moduls.iedpro.model.blockEditor.BlockObject;
import app.moduls.iedpro.model.blockEditor.CFCModel;
import app.moduls.iedpro.model.blockEditor.InMemento;
import app.moduls.iedpro.model.blockEditor.OutMemento;
import app.moduls.iedpro.model.blockEditor.lib.LibBlockMemento;
import app.moduls.iedpro.model.blockEditor.lib.PrimitiveLib;
import app.moduls.iedpro.model.blockEditor.lib.PrimitiveLibMemento;

/**
 * Models for the tests.
 */
public final class TestModels {

	/**
	 * @return a model with its main block and the library LOGIC holding AND (inputs IN1, IN2, output OUT)
	 */
	public static CFCModel model() {
		CFCModel model = new CFCModel();
		// Tests read getMainBlock right after this call, so the main block has to be created
		// before anything is added to it.
		model.createMainBlock();
		LibBlockMemento and = new LibBlockMemento("AND");
		and.add(new InMemento("IN1", "BIT"));
		and.add(new InMemento("IN2", "BIT"));
		and.add(new OutMemento("OUT", "BIT"));
		PrimitiveLibMemento lib = new PrimitiveLibMemento();
		lib.setLibName("LOGIC");
		lib.add(and);
		model.addLib(new PrimitiveLib(model, lib));
		return model;
	}

	public static Block and(CFCModel model) {
		// Reaches AND as block 0 of library 0, which holds only while no other library has been
		// added at index 0 (BlockTest adds TIMERS there).
		return model.getLib(0).getBlock(0);
	}

	public static BlockObject place(Block parent, Block type) {
		// Constructing the instance and registering it with the parent are two separate steps, and
		// the naming and priority tests depend on both.
		BlockObject blockObject = new BlockObject(parent, type);
		parent.addBlockObject(blockObject, -1);
		return blockObject;
	}
}

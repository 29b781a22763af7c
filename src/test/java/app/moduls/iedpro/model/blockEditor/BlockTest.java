/*
 * Tests the block model on the shared fixture. It covers unique instance names, the single order
 * of priorities shared by block instances and outputs, removing and pasting an output, execution
 * control pins, changing the input count on every instance, and refreshing, adding and searching
 * libraries.
 */
package app.moduls.iedpro.model.blockEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.TestModels;
import app.moduls.iedpro.model.blockEditor.lib.LibBlockMemento;
import app.moduls.iedpro.model.blockEditor.lib.PrimitiveLib;
import app.moduls.iedpro.model.blockEditor.lib.PrimitiveLibMemento;

import java.util.HashMap;

import org.junit.Test;

public class BlockTest {

	/**
	 * JUnit creates a new test-class instance for each test method, so every test gets its own
	 * model through these field initialisers.
	 */
	private final CFCModel model = TestModels.model();
	private final Block main = model.getMainBlock();
	private final Block and = TestModels.and(model);

	@Test
	public void blockObjectNamesAreUnique() {
		TestModels.place(main, and);
		BlockObject second = TestModels.place(main, and);
		// After two placements, nameCheck returns false for AND_1 and AND_2, the names those
		// instances now hold.
		assertFalse(main.nameCheck("AND_1"));
		assertFalse(main.nameCheck("AND_2"));

		// A third instance built from a copy of the second still gets a new name, AND_3, and
		// raises the library block's child count to 3.
		new BlockObject(main, and, second.copy(new HashMap<>()), new HashMap<>());
		assertFalse(main.nameCheck("AND_3"));
		assertEquals(3, and.getChildCount());
	}

	@Test
	public void priorityFollowsTheOrderOfBlocksAndOuts() {
		BlockObject first = TestModels.place(main, and);
		BlockObject second = TestModels.place(main, and);
		Out out = new Out(main, new OutMemento("QX0", "BIT"), true, false);
		main.addOut(out);
		// The two instances hold priorities 0 and 1, and an output added after them gets 2, so
		// blocks and outputs share one sequence.
		assertEquals(2, out.getPriority());

		// Moving the second instance up swaps it with the first; once at priority 0 it cannot move
		// up any further.
		second.moveBlockObjectUp(false);
		assertEquals(0, second.getBlockPriority());
		assertEquals(1, first.getBlockPriority());
		assertFalse(second.isMoveableUp());

		// Moving the output up puts it at priority 0 and pushes the blocks down, so the first
		// instance goes from 1 to 2.
		out.moveOutUp(true);
		assertEquals(0, out.getPriority());
		assertEquals(2, first.getBlockPriority());

		// With the output at 0, the second instance at 1 and the first at 2, removing the first
		// leaves the second at 1.
		first.remove();
		assertEquals(1, second.getBlockPriority());
	}

	@Test
	public void removedOutputLeavesNoLinksAndPastedOneIsWhole() {
		Pin andOut = TestModels.place(main, and).getOutPin(0);
		Out out = new Out(main, new OutMemento("QX0", "BIT"), true, false);
		main.addOut(out);
		// Adds the enable pin that the link attaches to; the link is then registered on both of
		// its pins by hand.
		out.addExecutionControl();
		Link link = new Link(andOut, out.getPinEnable());
		andOut.connectingLink(link);
		out.getPinEnable().connectingLink(link);

		// The pasted output carries over the type, the real symbol name and the physical flag.
		Out pasted = out.paste(main);
		assertEquals("BIT", pasted.getTypeC());
		assertEquals("QX0", pasted.getSymbolRealName());
		assertTrue(pasted.isPhysicalOut());

		// Removing the output also removes the link from the AND output pin at the other end.
		out.remove();
		assertTrue(andOut.getLinks().isEmpty());
	}

	@Test
	public void executionControlIsAddedOnce() {
		BlockObject blockObject = TestModels.place(main, and);
		// addExecutionControl returns true only when it adds pins, making En input 0 and En0
		// output 0. A second call returns false and adds nothing, leaving 3 inputs.
		assertTrue(blockObject.addExecutionControl());
		assertEquals("En", blockObject.getInPin(0).getInOut().getName());
		assertEquals("En0", blockObject.getOutPin(0).getInOut().getName());
		assertFalse(blockObject.addExecutionControl());
		assertEquals(3, blockObject.getInPinsNo());

		// Removal succeeds on the instance, returns false on the library block, and leaves the
		// instance with 2 inputs.
		assertTrue(blockObject.removeExecutionControl());
		assertFalse(and.removeExecutionControl());
		assertEquals(2, blockObject.getInPinsNo());
	}

	@Test
	public void numberOfInputsChangesEveryInstance() {
		BlockObject blockObject = TestModels.place(main, and);
		BlockObject other = TestModels.place(main, and);
		// The count is set through one instance, but both instances of AND show 4 inputs; the new
		// inputs are named input<n>, so the fourth is input4.
		blockObject.setInPinsNo(4);
		assertEquals(4, blockObject.getInPinsNo());
		assertEquals(4, other.getInPinsNo());
		assertEquals("input4", blockObject.getInPin(3).getInOut().getName());

		blockObject.setInPinsNo(3);
		assertEquals(3, blockObject.getInPinsNo());
		// Lowering the count to 3 works, but setting 1 leaves it at 3.
		blockObject.setInPinsNo(1);
		assertEquals(3, blockObject.getInPinsNo());
	}

	@Test
	public void librariesAreAddedRefreshedAndSearched() {
		assertEquals(1, model.getLibsCount());
		PrimitiveLib logic = model.getLib(0);

		PrimitiveLibMemento update = new PrimitiveLibMemento();
		update.setLibName("LOGIC");
		update.add(new LibBlockMemento("OR"));
		// A library memento whose name already exists refreshes that library in place: the object
		// stays the same and its blocks are replaced by the single block OR.
		model.refactoryLibs(update, 0);
		assertSame(logic, model.getLib(0));
		assertEquals("OR", logic.getBlock(0).getName());
		assertEquals(1, logic.getBlockCount());

		PrimitiveLibMemento timers = new PrimitiveLibMemento();
		timers.setLibName("TIMERS");
		// A memento with a new name adds a library at index 0, which moves LOGIC to index 1.
		model.refactoryLibs(timers, 0);
		assertEquals(2, model.getLibsCount());
		assertEquals("TIMERS", model.getLib(0).getLibName());

		// findBlockEquals finds the main block by name, but finds the library block AND only once
		// an instance of it has been placed.
		assertSame(main, model.findBlockEquals("MAIN"));
		assertNull(model.findBlockEquals("AND"));
		TestModels.place(main, and);
		assertSame(and, model.findBlockEquals("AND"));
	}
}

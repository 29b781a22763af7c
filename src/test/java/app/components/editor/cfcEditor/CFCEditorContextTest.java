/*
 * Tests the lookups and bookkeeping of CFCEditorContext on an empty main block. They cover
 * translating symbols to addresses and back, finding constants, recognising array and struct types
 * by their text, and how a link group with its segments is registered, selected and dropped when
 * its model link is removed. setUp gives each test a fresh model and context.
 */
package app.components.editor.cfcEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.moduls.iedpro.blockEditor.viewables.ViewableBlockLinkGroup;
import app.moduls.iedpro.blockEditor.viewables.ViewableIn;
import app.moduls.iedpro.blockEditor.viewables.ViewableOut;
import app.moduls.iedpro.model.blockEditor.Block;
import app.moduls.iedpro.model.blockEditor.CFCModel;
import app.moduls.iedpro.model.blockEditor.Constant;
import app.moduls.iedpro.model.blockEditor.In;
import app.moduls.iedpro.model.blockEditor.InMemento;
import app.moduls.iedpro.model.blockEditor.Link;
import app.moduls.iedpro.model.blockEditor.Out;
import app.moduls.iedpro.model.blockEditor.OutMemento;
import app.moduls.iedpro.model.symbolTable.SymbolMemento;
import app.moduls.iedpro.model.symbolTable.SymbolTable;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class CFCEditorContextTest {

	private Block block;
	private CFCEditorContext context;

	@Before
	public void setUp() {
		CFCModel model = new CFCModel();
		model.createMainBlock();
		block = model.getMainBlock();
		context = new CFCEditorContext(block);
	}

	@Test
	public void symbolsAndAddressesAreLookedUpBothWays() throws Exception {
		SymbolTable table = new SymbolTable();
		// Two input symbols; only IX0 gets a symbol name below, so IX1 stays unnamed.
		table.setMemento(Arrays.asList(new SymbolMemento(0, "IX0", "", "0", 0, 0),
				new SymbolMemento(1, "IX1", "", "4", 0, 0)));
		table.getISymbolWithIndex(0).setSymbolName("Breaker");
		context.setSymbolTable(table);

		// getInOutSymbol maps an address to its symbol name, and getInOutAddress maps a name back
		// to its address.
		assertEquals("Breaker", context.getInOutSymbol("IX0"));
		assertEquals("IX0", context.getInOutAddress("Breaker"));
		// unnamed symbol and unknown names stand for themselves
		assertEquals("IX1", context.getInOutSymbol("IX1"));
		assertEquals("Other", context.getInOutAddress("Other"));

		// isSymbolConstant returns the value of a constant with that name, and null for any other
		// name, even one the symbol table knows.
		Constant constant = new Constant(block, "K1");
		block.addConstant(constant);
		constant.setValue("7");
		assertEquals("7", context.isSymbolConstant("K1"));
		assertNull(context.isSymbolConstant("Breaker"));
	}

	@Test
	public void structsAndArraysAreTheNonElementaryTypes() {
		// Text of the form ARRAY[..] OF counts as an array and not as a struct. The elementary
		// names BIT and lower-case int are not structs, while a name not among them, such as
		// MEASUREMENT, is.
		assertTrue(context.isArray("ARRAY[0..3] OF INT"));
		assertFalse(context.isStruct("ARRAY[0..3] OF INT"));
		assertFalse(context.isStruct("BIT"));
		assertFalse(context.isStruct("int"));
		assertTrue(context.isStruct("MEASUREMENT"));
	}

	@Test
	public void linkGroupsBringTheirLinksAndSelection() {
		In in = new In(block, new InMemento("IX0", "BIT"), true, false);
		block.addIn(in);
		Out out = new Out(block, new OutMemento("QX0", "BIT"), true, false);
		block.addOut(out);
		ViewableIn viewableIn = new ViewableIn(in, new GridPoint(0, 0), 0);
		ViewableOut viewableOut = new ViewableOut(out, new GridPoint(20, 4), 0);
		context.addViewable(viewableIn);
		context.addViewable(viewableOut);

		// The group wraps the model link and is added to both viewable pins, so removing the link
		// can reach the group from either end.
		Link link = new Link(in.getPin(), out.getPin());
		ViewableBlockLinkGroup group = new ViewableBlockLinkGroup(context, viewableIn.getViewablePin(),
				viewableOut.getViewablePin(), link);
		viewableIn.getViewablePin().addViewableLinkGroup(group);
		viewableOut.getViewablePin().addViewableLinkGroup(group);
		// Two segments from (10,0) to (15,4) with a bend at (15,0); addLastMissing appends them to
		// the group in path order.
		ViewableLink first = new ViewableLink(group, new GridPoint(10, 0), new GridPoint(15, 0));
		ViewableLink second = new ViewableLink(group, new GridPoint(15, 0), new GridPoint(15, 4));
		group.addLastMissing(first);
		group.addLastMissing(second);
		context.addViewableLinkGroup(group);

		// getViewables lists the elements in the order they were added, followed by the group's
		// segments in path order.
		assertEquals(Arrays.asList(viewableIn, viewableOut, first, second), context.getViewables());

		// Selecting one segment marks the whole group as selected. select with true adds the input
		// to the selection, giving a count of 2, and a second identical call removes it again.
		context.select(second, false);
		context.select(viewableIn, true);
		assertEquals(2, context.numberOfSelected());
		assertTrue(group.isSelected());
		context.select(viewableIn, true);
		assertFalse(context.isSelected(viewableIn));

		// Removing the model link drops the group from the context, its segments from the
		// viewables and the group from the pin. The count then falls to 0, because the only
		// remaining selection was tied to the group.
		link.remove();
		assertFalse(context.getViewableLinkGroups().contains(group));
		assertEquals(Arrays.asList(viewableIn, viewableOut), context.getViewables());
		assertTrue(viewableIn.getViewablePin().getViewableLinkGroup().isEmpty());
		assertEquals(0, context.numberOfSelected());
	}
}

/*
 * Drives CFCEditorContext with synthetic mouse and key events on a main block holding an input at
 * grid (0,0), a dropped AND block at (20,0) and an output at (40,0). The helpers turn grid
 * coordinates into pixels at CELL per cell, send a press and a release as a click, and call the
 * key listeners directly. The tests cover painting every kind of element, dragging a selection
 * together with its link ends, linking only pins that fit, copy and paste, and deletion.
 */
package app.components.editor.cfcEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.TestModels;
import app.moduls.iedpro.blockEditor.viewables.ViewableBlockConnector;
import app.moduls.iedpro.blockEditor.viewables.ViewableBlockObject;
import app.moduls.iedpro.blockEditor.viewables.ViewableComment;
import app.moduls.iedpro.blockEditor.viewables.ViewableConstant;
import app.moduls.iedpro.blockEditor.viewables.ViewableIn;
import app.moduls.iedpro.blockEditor.viewables.ViewableOut;
import app.moduls.iedpro.blockEditor.viewables.ViewableParameter;
import app.moduls.iedpro.model.blockEditor.Block;
import app.moduls.iedpro.model.blockEditor.BlockParameter;
import app.moduls.iedpro.model.blockEditor.CFCModel;
import app.moduls.iedpro.model.blockEditor.Comment;
import app.moduls.iedpro.model.blockEditor.Connector;
import app.moduls.iedpro.model.blockEditor.Constant;
import app.moduls.iedpro.model.blockEditor.In;
import app.moduls.iedpro.model.blockEditor.InMemento;
import app.moduls.iedpro.model.blockEditor.Out;
import app.moduls.iedpro.model.blockEditor.OutMemento;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class CFCEditorTest {

	/** pixels of a grid cell at the editor's first zoom */
	private static final int CELL = 16;

	private CFCModel model;
	private Block main;
	private CFCEditorContext context;
	private ViewableIn viewableIn;
	private ViewableBlockObject and;
	private ViewableOut viewableOut;

	@Before
	public void setUp() {
		model = TestModels.model();
		main = model.getMainBlock();
		context = new CFCEditorContext(main);
		// Gives the canvas a size without a window; the painting test draws into an image of the
		// same 1000 by 600 pixels.
		context.setSize(1000, 600);
		In in = new In(main, new InMemento("IX0", "BIT"), true, false);
		main.addIn(in);
		viewableIn = new ViewableIn(in, new GridPoint(0, 0), 0);
		context.addViewable(viewableIn);
		// dropBlock creates both the AND instance and its viewable. The tests click its first
		// input near (20.2, 3.5), another input near (20.2, 6.5) and its body at (25, 6).
		and = context.dropBlock(TestModels.and(model), new GridPoint(20, 0));
		Out out = new Out(main, new OutMemento("QX0", "BIT"), true, false);
		main.addOut(out);
		viewableOut = new ViewableOut(out, new GridPoint(40, 0), 0);
		context.addViewable(viewableOut);
	}

	private void mouse(int id, double gridX, double gridY, int modifiers) {
		// Pixel coordinates are the grid coordinates times CELL, truncated to int; for example,
		// grid (9.8, 0.5) becomes pixel (156, 8). A move event carries no button, and every other
		// event carries button 1.
		context.dispatchEvent(new MouseEvent(context, id, 0, modifiers, (int) (gridX * CELL), (int) (gridY * CELL), 1, false,
				id == MouseEvent.MOUSE_MOVED ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1));
	}

	private void click(double gridX, double gridY, int modifiers) {
		// A press and a release at the same point with no drag in between, which the editor takes
		// as a click.
		mouse(MouseEvent.MOUSE_PRESSED, gridX, gridY, modifiers);
		mouse(MouseEvent.MOUSE_RELEASED, gridX, gridY, modifiers);
	}

	/** to the editor's key listener: without a window the canvas has no keyboard focus */
	private void key(int keyCode, int modifiers) {
		// Each listener receives only a KEY_PRESSED event; no typed or released events are sent.
		for (KeyListener listener : context.getKeyListeners()) {
			listener.keyPressed(new KeyEvent(context, KeyEvent.KEY_PRESSED, 0, modifiers, keyCode, KeyEvent.CHAR_UNDEFINED));
		}
	}

	/** a link from the input's pin through a bend to IN1 of the AND block */
	private void linkInToAnd() {
		// The first click, just left of x = 10 on the input's pin row, starts the link. The click
		// at (14.5, 3.5) adds a bend, and the click just right of x = 20 on row 3 ends the link on
		// IN1. The resulting segments are (10,0)-(10,3) and (10,3)-(19,3).
		click(9.8, 0.5, 0);
		click(14.5, 3.5, 0);
		click(20.2, 3.5, 0);
	}

	private static boolean drawn(BufferedImage image, Viewable viewable) {
		GridPoint point = viewable.getGridPoint();
		// Scans every pixel of the element's grid rectangle, whose size comes from the viewable's
		// grid width and height.
		for (int x = point.getX() * CELL; x < (point.getX() + viewable.getGridWidth()) * CELL; x++) {
			for (int y = point.getY() * CELL; y < (point.getY() + viewable.getGridHeight()) * CELL; y++) {
				int rgb = image.getRGB(x, y);
				// A pixel counts as drawn when its red, green and blue add up to less than 400.
				// For example, grey 128,128,128 sums to 384 and counts, while white sums to 765
				// and does not.
				if ((rgb >> 16 & 255) + (rgb >> 8 & 255) + (rgb & 255) < 400) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void everyElementTypeIsPainted() {
		Constant constant = new Constant(main, "K");
		main.addConstant(constant);
		BlockParameter parameter = new BlockParameter(main, 6, "GAIN", "2");
		main.addParameter(parameter);
		Comment comment = new Comment(main);
		main.addComment(comment, 0, 0);
		// One element of each remaining kind, each placed apart from the input, the AND block and
		// the output.
		Viewable[] others = { new ViewableConstant(constant, new GridPoint(0, 10)), new ViewableParameter(parameter, new GridPoint(0, 14)),
				new ViewableComment(comment, new GridPoint(20, 14), 8, 4), new ViewableBlockConnector(new GridPoint(44, 12), new Connector()) };
		for (Viewable viewable : others) {
			context.addViewable(viewable);
		}
		linkInToAnd();
		context.select(viewableIn, false);

		BufferedImage image = new BufferedImage(1000, 600, BufferedImage.TYPE_INT_RGB);
		// Paints straight into an offscreen image, so no window or screen is needed.
		context.paint(image.getGraphics());

		// getViewables also returns the link segments made by linkInToAnd, so those have to be
		// drawn as well.
		for (Viewable viewable : context.getViewables()) {
			assertTrue(viewable.getClass().getSimpleName(), drawn(image, viewable));
		}
		// Pixel (1, 16) lies inside the selected input near its left edge and must show the
		// selection fill; CELL / 10 is 1 because of integer division.
		assertEquals(new CFCViewColors().getSelectionFillColor().getRGB(), image.getRGB(CELL / 10, CELL));
		// Pixel (336, 96), grid (21, 6), is expected to keep the panel background colour.
		assertEquals(new CFCViewColors().getCfcPanelBackground().getRGB(), image.getRGB(21 * CELL, 6 * CELL));
	}

	@Test
	public void draggingTheSelectionMovesAttachedLinkEnds() {
		linkInToAnd();
		ViewableLinkGroup group = context.getViewableLinkGroups().get(0);
		// The click selects the AND block. The press, drag and release that follow move it by (2,
		// 4) cells, from (20,0) to (22,4).
		click(25, 6, 0);
		mouse(MouseEvent.MOUSE_PRESSED, 25, 6, 0);
		mouse(MouseEvent.MOUSE_DRAGGED, 27, 10, 0);
		mouse(MouseEvent.MOUSE_RELEASED, 27, 10, 0);

		assertEquals(new GridPoint(22, 4), and.getGridPoint());
		GridPoint pin = and.getViewablePin(0).getGridPoint();
		// The link's end follows the moved block and stays one cell left of its pin, while its
		// start on the input that did not move stays at (10,0).
		assertEquals(new GridPoint(pin.getX() - 1, pin.getY()), group.getLast().getEnd());
		assertEquals(new GridPoint(10, 0), group.getFirst().getStart());
	}

	@Test
	public void clicksLinkFittingPinsOnly() {
		linkInToAnd();
		// Exactly one link, and the same list is seen from the input's pin and from the AND
		// block's IN1.
		assertEquals(1, viewableIn.getIn().getPin().getLinks().size());
		assertEquals(viewableIn.getIn().getPin().getLinks(), and.getBlockObject().getInPin(0).getLinks());
		assertEquals(Arrays.asList(new GridPoint(10, 0), new GridPoint(10, 3), new GridPoint(10, 3), new GridPoint(19, 3)),
				Arrays.asList(context.getViewableLinkGroups().get(0).getFirst().getStart(),
						context.getViewableLinkGroups().get(0).getFirst().getEnd(),
						context.getViewableLinkGroups().get(0).getLast().getStart(),
						context.getViewableLinkGroups().get(0).getLast().getEnd()));

		// from an input of the block to the output element: both are inputs
		click(20.2, 6.5, 0);
		click(40.2, 0.5, 0);
		assertTrue(viewableOut.getOut().getPin().getLinks().isEmpty());
		// Escape cancels the pending link. The link started next on the output's pin ends on empty
		// grid at (25,20), and no second group may appear.
		key(KeyEvent.VK_ESCAPE, 0);
		click(40.2, 0.5, 0);
		click(25, 20, 0);
		assertEquals(1, context.getViewableLinkGroups().size());
	}

	@Test
	public void copyAndPasteMakeNewElementsWithTheirInnerLink() {
		linkInToAnd();
		// A click selects the input and a Ctrl+click adds the AND block; Ctrl+C copies both
		// together with the link between them.
		click(5, 1, 0);
		click(25, 6, InputEvent.CTRL_DOWN_MASK);
		key(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK);
		// The paste goes where the mouse last moved: the input lands at (2,20), and the AND block
		// keeps its 20-cell offset and lands at (22,20).
		mouse(MouseEvent.MOUSE_MOVED, 2, 20, 0);
		key(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);

		assertEquals(2, main.getIns().size());
		assertEquals(2, main.getBlockObjects().size());
		// The pasted instance takes a new name, and nameCheck returns false for AND_2, as it does
		// for the names of placed instances in BlockTest.
		assertFalse(main.nameCheck("AND_2"));
		assertEquals(2, context.getViewableLinkGroups().size());
		ViewableLinkGroup pasted = context.getViewableLinkGroups().get(1);
		assertEquals(new GridPoint(2, 20), pasted.getStartPin().getParent().getGridPoint());
		assertEquals(new GridPoint(22, 20), pasted.getEndPin().getParent().getGridPoint());
		// The pasted AND instance's IN1 carries its own copy of the inner link.
		assertEquals(1, main.getBlockObjects().get(1).getInPin(0).getLinks().size());
		assertEquals(2, context.numberOfSelected());
	}

	@Test
	public void pastedConstantAndCommentKeepTheirOwnSettings() {
		Constant constant = new Constant(main, "K", true);
		// The constructor flag and signal type 2 are the settings the pasted copy must keep; they
		// are read back as isPhysicalTime and getSignalType.
		constant.setSignalType(2);
		main.addConstant(constant);
		context.addViewable(new ViewableConstant(constant, new GridPoint(0, 10)));
		Comment comment = new Comment(main);
		main.addComment(comment, 0, 0);
		context.addViewable(new ViewableComment(comment, new GridPoint(20, 14), 8, 4));
		// A click inside the constant at (2, 10.5), then a Ctrl+click inside the comment at (24,
		// 16).
		click(2, 10.5, 0);
		click(24, 16, InputEvent.CTRL_DOWN_MASK);
		key(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK);
		mouse(MouseEvent.MOUSE_MOVED, 2, 24, 0);
		key(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);

		Constant pastedConstant = main.getConstants().get(1);
		assertEquals(2, pastedConstant.getSignalType());
		assertTrue(pastedConstant.isPhysicalTime());
		// Changes the pasted comment's colour and checks that the original's colour is unchanged;
		// this fails if both comments share one colour object.
		Color color = comment.getCommentColor().getColor();
		main.getComments().get(1).setCommentColor(Color.ORANGE);
		assertEquals(color, comment.getCommentColor().getColor());
	}

	@Test
	public void deleteRemovesModelObjectsAndTheirViewables() {
		linkInToAnd();
		// Deleting the selected AND block removes the model instance, its viewable, the link group
		// and the link held by the input's pin.
		click(25, 6, 0);
		key(KeyEvent.VK_DELETE, 0);

		assertTrue(main.getBlockObjects().isEmpty());
		assertFalse(context.getViewables().contains(and));
		assertTrue(context.getViewableLinkGroups().isEmpty());
		assertTrue(viewableIn.getIn().getPin().getLinks().isEmpty());

		// Deleting the input next leaves only the output's viewable.
		click(5, 1, 0);
		key(KeyEvent.VK_DELETE, 0);
		assertTrue(main.getIns().isEmpty());
		assertEquals(Arrays.asList(viewableOut), context.getViewables());
	}
}

/*
 * Tests the properties controller on the fixture main block, which holds an input, an output, a
 * constant, a parameter, a comment and an AND instance, each at its own grid spot. select clicks
 * the middle of a grid cell and returns the first component shown by the shared
 * BlockObjectPropertiesView, which is the panel for that selection, and the tests then edit that
 * panel as a user would. A symbol table in which IX0 is named Breaker is given to both the context
 * and the controller.
 */
package app.moduls.iedpro.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.TestModels;
import app.components.editor.cfcEditor.CFCEditorContext;
import app.components.editor.cfcEditor.GridPoint;
import app.components.properties.BlockObjectPropertiesView;
import app.components.properties.BlockPropertiesView;
import app.components.properties.JPropertyPanel;
import app.moduls.iedpro.blockEditor.viewables.ViewableComment;
import app.moduls.iedpro.blockEditor.viewables.ViewableConstant;
import app.moduls.iedpro.blockEditor.viewables.ViewableIn;
import app.moduls.iedpro.blockEditor.viewables.ViewableOut;
import app.moduls.iedpro.blockEditor.viewables.ViewableParameter;
import app.moduls.iedpro.model.blockEditor.Block;
import app.moduls.iedpro.model.blockEditor.BlockParameter;
import app.moduls.iedpro.model.blockEditor.CFCModel;
import app.moduls.iedpro.model.blockEditor.Comment;
import app.moduls.iedpro.model.blockEditor.Constant;
import app.moduls.iedpro.model.blockEditor.In;
import app.moduls.iedpro.model.blockEditor.InMemento;
import app.moduls.iedpro.model.blockEditor.Out;
import app.moduls.iedpro.model.blockEditor.OutMemento;
import app.moduls.iedpro.model.symbolTable.SymbolMemento;
import app.moduls.iedpro.model.symbolTable.SymbolTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.HeadlessException;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.RepaintManager;

import org.apache.commons.lang3.tuple.Pair;

import org.jdesktop.swingx.JXTreeTable;
import org.junit.Before;
import org.junit.Test;

public class PropertiesControllersTest {

	private Block main;
	private CFCEditorContext context;
	/**
	 * A shared instance from getInstance; setUp appends this test's controller to it before every
	 * test.
	 */
	private final BlockObjectPropertiesView view = BlockObjectPropertiesView.getInstance();
	private In in;
	private BlockParameter delay;
	private Comment comment;
	private BlockObjectPropertiesController controller;

	@Before
	public void setUp() throws Exception {
		CFCModel model = TestModels.model();
		main = model.getMainBlock();
		context = new CFCEditorContext(main);
		SymbolTable symbolTable = new SymbolTable();
		symbolTable.setMemento(Arrays.asList(new SymbolMemento(0, "IX0", "", "0", 0, 0)));
		symbolTable.getISymbolWithIndex(0).setSymbolName("Breaker");
		context.setSymbolTable(symbolTable);
		controller = new BlockObjectPropertiesController(context, symbolTable);
		view.appendContext(controller);

		in = new In(main, new InMemento("IX3", "BIT"), true, false);
		main.addIn(in);
		context.addViewable(new ViewableIn(in, new GridPoint(0, 0), 0));
		Out out = new Out(main, new OutMemento("QX0", "BIT"), true, false);
		main.addOut(out);
		context.addViewable(new ViewableOut(out, new GridPoint(0, 4), 0));
		Constant constant = new Constant(main, "K");
		main.addConstant(constant);
		context.addViewable(new ViewableConstant(constant, new GridPoint(0, 8)));
		delay = new BlockParameter(main, 14, "DELAY", "T#1s");
		main.addParameter(delay);
		// The second parameter, GAIN, supplies the taken name for the rename test.
		main.addParameter(new BlockParameter(main, 6, "GAIN", "2"));
		main.afterRead();
		context.addViewable(new ViewableParameter(delay, new GridPoint(0, 12)));
		comment = new Comment(main);
		main.addComment(comment, 0, 0);
		context.addViewable(new ViewableComment(comment, new GridPoint(0, 14), 8, 4));
		context.dropBlock(TestModels.and(model), new GridPoint(20, 0));
	}

	private Component select(int gridX, int gridY) {
		for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
			// grid * 16 + 8 is the centre of a 16-pixel cell; for example, (2, 12) becomes pixel
			// (40, 200).
			context.dispatchEvent(new MouseEvent(context, id, 0, 0, gridX * 16 + 8, gridY * 16 + 8, 1, false, MouseEvent.BUTTON1));
		}
		// The view's first child after the click is the panel the controller chose for the new
		// selection.
		return view.getComponent(0);
	}

	private static <T extends Component> T find(Component component, Class<T> type) {
		// Depth-first search that returns the first match in component order, or null when there
		// is none.
		if (type.isInstance(component)) {
			return type.cast(component);
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				T found = find(child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void eachSelectionKindGetsItsPanel() {
		assertSame(InOutPropertiesPanel.class, select(2, 0).getClass());
		assertSame(InOutPropertiesPanel.class, select(2, 4).getClass());
		assertSame(ConstantPropertiesPanel.class, select(2, 8).getClass());
		assertSame(ConstantPropertiesPanel.class, select(2, 12).getClass());
		// (2, 15) lies inside the comment, which starts at row 14. Empty grid at (40, 30) gets a
		// plain JPropertyPanel, and the AND instance's panel holds a ParamsTreeTablePanel
		// somewhere inside it.
		assertSame(CommentPanel.class, select(2, 15).getClass());
		assertTrue(find(select(22, 2), ParamsTreeTablePanel.class) != null);
		assertSame(JPropertyPanel.class, select(40, 30).getClass());
	}

	@Test
	public void inputTakesSymbolAddressOrNumber() {
		Map<String, String> relay = new HashMap<>(Map.of("IX3", "0"));
		// The context gets two lookups over one mutable map, so a later change to the map acts as
		// a new live reading.
		context.setLiveValues(address -> Pair.of(false, relay.get(address)), relay::get);
		JXTreeTable values = find(select(2, 0), JXTreeTable.class);
		// Row 0, column 2 of the values table shows the input's live value.
		assertEquals("0", values.getValueAt(0, 2));
		List<Component> repainted = new ArrayList<>();
		// A RepaintManager that only records dirty components shows whether refreshValues asked
		// the table to repaint; passing null afterwards restores the default manager.
		RepaintManager.setCurrentManager(new RepaintManager() {
			@Override
			public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
				repainted.add(c);
			}
		});
		relay.put("IX3", "1");
		controller.refreshValues();
		RepaintManager.setCurrentManager(null);
		assertTrue(repainted.contains(values));
		assertEquals("1", values.getValueAt(0, 2));

		@SuppressWarnings("unchecked")
		JComboBox<Object> combo = find(select(2, 0), JComboBox.class);
		// Picking Breaker in the input's combo box renames the input to Breaker and keeps its type
		// BIT.
		for (int i = 0; i < combo.getItemCount(); i++) {
			if (combo.getItemAt(i).toString().equals("Breaker")) {
				combo.setSelectedIndex(i);
			}
		}
		assertEquals("Breaker", in.getName());
		assertEquals("BIT", in.getTypeC());

		String[][] typed = { { "IW7", "WORD" }, { "MD2", "DWORD" }, { "42", "Number" }, { "T#100ms", "Time" } };
		// Each typed entry sets the name, and the type is derived from it: IW7 gives WORD, MD2
		// DWORD, 42 Number and T#100ms Time. An unknown name leaves the last one in place.
		for (String[] value : typed) {
			combo.setSelectedItem(value[0]);
			assertEquals(value[0], in.getName());
			assertEquals(value[1], in.getTypeC());
		}
		combo.setSelectedItem("NoSuchName");
		assertEquals("T#100ms", in.getName());
	}

	@Test
	public void takenParameterNameIsRefused() {
		JTextField name = find(select(2, 12), JTextField.class);
		name.setText("GAIN");
		// Refusing GAIN tries to show an error message, which throws HeadlessException without a
		// screen; both the parameter and the field keep DELAY either way.
		try {
			name.postActionEvent();
		} catch (HeadlessException e) {
			// the error message needs a screen
		}
		assertEquals("DELAY", delay.getName());
		assertEquals("DELAY", name.getText());
		name.setText("PERIOD");
		// A free name is accepted and reaches the parameter.
		name.postActionEvent();
		assertEquals("PERIOD", delay.getName());
	}

	@Test
	public void enterStoresTheCommentWithoutALineBreak() {
		JTextArea text = find(select(2, 15), JTextArea.class);
		text.setText("Note");
		// without a window no component has the keyboard focus: keys go straight to the text area
		KeyboardFocusManager.setCurrentKeyboardFocusManager(new DefaultKeyboardFocusManager() {
			@Override
			public boolean dispatchKeyEvent(KeyEvent e) {
				redispatchEvent(e.getComponent(), e);
				return true;
			}
		});
		for (int id : new int[] { KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED }) {
			// Enter is sent as a press and a release with the character '\n'. The text must stay
			// Note with no line break added, and the comment must store Note.
			text.dispatchEvent(new KeyEvent(text, id, 0, 0, KeyEvent.VK_ENTER, '\n'));
		}
		// Resets the global focus manager so that later tests get the default one.
		KeyboardFocusManager.setCurrentKeyboardFocusManager(null);
		assertEquals("Note", text.getText());
		assertEquals("Note", comment.getComment());
	}

	@Test
	public void parameterEditReachesTheModel() {
		BlockPropertiesView blockView = new BlockPropertiesView();
		// A separate BlockPropertiesView for the block itself. Its tree table shows DELAY's value
		// T#1s in row 0, column 2, and setting that cell writes through to the BlockParameter.
		blockView.appendContext(new BlockPropertiesController(main));
		JXTreeTable table = find(blockView, JXTreeTable.class);
		assertEquals("T#1s", table.getValueAt(0, 2));
		table.setValueAt("T#5s", 0, 2);
		assertEquals("T#5s", delay.getValue());
	}
}

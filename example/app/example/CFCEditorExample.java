/*
 * Builds a small sample CFC diagram in code and shows it in a Swing frame with the CFC editor, a
 * draggable library list and two property views. main runs buildModel on the calling thread and
 * only then queues show on the event thread, because show reads the context, symbol table and
 * relay that buildModel filled in. buildModel registers the library blocks, names symbols, places
 * ins, outs, an AND gate, a connector, a constant, a parameter and a comment, wires them through
 * the context, and seeds the relay's live values. The class is also the editor's
 * ChangeBlockTypeListener. It answers block-type changes by looking blocks up in the model and
 * finding their mementos again in libraryMementos by name.
 */
package app.example;

import app.components.editor.cfcEditor.CFCEditor;
import app.components.editor.cfcEditor.CFCEditorContext;
import app.components.editor.cfcEditor.GridPoint;
import app.components.editor.cfcEditor.TmpLine;
import app.components.editor.cfcEditor.ViewablePin;
import app.components.editor.cfcEditor.listener.ChangeBlockTypeListener;
import app.components.properties.BlockObjectPropertiesView;
import app.components.properties.BlockPropertiesView;
import app.components.statusBar.StatusBar;
import app.moduls.iedpro.blockEditor.viewables.ViewableBlockConnector;
import app.moduls.iedpro.blockEditor.viewables.ViewableBlockObject;
import app.moduls.iedpro.blockEditor.viewables.ViewableComment;
import app.moduls.iedpro.blockEditor.viewables.ViewableConstant;
import app.moduls.iedpro.blockEditor.viewables.ViewableIn;
import app.moduls.iedpro.blockEditor.viewables.ViewableOut;
import app.moduls.iedpro.blockEditor.viewables.ViewableParameter;
import app.moduls.iedpro.model.DataTypes;
import app.moduls.iedpro.model.blockEditor.Block;
import app.moduls.iedpro.model.blockEditor.BlockMemento;
import app.moduls.iedpro.model.blockEditor.BlockObject;
import app.moduls.iedpro.model.blockEditor.BlockParameter;
import app.moduls.iedpro.model.blockEditor.BlockParameterMemento;
import app.moduls.iedpro.model.blockEditor.CFCModel;
import app.moduls.iedpro.model.blockEditor.Comment;
import app.moduls.iedpro.model.blockEditor.Connector;
import app.moduls.iedpro.model.blockEditor.Constant;
import app.moduls.iedpro.model.blockEditor.In;
import app.moduls.iedpro.model.blockEditor.InMemento;
import app.moduls.iedpro.model.blockEditor.Out;
import app.moduls.iedpro.model.blockEditor.OutMemento;
import app.moduls.iedpro.model.blockEditor.lib.LibBlockMemento;
import app.moduls.iedpro.model.blockEditor.lib.PrimitiveLib;
import app.moduls.iedpro.model.blockEditor.lib.PrimitiveLibMemento;
import app.moduls.iedpro.model.params.Params;
import app.moduls.iedpro.model.protFunctions.ProtFunction;
import app.moduls.iedpro.model.protFunctions.ProtFunctionMemento;
import app.moduls.iedpro.model.protFunctions.ProtFunctions;
import app.moduls.iedpro.model.protFunctions.event.ProtFunctionsEvent;
import app.moduls.iedpro.model.symbolTable.SymbolParser;
import app.moduls.iedpro.model.symbolTable.SymbolTable;
import app.moduls.iedpro.online.RelayConnection;
import app.moduls.iedpro.properties.BlockObjectPropertiesController;
import app.moduls.iedpro.properties.BlockPropertiesController;
import app.moduls.iedpro.tree.DnD.BlockTransferable;

import com.velvefen.util.fb.core.notification.ListenerUtils;
import com.vlsolutions.swing.docking.DockKey;
import com.vlsolutions.swing.docking.Dockable;
import com.vlsolutions.swing.docking.DockingConstants;
import com.vlsolutions.swing.docking.DockingDesktop;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.datatransfer.Transferable;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Example host: does the part of the IDE shell for the CFC editor (its frame and docking desktop, the
 * library list, the symbol table, the relay connection) over a small sample model, and no more.
 */
public class CFCEditorExample implements ChangeBlockTypeListener {

	private final CFCModel model = new CFCModel();
	/**
	 * Every memento made by libBlock, keyed by block name; findSimilarBlocks and
	 * removeUpdateFuncBlock look blocks up here by name.
	 */
	private final Map<String, LibBlockMemento> libraryMementos = new HashMap<>();
	private final SymbolTable symbolTable = new SymbolTable();
	private final RelayConnection relay = new RelayConnection(700);
	/**
	 * Backing model of the library list; onChangeProtFunctions refills it.
	 */
	private final DefaultListModel<Block> libraryBlocks = new DefaultListModel<>();
	/**
	 * Created in buildModel and used by in, out, link and show, so none of them may run before
	 * buildModel.
	 */
	private CFCEditorContext context;

	public static void main(String[] args) throws Exception {
		CFCEditorExample example = new CFCEditorExample();
		example.buildModel();
		// The Swing frame is built on the event thread, after the model is complete.
		SwingUtilities.invokeLater(example::show);
	}

	/**
	 * Makes a library block memento from "name:TYPE" specs. For example, "IN1:BIT" gives an in
	 * named IN1 of type BIT. A spec without a colon throws ArrayIndexOutOfBoundsException, and a
	 * repeated block name replaces the earlier entry in libraryMementos.
	 */
	private LibBlockMemento libBlock(String name, String[] ins, String[] outs) {
		LibBlockMemento memento = new LibBlockMemento(name);
		for (String in : ins) {
			memento.add(new InMemento(in.split(":")[0], in.split(":")[1]));
		}
		for (String out : outs) {
			memento.add(new OutMemento(out.split(":")[0], out.split(":")[1]));
		}
		// Recorded here as well as returned, so later lookups by block name find the same memento.
		libraryMementos.put(name, memento);
		return memento;
	}

	private void buildModel() throws Exception {
		model.createMainBlock();
		Block main = model.getMainBlock();

		PrimitiveLibMemento logic = new PrimitiveLibMemento();
		logic.setLibName("LOGIC");
		logic.add(libBlock("AND", new String[] { "IN1:BIT", "IN2:BIT" }, new String[] { "OUT:BIT" }));
		logic.add(libBlock("OR", new String[] { "IN1:BIT", "IN2:BIT" }, new String[] { "OUT:BIT" }));
		// Kept in a variable so that a parameter can be added before the timer goes into the
		// library.
		LibBlockMemento timer = libBlock("TON", new String[] { "IN:BIT", "PT:TIME" }, new String[] { "Q:BIT", "ET:TIME" });
		timer.add(new BlockParameterMemento("PT_DEFAULT", "TIME", "T#1s", "T#10ms", "T#0ms", "T#1h"));
		logic.add(timer);
		model.addLib(new PrimitiveLib(model, logic));

		ProtFunctions protFunctions = new ProtFunctions(model.getProtFunctionLib());
		// Registers this object with the protection functions under the name changeProtFunctions;
		// onChangeProtFunctions rebuilds the library list from the model.
		ListenerUtils.addListener(protFunctions, this, "changeProtFunctions");
		ProtFunctionMemento overcurrent = new ProtFunctionMemento();
		overcurrent.setLibBlock(libBlock("OVERCURRENT", new String[] { "BLOCK:BIT" }, new String[] { "TRIP:BIT", "START:BIT" }));
		overcurrent.setParams(new Params());
		new ProtFunction(protFunctions, model.getProtFunctionLib(), overcurrent);

		// The symbol table comes from the symbols.xml resource next to this class; a missing
		// resource or bad XML makes buildModel, and so main, throw.
		symbolTable.setMemento(SymbolParser.parser(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(getClass().getResourceAsStream("symbols.xml")).getDocumentElement()));
		// The first three input symbols are renamed in index order: index 0 becomes BreakerClosed,
		// and so on.
		String[] names = { "BreakerClosed", "BreakerOpen", "Blocking" };
		for (int i = 0; i < names.length; i++) {
			symbolTable.getISymbolWithIndex(i).setSymbolName(names[i]);
		}
		symbolTable.getOSymbolWithIndex(0).setSymbolName("Trip");
		symbolTable.getOSymbolWithIndex(1).setSymbolName("Alarm");
		// An M symbol is added before index 0 is named.
		symbolTable.addMSymbol();
		symbolTable.getMSymbolWithIndex(0).setSymbolName("Interlock");

		context = new CFCEditorContext(main);
		context.setSymbolTable(symbolTable);
		// Set before any viewable is added, because addViewable hands the listener only to block
		// objects added after this call.
		context.setChangeBlockTypeListener(this);
		// Live values come from the relay: a forced flag and value per address, and a value per
		// block-object pin key.
		context.setLiveValues(relay::getInOutValue, relay::getFBValue);

		// Inputs go in the left column at x 2 and outputs at x 36, each on rows 2 and 10.
		ViewableIn closed = in(main, "IX0", 2, 2);
		ViewableIn blocking = in(main, "IX2", 2, 10);
		// The first block of the first library becomes the gate on the diagram.
		BlockObject and = new BlockObject(main, model.getLib(0).getBlock(0));
		main.addBlockObject(and, -1);
		// Type ID 1 and instance ID 1 make the pin keys "1/1-<pin>" that the relay values below
		// use.
		and.setTypeID(1);
		and.setInstanceID(1);
		ViewableBlockObject viewableAnd = new ViewableBlockObject(and, new GridPoint(16, 2));
		context.addViewable(viewableAnd);
		ViewableOut trip = out(main, "QX0", 36, 2);
		ViewableOut alarm = out(main, "QX1", 36, 10);
		// The connector's pin 0 takes the gate's output, and pins 1 and 2 fan it out to trip and
		// alarm.
		ViewableBlockConnector connector = new ViewableBlockConnector(new GridPoint(31, 5), new Connector());
		context.addViewable(connector);
		// The two inputs feed the gate's pins 0 and 1, and pin 2 is linked as its output.
		link(closed.getViewablePin(), viewableAnd.getViewablePin(0));
		link(blocking.getViewablePin(), viewableAnd.getViewablePin(1));
		link(viewableAnd.getViewablePin(2), connector.getViewablePin(0));
		link(connector.getViewablePin(1), trip.getViewablePin());
		link(connector.getViewablePin(2), alarm.getViewablePin());

		Constant limit = new Constant(main, "LIMIT");
		main.addConstant(limit);
		limit.setValue("100");
		context.addViewable(new ViewableConstant(limit, new GridPoint(2, 16)));
		BlockParameter delay = new BlockParameter(main, DataTypes.TIME, "DELAY", "T#200ms");
		main.addParameter(delay);
		context.addViewable(new ViewableParameter(delay, new GridPoint(2, 20)));
		main.addParameter(new BlockParameter(main, DataTypes.INT, "GAIN", "2"));
		Comment comment = new Comment(main);
		main.addComment(comment, 0, 0);
		context.addViewable(new ViewableComment(comment, new GridPoint(16, 16), 14, 4));
		comment.setComment("Trip when the breaker is closed and not blocked");
		// Called once, after every in, out, object, constant, parameter and comment has been added
		// to the main block.
		main.afterRead();

		// Seeds the values shown while monitoring: the addresses of the ins and outs, and the gate
		// pins under the key "typeID/instanceID-pin".
		relay.setValue("IX0", "1");
		relay.setValue("IX1", "0");
		relay.setValue("IX2", "0");
		relay.setValue("QX0", "0");
		relay.setValue("1/1-IN1", "1");
		relay.setValue("1/1-IN2", "0");
		relay.setValue("1/1-OUT", "0");
		// QX1 is forced rather than set; its forced flag reaches the canvas through getInOutValue.
		relay.force("QX1", "1");
	}

	/**
	 * Adds a BIT input to the block and shows it at the grid cell. The index passed is the new
	 * in's position, read after addIn. For example, the first call gives index 0 and the second
	 * gives index 1.
	 */
	private ViewableIn in(Block main, String address, int x, int y) {
		In in = new In(main, new InMemento(address, "BIT"), true, false);
		main.addIn(in);
		ViewableIn viewable = new ViewableIn(in, new GridPoint(x, y), main.getIns().size() - 1);
		context.addViewable(viewable);
		return viewable;
	}

	/**
	 * Same as in, for a BIT output at the grid cell.
	 */
	private ViewableOut out(Block main, String address, int x, int y) {
		Out out = new Out(main, new OutMemento(address, "BIT"), true, false);
		main.addOut(out);
		ViewableOut viewable = new ViewableOut(out, new GridPoint(x, y), main.getOuts().size() - 1);
		context.addViewable(viewable);
		return viewable;
	}

	/**
	 * No bends are set, so the route passed to connect is only what TmpLine derives from the start
	 * and end pins.
	 */
	private void link(ViewablePin start, ViewablePin end) {
		TmpLine line = new TmpLine();
		line.setStartPin(start);
		line.setEndPin(end);
		context.connect(start, end, line.getDrownGridPoint());
	}

	/**
	 * Refills the list with the blocks of every library, then with the protection functions. The
	 * list is cleared first so entries are not duplicated. The event is not read, which is why
	 * show can pass null.
	 */
	public void onChangeProtFunctions(ProtFunctionsEvent e) {
		libraryBlocks.clear();
		for (int i = 0; i < model.getLibsCount(); i++) {
			for (int j = 0; j < model.getLib(i).getBlockCount(); j++) {
				libraryBlocks.addElement(model.getLib(i).getBlock(j));
			}
		}
		for (int j = 0; j < model.getProtFunctionLib().getBlockCount(); j++) {
			libraryBlocks.addElement(model.getProtFunctionLib().getBlock(j));
		}
	}

	/**
	 * Runs on the event thread. It builds the editor, the property views, the library list and the
	 * toolbar around the context prepared by buildModel.
	 */
	private void show() {
		CFCEditor editor = new CFCEditor(context);
		BlockObjectPropertiesView blockObjectView = BlockObjectPropertiesView.getInstance();
		// Kept in a local because the monitoring callback below refreshes its values.
		BlockObjectPropertiesController blockObjectController = new BlockObjectPropertiesController(context, symbolTable);
		blockObjectView.appendContext(blockObjectController);
		BlockPropertiesView blockView = new BlockPropertiesView();
		blockView.appendContext(new BlockPropertiesController(model.getMainBlock()));

		// Fills the list once before it is shown.
		onChangeProtFunctions(null);
		JList<Block> library = new JList<>(libraryBlocks);
		// Hands the block's name to the default renderer, so each row shows the name as text
		// instead of the Block's toString.
		library.setCellRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				return super.getListCellRendererComponent(list, ((Block) value).getName(), index, isSelected, cellHasFocus);
			}
		});
		library.setDragEnabled(true);
		// A drag from the list packages the selected block as a BlockTransferable. The canvas's
		// own TransferHandler accepts that flavor and creates a block object where the block is
		// dropped.
		library.setTransferHandler(new TransferHandler() {
			private static final long serialVersionUID = 1L;

			@Override
			public int getSourceActions(JComponent c) {
				// Drags from the library only copy; the list keeps its blocks.
				return COPY;
			}

			@Override
			protected Transferable createTransferable(JComponent c) {
				return new BlockTransferable(library.getSelectedValue());
			}
		});
		JScrollPane libraryPane = new JScrollPane(library);
		DockKey libraryKey = new DockKey("Libraries");
		// Wraps the scroll pane as a dockable so the docking desktop can place it beside the
		// editor.
		Dockable libraryDockable = new Dockable() {
			@Override
			public DockKey getDockKey() {
				return libraryKey;
			}

			@Override
			public Component getComponent() {
				return libraryPane;
			}
		};

		// The editor is added first, and each split is relative to a dockable already placed. For
		// example, the block view goes under the block-object view, so that split must come after
		// the block-object view's own split.
		DockingDesktop desktop = new DockingDesktop();
		desktop.addDockable(editor);
		desktop.split(editor, libraryDockable, DockingConstants.SPLIT_LEFT);
		desktop.split(editor, blockObjectView, DockingConstants.SPLIT_RIGHT);
		desktop.split(blockObjectView, blockView, DockingConstants.SPLIT_BOTTOM);
		// Widths are fractions of the desktop: 12% for the library and 30% for the block-object
		// view.
		desktop.setDockableWidth(libraryDockable, 0.12);
		desktop.setDockableWidth(blockObjectView, 0.3);

		// Starts in the context's current symbol mode, which is on by default.
		JToggleButton symbols = new JToggleButton("Symbols", context.isDisplaySymbols());
		symbols.addActionListener(e -> context.setDisplaySymbols(symbols.isSelected()));
		JToggleButton monitoring = new JToggleButton("Monitoring");
		// The context's flag is set before the relay starts, so the first callback already draws
		// in monitoring mode. Each callback repaints the canvas and refreshes the block-object
		// property values.
		monitoring.addActionListener(e -> {
			context.setMonitoring(monitoring.isSelected());
			if (monitoring.isSelected()) {
				relay.startMonitoring(() -> {
					context.repaint();
					blockObjectController.refreshValues();
				});
			} else {
				relay.stopMonitoring();
			}
		});
		JToolBar toolBar = new JToolBar();
		toolBar.add(symbols);
		toolBar.add(monitoring);

		StatusBar.getInstance().setActiveProject("Example project");
		JFrame frame = new JFrame("IEDPro CFC editor");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(toolBar, BorderLayout.NORTH);
		frame.getContentPane().add(desktop, BorderLayout.CENTER);
		frame.getContentPane().add(StatusBar.getInstance(), BorderLayout.SOUTH);
		frame.setSize(1400, 850);
		frame.setVisible(true);
	}

	/**
	 * Only the names AND and OR count as multi-input blocks; the match is case-sensitive.
	 */
	@Override
	public boolean isMultiInputBlock(String name) {
		return name.equals("AND") || name.equals("OR");
	}

	/**
	 * Replaces the block object with the first block of a model library that has the same number
	 * of ins and outs and is a different block. In the sample library, AND and OR match each
	 * other, while TON, with two ins and two outs, matches neither. The result is the new block's
	 * memento by name, or null when no block matches or the name was never registered through
	 * libBlock.
	 */
	@Override
	public BlockMemento findSimilarBlocks(ViewableBlockObject viewableBlockObject) {
		Block old = viewableBlockObject.getBlockObject().getBlock();
		for (int i = 0; i < model.getLibsCount(); i++) {
			for (int j = 0; j < model.getLib(i).getBlockCount(); j++) {
				Block similar = model.getLib(i).getBlock(j);
				if (similar != old && similar.getIns().size() == old.getIns().size() && similar.getOuts().size() == old.getOuts().size()) {
					// Cloned before the viewable is removed, so the new block object gets an
					// independent copy of the old position.
					GridPoint place = viewableBlockObject.getGridPoint().clone();
					viewableBlockObject.remove();
					context.dropBlock(similar, place);
					return libraryMementos.get(similar.getName());
				}
			}
		}
		return null;
	}

	/**
	 * Adds the object's block to the model only when no block of that name exists yet, so a second
	 * custom block with the same name is not added.
	 */
	@Override
	public void createCustomBlock(ViewableBlockObject viewableBlockObject) {
		Block block = viewableBlockObject.getBlockObject().getBlock();
		if (model.getBlock(block.getName()) == null) {
			model.addBlock(block);
		}
	}

	/**
	 * For an updated function block, the block is rebuilt from the memento registered under its
	 * name and the canvas is redrawn. Otherwise the block object is simply removed from the
	 * diagram.
	 */
	@Override
	public void removeUpdateFuncBlock(ViewableBlockObject viewableBlockObject, boolean isUFB) {
		if (isUFB) {
			Block block = viewableBlockObject.getBlockObject().getBlock();
			block.updateBlock(model, libraryMementos.get(block.getName()));
			context.repaint();
		} else {
			viewableBlockObject.remove();
		}
	}
}

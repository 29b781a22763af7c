/*
 * Keeps the block object properties view in step with the editor selection. A listener on the
 * context's "selection" property builds a new property panel on every change and hands it to the
 * view. The panel depends on the selected element's kind: comment, constant, parameter, in/out or
 * block object. For an in/out it gathers the valid symbols and the edited block's constants,
 * inputs, outputs, locals and parameters as choices, and wraps the element's live relay value so
 * the panel can show it.
 */
package app.moduls.iedpro.properties;

import app.components.editor.cfcEditor.CFCEditorContext;
import app.components.editor.cfcEditor.Viewable;
import app.components.editor.cfcEditor.listener.ModificationListener;
import app.components.properties.BlockObjectPropertiesView;
import app.components.properties.JPropertyPanel;
import app.moduls.iedpro.blockEditor.viewables.ViewableBlockObject;
import app.moduls.iedpro.blockEditor.viewables.ViewableComment;
import app.moduls.iedpro.blockEditor.viewables.ViewableConstant;
import app.moduls.iedpro.blockEditor.viewables.ViewableIn;
import app.moduls.iedpro.blockEditor.viewables.ViewableOut;
import app.moduls.iedpro.blockEditor.viewables.ViewableParameter;
import app.moduls.iedpro.model.DataTypes;
import app.moduls.iedpro.model.blockEditor.Block;
import app.moduls.iedpro.model.blockEditor.BlockParameter;
import app.moduls.iedpro.model.blockEditor.CommonBlockObject;
import app.moduls.iedpro.model.blockEditor.Constant;
import app.moduls.iedpro.model.blockEditor.In;
import app.moduls.iedpro.model.blockEditor.Local;
import app.moduls.iedpro.model.blockEditor.Out;
import app.moduls.iedpro.model.blockEditor.Parameter;
import app.moduls.iedpro.model.symbolTable.Symbol;
import app.moduls.iedpro.model.symbolTable.SymbolTable;

import com.velvefen.platform.components.AbstractComponentContext;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Fills the block object properties view with the panel of the element selected in the editor.
 */
public class BlockObjectPropertiesController implements AbstractComponentContext {

	/**
	 * data type of a symbol by the letter after I/Q/M in its address
	 */
	private static final Map<Character, String> ADDRESS_TYPES = Map.of('X', "BIT", 'B', "BYTE", 'W', "WORD", 'D', "DWORD", 'L', "LWORD");

	private final CFCEditorContext context;
	private final SymbolTable symbolTable;
	private BlockObjectPropertiesView view;
	private JPropertyPanel panel;

	public BlockObjectPropertiesController(CFCEditorContext context, SymbolTable symbolTable) {
		this.context = context;
		this.symbolTable = symbolTable;
		// The event's new value must be a List whose single entry is a Viewable, because
		// selectionChanged casts it that way.
		context.addPropertyChangeListener("selection", e -> selectionChanged((List<?>) e.getNewValue()));
	}

	public void setParameterProperty(BlockObjectPropertiesView view) {
		this.view = view;
	}

	private void selectionChanged(List<?> selection) {
		// Until setParameterProperty supplies a view, selection changes are ignored and no panel
		// is built.
		if (view == null) {
			return;
		}
		// Only a single selected element gets its own panel. An empty or multiple selection, for
		// example two blocks at once, gets a blank JPropertyPanel.
		panel = selection.size() == 1 ? createPanel((Viewable) selection.get(0)) : new JPropertyPanel();
		// Edits made in the panel repaint the editor through this listener. Block creation needs
		// no action here.
		panel.setSelectionMovedListener(new ModificationListener() {
			@Override
			public void onModification() {
				context.repaint();
			}

			@Override
			public void onBlockCreation() {
			}
		});
		view.init(panel);
	}

	/**
	 * Shows the relay's current values in the panel of the selected in/out; called on each monitoring scan.
	 */
	public void refreshValues() {
		// Only an in/out panel shows live values, so with any other panel, or before any panel
		// exists, this does nothing.
		if (panel instanceof InOutPropertiesPanel) {
			((InOutPropertiesPanel) panel).refreshValues();
		}
	}

	private JPropertyPanel createPanel(Viewable viewable) {
		if (viewable instanceof ViewableComment) {
			return new CommentPanel(((ViewableComment) viewable).getComment());
		} else if (viewable instanceof ViewableConstant) {
			return new ConstantPropertiesPanel(((ViewableConstant) viewable).getConstant());
		} else if (viewable instanceof ViewableParameter) {
			return new ConstantPropertiesPanel(((ViewableParameter) viewable).getParameter());
		} else if (viewable instanceof ViewableIn) {
			return createInOutPanel(viewable, ((ViewableIn) viewable).getIn());
		} else if (viewable instanceof ViewableOut) {
			return createInOutPanel(viewable, ((ViewableOut) viewable).getOut());
		} else if (viewable instanceof ViewableBlockObject) {
			JPropertyPanel panel = new JPropertyPanel();
			panel.setLayout(new BorderLayout());
			panel.add(new ParamsTreeTablePanel(new ParamsTreeTableModel(((ViewableBlockObject) viewable).getBlockObject().getParameters()),
					new DefaultCellEditor(new JTextField())));
			return panel;
		}
		return new JPropertyPanel();
	}

	/**
	 * The explicit type name wins. Otherwise the name is looked up by the numeric data type, so
	 * typeC null with dataType 3 gives the entry for 3 in DataTypes.getAllTypes().
	 */
	private static String type(String typeC, int dataType) {
		return typeC != null ? typeC : DataTypes.getAllTypes().get(dataType);
	}

	private InOutPropertiesPanel createInOutPanel(Viewable viewable, CommonBlockObject inOut) {
		Block block = context.getBlock();
		List<InOutType> values = new ArrayList<>();
		// A symbol's type comes from the second character of its real name. For "IW4" the 'W' maps
		// to WORD, and a letter not in the map gives an empty type. The real name needs at least
		// two characters.
		for (Symbol symbol : symbolTable.getAllValidSymbol()) {
			values.add(new InOutType(InOutType.Type.SYMBOL, symbol.getSymbolName(), symbol.getRealName(),
					ADDRESS_TYPES.getOrDefault(symbol.getRealName().charAt(1), "")));
		}
		// Constants have no explicit type name, so their type comes from the data type number
		// alone.
		for (Constant constant : block.getConstants()) {
			values.add(new InOutType(InOutType.Type.CONSTANT, constant.getName(), null, type(null, constant.getDataType())));
		}
		for (In in : block.getIns()) {
			values.add(new InOutType(InOutType.Type.INPUT, in.getName(), null, type(in.getTypeC(), in.getDataType())));
		}
		for (Out out : block.getOuts()) {
			values.add(new InOutType(InOutType.Type.OUTPUT, out.getName(), null, type(out.getTypeC(), out.getDataType())));
		}
		for (Local local : block.getLocals()) {
			values.add(new InOutType(InOutType.Type.LOCAL, local.getName(), null, type(local.getTypeC(), local.getDataType())));
		}
		for (BlockParameter parameter : block.getParameters()) {
			values.add(new InOutType(InOutType.Type.PARAMETER, parameter.getName(), null, type(parameter.getTypeC(), parameter.getDataType())));
		}
		// Delete removes the element itself from the diagram.
		AbstractAction delete = new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				viewable.remove();
			}
		};
		// the in/out with its current value in the relay
		Parameter current = new Parameter() {
			@Override
			public String getName() {
				return inOut.getName();
			}

			@Override
			public String getInheritedName() {
				return inOut.getName();
			}

			@Override
			public int getParameterType() {
				return PARAMETER_TYPE_BLOCKPARAMETER;
			}

			@Override
			public int getDataType() {
				return inOut.getDataType();
			}

			@Override
			public String getValue() {
				// The context is asked on every read, so the table always shows the latest relay
				// value. When there is no value yet, the cell is empty.
				Pair<Boolean, String> value = context.getInOutCurrentValue(inOut.getName());
				return value == null ? "" : value.getValue();
			}

			@Override
			public void remove() {
			}
		};
		// Choices can be edited only while not monitoring. The predicates tell the panel whether a
		// value's type is a structure or an array, and the third predicate is always false here.
		// The table holds only the live-value row.
		return new InOutPropertiesPanel(viewable, inOut, values, !context.isMonitoring(), delete,
				value -> context.isStruct(value.getDataType()), value -> context.isArray(value.getDataType()), value -> false,
				new ParamsTreeTableModel(Collections.singletonList(current)));
	}

	@Override
	public void onLanguageChange() {
		if (view != null) {
			view.onLanguageChange();
		}
	}
}

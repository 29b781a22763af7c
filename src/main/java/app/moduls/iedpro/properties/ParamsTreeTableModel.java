/*
 * Presents a flat list of parameters as a SwingX tree table. The list itself is the root, and each
 * parameter is a leaf row with name, type and value columns. Only the value column of block
 * parameters and block object parameters can be edited, and edits are written straight into those
 * objects.
 */
package app.moduls.iedpro.properties;

import app.moduls.iedpro.model.DataTypes;
import app.moduls.iedpro.model.blockEditor.BlockObjectParameter;
import app.moduls.iedpro.model.blockEditor.BlockParameter;
import app.moduls.iedpro.model.blockEditor.Parameter;

import java.util.List;

import org.jdesktop.swingx.treetable.AbstractTreeTableModel;

/**
 * Tree table of parameters: name, type and value; the value can be edited.
 */
public class ParamsTreeTableModel extends AbstractTreeTableModel {

	private static final String[] COLUMNS = { "Name", "Type", "Value" };

	private final List<? extends Parameter> parameters;

	public ParamsTreeTableModel(List<? extends Parameter> parameters) {
		super(parameters);
		this.parameters = parameters;
	}

	@Override
	public int getColumnCount() {
		return COLUMNS.length;
	}

	@Override
	public String getColumnName(int column) {
		return COLUMNS[column];
	}

	@Override
	public Object getChild(Object parent, int index) {
		// The tree is one level deep: only the root has children. Any other node has none, and
		// index lookups on it give -1.
		return parent == root ? parameters.get(index) : null;
	}

	@Override
	public int getChildCount(Object parent) {
		return parent == root ? parameters.size() : 0;
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		return parent == root ? parameters.indexOf(child) : -1;
	}

	@Override
	public boolean isLeaf(Object node) {
		return node != root;
	}

	@Override
	public Object getValueAt(Object node, int column) {
		if (node == root) {
			return null;
		}
		Parameter parameter = (Parameter) node;
		switch (column) {
		case 0:
			return parameter.getName();
		case 1:
			// Block and block object parameters may carry an explicit type name. Other kinds, or a
			// null name, fall back to the name for the numeric data type.
			String typeC = parameter instanceof BlockParameter ? ((BlockParameter) parameter).getTypeC()
					: parameter instanceof BlockObjectParameter ? ((BlockObjectParameter) parameter).getTypeC() : null;
			return typeC != null ? typeC : DataTypes.getAllTypes().get(parameter.getDataType());
		default:
			return parameter.getValue();
		}
	}

	@Override
	public boolean isCellEditable(Object node, int column) {
		return column == 2 && (node instanceof BlockParameter || node instanceof BlockObjectParameter);
	}

	@Override
	public void setValueAt(Object value, Object node, int column) {
		// Other node kinds are not editable, so a value set on them is dropped.
		if (node instanceof BlockParameter) {
			((BlockParameter) node).setValue((String) value);
		} else if (node instanceof BlockObjectParameter) {
			((BlockObjectParameter) node).setValue((String) value);
		}
	}
}

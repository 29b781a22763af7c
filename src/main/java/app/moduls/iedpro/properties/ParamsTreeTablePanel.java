/*
 * Tree table panel that replaces the editor of the model's third column with the editor passed in.
 */
package app.moduls.iedpro.properties;

import javax.swing.table.TableCellEditor;

import org.jdesktop.swingx.treetable.TreeTableModel;

public final class ParamsTreeTablePanel extends TreeTablePanel
{
	public ParamsTreeTablePanel(TreeTableModel model, TableCellEditor paramValueCellEditor)
	{
		super(model);
		this.table.getColumnModel().getColumn(2).setCellEditor(paramValueCellEditor);

	}
}

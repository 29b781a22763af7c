/*
 * Wraps a SwingX JXTreeTable in a scroll pane that fills a BorderLayout panel, with the root node
 * hidden and its own icons for nodes and leaves. A model can be given at construction or later
 * through setModel, and either way every node is expanded right after the model is set.
 * refreshValues lets callers force a redraw after values inside the current model change.
 */
package app.moduls.iedpro.properties;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TableModelEvent;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.TreeTableModel;

/**
 * Panel to encapsulate using of a JXTreeTable.
 *
 */
public class TreeTablePanel extends JPanel {

	protected final JXTreeTable table;

    public TreeTablePanel() {
        
        super(new BorderLayout());

        final JScrollPane scrollPane = new JScrollPane();
        table = new JXTreeTable();
        table.setRootVisible(false);
		table.setClosedIcon(new ImageIcon(getClass().getResource("icons/node.png")));
		table.setOpenIcon(new ImageIcon(getClass().getResource("icons/node.png")));
		table.setLeafIcon(new ImageIcon(getClass().getResource("icons/leaf.png")));
        scrollPane.setViewportView(table);

        setLayout(new BorderLayout());
        add(scrollPane, BorderLayout.CENTER);
        
    }
    
    public TreeTablePanel(final TreeTableModel model) {
        this();
        table.setTreeTableModel(model);
        table.expandAll();
    }
    
    public void setModel(final TreeTableModel model) {
        table.setTreeTableModel(model);
        table.expandAll();
    }
    
    public void refreshValues() {
    	// An event built from only the model means every row may have changed, so the whole table
    	// is redrawn.
    	table.tableChanged(new TableModelEvent(table.getModel()));
    }
    
}

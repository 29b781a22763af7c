/*
 * Edits the name and data type of a CommonBlockObject. A name edit is committed on Enter or when
 * the field loses focus, through renameParent, which writes only if the text differs. The model
 * refuses a duplicate name, and then the field reverts and an error dialog appears. Changing the
 * combo selection writes the selected index as the data type. After a successful write, the
 * inherited modificationListener is told, if one is set.
 */
package app.moduls.iedpro.properties;

import app.components.properties.JPropertyPanel;
import app.moduls.iedpro.model.DataTypes;
import app.moduls.iedpro.model.blockEditor.CommonBlockObject;
import app.moduls.iedpro.model.blockEditor.DuplicateNameException;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class ConstantPropertiesPanel extends JPropertyPanel {

	private static final long serialVersionUID = -8891829335853997499L;
	private JComboBox cmbType;
	private JTextField txtName;
	private JTextField txtPhysicalAddress;
	/**
	 * Shared by all listeners as the object that receives edits.
	 */
	private CommonBlockObject parent =null;
	
	
	public ConstantPropertiesPanel(CommonBlockObject parent) {
		super();
		this.parent = parent;
		init();
		txtName.setText(parent.getName());
		// The stored data type is used directly as a combo index, so it must lie within the list
		// from DataTypes.getAllTypes, in that order.
		cmbType.setSelectedIndex(this.parent.getDataType());
	}

	/**
	 * Notifies the listener only when setName succeeds. On DuplicateNameException the field is
	 * reset to the current name before the dialog, so any later focus loss finds matching text and
	 * does not try again.
	 */
	private void setParentName() {
		try {
			this.parent.setName(txtName.getText());
			if (modificationListener != null) {
				modificationListener.onModification();
			}
		} catch (DuplicateNameException e) {
			txtName.setText(this.parent.getName());
			JOptionPane.showMessageDialog(this, "Duplicate name!", "Error!", JOptionPane.ERROR_MESSAGE);
		}
		
	}

	private void init() {
		JLabel nameLabel = new JLabel("Name: ");
		txtName = new JTextField();
		// Enter in a JTextField fires an action event, so both this and focus loss commit the
		// name.
		txtName.addActionListener(e -> renameParent());
		txtName.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				renameParent();
			}
		});

		JLabel typeLabel = new JLabel("Data type: ");
		cmbType = new JComboBox(DataTypes.getAllTypes().toArray());
		cmbType.addActionListener(e -> {
			// The selected index, not the item, is stored as the data type.
			parent.setDataType(cmbType.getSelectedIndex());
			if (modificationListener != null) {
				modificationListener.onModification();
			}
		});

		GroupLayout groupLayout = new GroupLayout(this);
		// The labels share one column and the fields another; the fields start at 190 pixels and
		// can stretch to fill the width.
		groupLayout.setHorizontalGroup(
				groupLayout.createParallelGroup(GroupLayout.LEADING)
				.add(groupLayout.createSequentialGroup()
					.addContainerGap()
					.add(groupLayout.createParallelGroup(GroupLayout.LEADING)
						.add(nameLabel)
						.add(typeLabel))
					.addPreferredGap(LayoutStyle.RELATED)
					.add(groupLayout.createParallelGroup(GroupLayout.LEADING)
						.add(txtName, GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE)
						.add(cmbType, 0, 190, Short.MAX_VALUE))
					.addContainerGap())
		);
		groupLayout.setVerticalGroup(
				groupLayout.createParallelGroup(GroupLayout.LEADING)
				.add(groupLayout.createSequentialGroup()
					.addContainerGap()
					.add(groupLayout.createParallelGroup(GroupLayout.BASELINE)
						.add(nameLabel)
						.add(txtName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.RELATED)
					.add(groupLayout.createParallelGroup(GroupLayout.BASELINE)
						.add(typeLabel)
						.add(cmbType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(350, Short.MAX_VALUE))
		);
		setLayout(groupLayout);
	}

	private void renameParent() {
		// The check keeps an unchanged name from being written again, for example when Enter is
		// followed by a focus loss with the same text.
		if (!txtName.getText().equals(parent.getName())) {
			setParentName();
		}
	}

	
}

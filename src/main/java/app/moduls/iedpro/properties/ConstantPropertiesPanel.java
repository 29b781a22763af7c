package app.moduls.iedpro.properties;

import app.components.properties.JPropertyPanel;
import app.moduls.iedpro.model.blockEditor.CommonBlockObject;
import app.moduls.iedpro.model.blockEditor.DuplicateNameException;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class ConstantPropertiesPanel extends JPropertyPanel {

	private static final long serialVersionUID = -8891829335853997499L;
	private JComboBox cmbType;
	private JTextField txtName;
	private JTextField txtPhysicalAddress;
	private CommonBlockObject parent =null;
	
	
	public ConstantPropertiesPanel(CommonBlockObject parent) {
		super();
		this.parent = parent;
		init();
		txtName.setText(parent.getName());
		cmbType.setSelectedIndex(this.parent.getDataType());
	}

	private void setParentName() {
		try {
			this.parent.setName(txtName.getText());
		} catch (DuplicateNameException e) {
			txtName.setText(this.parent.getName());
			JOptionPane.showMessageDialog(this, "Duplicate name!", "Error!", JOptionPane.ERROR_MESSAGE);
		}
		
	}

	private void init() {
	}

	
}

/*
 * Wraps any Swing component in a dockable properties panel with margins around it. The constructor
 * sets up the dock key with a fixed name and icon, right-side auto-hide, and no maximize or float.
 * It then shows an empty panel, and init swaps in another component. appendContext passes the view
 * to its controller.
 */
package app.components.properties;

import app.moduls.iedpro.properties.BlockPropertiesController;

import com.velvefen.platform.components.AbstractComponent;
import com.velvefen.platform.components.AbstractComponentContext;
import com.vlsolutions.swing.docking.DockKey;
import com.vlsolutions.swing.docking.Dockable;
import com.vlsolutions.swing.docking.DockingConstants;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;

public class BlockPropertiesView extends JPanel implements AbstractComponent, Dockable {

	private static final long	serialVersionUID	= 1L;
	private DockKey				dockKey;

	public BlockPropertiesView() {
		// The name is a fixed string rather than a localized property, so language changes leave
		// it as it is.
		this.dockKey = new DockKey("BlockProperties");
		this.dockKey.setMaximizeEnabled(false);
		this.dockKey.setFloatEnabled(false);
		this.dockKey.setAutoHideBorder(DockingConstants.HIDE_RIGHT);
		this.dockKey.setIcon(new ImageIcon(getClass().getResource("pic/properties.gif")));

		init(new JPanel());
	}

	public void init(final JComponent panel) {
		removeAll();

		GroupLayout layout = new GroupLayout(this);
		// Each axis is laid out as container gap, component, container gap. The preferred size of
		// 304 by 232 with an unbounded maximum lets the component grow with the view.
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
						.add(layout.createSequentialGroup()
								.addContainerGap()
								.add(panel, GroupLayout.DEFAULT_SIZE, 304, Short.MAX_VALUE)
								.addContainerGap())
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
						.add(layout.createSequentialGroup()
								.addContainerGap()
								.add(panel, GroupLayout.DEFAULT_SIZE, 232, Short.MAX_VALUE)
								.addContainerGap()));
		setLayout(layout);

		validate();
		repaint();
	}

	@Override
	public Component getComponent() {
		return this;
	}

	@Override
	public DockKey getDockKey() {
		return dockKey;
	}

	@Override
	public void appendContext(final AbstractComponentContext componentContext) {
		// Throws ClassCastException when the context is not a BlockPropertiesController.
		BlockPropertiesController blockPropertiesController = (BlockPropertiesController) componentContext;
		blockPropertiesController.setParameterProperty(this);
	}

	@Override
	public int getComponentType() {
		return COMPONENT_TYPE_BLOCKPROPERTYEDITOR;
	}

	@Override
	public void onLanguageChange() {
	}

}

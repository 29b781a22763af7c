/*
 * Provides one shared dockable Swing panel that shows block object properties through a
 * JPropertyPanel. The constructor sets up the dock key with a localized title, an icon and
 * right-side auto-hide, with maximize and float turned off. It then installs a fresh property
 * panel through init. appendContext hands the view to its controller, and onLanguageChange
 * re-reads the title and passes the change on to the installed panel.
 */
package app.components.properties;

import app.moduls.iedpro.properties.BlockObjectPropertiesController;

import com.velvefen.platform.components.AbstractComponent;
import com.velvefen.platform.components.AbstractComponentContext;
import com.vlsolutions.swing.docking.DockKey;
import com.vlsolutions.swing.docking.Dockable;
import com.vlsolutions.swing.docking.DockingConstants;

import internationalization.Properties;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class BlockObjectPropertiesView extends JPanel implements AbstractComponent, Dockable {

	private static final long		serialVersionUID	= 2564930135654679411L;
	private final DockKey			dockKey;
	/**
	 * Created on the first getInstance call and returned by every later one.
	 */
	private static BlockObjectPropertiesView	instance;
	private JPropertyPanel			panel				= null;
	private final Properties		properties			= Properties.getAppInstance();

	private BlockObjectPropertiesView() {
		dockKey = new DockKey(properties.getProperties("properties.blockObject.title"));
		dockKey.setMaximizeEnabled(false);
		dockKey.setFloatEnabled(false);
		dockKey.setAutoHideBorder(DockingConstants.HIDE_RIGHT);
		dockKey.setIcon(new ImageIcon(getClass().getResource("pic/properties.gif")));

		init(new JPropertyPanel());
	}

	/**
	 * Synchronized so that concurrent first calls build only one view.
	 */
	public static synchronized BlockObjectPropertiesView getInstance() {
		if (instance == null) {
			instance = new BlockObjectPropertiesView();
		}
		return instance;
	}

	/**
	 * Clearing the children first keeps exactly one panel in the center, and the stored reference
	 * is the panel that onLanguageChange forwards to.
	 */
	public final void init(final JPropertyPanel panel) {
		this.panel = panel;
		removeAll();

		setLayout(new BorderLayout());
		add(panel, BorderLayout.CENTER);
		revalidate();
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
		BlockObjectPropertiesController blockObjectPropertiesController = (BlockObjectPropertiesController) componentContext;
		blockObjectPropertiesController.setParameterProperty(this);
	}

	@Override
	public int getComponentType() {
		return COMPONENT_TYPE_BLOCKOBJECTPROPERTYEDITOR;
	}

	@Override
	public void onLanguageChange() {
		dockKey.setName(properties.getProperties("properties.blockObject.title"));
		if (panel != null) {
			panel.onLanguageChange();
		}
	}

}

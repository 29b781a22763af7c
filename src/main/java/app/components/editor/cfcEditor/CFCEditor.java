/*
 * Docks a CFC canvas with two scroll bars that move it over the grid. Both bars share one change
 * listener, which sets the canvas origin in grid columns and rows. The canvas calls onWindowResize
 * back whenever its viewables change, and the bars' sizes and ranges are set from that. A zoom
 * makes the canvas recompute its extent, which leads back to onWindowResize with the new cell
 * size.
 */
package app.components.editor.cfcEditor;

import app.components.editor.cfcEditor.listener.UpdateScrollBarsListener;
import app.components.editor.cfcEditor.listener.ZoomListener;

import com.velvefen.platform.components.AbstractComponent;
import com.velvefen.platform.components.AbstractComponentContext;
import com.vlsolutions.swing.docking.DockKey;
import com.vlsolutions.swing.docking.Dockable;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.event.ChangeListener;

/**
 * The CFC editor: the canvas of a block with a vertical and a horizontal scroll bar over the grid.
 */
public class CFCEditor extends JPanel implements AbstractComponent, Dockable, UpdateScrollBarsListener, ZoomListener {

	private static final long serialVersionUID = 1L;

	private final CFCEditorContext context;
	private final ScrollbarModel verticalModel = new ScrollbarModel(true);
	private final ScrollbarModel horizontalModel = new ScrollbarModel(false);
	private final DockKey dockKey;

	public CFCEditor(CFCEditorContext context) {
		this.context = context;
		// The dock tab is titled "CFC: " plus the edited block's name and cannot be closed.
		dockKey = new DockKey("CFC: " + context.getBlock().getName());
		dockKey.setCloseEnabled(false);
		setLayout(new Layout());
		ScrollBar verticalScrollBar = new ScrollBar(JScrollBar.VERTICAL);
		verticalScrollBar.setModel(verticalModel);
		ScrollBar horizontalScrollBar = new ScrollBar(JScrollBar.HORIZONTAL);
		horizontalScrollBar.setModel(horizontalModel);
		add(context);
		add(verticalScrollBar);
		add(horizontalScrollBar);
		// Either bar moving sets both coordinates, read from both models, so the origin always
		// matches the two bars together.
		ChangeListener scroll = e -> context.setOrigin(horizontalModel.getValue(), verticalModel.getValue());
		verticalModel.addChangeListener(scroll);
		horizontalModel.addChangeListener(scroll);
		// Registered last, after the bars exist, so the canvas's first extent report finds both
		// models in place.
		context.setUpdateScrollBarsListener(this);
		context.setZoomListener(this);
	}

	public CFCEditorContext getContext() {
		return context;
	}

	/**
	 * Sizes are in grid cells. For example, a 600-pixel-high canvas with 20-pixel cells shows 30
	 * rows; the division truncates, so a partly visible row is not counted. The maximum is the
	 * diagram's far edge as the canvas computed it.
	 */
	@Override
	public void onWindowResize(double maxX, double maxY) {
		verticalModel.setNumVisibleItems((int) (context.getHeight() / context.getSizeSettings().getRealGridHeight()));
		verticalModel.setMaximum((int) maxY);
		horizontalModel.setNumVisibleItems((int) (context.getWidth() / context.getSizeSettings().getRealGridWidth()));
		horizontalModel.setMaximum((int) maxX);
	}

	/**
	 * Zooming changes the pixel size of a cell, so the canvas recomputes its extent, which calls
	 * onWindowResize again with the new cell size.
	 */
	@Override
	public void onZoom() {
		context.viewablesModification();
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
	public int getComponentType() {
		return COMPONENT_TYPE_BLOCKEDITOR;
	}

	@Override
	public void appendContext(AbstractComponentContext componentContext) {
	}

	@Override
	public void onLanguageChange() {
	}
}

/*
 * Swing panel that draws and edits the CFC diagram of one block on a grid. viewables holds the
 * drawing order: the first item is painted first, and hit tests search from the end, so the
 * topmost item wins. Each link group owns a chain of ViewableLink segments that are also in
 * viewables. MouseHandler converts pixels into grid points with toGrid and handles menus, link
 * drawing, selection, dragging, rubber-band selection, comment resizing and zoom. Every change of
 * viewables goes through viewablesModification, which reports the diagram's extent to the
 * UpdateScrollBarsListener and repaints.
 */
package app.components.editor.cfcEditor;

import app.components.editor.cfcEditor.listener.ChangeBlockTypeListener;
import app.components.editor.cfcEditor.listener.UpdateScrollBarsListener;
import app.components.editor.cfcEditor.listener.ZoomListener;
import app.components.statusBar.StatusBar;
import app.moduls.iedpro.blockEditor.viewables.ViewableBlockConnector;
import app.moduls.iedpro.blockEditor.viewables.ViewableBlockConnectorMemento;
import app.moduls.iedpro.blockEditor.viewables.ViewableBlockLinkGroup;
import app.moduls.iedpro.blockEditor.viewables.ViewableBlockLinkGroupMemento;
import app.moduls.iedpro.blockEditor.viewables.ViewableBlockObject;
import app.moduls.iedpro.blockEditor.viewables.ViewableBlockObjectMemento;
import app.moduls.iedpro.blockEditor.viewables.ViewableBlockPin;
import app.moduls.iedpro.blockEditor.viewables.ViewableComment;
import app.moduls.iedpro.blockEditor.viewables.ViewableCommentMemento;
import app.moduls.iedpro.blockEditor.viewables.ViewableConstant;
import app.moduls.iedpro.blockEditor.viewables.ViewableConstantMemento;
import app.moduls.iedpro.blockEditor.viewables.ViewableIn;
import app.moduls.iedpro.blockEditor.viewables.ViewableInMemento;
import app.moduls.iedpro.blockEditor.viewables.ViewableOut;
import app.moduls.iedpro.blockEditor.viewables.ViewableOutMemento;
import app.moduls.iedpro.blockEditor.viewables.ViewableParameter;
import app.moduls.iedpro.model.DataTypes;
import app.moduls.iedpro.model.blockEditor.Block;
import app.moduls.iedpro.model.blockEditor.BlockObject;
import app.moduls.iedpro.model.blockEditor.BlockParameter;
import app.moduls.iedpro.model.blockEditor.Constant;
import app.moduls.iedpro.model.blockEditor.Link;
import app.moduls.iedpro.model.blockEditor.Pin;
import app.moduls.iedpro.model.symbolTable.Symbol;
import app.moduls.iedpro.model.symbolTable.SymbolTable;
import app.moduls.iedpro.tree.DnD.BlockTransferable;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Canvas of the CFC editor for one block: its viewables in drawing order, the link groups, the selection
 * and what the host hands in (the symbol table and the live values for monitoring).
 */
public class CFCEditorContext extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * elementary types of the in/out properties panel besides the DataTypes list
	 */
	private static final List<String> PANEL_TYPES = Arrays.asList("BIT", "BYTE", "WORD", "DWORD", "LWORD", "FLOAT", "STRING");

	private final Block block;
	private final List<Viewable> viewables = new ArrayList<>();
	private final List<ViewableLinkGroup> linkGroups = new ArrayList<>();
	/**
	 * Holds elements and single link segments alike; selectionChanged derives each group's
	 * selected flag from its segments.
	 */
	private final List<Viewable> selection = new ArrayList<>();

	private final CFCSizeSettings sizeSettings = new CFCSizeSettings();
	private final CFCViewColors viewColors = new CFCViewColors();
	private final CFCViewSettings viewSettings = new CFCViewSettings();
	private final TmpLine tmpLine = new TmpLine();
	/**
	 * A shared instance used for the rubber-band rectangle, whose points are in canvas pixels that
	 * include the scroll offset.
	 */
	private final MultiselctRec multiselctRec = MultiselctRec.getInstance();

	/**
	 * first visible grid column and row
	 */
	private int originX, originY;
	/**
	 * Last grid point under the mouse; Ctrl+V pastes here and the link being drawn runs to it.
	 */
	private GridPoint mousePoint = new GridPoint(0, 0);
	/**
	 * Viewable under the mouse, painted with the OVER state.
	 */
	private Viewable over;
	/**
	 * grid point the selection was dragged to last, null when nothing is dragged
	 */
	private GridPoint dragPoint;
	/**
	 * Comment being resized by a corner, set on press and cleared on release. The two flags record
	 * which edges move.
	 */
	private ViewableComment resizedComment;
	private boolean resizeNorth, resizeWest;

	/**
	 * Parallel lists: copied.get(i) is the source of copiedElements.get(i). paste relies on this
	 * for block parameters, and copySelection removes from both lists at the same index.
	 */
	private final List<ViewableElement> copied = new ArrayList<>();
	private final List<ViewableElementMemento> copiedElements = new ArrayList<>();
	private final List<ViewableLinkGroupMemento> copiedGroups = new ArrayList<>();

	private UpdateScrollBarsListener updateScrollBarsListener;
	private ZoomListener zoomListener;
	private ChangeBlockTypeListener changeBlockTypeListener;

	private SymbolTable symbolTable;
	private boolean displaySymbols = true;
	private boolean monitoring = false;
	/**
	 * Until setLiveValues is called, every lookup returns null.
	 */
	private Function<String, Pair<Boolean, String>> inOutValues = address -> null;
	private Function<String, String> fbValues = key -> null;

	public CFCEditorContext(Block block) {
		this.block = block;
		setBackground(viewColors.getCfcPanelBackground());
		// Needed for the key listener to receive events; mousePressed also requests focus.
		setFocusable(true);
		MouseHandler mouseHandler = new MouseHandler();
		addMouseListener(mouseHandler);
		addMouseMotionListener(mouseHandler);
		addMouseWheelListener(mouseHandler);
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Esc drops the link being drawn, Delete removes the selection, and Ctrl+C and
				// Ctrl+V copy and paste at the last mouse position.
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					tmpLine.discardLink();
					repaint();
				} else if (e.getKeyCode() == KeyEvent.VK_DELETE) {
					deleteSelection();
				} else if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_C) {
					copySelection();
				} else if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_V) {
					paste(mousePoint);
				}
			}
		});
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				// A new panel size changes how many cells are visible, so the scroll bars are
				// recomputed.
				viewablesModification();
			}
		});
		setTransferHandler(new TransferHandler() {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean canImport(TransferSupport support) {
				return support.isDataFlavorSupported(BlockTransferable.blockFlavor);
			}

			@Override
			public boolean importData(TransferSupport support) {
				try {
					Point point = support.getDropLocation().getDropPoint();
					dropBlock((Block) support.getTransferable().getTransferData(BlockTransferable.blockFlavor),
							toGrid(point.getX(), point.getY()));
					return true;
				} catch (UnsupportedFlavorException | IOException e) {
					return false;
				}
			}
		});
	}

	public Block getBlock() {
		return block;
	}

	/**
	 * @return the live list of viewables in drawing order
	 */
	public List<Viewable> getViewables() {
		return viewables;
	}

	/**
	 * The editor is set and the listener attached even if the viewable is already present, but the
	 * list keeps one entry per viewable. Block objects only get the change-type listener if it was
	 * set before they were added.
	 */
	public void addViewable(Viewable viewable) {
		viewable.setViewEditor(this);
		if (viewable instanceof ViewableBlockObject && changeBlockTypeListener != null) {
			((ViewableBlockObject) viewable).setChangeTypeListener(changeBlockTypeListener);
		}
		if (!viewables.contains(viewable)) {
			viewables.add(viewable);
		}
		viewablesModification();
	}

	public void removeViewable(Viewable viewable) {
		viewables.remove(viewable);
		viewablesModification();
	}

	public List<ViewableLinkGroup> getViewableLinkGroups() {
		return linkGroups;
	}

	/**
	 * Each segment of the chain is registered as a viewable so it can be drawn, hit and selected.
	 */
	public void addViewableLinkGroup(ViewableLinkGroup group) {
		if (!linkGroups.contains(group)) {
			linkGroups.add(group);
		}
		for (ViewableLink link = group.getFirst(); link != null; link = link.getNext()) {
			addViewable(link);
		}
	}

	/**
	 * The group is detached from both of its pins, and its segments leave the selection as well as
	 * the canvas.
	 */
	public void removeViewableLinkGroup(ViewableLinkGroup group) {
		linkGroups.remove(group);
		group.getStartPin().getViewableLinkGroup().remove(group);
		group.getEndPin().getViewableLinkGroup().remove(group);
		for (ViewableLink link = group.getFirst(); link != null; link = link.getNext()) {
			selection.remove(link);
			removeViewable(link);
		}
	}

	/**
	 * Links two pins in the model (both pins connecting the Link) and on the canvas through the grid points.
	 */
	public ViewableBlockLinkGroup connect(ViewablePin start, ViewablePin end, List<GridPoint> points) {
		Pin startPin = ((ViewableBlockPin) start).getPin();
		Pin endPin = ((ViewableBlockPin) end).getPin();
		Link link = new Link(startPin, endPin);
		startPin.connectingLink(link);
		endPin.connectingLink(link);
		ViewableBlockLinkGroup group = new ViewableBlockLinkGroup(this, start, end, link);
		start.addViewableLinkGroup(group);
		end.addViewableLinkGroup(group);
		for (int i = 1; i < points.size(); i++) {
			if (!points.get(i - 1).equals(points.get(i))) {
				group.addLastMissing(new ViewableLink(group, points.get(i - 1).clone(), points.get(i).clone()));
			}
		}
		addViewableLinkGroup(group);
		group.validate(this);
		return group;
	}

	/**
	 * A new block object of the block, placed at the grid point.
	 */
	public ViewableBlockObject dropBlock(Block type, GridPoint gridPoint) {
		// The block object joins the edited block's model with -1 as its position argument, then
		// its viewable is placed on the canvas.
		BlockObject blockObject = new BlockObject(block, type);
		block.addBlockObject(blockObject, -1);
		ViewableBlockObject viewable = new ViewableBlockObject(blockObject, gridPoint);
		addViewable(viewable);
		return viewable;
	}

	public boolean isSelected(Viewable viewable) {
		return selection.contains(viewable);
	}

	public int numberOfSelected() {
		return selection.size();
	}

	/**
	 * Selects the viewable (null: nothing); with toggle it is added to or removed from the selection.
	 */
	void select(Viewable viewable, boolean toggle) {
		if (!toggle) {
			selection.clear();
		}
		if (viewable != null && !selection.remove(viewable)) {
			selection.add(viewable);
		}
		selectionChanged();
	}

	private void selectionChanged() {
		// A group counts as selected when any one of its segments is.
		for (ViewableLinkGroup group : linkGroups) {
			boolean selected = false;
			for (ViewableLink link = group.getFirst(); link != null; link = link.getNext()) {
				selected |= selection.contains(link);
			}
			group.setSelected(selected);
		}
		// The old value is null, so listeners are notified on every call; they get a copy of the
		// selection.
		firePropertyChange("selection", null, new ArrayList<>(selection));
		repaint();
	}

	/**
	 * Removes the selected elements and links; the model's events take their viewables off.
	 */
	void deleteSelection() {
		List<Viewable> deleted = new ArrayList<>(selection);
		selection.clear();
		for (Viewable viewable : deleted) {
			if (viewables.contains(viewable)) {
				viewable.remove();
			}
		}
		selectionChanged();
	}

	/**
	 * Copies the selected elements and the link groups between them.
	 */
	void copySelection() {
		copied.clear();
		copiedElements.clear();
		copiedGroups.clear();
		GridPoint topLeft = null;
		for (Viewable viewable : selection) {
			if (viewable instanceof ViewableElement && viewables.contains(viewable)) {
				copied.add((ViewableElement) viewable);
				GridPoint point = viewable.getGridPoint();
				topLeft = topLeft == null ? point.clone()
						: new GridPoint(Math.min(topLeft.getX(), point.getX()), Math.min(topLeft.getY(), point.getY()));
			}
		}
		Map<ViewablePin, ViewablePinMemento> pins = new HashMap<>();
		for (ViewableElement element : copied) {
			// Each copy records its pins in the map, and the group filter below reads them, so
			// elements must be copied before groups.
			copiedElements.add(element.copy(topLeft, pins));
		}
		for (ViewableLinkGroup group : linkGroups) {
			if (pins.containsKey(group.getStartPin()) && pins.containsKey(group.getEndPin())) {
				copiedGroups.add(group.copy(topLeft, pins));
			}
		}
		// a connector that would not join three copied links is left out, its links merged or dropped
		for (int i = copiedElements.size() - 1; i >= 0; i--) {
			if (copiedElements.get(i) instanceof ViewableBlockConnectorMemento
					&& ((ViewableBlockConnectorMemento) copiedElements.get(i)).refactorCopyConnector(copiedGroups)) {
				copiedElements.remove(i);
				copied.remove(i);
			}
		}
	}

	/**
	 * Pastes the copied elements and link groups at the grid point; they become the selection.
	 */
	void paste(GridPoint at) {
		for (ViewableElement element : copied) {
			if (!element.checkPaste(this)) {
				return;
			}
		}
		selection.clear();
		Map<ViewablePinMemento, ViewablePin> pins = new HashMap<>();
		for (int i = 0; i < copiedElements.size(); i++) {
			ViewableElementMemento memento = copiedElements.get(i);
			ViewableElement pasted = null;
			switch (memento.getElementType()) {
			case Viewable.IN:
				pasted = new ViewableIn(this, block, at, (ViewableInMemento) memento, pins);
				break;
			case Viewable.OUT:
				pasted = new ViewableOut(this, block, at, (ViewableOutMemento) memento, pins);
				break;
			case Viewable.BLOCK_OBJECT:
				ViewableBlockObjectMemento blockObject = (ViewableBlockObjectMemento) memento;
				pasted = new ViewableBlockObject(this, block,
						block.getCFCModel().findBlockEquals(blockObject.getBlockObject().getBlock()), at, blockObject, pins);
				break;
			case Viewable.CONSTANT:
				pasted = new ViewableConstant(this, block, at, (ViewableConstantMemento) memento, pins);
				break;
			case Viewable.COMMENT:
				pasted = new ViewableComment(this, block, at, (ViewableCommentMemento) memento);
				break;
			case Viewable.CONNECTOR:
				pasted = new ViewableBlockConnector(this, at, (ViewableBlockConnectorMemento) memento, pins);
				break;
			default:
				// a block parameter: one more view of the equal parameter of this block
				BlockParameter parameter = ((ViewableParameter) copied.get(i)).getParameter().paste(block);
				if (parameter != null) {
					// A parameter is placed at its stored offset plus the paste point. For
					// example, an offset of (1,2) pasted at (10,5) lands at (11,7). When the block
					// has no matching parameter, paste returns null and nothing is placed.
					GridPoint point = memento.getGridPoint().clone();
					point.addX(at.getX());
					point.addY(at.getY());
					pasted = new ViewableParameter(parameter, point);
				}
			}
			if (pasted != null) {
				addViewable(pasted);
				selection.add(pasted);
			}
		}
		for (ViewableLinkGroupMemento group : copiedGroups) {
			addViewableLinkGroup(new ViewableBlockLinkGroup(this, at, (ViewableBlockLinkGroupMemento) group, pins));
		}
		selectionChanged();
	}

	/**
	 * The viewables or their order changed: the scroll bars follow the diagram's extent.
	 */
	public void viewablesModification() {
		if (updateScrollBarsListener != null) {
			double maxX = 0, maxY = 0;
			for (Viewable viewable : viewables) {
				maxX = Math.max(maxX, viewable.getGridPoint().getX() + viewable.getGridWidth());
				maxY = Math.max(maxY, viewable.getGridPoint().getY() + viewable.getGridHeight());
			}
			updateScrollBarsListener.onWindowResize(maxX, maxY);
		}
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g.create();
		double width = sizeSettings.getRealGridWidth();
		double height = sizeSettings.getRealGridHeight();
		g2.setColor(viewColors.getGridColor());
		// Grid dots are drawn in panel pixels before the translate, so they stay fixed while the
		// diagram scrolls.
		for (double x = 0; x < getWidth(); x += width) {
			for (double y = 0; y < getHeight(); y += height) {
				g2.fillRect((int) x, (int) y, 1, 1);
			}
		}
		g2.translate(-originX * width, -originY * height);
		// Each viewable is drawn at its grid position on its own graphics copy. A copy of the list
		// is iterated, so a change to viewables during drawing does not break the loop.
		for (Viewable viewable : new ArrayList<>(viewables)) {
			Graphics2D viewableGraphics = (Graphics2D) g2.create();
			viewableGraphics.translate(viewable.getGridPoint().getX() * width, viewable.getGridPoint().getY() * height);
			// The state is a bit set: SELECTED or NORMAL, plus OVER for the item under the mouse.
			int state = (isSelected(viewable) ? Viewable.SELECTED : Viewable.NORMAL) | (viewable == over ? Viewable.OVER : 0);
			viewable.draw(viewableGraphics, width, height, sizeSettings.getZoom(), viewColors, state);
			viewableGraphics.dispose();
		}
		if (tmpLine.isLineStart()) {
			tmpLine.draw(g2, sizeSettings, viewSettings, mousePoint);
		}
		multiselctRec.draw(g2);
		g2.dispose();
	}

	/**
	 * Converts panel pixels into a grid cell plus the fraction inside it. For example, with
	 * 20-pixel cells and originX 3, x = 50 gives 5.5, so column 5 with a fraction of 0.5. floor
	 * keeps negative coordinates in the correct cell.
	 */
	private GridPoint toGrid(double x, double y) {
		double gridX = x / sizeSettings.getRealGridWidth() + originX;
		double gridY = y / sizeSettings.getRealGridHeight() + originY;
		int column = (int) Math.floor(gridX);
		int row = (int) Math.floor(gridY);
		return new GridPoint(column, row, gridX - column, gridY - row);
	}

	/**
	 * Searches from the end of the drawing order, so the item drawn on top is found first. The
	 * bounds are half-open, in whole cells.
	 */
	private Viewable findViewable(GridPoint point) {
		for (int i = viewables.size() - 1; i >= 0; i--) {
			Viewable viewable = viewables.get(i);
			GridPoint gridPoint = viewable.getGridPoint();
			if (point.getX() >= gridPoint.getX() && point.getX() < gridPoint.getX() + viewable.getGridWidth()
					&& point.getY() >= gridPoint.getY() && point.getY() < gridPoint.getY() + viewable.getGridHeight()) {
				return viewable;
			}
		}
		return null;
	}

	/**
	 * Searches in drawing order and returns the first element that has a pin at the point.
	 */
	private ViewablePin findPin(GridPoint point) {
		for (Viewable viewable : viewables) {
			ViewablePin pin = viewable instanceof ViewableElement ? ((ViewableElement) viewable).findViewabelPin(point, true) : null;
			if (pin != null) {
				return pin;
			}
		}
		return null;
	}

	/**
	 * A pin takes precedence and shows its own popup. Right-clicking an unselected viewable
	 * selects it alone first, so the menu acts on it. Null menu items become separators, and an
	 * empty menu is not shown.
	 */
	private void showMenu(MouseEvent e, ViewablePin pin, Viewable viewable) {
		if (pin != null) {
			pin.showPopup(e.getX(), e.getY());
			repaint();
		} else if (viewable != null) {
			if (!isSelected(viewable)) {
				select(viewable, false);
			}
			JPopupMenu menu = new JPopupMenu();
			for (JMenuItem item : viewable.getMenuItems()) {
				if (item == null) {
					menu.addSeparator();
				} else {
					menu.add(item);
				}
			}
			if (menu.getComponentCount() > 0) {
				menu.show(this, e.getX(), e.getY());
			}
		}
	}

	/**
	 * A click while a link is drawn: on empty grid a bend, on a fitting pin the end of the link.
	 */
	private void linkClick(GridPoint point, ViewablePin pin) {
		// On empty grid, a bend is added at the cell, without the fraction. A click on the start
		// pin, or on a pin it cannot connect to, only beeps, and the line stays open.
		if (pin == null) {
			tmpLine.setNextPoint(new GridPoint(point.getX(), point.getY()));
		} else if (pin != tmpLine.getStartPin() && tmpLine.getStartPin().isConnectable(pin)) {
			ViewablePin start = tmpLine.getStartPin();
			tmpLine.setEndPin(pin);
			connect(start, pin, tmpLine.getDrownGridPoint());
			tmpLine.discardLink();
		} else {
			Toolkit.getDefaultToolkit().beep();
		}
		repaint();
	}

	/**
	 * The pointer is rounded to the nearest grid line rather than floored, so the corner snaps.
	 * The size is measured from the fixed opposite edge. For example, with a west edge at 16 and a
	 * width of 14, the east edge is at 30; dragging the west edge to 20 leaves a width of 10.
	 * Anything under 2 cells in either direction is ignored.
	 */
	private void resizeComment(double x, double y) {
		GridPoint point = new GridPoint((int) Math.round(x / sizeSettings.getRealGridWidth()) + originX,
				(int) Math.round(y / sizeSettings.getRealGridHeight()) + originY);
		GridPoint gridPoint = resizedComment.getGridPoint();
		int width = resizeWest ? gridPoint.getX() + resizedComment.getGridWidth() - point.getX() : point.getX() - gridPoint.getX();
		int height = resizeNorth ? gridPoint.getY() + resizedComment.getGridHeight() - point.getY() : point.getY() - gridPoint.getY();
		if (width < 2 || height < 2) {
			return;
		}
		if (resizeNorth && resizeWest) {
			resizedComment.setGridPoint_NW(point);
		} else if (resizeNorth) {
			resizedComment.setGridPoint_NE(point);
		} else if (resizeWest) {
			resizedComment.setGridPoint_SW(point);
		} else {
			resizedComment.setGridPoint_SE(point);
		}
		viewablesModification();
	}

	private class MouseHandler extends MouseAdapter {

		@Override
		public void mousePressed(MouseEvent e) {
			requestFocusInWindow();
			GridPoint point = toGrid(e.getX(), e.getY());
			ViewablePin pin = findPin(point);
			Viewable viewable = findViewable(point);
			// The checks run in priority order: context menu, a link in progress, starting a link
			// from a pin, rubber band on empty grid, then selecting and dragging.
			if (SwingUtilities.isRightMouseButton(e)) {
				showMenu(e, pin, viewable);
			} else if (tmpLine.isLineStart()) {
				linkClick(point, pin);
			} else if (pin != null) {
				tmpLine.setStartPin(pin);
				repaint();
			} else if (viewable == null) {
				// Without Ctrl or Shift, a rubber band replaces the selection; with either key,
				// the new items are added to it.
				if (!e.isControlDown() && !e.isShiftDown()) {
					select(null, false);
				}
				double x = e.getX() + originX * sizeSettings.getRealGridWidth();
				double y = e.getY() + originY * sizeSettings.getRealGridHeight();
				multiselctRec.setStartGridPoint(null);
				multiselctRec.setStartPoint(x, y);
				multiselctRec.setEndPoint(x, y);
				multiselctRec.setMultiSelect(true);
			} else {
				// A plain click on an item that is already selected keeps the whole selection, so
				// that the group can be dragged together.
				if (e.isControlDown() || e.isShiftDown() || !isSelected(viewable)) {
					select(viewable, e.isControlDown() || e.isShiftDown());
				}
				if (isSelected(viewable)) {
					dragPoint = point;
					resizedComment = null;
					if (viewable instanceof ViewableComment) {
						GridPoint gridPoint = viewable.getGridPoint();
						// A drag resizes a comment only when it starts in a corner cell. For
						// example, for a 14 x 4 comment at (16,16), the corners have x equal to 16
						// or 29 and y equal to 16 or 19.
						resizeWest = point.getX() == gridPoint.getX();
						resizeNorth = point.getY() == gridPoint.getY();
						boolean east = point.getX() == gridPoint.getX() + viewable.getGridWidth() - 1;
						boolean south = point.getY() == gridPoint.getY() + viewable.getGridHeight() - 1;
						if ((resizeWest || east) && (resizeNorth || south)) {
							resizedComment = (ViewableComment) viewable;
						}
					}
				}
			}
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			GridPoint point = toGrid(e.getX(), e.getY());
			if (multiselctRec.isMultiSelect()) {
				multiselctRec.setEndPoint(e.getX() + originX * sizeSettings.getRealGridWidth(),
						e.getY() + originY * sizeSettings.getRealGridHeight());
				repaint();
			} else if (resizedComment != null) {
				resizeComment(e.getX(), e.getY());
			} else if (dragPoint != null && !point.equals(dragPoint)) {
				for (Viewable viewable : new ArrayList<>(selection)) {
					viewable.move(dragPoint, point);
				}
				dragPoint = point;
				repaint();
			}
			mousePoint = point;
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			// Only items lying fully inside the rectangle, edges included, are added; items
			// already selected stay selected.
			if (multiselctRec.isMultiSelect()) {
				GridPoint start = multiselctRec.getStartGridPoint(sizeSettings);
				GridPoint end = multiselctRec.getEndGridPoint(sizeSettings);
				for (Viewable viewable : viewables) {
					GridPoint gridPoint = viewable.getGridPoint();
					if (gridPoint.getX() >= Math.min(start.getX(), end.getX()) && gridPoint.getY() >= Math.min(start.getY(), end.getY())
							&& gridPoint.getX() + viewable.getGridWidth() - 1 <= Math.max(start.getX(), end.getX())
							&& gridPoint.getY() + viewable.getGridHeight() - 1 <= Math.max(start.getY(), end.getY())
							&& !selection.contains(viewable)) {
						selection.add(viewable);
					}
				}
				multiselctRec.setMultiSelect(false);
				selectionChanged();
			} else if (dragPoint != null) {
				// After a drag, each link group is checked against the moved elements. A copy of
				// the list is iterated, so a group that validate changes in the list does not
				// break the loop.
				for (ViewableLinkGroup group : new ArrayList<>(linkGroups)) {
					group.validate(CFCEditorContext.this);
				}
			}
			dragPoint = null;
			resizedComment = null;
			repaint();
		}

		@Override
		public void mouseMoved(MouseEvent e) {
			mousePoint = toGrid(e.getX(), e.getY());
			over = findViewable(mousePoint);
			// The status bar shows the grid cell under the mouse.
			StatusBar.getInstance().setCurentSelection(mousePoint.getX(), mousePoint.getY());
			repaint();
		}

		@Override
		public void mouseWheelMoved(MouseWheelEvent e) {
			if (e.isControlDown()) {
				// Ctrl plus the wheel zooms by 0.25 per notch, kept between 0.5 and 4.0. For
				// example, a zoom of 1.0 with a rotation of -2 gives 1.5. Without Ctrl, the wheel
				// does nothing here.
				sizeSettings.setZoom(Math.max(0.5, Math.min(4.0, sizeSettings.getZoom() - 0.25 * e.getWheelRotation())));
				if (zoomListener != null) {
					zoomListener.onZoom();
				}
				repaint();
			}
		}
	}

	public CFCSizeSettings getSizeSettings() {
		return sizeSettings;
	}

	/**
	 * Shows the grid from the column and row on.
	 */
	public void setOrigin(int originX, int originY) {
		this.originX = originX;
		this.originY = originY;
		repaint();
	}

	public void setUpdateScrollBarsListener(UpdateScrollBarsListener updateScrollBarsListener) {
		this.updateScrollBarsListener = updateScrollBarsListener;
	}

	public void setZoomListener(ZoomListener zoomListener) {
		this.zoomListener = zoomListener;
	}

	public void setChangeBlockTypeListener(ChangeBlockTypeListener changeBlockTypeListener) {
		this.changeBlockTypeListener = changeBlockTypeListener;
	}

	public void setSymbolTable(SymbolTable symbolTable) {
		this.symbolTable = symbolTable;
	}

	public boolean isDisplaySymbols() {
		return displaySymbols;
	}

	public void setDisplaySymbols(boolean displaySymbols) {
		this.displaySymbols = displaySymbols;
		repaint();
	}

	/**
	 * @return the symbol name of the address, the name itself when it is no symbol's address
	 */
	public String getInOutSymbol(String name) {
		Symbol symbol = findSymbol(name, true);
		return symbol == null ? name : symbol.getSymbolName();
	}

	/**
	 * @return the address (real name) of the symbol, the name itself when it is no symbol's name
	 */
	public String getInOutAddress(String name) {
		Symbol symbol = findSymbol(name, false);
		return symbol == null ? name : symbol.getRealName();
	}

	/**
	 * Without a symbol table, every lookup returns null, so both name conversions return the name
	 * unchanged. The first valid symbol that matches is used.
	 */
	private Symbol findSymbol(String name, boolean byRealName) {
		if (symbolTable != null) {
			for (Symbol symbol : symbolTable.getAllValidSymbol()) {
				if ((byRealName ? symbol.getRealName() : symbol.getSymbolName()).equals(name)) {
					return symbol;
				}
			}
		}
		return null;
	}

	/**
	 * @return the value of the edited block's constant of that name, null when there is none
	 */
	public String isSymbolConstant(String name) {
		for (Constant constant : block.getConstants()) {
			if (constant.getName().equals(name)) {
				return constant.getValue();
			}
		}
		return null;
	}

	public boolean isArray(String type) {
		// The type is trimmed and upper-cased first. For example, " array[0..3] of INT" counts as
		// an array.
		return type != null && type.trim().toUpperCase().startsWith("ARRAY");
	}

	public boolean isStruct(String type) {
		// A type is a struct when it is neither an array, nor a DataTypes type, nor a panel type.
		// For example, "bit" is not a struct because BIT is a panel type. Null is never a struct.
		return type != null && !isArray(type) && !DataTypes.getAllTypes().contains(type.toUpperCase())
				&& !PANEL_TYPES.contains(type.toUpperCase());
	}

	public boolean isMonitoring() {
		return monitoring;
	}

	public void setMonitoring(boolean monitoring) {
		this.monitoring = monitoring;
		repaint();
	}

	/**
	 * @param inOutValues forced flag and value of an address
	 * @param fbValues value of a block object's pin by "typeID/instanceID-pin"
	 */
	public void setLiveValues(Function<String, Pair<Boolean, String>> inOutValues, Function<String, String> fbValues) {
		this.inOutValues = inOutValues;
		this.fbValues = fbValues;
	}

	public Pair<Boolean, String> getInOutCurrentValue(String name) {
		// A symbol name is turned into its address before the lookup, so the value is found
		// whether the caller holds a symbol name or an address.
		return inOutValues.apply(getInOutAddress(name));
	}

	public String getFBCurrentValue(String key) {
		// The key has the form "typeID/instanceID-pin"; for example, "1/1-OUT".
		return fbValues.apply(key);
	}
}

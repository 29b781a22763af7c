/*
 * Draws and manages one input element of a block diagram: a rounded box of GRID_WIDTH by
 * GRID_HEIGHT grid cells that wraps an In model object and has a single pin on its east edge. It
 * is built either directly from an In or from a ViewableInMemento shifted by a paste origin, and
 * both constructors finish by calling afterRead to subscribe to the In. draw takes its label text
 * from the editor context: in monitoring mode it shows the symbol or address plus a live value,
 * otherwise the name or a constant value. copy produces a memento whose grid point is relative to
 * a start point, and the memento constructor adds that start point back.
 */
package app.moduls.iedpro.blockEditor.viewables;

import app.components.editor.cfcEditor.CFCEditorContext;
import app.components.editor.cfcEditor.CFCViewColors;
import app.components.editor.cfcEditor.GridPoint;
import app.components.editor.cfcEditor.ViewableElement;
import app.components.editor.cfcEditor.ViewablePin;
import app.components.editor.cfcEditor.ViewablePinMemento;
import app.moduls.iedpro.model.blockEditor.Block;
import app.moduls.iedpro.model.blockEditor.CommonBlockObject;
import app.moduls.iedpro.model.blockEditor.In;
import app.moduls.iedpro.model.blockEditor.InMemento;
import app.moduls.iedpro.model.blockEditor.Link;
import app.moduls.iedpro.model.blockEditor.Pin;
import app.moduls.iedpro.model.blockEditor.event.InEvent;
import app.moduls.iedpro.properties.InOutPropertiesPanel;

import com.velvefen.util.fb.core.notification.ListenerListException;
import com.velvefen.util.fb.core.notification.ListenerUtils;
import com.velvefen.util.fb.core.persist.annotations.Persist;
import com.velvefen.util.fb.swing.SwingUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.JMenuItem;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.tuple.Pair;

@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "viewableIn", propOrder = { "in", "viewablePin" })
public class ViewableIn extends ViewableElement
{
	// Returned by getGridHeight and getGridWidth; findViewabelPin and getViewabelPinPosition treat
	// column GRID_WIDTH - 1 as the pin column.
	public static final int GRID_HEIGHT = 2;
	public static final int GRID_WIDTH = 10;

	// The font size is (int) (8 * zoomLevel * 0.8); for example zoom 1.5 gives 9.6, which
	// truncates to 9.
	private static final int fontSizeNumerator = 8;
	private static final double fontSizeDenominator = 0.8;

	// JAXB
	@Persist
	@XmlElement(name = "input")
	private In in;

	// Stored as an XML attribute and exposed through isLinked and setLinked; drawing does not read
	// it.
	@XmlAttribute
	private boolean linked;

	// Kept and serialized, but not used by drawing or hit testing.
	@XmlAttribute
	private int orderNum;

	@Persist
	@XmlElement(name = "viewablePin")
	private ViewableBlockPin viewablePin;

	// Both IDs stay -1 until setParentBlockTypeAndInstanceID is called; draw combines them into
	// the key "type/instance-name" for function block values, so type 3, instance 7 and input
	// Enable give "3/7-Enable".
	private int parentBlockTypeID = -1;
	private int parentBlockInstanceID = -1;

	// setMenuItems replaces the whole contents, and getMenuItems returns this same list rather
	// than a copy.
	private final List<JMenuItem> menuItems = new LinkedList<>();

	// Used for unmarshalling; it does not call afterRead, so the listener is registered only if
	// afterRead is called later.
	private ViewableIn()
	{
	}

	public ViewableIn(In in, GridPoint gridPoint, int orderNum)
	{
		super(gridPoint);
		this.in = in;
		this.orderNum = orderNum;
		// The single pin sits at relative offset 0.6, 0.6, faces east and is bound to the In's own
		// pin.
		viewablePin = new ViewableBlockPin(this, 0.6, 0.6, ViewablePin.EAST, in.getPin());
		afterRead();
	}

	// Rebuilds an input from a memento: a new In is created on the block, and the saved relative
	// grid point is shifted by startGridPoint, for example (2,1) with start (10,5) becomes (12,6).
	public ViewableIn(CFCEditorContext context, Block block, GridPoint startGridPoint,
			ViewableInMemento viewableInMemento, Map<ViewablePinMemento, ViewablePin> pins)
	{
		in = new In(block, viewableInMemento.getIn(), viewableInMemento.isPhysicalIn(), true);
		// The point is cloned so that the shifts below do not change the memento's own grid point.
		gridPoint = viewableInMemento.getGridPoint().clone();
		gridPoint.addX(startGridPoint.getX());
		gridPoint.addY(startGridPoint.getY());
		cfcEditorContext = context;
		viewablePin = new ViewableBlockPin(this, viewableInMemento.getViewableBlockPin(), in.getPin());
		// Records which live pin was built from which pin memento, so the caller can map saved
		// pins to rebuilt ones.
		pins.put(viewableInMemento.getViewableBlockPin(), viewablePin);
		afterRead();
	}

	// Registers this object as a listener on the In under the name inChange; if registration fails
	// the error is only printed, and the element is left without change notifications.
	public void afterRead()
	{
		try
		{
			ListenerUtils.addListener(in, this, "inChange");
		} catch (ListenerListException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public CommonBlockObject getCommonBlockObject()
	{
		return in;
	}

	@Override
	public void draw(Graphics2D g2, double realGridWidth, double realGridHeight, double zoomLevel,
			CFCViewColors viewColors, int selectType)
	{

		// Sizes come from the grid cell size; with 20 pixel cells the box is 200 wide and the
		// margin is 4.
		double blockWidth = realGridWidth * getGridWidth();
		double blockHeight = realGridHeight * getGridHeight();
		double realMargin = (0.2 * realGridWidth);
		double cornerRadius = 9.0;

		// In the normal state only the inset box is filled. Every other state fills the full box
		// and draws an outline one pixel outside it.
		if (selectType == NORMAL)
		{
			g2.setColor(viewColors.getCfcPanelBackground());
			g2.fill(new RoundRectangle2D.Double(realMargin, realMargin, blockWidth - 2.0 * realMargin,
					blockHeight - 2.0 * realMargin, cornerRadius, cornerRadius));
		} else
		{
			switch (selectType)
			{
			case SELECTED:
				g2.setColor(viewColors.getSelectionFillColor());
				break;
			case OVER:
				g2.setColor(viewColors.getMouseOverFillColor());
				break;
			case SELECTED_OVER:
				g2.setColor(viewColors.getCommentColor());
				break;
			}

			g2.fill(new RoundRectangle2D.Double(0.0, 0.0, blockWidth, blockHeight, cornerRadius, cornerRadius));
			g2.setColor(viewColors.getSelectionBorderColor());
			g2.draw(new RoundRectangle2D.Double(-1.0, -1.0, blockWidth + 2.0, blockHeight + 2.0, cornerRadius,
					cornerRadius));
		}

		g2.setColor(viewColors.getNormalLineColor());

		Font oldFont = g2.getFont();
		int fontSize = (int) (fontSizeNumerator * zoomLevel * fontSizeDenominator);
		g2.setFont(new Font(oldFont.getName(), oldFont.getStyle(), fontSize));

		if (cfcEditorContext.isMonitoring())
		{
			String currentValue;

			// The current colour is saved so it can be restored after the value text, which leaves
			// the outline in the normal line colour.
			Color color = g2.getColor();
			// A name that matches the InOutPropertiesPanel.Number pattern is drawn on its own,
			// without a looked-up value.
			if (in.getName().matches(InOutPropertiesPanel.Number))
			{
				g2.setColor(CFCViewColors.getMonitoringTextColor());

				SwingUtil.drawString(in.getName(), g2, blockWidth / 2.0, blockHeight / 2.0, blockWidth - 4.0 * realMargin,
						SwingUtil.CENTER_CENTER);
			} else
			{
				// Struct and array inputs show "..." in place of a value.
				if (cfcEditorContext.isStruct(in.getTypeC()) || cfcEditorContext.isArray(in.getTypeC()))
				{
					currentValue = "...";
					g2.setColor(CFCViewColors.getMonitoringTextColor());
				} else
				{
					if (isPhysicalIn())
					{
						// For a physical input, a true key on the returned pair adds a marker:
						// addresses that start with IX, QX or MX get [F1] or [F0] in the on or off
						// colour depending on whether the value equals "1", and any other address
						// gets [F].
						Pair<Boolean, String> currentValuePair = cfcEditorContext.getInOutCurrentValue(in.getName());
						if (currentValuePair != null)
						{
							currentValue = currentValuePair.getValue();

							if (currentValuePair.getKey())
							{
								String inOutAddress = cfcEditorContext.getInOutAddress(in.getName());
								if (!inOutAddress.startsWith("IX") && !inOutAddress.startsWith("QX") && !inOutAddress.startsWith("MX"))
								{
									currentValue += " [F]";
									g2.setColor(CFCViewColors.getMonitoringTextColor());
								} else
								{
									if (currentValue.equals("1"))
									{
										currentValue += " [F1]";
										g2.setColor(CFCViewColors.getMonitoringOnForcedTextColor());
									} else
									{
										currentValue += " [F0]";
										g2.setColor(CFCViewColors.getMonitoringOffForcedTextColor());
									}
								}
							} else
								g2.setColor(CFCViewColors.getMonitoringTextColor());
						} else
						{
							// A null pair is drawn as an empty value.
							currentValue = "";
							g2.setColor(CFCViewColors.getMonitoringTextColor());
						}
					} else
					{
						g2.setColor(CFCViewColors.getMonitoringTextColor());
						// Inputs that are not physical take their value from the function block
						// key; if the IDs were never set the key begins with "-1/-1-".
						currentValue = cfcEditorContext.getFBCurrentValue(parentBlockTypeID + "/" + parentBlockInstanceID + "-" + in.getName());
					}
				}

				// The label is the symbol or the address, depending on the display mode, followed
				// by " = " and the value.
				SwingUtil.drawString(
						(cfcEditorContext.isDisplaySymbols() ? cfcEditorContext.getInOutSymbol(in.getName()) : cfcEditorContext.getInOutAddress(in
								.getName()))
								+ " = " + currentValue,
						g2, blockWidth / 2.0, blockHeight / 2.0, blockWidth - 4.0 * realMargin, SwingUtil.CENTER_CENTER);
			}
			g2.setColor(color);
		} else
		{
			if (isPhysicalIn())
			{
				// Outside monitoring, a physical input asks the context for a constant value,
				// except for structs and arrays, which show "...".
				String contantValue = cfcEditorContext.isStruct(in.getTypeC()) || cfcEditorContext.isArray(in.getTypeC()) ? "..." : cfcEditorContext
						.isSymbolConstant(in.getName());

				// A null result means the input is not a constant. Its model name is then
				// rewritten to the current symbol or address, so drawing can rename the In.
				// setName is called only when the text differs.
				if (contantValue == null)
				{
					String oldName = in.getName();
					String newName = cfcEditorContext.isDisplaySymbols() ? cfcEditorContext.getInOutSymbol(in.getName()) : cfcEditorContext
							.getInOutAddress(in.getName());

					if (!Objects.equals(oldName, newName))
						in.setName(newName);

					SwingUtil.drawString(in.getName(), g2, blockWidth / 2.0, blockHeight / 2.0, blockWidth - 4.0 * realMargin,
							SwingUtil.CENTER_CENTER);
				} else
					SwingUtil.drawString(in.getName() + " = " + contantValue, g2, blockWidth / 2.0, blockHeight / 2.0, blockWidth - 4.0
							* realMargin, SwingUtil.CENTER_CENTER);
			} else
				SwingUtil.drawString(in.getName(), g2, blockWidth / 2.0, blockHeight / 2.0, blockWidth - 4.0 * realMargin,
						SwingUtil.CENTER_CENTER);
		}

		// The font is restored before the outline and pin are drawn, so later painting uses the
		// caller's font.
		g2.setFont(oldFont);

		// Antialiasing is turned on only for the outline and turned off again afterwards.
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setStroke(new BasicStroke(0.8f));
		g2.draw(new RoundRectangle2D.Double(realMargin, realMargin, blockWidth - 2.0 * realMargin, blockHeight - 2.0 * realMargin,
				cornerRadius, cornerRadius));
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

		drawViewablePin(viewablePin, g2, viewColors, realGridWidth, realGridHeight, zoomLevel, false);
	}

	@Override
	public int getGridHeight()
	{
		return GRID_HEIGHT;
	}

	@Override
	public int getGridWidth()
	{
		return GRID_WIDTH;
	}

	@Override
	public int getViewableType()
	{
		return CBO;
	}

	@Override
	public void remove()
	{
		in.remove();
	}

	@Override
	public int getPinsNo()
	{
		return 1;
	}

	@Override
	public ViewablePin getViewablePin(int number)
	{
		return viewablePin;
	}

	// Matches only the last column, in row 0 or row 1 relative to this element; for example, with
	// the element at (4,3), the point (13,4) matches. When loading from XML, the point's offset
	// inside the cell must also be strictly between 0.6 and 1.0 horizontally and between 0.2 and
	// 0.8 vertically.
	@Override
	public ViewablePin findViewabelPin(GridPoint gridPoint, boolean loadFromXml)
	{
		if (gridPoint.getX() - getGridPoint().getX() == getGridWidth() - 1
				&& (gridPoint.getY() - getGridPoint().getY() == 0 || gridPoint.getY() - getGridPoint().getY() == 1)
				&& (!loadFromXml || (loadFromXml && gridPoint.getRelativeXFromGrid() > 0.6 && gridPoint.getRelativeXFromGrid() < 1.0
						&& gridPoint.getRelativeYFromGrid() > 0.2 && gridPoint.getRelativeYFromGrid() < 0.8)))
			return viewablePin;
		return null;
	}

	// When isSelected is true, a filled rectangle with a border is drawn at the pin position. x is
	// the right edge of the pin column minus the margin, and y is the middle of the pin row.
	@Override
	public void drawViewablePin(ViewablePin pin, Graphics2D g2, CFCViewColors viewColors, double realGridWidth, double realGridHeight,
			double zoomLevel, boolean isSelected)
	{
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);

		GridPoint position = getViewabelPinPosition(pin);

		double realMargin = 0.2 * realGridWidth;

		if (isSelected)
		{
			double x = (position.getX() + position.getRelativeXFromGrid()) * realGridWidth;
			double y = (position.getY() + position.getRelativeYFromGrid()) * realGridHeight;
			double width = pin.getWidth() * realGridWidth;
			double height = pin.getHeight() * realGridHeight;

			g2.setColor(viewColors.getPinColor());
			g2.fill(new Rectangle2D.Double(x + 1.0, y + 1.0, width, height));
			g2.setColor(viewColors.getSelectionBorderColor());
			g2.draw(new Rectangle2D.Double(x + 1.0, y + 1.0, width, height));
		}

		double x = (position.getX() + 1) * realGridWidth - realMargin;
		double y = (position.getY() + 0.5) * realGridHeight;

		// One identical stub line is drawn outward for each link, so with no links nothing extends
		// past the box.
		for (@SuppressWarnings("unused") Link link : viewablePin.getPin().getLinks())
			g2.draw(new Line2D.Double(x + realMargin + 1.0, y, x + realMargin + 0.5 * realGridWidth, y));

		int pinType = in.getPin().getPinType();

		// A normal pin is a short line across the margin. Any other pin type is drawn as a circle:
		// a background disc of 4 times the margin, then an outline of 3.5 times the margin.
		if (pinType == Pin.NORMAL)
			g2.draw(new Line2D.Double(x, (position.getY() + 0.5) * realGridHeight, x + realMargin, (position.getY() + 0.5) * realGridHeight));
		else
		{
			g2.setColor(viewColors.getCfcPanelBackground());
			g2.fill(new Ellipse2D.Double(x + 1.0, y - realMargin / 2.0 - 0.6 - realMargin, realMargin * 4.0, realMargin * 4.0));
			g2.setColor(viewColors.getNormalLineColor());
			g2.draw(new Ellipse2D.Double(x + 1.0, y - realMargin / 2.0 - 0.6 - realMargin, realMargin * 3.5, realMargin * 3.5));
		}
	}

	@Override
	public GridPoint getViewabelPinPosition(ViewablePin pin)
	{
		// The position is fixed at the last column, row 0, with offsets 0.6 and 0.3, whatever pin
		// is passed in.
		return new GridPoint(getGridWidth() - 1, 0, 0.6, 0.3);
	}

	// REMOVE takes this element out of the editor context. RENAME and REORDER only repaint, and
	// any other event type is ignored.
	public void onInChange(InEvent e)
	{
		switch (e.getType())
		{
		case InEvent.REMOVE:
			cfcEditorContext.removeViewable(this);
			break;
		case InEvent.RENAME:
			cfcEditorContext.repaint();
			break;
		case InEvent.REORDER:
			cfcEditorContext.repaint();
			break;
		}
	}

	// Left empty because the element has exactly one fixed pin.
	@Override
	protected void removeViewablePin(ViewablePin pin, boolean isBefore)
	{
	}

	public void setMenuItems(JMenuItem... menuItems)
	{
		this.menuItems.clear();
		this.menuItems.addAll(Arrays.asList(menuItems));
	}

	@Override
	public List<JMenuItem> getMenuItems()
	{
		return menuItems;
	}

	// Copies the In and the pin into a memento and records the mapping from the live pin to its
	// memento in pins.
	@Override
	public ViewableInMemento copy(GridPoint startGridPoint, Map<ViewablePin, ViewablePinMemento> pins)
	{
		InMemento newIn = in.copy();

		ViewableInMemento newViewableIn = new ViewableInMemento();
		newViewableIn.in = newIn;
		newViewableIn.physicalIn = getIn().isPhysicalIn();

		// The point is cloned so that this element keeps its position; the stored point is
		// relative to startGridPoint, for example (12,6) with start (10,5) becomes (2,1).
		GridPoint startPoint = gridPoint.clone();
		startPoint.addX(-startGridPoint.getX());
		startPoint.addY(-startGridPoint.getY());
		newViewableIn.setGridPoint(startPoint);

		newViewableIn.viewableBlockPin = viewablePin.copy(newViewableIn, newIn.getPin());

		pins.put(viewablePin, newViewableIn.viewableBlockPin);

		return newViewableIn;
	}

	public In getIn()
	{
		return in;
	}

	public ViewableBlockPin getViewablePin()
	{
		return viewablePin;
	}

	public void setViewablePin(ViewableBlockPin viewablePin)
	{
		this.viewablePin = viewablePin;
	}

	public int getOrderNum()
	{
		return orderNum;
	}

	public void setOrderNum(int orderNum)
	{
		this.orderNum = orderNum;
	}

	public boolean isPhysicalIn()
	{
		return in.isPhysicalIn();
	}

	public void setParentBlockTypeAndInstanceID(int parentBlockTypeID, int parentBlockInstanceID)
	{
		this.parentBlockTypeID = parentBlockTypeID;
		this.parentBlockInstanceID = parentBlockInstanceID;
	}

	public int getParentBlockTypeID()
	{
		return parentBlockTypeID;
	}

	public int getParentBlockInstanceID()
	{
		return parentBlockInstanceID;
	}

	public boolean isLinked()
	{
		return linked;
	}

	public void setLinked(boolean linked)
	{
		this.linked = linked;
	}
}

/*
 * Draws a block parameter as a box five grid cells wide and one high, with the parameter name in
 * the left half and a single output pin at the right edge. The element listens to its
 * BlockParameter through ListenerUtils. Remove events take the element off the editor, and rename
 * events repaint it. Pin drawing, pin position and pin hit-testing all place the pin in relative
 * column 4 of the element. copy turns the element into a ViewableParameterMemento that holds a
 * copied parameter and a position measured from a start point.
 */
package app.moduls.iedpro.blockEditor.viewables;

import app.components.editor.cfcEditor.CFCViewColors;
import app.components.editor.cfcEditor.GridPoint;
import app.components.editor.cfcEditor.ViewableElement;
import app.components.editor.cfcEditor.ViewablePin;
import app.components.editor.cfcEditor.ViewablePinMemento;
import app.moduls.iedpro.model.blockEditor.BlockParameter;
import app.moduls.iedpro.model.blockEditor.BlockParameterMemento;
import app.moduls.iedpro.model.blockEditor.CommonBlockObject;
import app.moduls.iedpro.model.blockEditor.Link;
import app.moduls.iedpro.model.blockEditor.Pin;
import app.moduls.iedpro.model.blockEditor.event.ParamEvent;

import com.velvefen.util.fb.core.notification.ListenerListException;
import com.velvefen.util.fb.core.notification.ListenerUtils;
import com.velvefen.util.fb.core.persist.annotations.Persist;
import com.velvefen.util.fb.swing.SwingUtil;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JMenuItem;

public class ViewableParameter extends ViewableElement {
	
	@Persist
	private BlockParameter parameter;

	@Persist
	private ViewableBlockPin viewablePin;				
	
	/**
	 * Leaves parameter and viewablePin null, so afterRead must not run until both are set.
	 */
	private ViewableParameter() {
	}
	
	public ViewableParameter(BlockParameter parameter, GridPoint gridPoint) {
		super(gridPoint);
		this.parameter = parameter;
		// The single pin sits on the east side and wraps the parameter's own model pin, so the
		// links drawn later come from the model.
		this.viewablePin = new ViewableBlockPin(this, 0.4, 0.4, ViewablePin.EAST, parameter.getPin());
		// Registers the listener as soon as the element is built, so a new element already reacts
		// to remove and rename events.
		afterRead();
	}

	public void afterRead() {
		try {
			// If registration fails, the stack trace is printed and the element stays in place,
			// but it gets no change events.
			ListenerUtils.addListener(parameter, this, "paramChange");
		} catch (ListenerListException e) {
			e.printStackTrace();
		}		
	}

	public BlockParameter getParameter() {
		return parameter;
	}

	@Override
	public void draw(Graphics2D g2, double realGridWidth, double realGridHeight, double zoomLevel, CFCViewColors viewColors, int selectType) {
		
		// With a 20 by 20 pixel grid, the block is 100 by 20 and the margin is 4.
		double blockHeight = realGridHeight*getGridHeight();
		double blockWidth = realGridWidth*getGridWidth();
		double realMargin = 0.2*realGridHeight;
		
		// Only NORMAL paints here. The other states just pick a colour, which the fill below then
		// uses.
		switch (selectType) {
		
			case NORMAL:
				g2.setColor(viewColors.getCfcPanelBackground());
				g2.fill(new Rectangle2D.Double(realMargin, realMargin, blockWidth - 2*realMargin, blockHeight - 2*realMargin));
				break;
	  	
		    case SELECTED: 
			    g2.setColor(viewColors.getSelectionFillColor());
			    break;
		    case OVER:
			    g2.setColor(viewColors.getMouseOverFillColor());
			    break;
		    case SELECTED_OVER:
			    g2.setColor(viewColors.getCommentColor());
			    break;
		    default:
		    	break;
		}
		
		if (selectType != NORMAL) {
			// Highlights the whole block, inset by one pixel so the border stays inside the
			// element's area.
			g2.fill(new Rectangle2D.Double(1,1, blockWidth - 2, blockHeight - 2));
		
			g2.setColor(viewColors.getSelectionBorderColor());
			g2.draw(new Rectangle2D.Double(1,1, blockWidth - 2, blockHeight - 2));
		}
				
		Stroke oldStroke = g2.getStroke(); 
		g2.setStroke(new BasicStroke(0.5f));
		// Shades the left half as the name area. The line below splits the inner box in the
		// middle.
		g2.setColor(viewColors.getNameSpaceFillColor());
		g2.fill(new Rectangle2D.Double(realMargin, realMargin, (blockWidth - 2*realMargin)/2, blockHeight - 2*realMargin));
		g2.setColor(viewColors.getNormalLineColor());
		g2.draw(new Line2D.Double(blockWidth/2, realMargin, blockWidth/2, blockHeight - realMargin));
		g2.setStroke(oldStroke);	
		
		Font oldFont = g2.getFont();
		// At zoom 1.0 this is (int)6.4, so 6. At zoom 2.0 it is 12.
		int fontSize = (int)(8*zoomLevel*0.8); 
		g2.setFont(new Font(oldFont.getName(), oldFont.getStyle(), fontSize ));
		
		// Centres the name in the left half. For a 100-pixel block with a 4-pixel margin, the
		// centre is x=25 and the width is capped at 38.
		SwingUtil.drawString(parameter.getName(), g2, blockWidth/4, blockHeight/2, blockWidth/2 - 3*realMargin, SwingUtil.CENTER_CENTER);
		
		g2.setFont(oldFont);
		
		// Draws the outline in the normal line colour set above, because changing the font does
		// not change the colour.
		g2.draw(new Rectangle2D.Double(realMargin, realMargin, blockWidth - 2*realMargin, blockHeight - 2*realMargin));
						
		drawViewablePin(viewablePin, g2, viewColors, realGridWidth, realGridHeight, zoomLevel, false);
	}
			
	@Override
	public void drawViewablePin(ViewablePin pin, Graphics2D g2, CFCViewColors viewColors, double realGridWidth, double realGridHeight, double zoomLevel, boolean isSelected) {
				
		// The position is the same for every pin: column 4, row 0, relative to the element.
		GridPoint position = getViewabelPinPosition(pin); 
		
		// This margin comes from the grid width, while draw takes its margin from the grid height.
		double realMargin = 0.2*realGridWidth;
		
		if (isSelected) {			
			// The highlight box covers the pin's own width and height, starting at its relative
			// offset in the cell.
			double x = (position.getX() + position.getRelativeXFromGrid())*realGridWidth;
			double y = (position.getY() + position.getRelativeYFromGrid())*realGridHeight;
			double width = pin.getWidth()*realGridWidth;
			double height = pin.getHeight()*realGridHeight;
			g2.setColor(viewColors.getPinColor());
			g2.fill(new Rectangle2D.Double(x + 1, y + 1, width, height));
			g2.setColor(viewColors.getSelectionBorderColor());							
			g2.draw(new Rectangle2D.Double(x + 1, y + 1, width, height));
		}
		
		// Draw a pin
		double x = (position.getX() + 1)*realGridWidth - realMargin;
		// With a 20-pixel grid, x is (4+1)*20-4 = 96 and y is 10, the middle of the row. The pin
		// therefore spans x 96 to 100. However many links there are, each link draws the same stub
		// from 101 to 110.
		double y = (position.getY() + 0.5)*realGridHeight;
		
		// pin type 0 is drawn as a line, any other type as a circle
		if (parameter.getPin().getPinType() == Pin.NORMAL)
			g2.draw(new Line2D.Double(x, (position.getY() + 0.5)*realGridHeight, x + realMargin, (position.getY() + 0.5)*realGridHeight ));
		else
			g2.draw(new Ellipse2D.Double(x, y - realMargin/2, realMargin, realMargin));
		
		// draw links
		for(Link link : viewablePin.getPin().getLinks())
			g2.draw(new Line2D.Double(x + realMargin + 1, y, x + realMargin + 0.5*realGridWidth, y ));		
	}

	@Override
	public ViewablePin findViewabelPin(GridPoint gridPoint, boolean loadFromXml) {
		// Hits only in relative column 4, row 0, in the right part of the cell and the middle
		// band. For example, relative (0.7, 0.5) returns the pin, and (0.5, 0.5) returns null.
		// loadFromXml has no effect here.
		if (gridPoint.getX() - getGridPoint().getX() == 4 && gridPoint.getY() - getGridPoint().getY() == 0 && gridPoint.getRelativeXFromGrid() > 0.6 && gridPoint.getRelativeYFromGrid() > 0.2 && gridPoint.getRelativeYFromGrid() < 0.8 ) {
			return viewablePin;
		}
		return null;
	}

	@Override
	public int getGridHeight() {
		return 1;
	}

	@Override
	public int getGridWidth() {
		// Five columns wide, so column 4 is the last one, where the pin lives.
		return 5;
	}

	@Override
	public int getPinsNo() {
		return 1;
	}

	@Override
	public GridPoint getViewabelPinPosition(ViewablePin pin) {
		// Builds a new GridPoint on every call, so callers may change the result.
		return new GridPoint(4, 0, 0.6, 0.3);
	}

	@Override
	public ViewablePin getViewablePin(int number) {
		// Ignores number, because there is only one pin.
		return viewablePin;
	}

	@Override
	public int getViewableType() {
		return CBO;
	}

	@Override
	public void remove() {
		// Takes the element off the editor and repaints before it unregisters from the parameter.
		cfcEditorContext.removeViewable(this);
		cfcEditorContext.repaint();
		ListenerUtils.removeListener(parameter, this, "paramChange");
	}
	
	@Override
	protected void removeViewablePin(ViewablePin pin, boolean isBefore) { }
		
	@Override
	public List<JMenuItem> getMenuItems() {
		// Returns a new empty list, so this element adds no context menu entries.
		return new LinkedList<JMenuItem>();
	}

	public void onParamChange(ParamEvent e) {
		switch (e.getType()) {
		// Takes the element off the editor and repaints. The listener stays registered here.
		case ParamEvent.REMOVE:
			cfcEditorContext.removeViewable(this);
			cfcEditorContext.repaint();
			break;
		case ParamEvent.RENAME:
			// A repaint is enough, because draw reads the name from the parameter each time.
			cfcEditorContext.repaint();
			break;
		}
	}
	
	@Override
	public ViewableParameterMemento copy(GridPoint startGridPoint, Map<ViewablePin, ViewablePinMemento> pins) {
				
		// The memento gets its own copy of the parameter, so later edits to the original do not
		// change it.
		BlockParameterMemento newBlockParameter = parameter.copy();
				
		// connection to viewables
		ViewableParameterMemento newViewableParameter = new ViewableParameterMemento();
		
		// Sets the package-visible field directly, since ViewableParameterMemento has no setter.
		newViewableParameter.parameter = newBlockParameter;
		
		// Clones the point so the element's own position is not shifted. For example, the point
		// (10,7) with start (8,5) is stored as (2,2).
		GridPoint startPoint = gridPoint.clone();
		startPoint.addX(-startGridPoint.getX());
		startPoint.addY(-startGridPoint.getY());
		newViewableParameter.setGridPoint(startPoint);
		
		return newViewableParameter;
	}

	@Override
	public CommonBlockObject getCommonBlockObject() {
		return parameter;
	}
}

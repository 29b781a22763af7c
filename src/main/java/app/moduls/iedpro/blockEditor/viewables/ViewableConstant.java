/*
 * Draws a model Constant as a block two grid cells high and ten wide, with its name on the left
 * half, its value on the right half and one output pin on the east edge. The block wraps the
 * Constant and a ViewableBlockPin bound to the constant's model pin. Both public constructors call
 * afterRead, which registers this object as a listener on the constant under the name
 * constantChange. onConstantChange then removes the block from the editor on REMOVE and repaints
 * on a rename or a new value. copy saves the block as a ViewableConstantMemento with its position
 * relative to a start point, and the memento constructor reverses that by adding a new start
 * point.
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
import app.moduls.iedpro.model.blockEditor.Constant;
import app.moduls.iedpro.model.blockEditor.ConstantMemento;
import app.moduls.iedpro.model.blockEditor.Link;
import app.moduls.iedpro.model.blockEditor.Pin;
import app.moduls.iedpro.model.blockEditor.event.ConstantEvent;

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
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name="viewableTime", propOrder= {"constant"})
public class ViewableConstant extends ViewableElement{
    
    // Leaves constant and viewablePin null, so afterRead may only run once constant has been set.
    private ViewableConstant() {
        
    }
    
    public ViewableConstant(Constant constant, GridPoint gridPoint) {
        super(gridPoint);
        this.constant = constant;
        // The pin sits at relative offset 0.6,0.6 inside its cell, faces east and wraps the
        // constant's own model pin.
        viewablePin = new ViewableBlockPin(this, 0.6, 0.6, ViewablePin.EAST, constant.getPin());
        // Runs last because it dereferences constant.
        afterRead();
    }
    
    @Persist
    @XmlElement(name="const")
    private Constant constant;
    
    @Persist
    private ViewableBlockPin viewablePin;

    public ViewableConstant(CFCEditorContext cfcEditorContext, Block parent, 
            GridPoint startGridPoint, ViewableConstantMemento viewableConstantMemento, Map<ViewablePinMemento, ViewablePin> pins ) {
        // Builds a new model Constant under parent from the saved data, so the pasted block never
        // shares a model object with the one it was copied from.
        constant = new Constant(parent, viewableConstantMemento.getConstant());

        // The memento stores a position relative to the copy origin, and the clone keeps adding
        // the offset from changing the memento. For example, saved (3,1) with start (10,5) gives
        // (13,6).
        gridPoint = viewableConstantMemento.getGridPoint().clone();
        gridPoint.addX(startGridPoint.getX());
        gridPoint.addY(startGridPoint.getY());

        this.cfcEditorContext = cfcEditorContext;
        
        viewablePin = new ViewableBlockPin(this, viewableConstantMemento.getViewableBlockPin(), constant.getPin());
        // Fills the caller's map from the saved pin memento to the newly created pin.
        pins.put(viewableConstantMemento.getViewableBlockPin(), viewablePin);
        afterRead();
    }
    
    public void afterRead() {
        try {
            ListenerUtils.addListener(constant, this, "constantChange");
        } catch (ListenerListException e) {
            // A failed registration is only printed, and the block then gets no constant events.
            e.printStackTrace();
        }        
    }

    @Override
    public CommonBlockObject getCommonBlockObject() {
        return constant;
    }

    @Override
    public void draw(Graphics2D g2, double realGridWidth, double realGridHeight, double zoomLevel, CFCViewColors viewColors,
            int selectType) {
        // For a 20-pixel grid this gives a block 40 high and 200 wide.
        double blockHeight = realGridHeight * getGridHeight();
        double blockWidth = realGridWidth * getGridWidth();
        
        int part = 2; //constantName, value divider
        
        // The inset is 20% of the grid height on every side, so a 20-pixel grid gives 4 pixels.
        double realMargin = 0.2*realGridHeight;
        
        
        // NORMAL fills only the inset area with the panel background. The other states only choose
        // a colour, and the fill happens below.
        switch (selectType) {
        case NORMAL:
            g2.setColor(viewColors.getCfcPanelBackground());
            g2.fill(new Rectangle2D.Double(realMargin, realMargin, blockWidth-2*realMargin, blockHeight-2*realMargin));            
            break;
        case SELECTED: g2.setColor(viewColors.getSelectionFillColor());
            break;
        case OVER: g2.setColor(viewColors.getMouseOverFillColor());
            break;
        case SELECTED_OVER: g2.setColor(viewColors.getCommentColor());
            break;
        default: 
            break;
        }
        
        if (selectType != NORMAL) {
            // The highlight covers almost the whole block, inset by one pixel rather than by the
            // margin.
            g2.fill(new Rectangle2D.Double(1,1, blockWidth-2, blockHeight-2));
            g2.setColor(viewColors.getSelectionBorderColor());
            g2.draw(new Rectangle2D.Double(1,1,blockWidth-2,blockHeight-2));         
        }

        Stroke oldStroke = g2.getStroke();
        
        g2.setStroke(new BasicStroke(0.5f)); 
        g2.setColor(viewColors.getNameSpaceFillColor());
        
        // Shades the name half only. With width 200 and margin 4 it is (200-8)/2 = 96 wide.
        g2.fill(new Rectangle2D.Double(realMargin, realMargin, (blockWidth-2*realMargin)/part, blockHeight-2*realMargin));
        g2.setColor(viewColors.getNormalLineColor());
        g2.draw(new Line2D.Double(blockWidth/part, realMargin, blockWidth/part, blockHeight-realMargin));
        
        g2.setStroke(oldStroke);

        Font oldFont = g2.getFont();
        // The size is 6.4 times zoom, truncated, so zoom 1 gives 6 and zoom 2 gives 12.
        int fontSize = (int)(8 * zoomLevel*0.8);
        g2.setFont(new Font(oldFont.getName(), oldFont.getStyle(), fontSize));

        // The texts are centred at a quarter and at three quarters of the width. Each is limited
        // to half the width minus three margins, for example 100-12 = 88.
        SwingUtil.drawString(constant.getName(), g2, blockWidth/(2*part), blockHeight/2, blockWidth/2-3*realMargin, SwingUtil.CENTER_CENTER);
        SwingUtil.drawString(constant.getValue(), g2, 3*blockWidth/(2*part), blockHeight/2, blockWidth/2-3*realMargin, SwingUtil.CENTER_CENTER);
        
        g2.setFont(oldFont);
        
        // The outline is drawn in the normal line colour that is still set on g2.
        g2.draw(new Rectangle2D.Double(realMargin, realMargin, blockWidth-2*realMargin, blockHeight-2*realMargin));
        
        drawViewablePin(viewablePin, g2, viewColors, realGridWidth, realGridHeight, zoomLevel, false);
        
    }

    @Override
    public int getGridHeight() {
        return 2;
    }

    @Override
    public int getGridWidth() {
        return 10;
    }

    @Override
    public ViewablePin findViewabelPin(GridPoint gridPoint, boolean loadFromXml) {
        // A pin hit needs the last column (offset 9 from the block) and either of the two rows.
        // When loading from XML, the point must also lie inside the pin box, with relative x in
        // (0.6,1.0) and y in (0.2,0.8).
        if (gridPoint.getX() - getGridPoint().getX() == getGridWidth()-1) {
            if ((gridPoint.getY() - getGridPoint().getY() == 0
                    || gridPoint.getY() - getGridPoint().getY() ==1)) {
                if (!loadFromXml
                       || (gridPoint.getRelativeXFromGrid() > 0.6 && gridPoint.getRelativeXFromGrid() < 1.0 
                        && gridPoint.getRelativeYFromGrid() > 0.2 && gridPoint.getRelativeYFromGrid() < 0.8)) {
                    return viewablePin;
                }
            }
        }
        return null;
    }

    @Override
    public void drawViewablePin(ViewablePin pin, Graphics2D g2, CFCViewColors viewColors, double realGridWidth,
            double realGridHeight, double zoomLevel, boolean isSelected) {
        
        GridPoint position = getViewabelPinPosition(pin);
        // This margin comes from the grid width, while draw derives its margin from the height.
        double realMargin = 0.2*realGridWidth;
        
        if (isSelected) {
            // The selection box is placed at the pin position plus its in-cell offset, scaled to
            // pixels and shifted by one pixel.
            double x = (position.getX() + position.getRelativeXFromGrid()) * realGridWidth;
            double y = (position.getY() + position.getRelativeYFromGrid()) * realGridHeight;
            double width = pin.getWidth() * realGridWidth;
            double height = pin.getHeight() * realGridHeight;
            g2.setColor(viewColors.getPinColor());
            g2.fill(new Rectangle2D.Double(x+1 ,y+1, width, height));
            g2.setColor(viewColors.getSelectionBorderColor());
            g2.draw(new Rectangle2D.Double(x+1,y+1,width,height));            
        }
        // The pin head starts one margin left of the block's right edge, at the middle of the top
        // row. With a 20-pixel grid that is x = 196, y = 10.
        double x = (position.getX()+1) * realGridWidth - realMargin;
        double y = (position.getY()+0.5) * realGridHeight;
        //draw pin head
        if (constant.getPin().getPinType() == Pin.NORMAL) {
            // NORMAL pins get a short horizontal line across the margin. Any other pin type gets a
            // circle.
            g2.draw(new Line2D.Double(x, (position.getY()+0.5) * realGridHeight, x + realMargin, (position.getY()+0.5) * realGridHeight));            
        }
        else {
            g2.draw(new Ellipse2D.Double(x, y - realMargin/2, realMargin, realMargin));
        }
        //draw pin line
        for(Link link : viewablePin.getPin().getLinks()) {
            // Every link draws the same stub half a cell past the edge, so only whether links
            // exist changes the picture.
            g2.draw(new Line2D.Double(x + realMargin + 1, y, x + realMargin + 0.5*realGridWidth, y));
        }
    }

    @Override
    public GridPoint getViewabelPinPosition(ViewablePin pin) {
        // The argument is ignored: the single pin is always in the last column of the top row, at
        // relative 0.6,0.3.
        return new GridPoint(getGridWidth()-1, 0, 0.6, 0.3);
    }

    @Override
    public void remove() {
        // Only the model is told here. The block leaves the editor through onConstantChange when
        // the constant reports REMOVE.
        constant.remove();
    }

    public void onConstantChange(ConstantEvent e) {
        switch(e.getType() ) {
        case ConstantEvent.REMOVE :
            // A rename or a new value needs only a repaint, since draw reads the name and value on
            // each call.
            cfcEditorContext.removeViewable(this);
            break;
        case ConstantEvent.RENAME :
            cfcEditorContext.repaint();
            break;
        case ConstantEvent.NEW_VALUE :
            cfcEditorContext.repaint();
            break;
        default:
            break;
        }
    }


    @Override
    public int getViewableType() {
        return CBO;
    }

    @Override
    public int getPinsNo() {
        return 1;
    }

    @Override
    public ViewablePin getViewablePin(int number) {
        // The number is ignored because there is only one pin.
        return viewablePin;
    }

    @Override
    protected void removeViewablePin(ViewablePin pin, boolean isBefore) {
        //can't remove
    }

    @Override
    public List<JMenuItem> getMenuItems() {
        // A new empty list on each call, so the block offers no menu entries.
        return new LinkedList<JMenuItem>();
    }

    @Override
    public ViewableConstantMemento copy(GridPoint startGridPoint, Map<ViewablePin, ViewablePinMemento> pins) {
        
        // The constant is copied first so the pin memento can bind to the copy's pin.
        ConstantMemento newConstant = constant.copy();
        
        ViewableConstantMemento newViewableConstant = new ViewableConstantMemento();
        newViewableConstant.setConstant(newConstant);
        
        // This is the inverse of the memento constructor, for example (13,6) minus (10,5) stores
        // (3,1).
        GridPoint startPoint = gridPoint.clone();
        startPoint.addX(-startGridPoint.getX());
        startPoint.addY(-startGridPoint.getY());
        newViewableConstant.setGridPoint(startPoint);
        
        newViewableConstant.setViewableBlockPin(viewablePin.copy(newViewableConstant, newConstant.getPin()));
        // Maps the live pin to its memento for the caller.
        pins.put(viewablePin, newViewableConstant.getViewableBlockPin());
        
        return newViewableConstant;
    }
    
    public Constant getConstant() {
        return constant;
    }
    
}

/*
 * Base for grid-placed editor elements that own a grid point and a numbered set of pins, leaving
 * drawing, size, pin lookup, removal and copying to subclasses. Its concrete logic is move, which
 * shifts the element by the distance between two points. It first drags the pin-side end of each
 * unselected link attached to any pin, then re-registers the element with the editor context
 * around the change to its grid point. Pins are reached only through getPinsNo and getViewablePin,
 * and each pin's link groups tell move which end of the attached link to shift.
 */
package app.components.editor.cfcEditor;

import app.moduls.iedpro.model.blockEditor.CommonBlockObject;

import com.velvefen.util.fb.core.persist.annotations.Persist;

import java.awt.Graphics2D;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.NONE)
public abstract class ViewableElement extends Viewable
{
    /**
     * The element's anchor position on the grid; move shifts this same object in place, so
     * anything holding the reference sees the change.
     */
    @Persist
    protected GridPoint gridPoint;
 
    /**
     * Places a new element at grid origin (0,0).
     */
    public ViewableElement()
    {
        this(new GridPoint(0,0));
    }
    
    public ViewableElement(GridPoint theGridPoint)
    {
        gridPoint = theGridPoint;

    }

    @Override
    public abstract void draw(Graphics2D g2, double realGridWidth, double realGridHeight, double theZoom, CFCViewColors viewSettings, int type) ;


    @Override
    public abstract int getGridHeight();

    @Override
    public GridPoint getGridPoint()
    {
        return gridPoint;
    }
    @Override
    public void setGridPoint(GridPoint theGridPoint)
    {
        gridPoint = theGridPoint;
    }

    @Override
    public abstract int getGridWidth();
    
    @Override
    public abstract int getViewableType();
    
    public abstract int getPinsNo();
    
    public abstract ViewablePin findViewabelPin(GridPoint theGridPoint, boolean next);
    
    public abstract ViewablePin getViewablePin(int no);
    
    public abstract GridPoint getViewabelPinPosition(ViewablePin theViewablePin);
    
    protected abstract void removeViewablePin(ViewablePin theViewablePin, boolean del) ;
    
    public abstract void drawViewablePin(ViewablePin theViewablePin, Graphics2D g2, CFCViewColors viewSettings, double realGridWidth, double realGridHeight, double theZoom, boolean showPinNames);
    
    @Override
    public void move(GridPoint theStartPoint, GridPoint theEndPoint)
    {
        int x = theEndPoint.horizontalDistance(theStartPoint);
        int y = theEndPoint.verticalDistance(theStartPoint);
        
        //move the link attached to self
        for (int i=0; i<getPinsNo(); i++)
        {
            if(i < getPinsNo())
            {
                // A pin may belong to several link groups, one per connection drawn from it.
                List<ViewableLinkGroup> pinLinkGroupList =  getViewablePin(i).getViewableLinkGroup();
                
                if(pinLinkGroupList != null && pinLinkGroupList.size() > 0)
                {
                    
                    for(ViewableLinkGroup aLinkGroup : pinLinkGroupList)
                    {
                        // The group hands back its first segment when this pin is its start pin
                        // and its last segment otherwise, so linkToPin is the segment touching
                        // this pin.
                        ViewableLink linkToPin = aLinkGroup.getViewableLinkForPin(getViewablePin(i));
                        
                        
                        if(linkToPin != null)
                        {
                          
                                // Selected links are skipped, so only unselected links get their
                                // pin-side end shifted by this call.
                                if(!cfcEditorContext.isSelected(linkToPin))
                                {
                                    // The start point is moved when this pin is the group's start
                                    // pin, the end point otherwise, by the same x and y offsets
                                    // the element itself gets.
                                    linkToPin.moveGridPoint(aLinkGroup.getStartPin()==getViewablePin(i)?ViewableLink.MOVE_START:ViewableLink.MOVE_END, x, y);
                                    
                                }
                                
                            
                        }
                        
                    }
                    
                }
            }
        }
               
        //move self
      cfcEditorContext.removeViewable(this);
            
        // The context entry is removed before the grid point changes and added back afterwards, so
        // the context receives the element again with the shifted point.
        gridPoint.addX(x);
        gridPoint.addY(y);
        cfcEditorContext.addViewable(this);
        
    }
    
    @Override
    public abstract void remove() ;
    
    public abstract CommonBlockObject getCommonBlockObject();
    
    public abstract ViewableElementMemento  copy(GridPoint gridPoint, Map<ViewablePin,ViewablePinMemento> pinTable);
    
    /**
     * Default allows any paste; subclasses can refuse it for a given context.
     */
    public boolean checkPaste(CFCEditorContext cFCEditorContext)
    {
        return true;
    }
    
}

/*
 * Base for a pin on an element: it keeps its size, a link-start value, the link groups attached to
 * it and a list of pins on the other side of its connections. Its grid position is normally worked
 * out on each call from the parent element: the parent supplies the pin's offset and its own grid
 * point. After JAXB unmarshalling, afterUnmarshal sets the parent and switches getGridPoint to
 * return the position read from XML instead. Removal is delegated to the parent element.
 */
package app.components.editor.cfcEditor;

import com.velvefen.util.fb.core.persist.annotations.Persist;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "viewablePin", propOrder = {
   "gridPoint"
})
public abstract class ViewablePin
{

    private int ID;
    public final static int CENTER = 0;
    public final static int NORTH = 1;
    public final static int EAST = 2;
    public final static int SOUTH = 3;
    public final static int WEST = 4;

    // Owning element; set by the constructor or, after XML loading, by afterUnmarshal.
    @Persist
    protected ViewableElement parent;
    // Link groups connected at this pin; left out of XML and starts empty.
    @Persist
    @XmlTransient
    protected List<ViewableLinkGroup> linkGroup = new ArrayList<ViewableLinkGroup>();
    @Persist
    protected int linkStart;
    @Persist
    protected double width;
    @Persist
    protected double height;
    
    // Once true, getGridPoint stops recomputing and returns the stored gridPoint.
    private boolean unmarshal = false;
    
    @XmlTransient
    private List<ViewablePin> otherSidePins = new ArrayList<ViewablePin>();
    // The only field written as an XML element; otherwise it caches the last computed position.
    @XmlElement
    private GridPoint gridPoint;
 
    protected ViewablePin()
    {
        
    }
   public ViewablePin(ViewableElement theParent,  double theWidth,   double theHeigth, int theLinkStart)
   {
       parent = theParent;
       width = theWidth;
       height = theHeigth;
       linkStart = theLinkStart;
   }
   public List<ViewableLinkGroup> getViewableLinkGroup()
   {
       return linkGroup;
   }
   
   public ViewableElement getParent()
   {
       return parent;
   }

    // JAXB calls this after filling the pin, passing the enclosing object; that object must be a
    // ViewableElement or the cast throws.
    public void afterUnmarshal(Unmarshaller u, Object parent)
    {
        this.parent = (ViewableElement) parent;
        unmarshal = true;
    }

    @XmlAttribute
    public   double getWidth()
    {
        return width;
    }
    
    
    @XmlAttribute
    public  double getHeight()
    {
        return height;
    }
    
    @XmlAttribute
    public int getLinkStart()
    {
        return linkStart;
    }
    
    public void setLinkStart(int theLinkStart)
    {
         linkStart = theLinkStart;
    }
    
    public void setWidth( double theWidth)
    {
        width = theWidth;
    }
    
    public void setHeight( double theHeight)
    {
        height = theHeight;
    }
    
    // Absolute position = pin offset from the parent plus the parent's grid point, e.g. offset
    // (1,2) on a parent at (10,5) gives (11,7). The offset object is shifted in place, so
    // getViewabelPinPosition must hand back a point the caller may change.
    public GridPoint getGridPoint()
    {
        if(!unmarshal)
        {
        
        GridPoint gridPoint2 = parent.getViewabelPinPosition(this);
        
        gridPoint2.addX(parent.getGridPoint().getX());
        gridPoint2.addY(parent.getGridPoint().getY());
        gridPoint = gridPoint2;
        }
        return gridPoint;
    }
    
    public void setGridPoint(GridPoint gridPoint)
    {
        this.gridPoint = gridPoint;
    }
    
    public abstract void showPopup(int theX, int theY);
   
    // Replaces the whole list by reference, so later addViewableLinkGroup calls add to the
    // caller's list.
    public void setViewableLinkGroup(List<ViewableLinkGroup> thelinkGroup)
    {
     linkGroup = thelinkGroup;
    }
    
    public void addViewableLinkGroup(ViewableLinkGroup thelinkGroup)
    {
        linkGroup.add(thelinkGroup);
    }
        
    // The parent does the work; del is passed through unchanged.
    protected void remove(boolean del)
    {
        parent.removeViewablePin(this, del);
    }
    
    public abstract boolean isConnectable();
    public abstract boolean isConnectable(ViewablePin pin);
    
    public List<ViewablePin> getOtherSidePins()
    {
        return otherSidePins;
    }
    public void addOtherSidePin(ViewablePin pin)
    {
        otherSidePins.add(pin);
    }
    // Removes one occurrence of the pin; a pin not in the list leaves it unchanged.
    public void removeOtherSidePin(ViewablePin pin)
    {
        if(otherSidePins.contains(pin))
        otherSidePins.remove(pin);
    }
}

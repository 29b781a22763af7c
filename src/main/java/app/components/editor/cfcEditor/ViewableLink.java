/*
 * Models one axis-aligned segment of a link path, chained to neighbouring segments through
 * previous and next and owned by a ViewableLinkGroup. Orientation, bounding size and drawing all
 * derive from the start and end points. A drag goes through move, which either translates the
 * segment or calls moveGridPoint to push it sideways, stretching neighbours or adding filler
 * segments to the group where the chain has no neighbour. Each coordinate change is bracketed by
 * removing the segment from the shared editor context and adding it back.
 */
package app.components.editor.cfcEditor;

import com.velvefen.util.fb.core.persist.annotations.Persist;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Only annotated getters are bound, so the neighbour references reach XML just as the two boolean
 * flags plus the derived group name.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "viewableLink", propOrder = {
    "start",
    "end",
    "previousLinkExists", "nextLinkExists","groupName"
})
public class ViewableLink extends Viewable
{
    
    private int startRefID;
    private int endRefID;
   
    public static final int MOVE_START = 0;
    public static final int MOVE_END = 1;
    public static final int MOVE_BOTH = 2;
    public final static int VERTICAL = 1;
    public final static int HORIZONTAL = 0;
 
    @Persist
    private GridPoint start = null;
    @Persist
    private GridPoint end = null;
    // Serialized in place of the XML-transient previous and next; setPrevious and setNext keep
    // them in step.
    private boolean previousLinkExists = false;
    private boolean nextLinkExists = false;
    
    @Persist
    @XmlTransient
    private ViewableLink previous = null;
    @Persist
    @XmlTransient
    private ViewableLink next = null;
    
    @Persist
    @XmlTransient
    private ViewableLinkGroup group;
    
    private String groupName;
    

    
    private ViewableLink()
    {
        
    }
    public ViewableLink(ViewableLinkGroup theGroup, GridPoint theStart, GridPoint theEnd)
    {
        group = theGroup;
        start = theStart;
        end = theEnd;
    }

   @XmlAttribute
    public int getOrientation()
    {
        // A zero-length segment counts as vertical; otherwise equal x means vertical, as
        // (2,3)-(2,7), and anything else horizontal, as (2,3)-(5,3).
        if (!start.equals(end))
            return start.getX() == end.getX() ? ViewableLink.VERTICAL : ViewableLink.HORIZONTAL;
        else
            return VERTICAL;
            
    }
    
   @XmlElement
    public GridPoint getStart()
    {
        return start;
    }

    public void setStart(GridPoint theGridPoint)
    {
        start = theGridPoint;
    }
   @XmlElement
    public GridPoint getEnd()
    {
        return end;
    }

    public void setEnd(GridPoint theGridPoint)
    {
        end = theGridPoint;
    }

    public ViewableLinkGroup getLinkGroup()
    {
        return group;
    }
    
    @Override
    public void draw(Graphics2D g2, double realGridWidth, double realGridHeight, double theZoom, CFCViewColors viewSettings, int type)
    {
        // colour depends on the selection state
        switch (type)
        {
        case NORMAL:
            g2.setColor(Color.BLACK);
            break;
        case SELECTED:
            g2.setColor(Color.RED);
            break;
        case OVER:
            g2.setColor(Color.BLUE);
            break;
        case SELECTED_OVER:
            g2.setColor(Color.RED);
            break;
        }
        
        // Joins the centre of the first cell of the bounding box to the centre of the last: a
        // horizontal segment four cells wide runs from 0.5 to 3.5 cell widths at half a cell
        // height.
        g2.draw(new Line2D.Double(0.5*realGridWidth,0.5*realGridHeight,(getGridWidth()-0.5)*realGridWidth,(getGridHeight()-0.5)*realGridHeight));
        
    }

    @Override
    public int getGridHeight()
    {
        // The plus one counts cells rather than gaps, so a zero-length segment still covers one
        // cell.
        return Math.abs(start.verticalDistance(end))+1;
    }

    @Override
    public GridPoint getGridPoint()
    {
        if (start == null || end == null)
        {
            System.out.println("s:" + start);
            System.out.println("e: " + end);
        }
        
        // For an axis-aligned segment this picks the endpoint with the smaller coordinate, the
        // top-left corner draw paints from: start (5,3) with end (2,3) gives (2,3), and start
        // (2,3) with end (5,3) also gives (2,3).
        if (start.getX() >= end.getX() && start.getY() >= end.getY())
            return end;
        else
            return start;
    }
    
    /**
     * set the grid point
     *
     * @param theGridPoint
     */
    @Override
    public void setGridPoint(GridPoint theGridPoint)
    {
        start = theGridPoint;
    }


    @Override
    public int getGridWidth()
    {
        return Math.abs(start.horizontalDistance(end))+1;
    }

    @Override
    public int getViewableType()
    {
        return LINK;
    }
    
    
    @Override
    public void move(GridPoint theStartPoint, GridPoint theEndPoint)
    {
      
        int xModifier = theEndPoint.horizontalDistance(theStartPoint);
        int yModifier = theEndPoint.verticalDistance(theStartPoint);
        
        // A lone selected segment moves only across its own axis, so a horizontal one goes up or
        // down and pulls its neighbours along; in a multi-selection every member is translated by
        // the full offset.
        if(cfcEditorContext.numberOfSelected() == 1)
        {
            if (getOrientation() == ViewableLink.HORIZONTAL)
            {
                moveGridPoint(ViewableLink.MOVE_BOTH, 0, yModifier);
            }
            else
            {
                moveGridPoint(ViewableLink.MOVE_BOTH, xModifier, 0);
            }
        }
        else
        {
            // Taken out of the context while both endpoints change and put back afterwards, the
            // same bracket moveGridPoint uses.
            cfcEditorContext.removeViewable(this);
            
            start.addX(xModifier);
            start.addY(yModifier);
            end.addX(xModifier);
            end.addY(yModifier);
            
            cfcEditorContext.addViewable(this);
        }
      
    }
    // Shifts this segment and keeps the path joined: on one side the previous segment's end
    // follows, on the other the next segment's start follows, and where a neighbour is absent a
    // perpendicular filler segment bridges old and new positions.
    public void moveGridPoint(int what, int xModifier, int yModifier)
    {
        cfcEditorContext.removeViewable(this);
        
        // Copies taken before anything moves, so fillers are anchored at pre-move positions even
        // though addX and addY below alter start and end in place.
        GridPoint currentEndPoint = end.clone();
        GridPoint currentStartPoint = start.clone();
        
        GridPoint direction = null;
        ViewableLink missingLink = null;
        
        // Captured once, before the endpoints move.
        boolean Horizontal = getOrientation() == HORIZONTAL;
        
        //end move
        if (what == MOVE_END || what == MOVE_BOTH)
        {
            // Example: a horizontal segment (2,3)-(6,3) moved by y+2 with previous (2,0)-(2,3)
            // calls previous.moveGridPoint(MOVE_END,0,2); that vertical segment has zero x offset,
            // so it neither recurses nor adds filler and only its end becomes (2,5).
            if (previous == null)
            {
                if (Horizontal && yModifier != 0)
                {
                    direction = new GridPoint(currentStartPoint.getX(), start.getY() + yModifier);
                }
                else if (!Horizontal && xModifier != 0)
                {
                    direction = new GridPoint(currentStartPoint.getX() + xModifier, currentStartPoint.getY());
                }
                
                if (direction != null)
                {
                    
                    // The filler runs from the old start to the shifted point, e.g. (2,3) to (2,5)
                    // for y+2, and is registered at the front of the group and in the context.
                    missingLink = createViewableLink(currentStartPoint,  direction);
                    group.addFirstMissing(missingLink);
                    cfcEditorContext.addViewable(missingLink);
                }
                
            }
            else
            {
                if (Horizontal && yModifier != 0)
                {
                    previous.moveGridPoint(MOVE_END, 0, yModifier);
                }
                else if (!Horizontal && xModifier != 0)
                {
                    previous.moveGridPoint(MOVE_END, xModifier, 0);
                }
            }
            
            // Under MOVE_END the start slides only across the axis so orientation is kept; under
            // MOVE_BOTH the start block below moves it fully.
            if (what != MOVE_BOTH)
            {
                if (Horizontal)
                {
                    start.addY(yModifier);
                }
                else
                {
                    start.addX(xModifier);
                }
            }
            end.addX(xModifier);
            end.addY(yModifier);
            
        }
        
        //start move
        if (what == MOVE_START || what == MOVE_BOTH)
        {
            if (next == null)
            {
                if (Horizontal && yModifier != 0)
                {
                    direction = new GridPoint(currentEndPoint.getX(), currentEndPoint.getY() + yModifier);
                }
                else if (!Horizontal && xModifier != 0)
                {
                    direction = new GridPoint(currentEndPoint.getX() + xModifier, currentEndPoint.getY());
                }
                
              
                
                if (direction != null)
                {
                    // Mirror case: the filler runs from the shifted point to the old end, e.g.
                    // (6,5) to (6,3), and goes at the back of the group.
                    missingLink = createViewableLink(direction, currentEndPoint);
                    group.addLastMissing(missingLink);
                    cfcEditorContext.addViewable(missingLink);
                    
                }
                
            }
            else
            {
                if (Horizontal && yModifier != 0)
                {
                    next.moveGridPoint(MOVE_START, 0, yModifier);
                }
                else if (!Horizontal && xModifier != 0)
                {
                    next.moveGridPoint(MOVE_START, xModifier, 0);
                }
                
            }

            
            if (what != MOVE_BOTH)
            {
                if (Horizontal)
                {
                    end.addY(yModifier);
                }
                else
                {
                    end.addX(xModifier);
                }
            }
            
            start.addX(xModifier);
            start.addY(yModifier);
            
        }
        
        cfcEditorContext.addViewable(this);
        
    }
    
    // The flag is true exactly when next is non-null.
    public void setNext(ViewableLink thetNext)
    {
        next = thetNext;
        if(next == null)
        {
            setNextLinkExists(false);
        }
        else
        {
            setNextLinkExists(true);
        }
    }
    
    // Same pairing for previous and its flag.
    public void setPrevious(ViewableLink thetPrevious)
    {
        previous = thetPrevious;
        if(previous == null)
        {
            setPreviousLinkExists(false);
        }
        else
        {
            setPreviousLinkExists(true);
        }
    }

    public ViewableLink getNext()
    {
        return next;
    }

    public ViewableLink getPrevious()
    {
        return previous;
    }
    
    @XmlAttribute
    public boolean isPreviousLinkExists()
    {
        return previousLinkExists;
    }
    
  
    public void setPreviousLinkExists(boolean thePreviousLinkExists)
    {
        previousLinkExists = thePreviousLinkExists;
    }
    
    @XmlAttribute
    public boolean isNextLinkExists()
    {
        return nextLinkExists;
    }
    
    public void setNextLinkExists(boolean theNextLinkExists)
    {
        nextLinkExists = theNextLinkExists;
    }
    
    @XmlElement
    public String getGroupName()
    {
        if(groupName == null)
        {
            // Built once from the grid points of the group's start and end pins and cached, so
            // later pin moves leave it unchanged; needs the group and both pins set.
            groupName = "GROUP_"+group.getStartPin().getGridPoint().toString()+"_"+group.getEndPin().getGridPoint().toString();
        }
        return groupName;
    }
    public void setGroupName(String theGroupName)
    {
        groupName = theGroupName;
    }
    @Override
    public void remove()
    {
        // Removal is delegated to the group instead of dropping only this segment.
        group.remove();
    }

    protected ViewableLink createViewableLink(GridPoint theStartPoint, GridPoint theEndPoint)
    {
        // The new segment shares this group; its previous and next stay unset here.
        return new ViewableLink(group, theStartPoint, theEndPoint);
    }

    @Override
    public List<JMenuItem> getMenuItems()
    {
        // A fresh empty list on each call, so a segment adds no menu entries.
        return new LinkedList<JMenuItem>();
}
}

/*
 * Snapshot of one link segment: its group memento, its start and end points, and package-visible
 * previous and next references forming the group memento's chain.
 */
package app.components.editor.cfcEditor;

public class ViewableLinkMemento
{
    private ViewableLinkGroupMemento viewableLinkGroup;
    
    private GridPoint startPoint;
    private GridPoint endPoint;
    /**
     * Set by the owning group memento when links are appended; both are null for a link not yet
     * placed in a chain.
     */
    ViewableLinkMemento previous;
    ViewableLinkMemento next;
    
    /**
     * Stores the given points as they are; the chain links start out null.
     */
    public ViewableLinkMemento( ViewableLinkGroupMemento theViewableLinkGroup,  GridPoint theStartPoint,  GridPoint theEndPoint)
    {
        viewableLinkGroup = theViewableLinkGroup;
        startPoint = theStartPoint;
        endPoint = theEndPoint;
    }


    
    public GridPoint getStart()
    {
        return startPoint;
    }
    
    public GridPoint getEnd()
    {
        return endPoint;
    }
    
    public ViewableLinkMemento getPrevious()
    {
        return previous;
    }
    
    public ViewableLinkMemento getNext()
    {
        return next;
    }
    
    public void setPrevious(ViewableLinkMemento theViewableLinkMemento)
    {
        previous = theViewableLinkMemento;
    }
    
    public void setNext(ViewableLinkMemento theViewableLinkMemento)
    {
        next = theViewableLinkMemento;
    }
    
}

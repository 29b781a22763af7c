/*
 * Holds one connection between a start pin and an end pin as a doubly linked chain of ViewableLink
 * segments, with first touching the start pin and last touching the end pin. Segments are added at
 * either end with addFirstMissing or addLastMissing, which keep first, last and the previous/next
 * links consistent. validate tidies the chain after edits: it drops zero-length segments and
 * merges neighbouring segments of equal orientation. In both cases it keeps the editor context's
 * registered segments in step with the chain.
 */
package app.components.editor.cfcEditor;

import com.velvefen.util.fb.core.persist.annotations.Persist;

import java.util.Map;

public abstract class ViewableLinkGroup
{
   private int ID;
  /**
   * Selection flag kept by the group itself, separate from the selection state of its segments.
   */
  protected boolean isSelected = false;
  
  
    /**
     * Head of the segment chain; together with last it is null only when the group has no
     * segments.
     */
    @Persist
    protected ViewableLink first;
    @Persist
    protected ViewableLink last;
    
    /**
     * Context used by validate-style edits to remove and re-add segments as they change.
     */
    @Persist
    protected CFCEditorContext cFCEditorContext;
    @Persist
    protected ViewablePin startPin;
    @Persist
    protected ViewablePin endPin;
    
    
    protected ViewableLinkGroup()
    {
        
    }
    public ViewableLinkGroup(CFCEditorContext theCfcEditorContext, ViewablePin theStartPin, ViewablePin theEndPin)
    {
        cFCEditorContext = theCfcEditorContext;   
        startPin = theStartPin;
        endPin = theEndPin;
    }
    
    /**
     * Prepends a segment; on an empty chain it becomes both first and last.
     */
    public void addFirstMissing(ViewableLink missingLink)
    {
        missingLink.setNext(first);
        if (first != null)
        {
            first.setPrevious(missingLink);
        }
        else
        {
            last = missingLink;
        }
        first = missingLink;
        
    }
    
    /**
     * Appends a segment; on an empty chain it becomes both first and last.
     */
    public void addLastMissing(ViewableLink missingLink)
    {
        
        missingLink.setPrevious(last);
        if (last != null)
        {
            last.setNext(missingLink);
        }
        else
        {
            first = missingLink;
        }
        last = missingLink;
        
    }
    
    public ViewableLink getFirst()
    {
        return first;
    }
    public ViewableLink getLast()
    {
        return last;
    }
    
    /**
     * Pins are compared by identity, so any pin other than startPin, including null or an
     * unrelated pin, gets the last segment.
     */
    public ViewableLink getViewableLinkForPin(ViewablePin thetPin)
    {
        if (thetPin == startPin)
            return first;
        else
            return last;
        
    }
    
    public ViewablePin getStartPin()
    {
        return startPin;
    }
    
    public ViewablePin getEndPin()
    {
        return endPin;
    }
    
    public void setFirst(ViewableLink theFirst)
    {
        first = theFirst;
    }
    
    public void setLast(ViewableLink theLAst)
    {
        last = theLAst;
    }
    
    
    public void setStartPin(ViewablePin theStartPin)
    {
        startPin = theStartPin;
    }
    
    public void setEndPin(ViewablePin theEndPin)
    {
        endPin = theEndPin;
    }
    
    /**
     * Identity comparison again: any pin that is not startPin yields startPin.
     */
    public ViewablePin getOtherPin(ViewablePin thePin)
    {
        if (startPin == thePin)
            return endPin;
        else
            return startPin;
    }
    
    /**
     * Walks the chain once from first, fixing each segment before moving on; current only advances
     * when no merge happened, so a merged segment is compared with its new neighbour again.
     */
    public void validate(CFCEditorContext cFCEditorContext)
    {
        ViewableLink current = first;
        
        while (current != null)
        {
            
            // A segment whose start equals its end has zero length; a lone zero-length segment
            // with no neighbours matches none of the branches and is kept.
            if (current.getStart().equals(current.getEnd()))
            {
                // Middle segment: unlink it, then stretch the previous segment's end to a clone of
                // the next segment's start, removing and re-adding the previous segment around
                // that change.
                if (current.getPrevious() != null && current.getNext() != null)
                {
                    
                    current.getPrevious().setNext(current.getNext());
                    current.getNext().setPrevious(current.getPrevious());
                    cFCEditorContext.removeViewable(current.getPrevious());
                    current.getPrevious().setEnd(current.getNext().getStart().clone());
                    cFCEditorContext.addViewable(current.getPrevious());
                    cFCEditorContext.removeViewable(current);
                    
                    // Stepping back to the previous segment lets the merge check below compare it
                    // with its new next.
                    current = current.getPrevious();
                }
                else if (current.getPrevious() == null && current.getNext() != null)
                {
                    current.getNext().setPrevious(null);
                    first = current.getNext();
                    cFCEditorContext.removeViewable(current);
                    
                   current = current.getNext();
                    
                }
                else if (current.getPrevious() != null && current.getNext() == null)
                {
                    current.getPrevious().setNext(null);
                    last = current.getPrevious();
                    cFCEditorContext.removeViewable(current);
                    
                    current = current.getPrevious();
                    
                }
                
            }
            
            // Two consecutive segments of the same orientation are merged, e.g. A (0,0)-(2,0)
            // followed by B (2,0)-(5,0) becomes A (0,0)-(5,0) with B dropped.
            if (current.getNext() != null && current.getOrientation() == current.getNext().getOrientation())
            {
                
                cFCEditorContext.removeViewable(current);
                current.setEnd(current.getNext().getEnd().clone());
                if(current.getNext().getNext()!=null)
                {
                    current.getNext().getNext().setPrevious(current);
                }
                else
                {
                    last = current;
                }
                // Must run before setNext below, while current.getNext() still names the absorbed
                // segment.
                cFCEditorContext.removeViewable(current.getNext());
                cFCEditorContext.addViewable(current);
                current.setNext(current.getNext().getNext());
                
            }
            else
                current = current.getNext();
        }
        
    }
    
    public abstract void remove();
    
    public abstract ViewableLinkGroupMemento copy(GridPoint dif, Map<ViewablePin,ViewablePinMemento> refTable);
    
    public boolean isSelected()
    {
        return isSelected;
    }
    public void setSelected(boolean isSelected)
    {
        this.isSelected = isSelected;
    }
   
}

/*
 * Detached snapshot of a link group: its two pin mementos plus a chain of link mementos, built by
 * appending with addLastMissing.
 */
package app.components.editor.cfcEditor;

public abstract class ViewableLinkGroupMemento
{
    protected ViewablePinMemento startPin;
    protected ViewablePinMemento endPin;
    /**
     * Package-visible ends of the snapshot's link chain, both null until the first append.
     */
    ViewableLinkMemento first;
    ViewableLinkMemento last;
    public ViewableLinkGroupMemento( ViewablePinMemento theStartPin,  ViewablePinMemento theEndPin)
    {
         startPin = theStartPin;
         endPin = theEndPin;
    }
    
    public ViewablePinMemento getStartPin()
    {
        return startPin;
    }
    
    public  ViewablePinMemento getEndPin()
    {
        return endPin;
    }
    
    public ViewableLinkMemento getFirst()
    {
        return first;
    }
    
    public ViewableLinkMemento getLast()
    {
        return last;
    }
    
    /**
     * Identity comparison: any memento other than startPin yields startPin.
     */
    public  ViewablePinMemento getOtherPin( ViewablePinMemento thePin)
    {
        if(startPin == thePin)
        {
            return endPin;
        }
        else
        {
            return startPin;
        }
    }
    
    /**
     * Same append rule as the live group: the first link appended becomes both first and last.
     */
    public void addLastMissing(ViewableLinkMemento missingLink)
    {
        missingLink.setPrevious(last);
        
        if(last!=null)
        {
            last.setNext(missingLink);
        }
        else
        {
            first = missingLink;
        }
        
        last = missingLink;
    }
}

/*
 * Joins a start pin to an end pin and, when removed, tells both ends or just one of them before
 * firing LinkEvent.REMOVE to its listeners.
 */
package app.moduls.iedpro.model.blockEditor;

import app.moduls.iedpro.model.blockEditor.event.LinkEvent;

import com.velvefen.util.fb.core.notification.ListenersList;
import com.velvefen.util.fb.core.persist.annotations.Persist;

public class Link {

  private int ID;

  private ListenersList<LinkEvent> linkChange = new ListenersList<LinkEvent>(this);

  @Persist private Pin startPin;

  @Persist private Pin endPin;

  private Link()
  {
  }

  /**
   * Only stores the two ends; the pins are told of the link separately through connectingLink, as
   * Connector does.
   */
  public Link(Pin startPin, Pin endPin)
  {
    this.startPin = startPin;
    this.endPin = endPin;
  }

  public Pin getStart()
  {
    return startPin;
  }

  public Pin getEnd()
  {
    return endPin;
  }
  
  /**
   * Compares by identity: the start pin gives the end pin, and any other pin, even one not on this
   * link, gives the start pin.
   */
  public Pin getOtherPin(Pin pin) {
	  if(pin == startPin)
		  return endPin;
	  
	  return startPin;
  }

  public void remove()
  {
    endPin.disconnectingLink(this);
    startPin.disconnectingLink(this);
    linkChange.fireChanged(new LinkEvent(this, LinkEvent.REMOVE));
  }

  /**
   * Only the pin opposite the given one is told of the disconnect; the given pin itself is not
   * notified.
   */
  public void remove(Pin pin) {
	getOtherPin(pin).disconnectingLink(this);
    linkChange.fireChanged(new LinkEvent(this, LinkEvent.REMOVE));
  }
}

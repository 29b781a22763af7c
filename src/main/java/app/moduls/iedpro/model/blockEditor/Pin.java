/*
 * Models a connection point: a pin belongs to a parent CommonBlockObject, keeps the Links attached
 * to it and may refer to an In or Out through inOut. Both public constructors call afterRead,
 * which subscribes the pin to that In's or Out's change list, so a REMOVE event there removes the
 * pin. connectingLink and disconnectingLink maintain the links and notify the parent and the pin's
 * listeners. getOtherSide walks the links through connectors to the far pins.
 */
package app.moduls.iedpro.model.blockEditor;

import app.moduls.iedpro.model.blockEditor.event.InEvent;
import app.moduls.iedpro.model.blockEditor.event.OutEvent;
import app.moduls.iedpro.model.blockEditor.event.PinEvent;

import com.velvefen.util.fb.core.notification.ListenerListException;
import com.velvefen.util.fb.core.notification.ListenerUtils;
import com.velvefen.util.fb.core.notification.ListenersList;
import com.velvefen.util.fb.core.persist.annotations.Persist;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement
public class Pin {
  
  private int ID;
  
  public static final int NORMAL = 0;
  public static final int NEGATED = 1;

  @Persist
  private CommonBlockObject parent;
  @Persist
  private List<Link> links = new ArrayList<Link>();
  
  // <editor-fold defaultstate="collapsed" desc="atributi">
  
  @Persist
  @XmlAttribute
  private boolean isIn;
  
  @Persist
  @XmlAttribute
  private int pinType = Pin.NORMAL;

  @Persist
  private InOut inOut;
  
  // </editor-fold>

  private String pinName;
  
  /**
   * Listeners here receive CONNECT, DISCONNECT, BEFORE_REMOVE and AFTER_REMOVE events.
   */
  private ListenersList<PinEvent> pinChange = new ListenersList<PinEvent>(this);

  private Pin() {
    
  }

  public Pin(CommonBlockObject parent, boolean isIn, int pinType, InOut inOut) {
    this.parent = parent;
    this.isIn = isIn;
    this.pinType = pinType;
    this.inOut = inOut;
    afterRead();
  }
  
  public Pin(CommonBlockObject parent, PinMemento pm, InOut inOut) {
    this.parent = parent;
    this.isIn = pm.isIn();
    this.pinType = pm.getPinType();
    this.inOut = inOut;
    afterRead();
  }

  /**
   * JAXB calls this after unmarshalling; it restores the parent when the enclosing object is a
   * CommonBlockObject and otherwise leaves parent unchanged.
   */
  public void afterUnmarshal(Unmarshaller u, Object parent) {
    if (parent instanceof CommonBlockObject) {
      this.parent = (CommonBlockObject) parent;
    }
  }

  public void afterRead() {
    if (inOut != null) {
      try {
        // Registers under inChange for an input pin and outChange for an output pin; a
        // ListenerListException is caught and ignored, which leaves the pin unsubscribed.
        ListenerUtils.addListener(inOut, this, isIn ? "inChange" : "outChange");
      } catch (ListenerListException ex) {
      }
    }
  }

  public void connectingLink(Link link) {
    links.add(link);
    parent.connectedPin(this, link);
    pinChange.fireChanged(new PinEvent(this, PinEvent.CONNECT));
  }

  public void disconnectingLink(Link link) {
    // A null link means disconnect everything: the list is cleared and both the parent and the
    // listeners are notified. A specific link is only removed from the list, with no notification.
    if (link == null) {
      links.clear();
      parent.disconnectedPin(this);
      pinChange.fireChanged(new PinEvent(this, PinEvent.DISCONNECT));
    } else {
      links.remove(link);
    }
  }

  
  // <editor-fold defaultstate="collapsed" desc="getters & setters">
  
  public List<Link> getLinks() {
    return links;
  }

  public void clearLinks() {
    links.clear();
  }

  public InOut getInOut() {
    return inOut;
  }

  public int getPinType() {
    return pinType;
  }

  public void setPinType(int pinType) {
    this.pinType = pinType;
  }

  public boolean isIsIn() {
    return isIn;
  }
  
  // </editor-fold>

  public void remove() {
    // BEFORE_REMOVE fires while the parent still holds the pin, and AFTER_REMOVE fires after the
    // listener registration on inOut is undone.
    pinChange.fireChanged(new PinEvent(this, PinEvent.BEFORE_REMOVE));
    parent.removePin(this);
    if (inOut != null) {
      ListenerUtils.removeListener(inOut, this, isIn ? "inChange" : "outChange");
    }
    pinChange.fireChanged(new PinEvent(this, PinEvent.AFTER_REMOVE));
    
  }
  
  // <editor-fold defaultstate="collapsed" desc="onInChange & onOutChange">
  
  public void onInChange(InEvent event) {
    // Only REMOVE events are handled: removing the watched In or Out also removes this pin.
    switch (event.getType()) {
      case InEvent.REMOVE:
        remove();
        break;
    }
  }

  public void onOutChange(OutEvent event) {
    switch (event.getType()) {
      case OutEvent.REMOVE:
        remove();
        break;
    }
  }
  
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="getters & setters">
  
  void setIsIn(boolean isIn) {
    this.isIn = isIn;
  }
  
  public CommonBlockObject getCommonBlockObject() {
    return parent;
  }

  public void setInOut(InOut inOut) {
    this.inOut = inOut;
  }
  
  // </editor-fold>

  public List<Pin> getOtherSide() {
    // For an output pin, a connector at the far end expands into every input it reaches; for an
    // input pin it yields the single output feeding it. An output pin linked to one block pin and
    // to a connector reaching three inputs returns four pins, and a pin with no links returns an
    // empty list.
    ArrayList<Pin> list = new ArrayList<Pin>();
    if (links != null && links.size() > 0) {
      if (!isIn) {      //out pin
        for (Link link : links) {
          if (link.getOtherPin(this).getCommonBlockObject().getObjectType() != CommonBlockObject.TYPE_CONNECTOR) {
            list.add(link.getOtherPin(this));
          } else {
            Connector connector = (Connector) (link.getOtherPin(this).getCommonBlockObject());
            list.addAll(connector.getOtherSideIns());
          }
        }
      } else {        //in pin
        for (Link link : links) {
          if (link.getOtherPin(this).getCommonBlockObject().getObjectType() != CommonBlockObject.TYPE_CONNECTOR) {
            list.add(link.getOtherPin(this));
          } else {
            Connector conn = (Connector) (link.getOtherPin(this).getCommonBlockObject());
            list.add(conn.getOtherSideOut());
          }
        }
      }
    }
    return list;
  }
      
  public int getNumberOfLinks() {
    return links.size();
  }

  public PinMemento copy() {
    PinMemento pm = new PinMemento();
    // Records the direction and pin type, plus the inOut's name and typeC only when inOut is set;
    // links are not copied.
    pm.setIn(isIn);
    pm.setPinType(pinType);
    if(inOut != null) {
      pm.setInOut(inOut.getName());
      pm.setInOutType(inOut.getTypeC());
    }
    return pm;
  }

  public Pin paste(CommonBlockObject parent) {
    // The new pin shares this pin's inOut, so its constructor subscribes it to the same change
    // list; links are not carried over.
    return new Pin(parent, this.isIn, this.pinType, this.inOut);
  }
  
  public String getPinName() {
    // Needs a non-null inOut; the cast is chosen by inOut.isIn(), and the result is also cached in
    // pinName.
    pinName = inOut.isIn() ? ((In)inOut).getName() : ((Out)inOut).getName();
    return pinName;
  }

  public void setPinName(String pinName) {
    this.pinName = pinName;
  }
  
  @XmlElement(name = "inPin")
  public In getPinIn() {
    // Chosen by isIn, at most one of the inPin and outPin elements is non-null.
    if(isIn) {
      return (In)inOut;
    } else {
      return null;
    }
  }

  @XmlElement(name = "outPin")
  public Out getPinOut() {
    if(!isIn) {
      return (Out)inOut;
    } else {
      return null;
    }
  }

  public void setPinIn(In in) {
    // Takes effect only when isIn already matches the direction of the given value.
    if(isIn) {
      inOut = in;
    }
  }

  public void setPinOut(Out out) {
    if(!isIn) {
      inOut = out;
    }
  }

}

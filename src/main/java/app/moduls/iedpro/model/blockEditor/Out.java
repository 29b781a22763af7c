/*
 * Models an output of a Block: it owns a main pin, an optional enable pin, and the output's name,
 * typeC and data type, and it announces renames and removal on the outChange list. Instances come
 * from the default constructor, from an OutMemento, or from paste(); copy() produces the memento
 * that the memento constructor reads. symbolRealName is the name with a "_" prefix unless the
 * output is physical. onSymbolChange turns symbol events into a rename or a removal.
 */
package app.moduls.iedpro.model.blockEditor;

import app.moduls.iedpro.model.DataTypes;
import app.moduls.iedpro.model.blockEditor.event.OutEvent;
import app.moduls.iedpro.model.symbolTable.SymbolEvent;

import com.velvefen.util.fb.core.notification.ListenersList;
import com.velvefen.util.fb.core.persist.annotations.Persist;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * With XmlAccessType.NONE only annotated members are written: the pin element, the phisical, type
 * and haveEnable attributes, and name and priority through their getters; pinEnable and
 * symbolRealName are not bound.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "output")
public class Out extends CommonBlockObject implements InOut {
  
  private static final Logger LOGGER = LoggerFactory.getLogger(Out.class);
  
  @Persist
  @XmlElement(name = "pin")
  private Pin pin;
  private Pin pinEnable;
  private int priority;

  @XmlAttribute(name = "phisical")
  private boolean physicalOut;

  @XmlAttribute(name = "type")
  private String typeC;
  /**
   * Pins register here under this field name in Pin.afterRead when their inOut is an Out and isIn
   * is false; they receive the RENAME and REMOVE events fired below.
   */
  ListenersList<OutEvent> outChange = new ListenersList<OutEvent>(this);

  private String symbolRealName;
  
  @XmlAttribute
  protected boolean haveEnable = false;

  private Out() {
    super();
  }

  /**
   * The main pin is created with no inOut, so it registers no listener; the data type defaults to
   * DataTypes.INT and the name to "Out".
   */
  public Out(Block parent) {
    super(parent, TYPE_OUT);
    pin = new Pin(this, true, Pin.NORMAL, null); 
    dataType = DataTypes.INT;
    name = "Out";
  }
  
  public Out(Block parent, OutMemento memento, boolean physicalOut, boolean paste) {
    super(parent, TYPE_OUT);
    int pType;
    // A memento without a pin still gets a main pin typed NORMAL, while an enable pin is created
    // only when the memento carries one.
    pType = memento.getPin() == null ? Pin.NORMAL : memento.getPin().getPinType();
    
    pin = new Pin(this, true, pType, null); 
    if(memento.getPinEnable() != null) {
      pType = memento.getPinEnable().getPinType();
      pinEnable = new Pin(this, true, pType, null);
    }
    this.name = memento.getName();
    // Physical outputs keep the bare name and others get a "_" prefix: name "Y" gives "Y" or "_Y".
    this.symbolRealName = (physicalOut ? "" : "_") + memento.getName();
    this.typeC = memento.getTypeC();
    this.dataType = memento.getDataType();
    this.haveEnable = memento.isHaveEnable();
    if(paste) {
      parent.pasteOut(this);
    }
    this.physicalOut = physicalOut;
  }
  
  public void afterRead() {
    // NOP
  }
  
  @Override
  public void setName(String name) {
    this.name = name;
    // Recomputes the symbol name with the same prefix rule as the memento constructor before
    // listeners hear of the rename.
    this.symbolRealName = (physicalOut ? "" : "_") + name;
    outChange.fireChanged(new OutEvent(this, OutEvent.RENAME));
  }

  @Override
  @XmlAttribute
  public String getName() {
    return name;
  }

  // <editor-fold defaultstate="collapsed" desc="getters & setters">
  
  public Pin getPin() {
    return pin;
  }

  // </editor-fold>

  public void remove() {
    // Links are copied into a separate list, so the loop does not walk the pin's own list while
    // link.remove() runs; then disconnectingLink(null) clears the pin and fires its DISCONNECT
    // event.
    if (pin.getLinks() != null && !pin.getLinks().isEmpty()) {
      List<Link> l = new ArrayList<Link>();
      for (Link link : pin.getLinks()) {
        l.add(link);
      }
      for (Link link : l) {
        link.remove();
      }
      pin.clearLinks();
      pin.disconnectingLink(null);
    }
    List<Link> eEnable = new ArrayList<Link>();
    if(pinEnable != null){
      for (Link link : pinEnable.getLinks()) {
        eEnable.add(link);
      }
      for (Link link : eEnable) {
        link.remove();
      }
      pinEnable.clearLinks();
      pinEnable.disconnectingLink(null);
    }
    // The parent is told only after both pins are unlinked, and REMOVE fires last; a Pin that
    // receives it removes itself in onOutChange.
    parent.removeOut(this);
    LOGGER.debug("Brisanje Out elementa {} u blok {} FC OutEvent.REMOVE", name, parent.getName());
    outChange.fireChanged(new OutEvent(this, OutEvent.REMOVE));
  }

  void disconnectedPin(Pin pin) {
  }

  void connectedPin(Pin pin, Link link) {
  }

  void removePin(Pin pin) {
  }
  
  /**
   * Returns the first pin reached from the main pin, with connectors followed, or null when
   * nothing is connected.
   */
  public Pin getOtherSideOut(Object obj) {
    List<Pin> sByStep = pin.getOtherSide();
    if (!sByStep.isEmpty()) {
      return sByStep.get(0);
    }
    return null;
  }
  
  public Pin getOtherSideEnable(Object obj){
    if(haveEnable && pinEnable != null){
      List<Pin> sByStep = pinEnable.getOtherSide();
      if (!sByStep.isEmpty()) {
        return sByStep.get(0);
      }
    }
    return null;
  }
  
  public String getOtherSideOutString() {
    // Builds "block.output", e.g. "B1.Y" for output Y of block B1, or returns "" when nothing is
    // connected. For the cast to succeed, the far pin's inOut must be an Out.
    Pin retPin = getOtherSideOut(null);
    if (retPin == null) {
      return "";
    } else {
      Out out = (Out) retPin.getInOut();
      return out.getParent().getName() + "." + out.getName();
    }
  }

  public boolean isIn() {
    return false;
  }

  /**
   * symbolRealName and physicalOut are not stored, so the memento's getter later derives "_" plus
   * the name.
   */
  public OutMemento copy() {
    OutMemento om = new OutMemento();
    om.setName(name);
    om.setDataType(dataType);
    om.setPin(pin.copy());
    if(pinEnable != null) {
      om.setPinEnable(pinEnable.copy());
    }
    om.setTypeC(typeC);
    om.setHaveEnable(haveEnable);
    return om;
  }
  
  public Out paste(Block parent) {
    // Built through the private constructor, so no default pin is created and every field is set
    // directly; the pins are pasted onto the new output, and the parent is told last through
    // pasteOut.
    Out o = new Out();
    o.name = name;
    o.parent = parent;
    o.dataType = dataType;
    o.haveEnable = haveEnable;
    o.typeC = typeC;
    o.symbolRealName = symbolRealName;
    o.physicalOut = physicalOut;
    o.setObjectType(TYPE_OUT);
    o.pin = pin.paste(o);
    if(pinEnable != null) {
      o.pinEnable = pinEnable.paste(o);
    }
    parent.pasteOut(o); 
    return o;
  }

  public void onSymbolChange(SymbolEvent event) {
    // A symbol rename is passed on as an output rename and a symbol removal removes this output;
    // other event types are ignored.
    switch (event.getEventType()) {
      case SymbolEvent.RENAME:
        outChange.fireChanged(new OutEvent(this, OutEvent.RENAME));
        break;
      case SymbolEvent.REMOVE:
        remove();
        break;
    }
  }
  
  // <editor-fold defaultstate="collapsed" desc="getters & setters">

  public void setPin(Pin pin) {
    this.pin = pin;
  }

  public boolean isPhysicalOut() {
    return physicalOut;
  }

  public void setPhysicalOut(boolean physicalOut) {
    this.physicalOut = physicalOut;
  }
  
  @Override
  public String getTypeC() {
    return typeC;
  }

  @Override
  public void setTypeC(String type) {
    this.typeC = type;
  }

  @Override
  public String getSymbolRealName() {
    return symbolRealName;
  }

  @Override
  public void setSymbolRealName(String symbolRealName) {
    this.symbolRealName = symbolRealName;
  }
  
  @XmlAttribute
  public int getPriority() {
    return priority;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }
  
  public boolean isMoveableDown() {
    return parent.isMoveableDown(this);
  }
  
  public boolean isMoveableUp() {
    return parent.isMoveableUp(this);
  }
  
  public void moveOutUp(boolean refreshDiagram) {
    parent.moveObjectUp(this, refreshDiagram);
  }
  
  public void moveOutDown(boolean refreshDiagram) {
    parent.moveObjectDown(this, refreshDiagram);
  }
  
  public void moveOutToIndex(int index) {
    parent.moveObjectToIndex(this, index);
  }

  public boolean isHaveEnable() {
    return haveEnable;
  }

  public void setHaveEnable(boolean haveEnable) {
    this.haveEnable = haveEnable;
  }
  
  public Pin getPinEnable() {
    return pinEnable;
  }

  public void setPinEnable(Pin pinEnable) {
    this.pinEnable = pinEnable;
  }
  
  // </editor-fold>
  public void addExecutionControl(){
    // Replaces any existing enable pin with a fresh NORMAL one that has no links.
    pinEnable = new Pin(this, true, Pin.NORMAL, null);
    haveEnable = true;
  }
  
  public void removeExecutionControl(){
    pinEnable = null;
    haveEnable = false;
  }
}

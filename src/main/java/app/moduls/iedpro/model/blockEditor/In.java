/*
 * Models an input of a block: a named, typed object with one pin whose changes listeners follow
 * through InEvent. Its symbol name is the plain name for a physical input and the name with a
 * leading underscore otherwise, and it is recomputed on each rename. Inputs are copied to an
 * InMemento and rebuilt by the memento constructor or by paste, which registers the new input with
 * the target block. Symbol-table events can rename or remove the input.
 */
package app.moduls.iedpro.model.blockEditor;

import app.moduls.iedpro.model.DataTypes;
import app.moduls.iedpro.model.blockEditor.event.InEvent;
import app.moduls.iedpro.model.symbolTable.SymbolEvent;

import com.velvefen.util.fb.core.notification.ListenersList;
import com.velvefen.util.fb.core.persist.annotations.Persist;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

 /***
  * 
  * Ulaz funckije
  *
  */

@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "input")
public class In extends CommonBlockObject implements InOut {

	  private final static Logger LOGGER = LoggerFactory.getLogger(In.class);
	  
	  ListenersList<InEvent> inChange = new ListenersList<InEvent>(this);

	  @Persist @XmlElement(name="pin") private Pin pin;

	  @XmlAttribute(name="phisical") private boolean physicalIn;
	  
	  @XmlAttribute(name="type")
	  private String typeC;	  	  

	  /**
	   * Example: the name "X" gives "X" when the input is physical and "_X" when it is not.
	   */
	  private String symbolRealName;
	  
	  private In()
	  {
	  }

	  public In(Block parent)
	  {
	    super(parent, TYPE_IN);
	    pin = new Pin(this, false, Pin.NORMAL, null);
	    dataType = DataTypes.INT;
	  }

	  public In(Block parent, InMemento inMemento, boolean physicalIn, boolean paste)
	  {
	    super(parent, TYPE_IN);
	    int pinType;
	    // Only the pin type is taken from the memento, defaulting to NORMAL when the memento holds
	    // no pin.
	    if(inMemento.getPin() == null) {
	    	pinType = Pin.NORMAL;
	    } else {
	    	pinType = inMemento.getPin().getPinType();
	    }
	    pin = new Pin(this, false, pinType, null);
	    name = inMemento.getName();
	    symbolRealName = (physicalIn ? "" : "_") + inMemento.getName();
	    typeC = inMemento.getTypeC();
	    dataType = inMemento.getDataType();
	    // The parent is told of the new input only when paste is true.
	    if(paste)
	    	parent.pasteIn(this);
	    this.physicalIn = physicalIn;
	  }

	  
	   public void afterRead()
	   {

	   }
	   
	   /**
	    * JAXB calls this after reading; when the enclosing element is a Pin, that Pin becomes this
	    * input's pin.
	    */
	   public void afterUnmarshal(Unmarshaller u, Object parent) {
		   if(parent instanceof Pin) {
			   this.pin = (Pin) parent;
		   }
	   }

	  @Override
	  public void setName(String name)
	  {
	    this.name = name;
	    // Uses the current physicalIn, so a later setPhysicalIn does not change the symbol name
	    // until the next rename.
	    symbolRealName = (physicalIn ? "" : "_") + name;
	    
	    inChange.fireChanged(new InEvent(this, InEvent.RENAME));
	  }

	  @Override
	  @XmlAttribute
	  public String getName()
	  {
	    return name;
	  }

	  public Pin getPin()
	  {
	    return pin;
	  }

	  public void remove()
	  {
	    if ((pin.getLinks() != null) && (!pin.getLinks().isEmpty()))
	    {
	      // The links are copied out first because link.remove calls back into this pin's
	      // disconnectingLink, which may change the list being walked.
	      List<Link> links2 = new ArrayList<Link>();

	      for (Link link : pin.getLinks())
	        links2.add(link);

	      for (Link link : links2)
	        link.remove();

	      pin.clearLinks();
	      pin.disconnectingLink(null);
	    }
	    parent.removeIn(this);
	    LOGGER.debug("Brisanje In elementa {} u blok {} FC InEvent.REMOVE", name, parent.getName());
	    inChange.fireChanged(new InEvent(this, InEvent.REMOVE));
	  }

	  @Override
	  void disconnectedPin(Pin pin)
	  {

	  }

	  @Override
	  void connectedPin(Pin pin, Link link)
	  {
	  }

	  @Override
	  void removePin(Pin pin)
	  {

	  }

	  @Override
	  public boolean isIn()
	  {
	    return true;
	  }

	  /**
	   * symbolRealName and physicalIn are not stored in the memento, so
	   * InMemento.getSymbolRealName falls back to "_" plus the name.
	   */
	  public InMemento copy()
	  {
	    InMemento newInMemento = new InMemento();

	    newInMemento.setName(name);
	    newInMemento.setDataType(dataType);
	    newInMemento.setTypeC(typeC);
	    newInMemento.setPin(pin.copy());

	    return newInMemento;
	  }

	  /**
	   * Builds the new input with a fresh pin and copies the name, types, symbol name, physical
	   * flag and pin type, but no links. It then registers the input with the target block.
	   */
	  public In paste(Block parent)
	  {
	    In newIn = new In(parent);
	    newIn.name = this.name;
	    newIn.dataType = this.dataType;
	    newIn.typeC = this.typeC;
	    newIn.symbolRealName = this.symbolRealName;
	    newIn.physicalIn = this.physicalIn;
	    newIn.pin.setPinType(this.pin.getPinType());
	    parent.pasteIn(newIn);

	    return newIn;
	  }

	/**
	 * A symbol rename only re-fires InEvent.RENAME, without changing the stored name; a symbol
	 * removal removes this input; other event types are ignored.
	 */
	public void onSymbolChange(SymbolEvent e) {
		switch (e.getEventType()) {
			case SymbolEvent.RENAME: {
				  inChange.fireChanged(new InEvent(this, InEvent.RENAME));
				break;
			}			
			case SymbolEvent.REMOVE: {
				this.remove();
				break;
			}
			default:
				break;
		}		
	}

	public boolean isPhysicalIn() {
		return physicalIn;
	}

	public void setPhysicalIn(boolean physicalIn) {
		this.physicalIn = physicalIn;
	}

	/* (non-Javadoc)
	 * @see InOut#getTypeC()
	 */
	@Override
	public String getTypeC() {
		return typeC;
	}

	/* (non-Javadoc)
	 * @see InOut#setTypeC(java.lang.String)
	 */
	@Override
	public void setTypeC(String typeC) {
		this.typeC = typeC;
	}

	/* (non-Javadoc)
	 * @see InOut#getSymbolRealName()
	 */
	@Override
	public String getSymbolRealName() {
		return symbolRealName;
	}
	
	@Override
	public void setSymbolRealName(String symbolRealName) {
		this.symbolRealName = symbolRealName;
	}	
	
	
}

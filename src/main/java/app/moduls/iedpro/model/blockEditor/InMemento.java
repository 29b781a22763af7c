/*
 * Carries an input's name, data type, pin state, C type and symbol name between copy and paste. In
 * XML, only the name, as element text, and the C type, as the "type" attribute, are mapped.
 */
package app.moduls.iedpro.model.blockEditor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.NONE)
public class InMemento {

  @XmlValue
  private String name;

  private int dataType;

  private PinMemento pin;
  
  @XmlAttribute(name="type")
  private String typeC;  
  
  private String symbolRealName; 
  
  public InMemento()
  { 
  }

  public InMemento(String name, String typeC)
  {
	  this.name = name;
	  this.typeC = typeC;
  }

  public String getName()
  {
    return name;
  }

  public int getDataType()
  {
    return dataType;
  }

  public PinMemento getPin()
  {
    return pin;
  }

  public String getSymbolRealName() {
	// Falls back to "_" plus the name when no symbol name was set; for the name "X" that is "_X".
	return symbolRealName != null ? symbolRealName : "_" + name;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }

  public void setDataType(int dataType)
  {
    this.dataType = dataType;
  }

  public void setPin(PinMemento pin)
  {
    this.pin = pin;
  }

  public void setSymbolRealName(String symbolRealName) {
	this.symbolRealName = symbolRealName;
  }
  
  public String getTypeC() {
		return typeC;
	}

  public void setTypeC(String typeC) {
		this.typeC = typeC;
	}
}

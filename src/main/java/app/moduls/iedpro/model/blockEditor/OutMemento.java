/*
 * Carries an Out's name, data type, pin mementos, typeC, symbol name and enable flag from
 * Out.copy() to the Out constructor that takes a memento.
 */
package app.moduls.iedpro.model.blockEditor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

/**
 * With XmlAccessType.NONE only the name, as element text, and typeC, as the type attribute, are
 * bound to XML; the other fields exist only in memory.
 */
@XmlAccessorType(XmlAccessType.NONE)
public class OutMemento {
  
  @XmlValue
  private String name;
  private int dataType;
  
  private PinMemento pin;
  private PinMemento pinEnable;
  
  @XmlAttribute(name = "type")
  private String typeC;
  private String symbolRealName;
  
  private boolean haveEnable;
  
  public OutMemento() {
    
  }
  
  public OutMemento(String name, String typeC) {
    this.name = name;
    this.typeC = typeC;
  }

  public String getName() {
    return name;
  }

  public int getDataType() {
    return dataType;
  }

  public PinMemento getPin() {
    return pin;
  }
  
  public PinMemento getPinEnable(){
    return pinEnable;
  }

  public String getSymbolRealName() {
    // Falls back to "_" plus the name when no symbol name was set, which holds for mementos made
    // by Out.copy(); name "Q" gives "_Q".
    return symbolRealName != null ? symbolRealName : "_" + name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setDataType(int dataType) {
    this.dataType = dataType;
  }

  public void setPin(PinMemento pin) {
    this.pin = pin;
  }
  
  public void setPinEnable(PinMemento pinEnable){
    this.pinEnable = pinEnable;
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

  public boolean isHaveEnable() {
    return haveEnable;
  }
  
  public void setHaveEnable(boolean haveEnable){
    this.haveEnable = haveEnable;
  }
  
}

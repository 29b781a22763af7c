/*
 * Holds a Local's data for XML binding and for rebuilding a Local through its memento constructor.
 * With XmlAccessType.NONE only annotated fields are bound: the name as element text, typeC as the
 * type attribute and initValue as an attribute.
 */
package app.moduls.iedpro.model.blockEditor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.NONE)
public class LocalMemento {
  
  @XmlValue
  private String name;
  @XmlAttribute(name = "type")
  private String typeC;
  @XmlAttribute
  private String initValue;
  
  /**
   * Not bound to XML; while it is null the getter derives a name instead.
   */
  private String symbolRealName;
  
  public LocalMemento() {
  }
  
  public LocalMemento(String name, String typeC, String initValue) {
    this.name = name;
    this.typeC = typeC;
    this.initValue = initValue;
  }
  
  public void updateLocal(String type, String value) {
    this.typeC = type;
    this.initValue = value;
  }

  // <editor-fold defaultstate="collapsed" desc="getters & setters">

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getTypeC() {
    return typeC;
  }

  public void setTypeC(String typeC) {
    this.typeC = typeC;
  }

  public String getInitValue() {
    return initValue;
  }

  public void setInitValue(String defValue) {
    this.initValue = defValue;
  }

  public String getSymbolRealName() {
    // Falls back to "_" plus the name, e.g. name "tmp" yields "_tmp", the same rule Local applies
    // when built from a memento.
    return symbolRealName != null ? symbolRealName : "_" + name;
  }

  public void setSymbolRealName(String symbolRealName) {
    this.symbolRealName = symbolRealName;
  }
  
   // </editor-fold>

}

/*
 * Models a local entry of a Block: a name, a typeC string, an initial value and a symbol name,
 * built either from explicit values or from a LocalMemento. Of the fields, only typeC carries
 * @Persist. connectedPin, disconnectedPin and removePin have empty bodies, so pin events change
 * nothing here.
 */
package app.moduls.iedpro.model.blockEditor;

import com.velvefen.util.fb.core.persist.annotations.Persist;

public class Local extends CommonBlockObject {

  @Persist
  private String typeC;
  private String initValue;
  private String symbolRealName;
  
  private Local() {
    super();
  }
  
  public Local(Block parent, String type, String name, String initValue) {
    super(parent, TYPE_LOCAL);
    this.name = name;
    this.typeC = type;
    this.initValue = initValue;
  }
  
  /**
   * Unlike the four-argument constructor, this one derives symbolRealName as "_" plus the name,
   * e.g. "cnt" gives "_cnt". The other constructor leaves it null until setSymbolRealName is
   * called.
   */
  public Local(Block parent, LocalMemento memento) {
    super(parent, TYPE_LOCAL);
    this.name = memento.getName();
    this.symbolRealName = "_" + memento.getName();
    this.initValue = memento.getInitValue();
    this.typeC = memento.getTypeC();
  }
  
  void connectedPin(Pin pin, Link link) {
  }

  void disconnectedPin(Pin pin) {
  }

  void removePin(Pin pin) {
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public void setName(String name) {
    this.name = name;
  }
  
  // <editor-fold defaultstate="collapsed" desc="getters & setters">

  public String getTypeC() {
    return typeC;
  }

  public void setTypeC(String typeC) {
    this.typeC = typeC;
  }

  public String getInitValue() {
    return initValue;
  }

  public void setInitValue(String initValue) {
    this.initValue = initValue;
  }

  public String getSymbolRealName() {
    return symbolRealName;
  }

  public void setSymbolRealName(String symbolRealName) {
    this.symbolRealName = symbolRealName;
  }
  
  // </editor-fold>

}

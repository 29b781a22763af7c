/*
 * Plain mutable holder for one pin's direction flag, integer pin type and two in/out strings, with
 * no checks or logic beyond getters and setters.
 */
package app.moduls.iedpro.model.blockEditor;

public class PinMemento {

  private boolean isIn;
  /**
   * Starts as Pin.NORMAL until setPinType is called, while isIn starts false and both strings
   * start null.
   */
  private int pinType = Pin.NORMAL;
  private String inOut;
  private String inOutType;

  public void setIn(boolean isIn) {
    this.isIn = isIn;
  }

  public void setPinType(int pinType) {
    this.pinType = pinType;
  }

  public void setInOut(String inOut) {
    this.inOut = inOut;
  }

  public boolean isIn() {
    return isIn;
  }

  public int getPinType() {
    return pinType;
  }

  public String getInOut() {
    return inOut;
  }

  public String getInOutType() {
    return inOutType;
  }

  public void setInOutType(String type) {
    inOutType = type;
  }
  
}

/*
 * Plain holder of a constant's name, value, data type, pin state, signal type and physical-time
 * flag, filled by Constant.copy and read by the Constant memento constructor.
 */
package app.moduls.iedpro.model.blockEditor;

public class ConstantMemento {
	
	public static final int ANALOG = 1;
	
	private String name;

	private int dataType;

	private String value;

	private PinMemento pin;
	
	/**
	 * Package-private, and holds ANALOG until setSignalType overwrites it.
	 */
	int signalType = ANALOG;
	
	private boolean physicalTime;

	public String getName() {
		return name;
	}

	public int getDataType() {
		return dataType;
	}

	public String getValue()
	{
		return value;
	}

	public PinMemento getPin()
	{
		return pin;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setPin(PinMemento pin) {
		this.pin = pin;
	}

	public int getSignalType() {
		return signalType;
	}

	public void setSignalType(int signalType) {
		this.signalType = signalType;
	}

	public boolean isPhysicalTime() {
		return physicalTime;
	}

	public void setPhysicalTime(boolean physicalTime) {
		this.physicalTime = physicalTime;
	}
	
	
}

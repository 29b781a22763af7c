/*
 * Models a named constant placed in a block, with one pin, a data type, a signal type and a
 * physical-time flag, and fires ConstantEvent on rename, on a new value and on removal. copy
 * captures these fields in a ConstantMemento, and the memento constructor rebuilds a constant and
 * pastes it into the parent. The XML mapping writes only the annotated attributes and leaves the
 * pin out.
 */
package app.moduls.iedpro.model.blockEditor;

import app.moduls.iedpro.model.DataTypes;
import app.moduls.iedpro.model.blockEditor.event.ConstantEvent;

import com.velvefen.util.fb.core.notification.ListenersList;
import com.velvefen.util.fb.core.persist.annotations.Persist;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "const")
public class Constant extends CommonBlockObject {

	/**
	 * Held as text; new constants start at "0" with data type INT.
	 */
	@Persist private String value;
	
	private ListenersList<ConstantEvent> constantChange = new ListenersList<ConstantEvent>(this);

	@Persist @XmlTransient private Pin pin;
	
	@XmlAttribute(name="phisical")
	private boolean physicalTime;
	
	/**
	 * Starts at 0 in a new constant, whereas a bare ConstantMemento starts at ANALOG; copy passes
	 * this value over.
	 */
	@XmlAttribute(name="signal")
	private int signalType;

	private Constant()
	{
	}

	public Constant(Block parent, String name, boolean physicalTime)
	{
		super(parent, TYPE_CONSTANT);
		pin = new Pin(this, false, Pin.NORMAL, null);
		this.name = name;
		value = "0";
		dataType = DataTypes.INT;
		this.physicalTime = physicalTime;
	}
	
	/**
	 * Same as the three-argument constructor, with physicalTime left false.
	 */
	public Constant(Block parent, String name)
	{
		super(parent, TYPE_CONSTANT);
		pin = new Pin(this, false, Pin.NORMAL, null);
		this.name = name;
		value = "0";
		dataType = DataTypes.INT;
	}
	
	public Constant(Block parent, ConstantMemento constant)
	{
		super(parent, TYPE_CONSTANT);
		name = constant.getName();
		value = constant.getValue();
		dataType = constant.getDataType();
		pin = new Pin(this, constant.getPin(), null);
		parent.pasteConstant(this);
		signalType = constant.getSignalType();
		physicalTime = constant.isPhysicalTime();
	}

	@Override
	@XmlAttribute
	public String getName()
	{
		return name;
	}
	
	@Override
	public void setName(String name)
	{
		this.name = name;
		constantChange.fireChanged(new ConstantEvent(this, ConstantEvent.RENAME));
	}

	@XmlAttribute
	public String getValue()
	{
		return value;
	}
	
	public Pin getPin()
	{
		return pin;
	}

	/**
	 * Links are cleared only when the pin has any. The parent is detached before REMOVE is fired,
	 * so listeners see the constant already gone from its block.
	 */
	public void remove()
	{
		if ((pin.getLinks() != null) && (!pin.getLinks().isEmpty()))
		{
			pin.clearLinks();
			pin.disconnectingLink(null);
		}

		parent.removeConstant(this);
		constantChange.fireChanged(new ConstantEvent(this, ConstantEvent.REMOVE));
	}

	public void setValue(String value)
	{
		this.value = value;
		constantChange.fireChanged(new ConstantEvent(this, ConstantEvent.NEW_VALUE));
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

	/**
	 * The memento takes a copy of the pin's state through pin.copy, together with every field of
	 * the constant.
	 */
	public ConstantMemento copy()
	{
		ConstantMemento newConstant = new ConstantMemento();

		newConstant.setName(name);
		newConstant.setValue(value);
		newConstant.setDataType(dataType);
		newConstant.setPin(pin.copy());
		newConstant.setSignalType(signalType);
		newConstant.setPhysicalTime(physicalTime);

		return newConstant;
	}

	public boolean isPhysicalTime() {
		return physicalTime;
	}

	public void setPhysicalTime(boolean physicalTime) {
		this.physicalTime = physicalTime;
	}
	
	public int getSignalType() {
		return signalType;
	}

	public void setSignalType(int signalType) {
		this.signalType = signalType;
	}
	
	
}

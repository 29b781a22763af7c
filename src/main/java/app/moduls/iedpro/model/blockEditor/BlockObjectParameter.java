/*
 * Holds one block object's copy of a function block parameter. The constructor copies name, value,
 * type, step, min and max from the definition's BlockParameter, then subscribes to that
 * parameter's paramChange events. The data type and inherited name are read from the definition on
 * every call instead. When the definition is removed, onParamChange calls remove, which
 * unsubscribes and passes a REMOVE event on to this object's own listeners.
 */
package app.moduls.iedpro.model.blockEditor;

import app.moduls.iedpro.model.blockEditor.event.ParamEvent;

import com.velvefen.util.fb.core.notification.ListenerListException;
import com.velvefen.util.fb.core.notification.ListenerUtils;
import com.velvefen.util.fb.core.notification.ListenersList;
import com.velvefen.util.fb.core.persist.annotations.Persist;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Klasa za smestane paramtera instance funkcionalnog bloka na listi IecSymEditora
 * 
 *
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name="bparam")
public class BlockObjectParameter implements Parameter {

	private int ID;
	
	@Persist
	private BlockObject parent;
	
	@Persist
	private Parameter inheritedParameter;

	@Persist
	@XmlAttribute
	private String value;
	
	@XmlAttribute
	private String name;
	
	/** Tip rezim rada*/
	@XmlAttribute
	private String typeC;
	
	/** Inkrementalni korak*/
	@XmlAttribute
	private String inc;
	/** Minimalna dozvoljena vrednost promenljive*/
	@XmlAttribute
	private String min;
	/** Maksimalna dozvoljena vrednost promenljive*/
	@XmlAttribute
	private String max;

	/**
	 * Listeners get a REMOVE event from remove().
	 */
	ListenersList<ParamEvent> paramChange = new ListenersList<ParamEvent>(this);
	
	/**
	 * Konstruktor
	 */
	private BlockObjectParameter() {

	}
	
	/**
	 * Konstruktor. Preuzima vrednosti iz parametra definicije bloka i registruje slusaoca promena.
	 * @param blockObject blok objekat vlasnik
	 * @param inheritedParameter parametar definicije bloka
	 */
	public BlockObjectParameter( BlockObject blockObject, BlockParameter inheritedParameter) {
		
		this.parent = blockObject;
		this.inheritedParameter = inheritedParameter;
		this.name = inheritedParameter.getName();
		this.value = inheritedParameter.getValue();
		this.typeC = inheritedParameter.getTypeC();
		this.inc = inheritedParameter.getInc();
		this.min = inheritedParameter.getMin();
		this.max = inheritedParameter.getMax();
		// afterRead is public, so an instance built by the private no-argument constructor, which
		// registers nothing, can get the same registration later.
		afterRead();
		
	}

	public void afterRead() {
		try {
			// A ListenerListException is swallowed, so a failed registration leaves this parameter
			// without definition events.
			ListenerUtils.addListener( inheritedParameter, this, "paramChange");
		} catch (ListenerListException e) {
		}
	}
	
	@Override
	public int getDataType() {
		return inheritedParameter.getDataType();
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	@Override
	public String getInheritedName() {
		// With a block object named AND_3 (block name plus priority) and a definition parameter
		// named gain, this gives "AND_3.gain".
		return parent.getName() + "." + inheritedParameter.getInheritedName();
	}

	@Override
	public String getValue() {
		return value;
	}
	
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public void remove() {
		// Unsubscribes from the definition first, then notifies this object's listeners; the
		// owner's parameters list is not changed here.
		ListenerUtils.removeListener( inheritedParameter, this, "paramChange");
		paramChange.fireChanged( new ParamEvent( this, ParamEvent.REMOVE ));
	}

	@Override
	public int getParameterType() {
		return PARAMETER_TYPE_BLOCKOBJECTPARAMETER;
	}

	public void onParamChange( ParamEvent event ) {
		// Only REMOVE is handled; a RENAME of the definition leaves the copied name unchanged.
		switch( event.getType() ) {
		case ParamEvent.REMOVE:
			remove();
			break;
		}
	}

	public String getTypeC() {
		return typeC;
	}

	public String getInc() {
		return inc;
	}

	public String getMin() {
		return min;
	}

	public String getMax() {
		return max;
	}

}

package app.moduls.iedpro.model.blockEditor;

import com.velvefen.util.fb.core.persist.annotations.Persist;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Klasa za smestane lokalnih promenljivih instance funkcionalnog bloka na listi IecSymEditora
 * 
 *
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name="blocal")
public class BlockObjectLocal {

	@Persist
	private BlockObject parent;

	@Persist
	@XmlAttribute
	private String value;
	
	@XmlAttribute
	private String name;
	
	/** Tip rezim rada*/
	@XmlAttribute
	private String typeC;
	
	/**
	 * Konstruktor
	 */
	private BlockObjectLocal() {

	}
	
	/**
	 * Konstruktor. Preuzima naziv, pocetnu vrednost i tip iz lokalne promenljive definicije bloka.
	 * @param blockObject blok objekat vlasnik
	 * @param inheritedLocal lokalna promenljiva definicije bloka
	 */
	public BlockObjectLocal( BlockObject blockObject, Local inheritedLocal) {
		
		this.parent = blockObject;
		this.name = inheritedLocal.getName();
		this.value = inheritedLocal.getInitValue();
		this.typeC = inheritedLocal.getTypeC();
		
	}

	public BlockObject getParent() {
		return parent;
	}

	public void setParent(BlockObject parent) {
		this.parent = parent;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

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
}

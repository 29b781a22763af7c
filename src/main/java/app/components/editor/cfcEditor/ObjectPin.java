package app.components.editor.cfcEditor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Třída pro zjednodušený odkaz na konec linky.
 * <p>
 * Slouží zejména během další práce na výrobě C kódu z modelu.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name="objPin")
public class ObjectPin {

	/**
	 * jméno bloku
	 */
	@XmlAttribute
	private  String blockName;
	/**
	 * jméno vstupu na bloku
	 */
	@XmlAttribute
	private String ioName;
	
	/**
	 * Pořadí vstupu na bloku
	 */
	@XmlAttribute
	private String ioOrder;

	/**
	 * typ konce linky
	 */

	@XmlAttribute
	private int type;

	public ObjectPin() {
		
	}
	
	public ObjectPin(String blockName, String ioName, String ioOrder, int type) {
		this.blockName = blockName;
		this.ioName = ioName;
		this.ioOrder = ioOrder;
		this.type = type;
	}

	public String getBlockName() {
		return blockName;
	}

	public String getIoName() {
		return ioName;
	}
	
	public int getType() {
		return type;
	}
	
	
	public String getIoOrder() {
		return ioOrder;
	}

	public void setBlockName(String blockName) {
		this.blockName = blockName;
	}

	public void setIoName(String ioName) {
		this.ioName = ioName;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setIoOrder(String ioOrder) {
		this.ioOrder = ioOrder;
	}

	/**
	 * metoda pro kontrolu zda pin je shodný se zadanými údaji
	 * 
	 * @param blockName jméno bloku pinu
	 * @param ioName jméno vstupu pinu
	 * @param type typ bloku pinu (IN, OUT, ...)
	 * @return true pokud je shodný pin, false pokud není
	 */
	public boolean isEqualsTo(String blockName, String ioName, int type) {
		return (this.blockName == null ? blockName == null : this.blockName.equals(blockName)) 
				&& (this.ioName == null ? ioName == null : this.ioName.equals(ioName)) 
				&& this.type == type;
	}

}

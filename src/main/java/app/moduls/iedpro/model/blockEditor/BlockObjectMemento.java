/*
 * Holds a block object's saved state: name, integer data type, block string, enable flag, and
 * lists of input and output pin mementos. Scalar values go through setters, while pins are added
 * by callers to the lists the getters return.
 */
package app.moduls.iedpro.model.blockEditor;

import java.util.ArrayList;
import java.util.List;

public class BlockObjectMemento {

	/** Naziv objekta */
	private String name;
	/** Tip podatka objekta */
	private int dataType;
	
	/** Lista ulaznih pinova*/
	private List<PinMemento> inList = new ArrayList<PinMemento>();
	/**Lista izlaznih pinova*/

	private List<PinMemento> outList = new ArrayList<PinMemento>();

	private String block;
	private boolean haveEnable;
	
	public String getName() {
		return name;
	}

	public int getDataType() {
		return dataType;
	}

	/**
	 * Returns the live list, not a copy, and there is no setter, so input pins are added through
	 * this reference.
	 */
	public List<PinMemento> getInList() {
		return inList;
	}
	
	/**
	 * Like getInList, this hands out the live output list.
	 */
	public List<PinMemento> getOutList() {
		return outList;
	}

	public String getBlock() {
		return block;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setBlock(String block) {
		this.block = block;
	}


	public boolean isHaveEnable() {
		return haveEnable;
	}

	public void setHaveEnable(boolean haveEnable) {
		this.haveEnable = haveEnable;
	}
}

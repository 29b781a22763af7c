/*
 * Holds a library name and its LibBlockMemento entries in the order add() receives them. libName
 * stays null until setLibName is called.
 */
package app.moduls.iedpro.model.blockEditor.lib;

import java.util.LinkedList;
import java.util.List;

public class PrimitiveLibMemento {

	String libName;
	List<LibBlockMemento> libBlocks = new LinkedList<LibBlockMemento>();
	
	public void setLibName(String libName) {
		this.libName = libName;
	}
	
	public void add(LibBlockMemento libBlockMemento) {
		libBlocks.add(libBlockMemento);
	}
	
}

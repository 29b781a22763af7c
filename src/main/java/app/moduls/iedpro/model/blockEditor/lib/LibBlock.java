/*
 * A block that always lives inside a library and holds the code pieces copied from a
 * LibBlockMemento: update function code, init code, function prototype and include list. The
 * constructor hands the parent library's CFCModel to Block and then copies the memento, and
 * setLibBlockMemento can run again later to refresh the same object in place.
 */
package app.moduls.iedpro.model.blockEditor.lib;

import app.moduls.iedpro.model.blockEditor.Block;

import com.velvefen.util.fb.core.persist.annotations.Persist;

import java.util.LinkedList;
import java.util.List;

/**
 * Jedna se o blok, ktery je vzdy uvnitr knihovny.
 * 
 */
public class LibBlock extends Block {
	
	@Persist
	private PrimitiveLib parentLib;
	private List<String> includes = new LinkedList<String>();
	private String initCode;
	
	//Jen pro persistenci
	private LibBlock() {
		super();
	}
	
	public LibBlock(PrimitiveLib parentLib, LibBlockMemento libBlockMemento) {
		super(parentLib.getCFCModel(), libBlockMemento);
		
		this.parentLib = parentLib;
		
		setLibBlockMemento(libBlockMemento);
	}
	
	@Override
	public void afterRead() {
		// After loading, a block is in its parent's list only once this call appends it, so the
		// list order follows the order of afterRead calls.
		parentLib.addLibBlock(this);
	}
	
	public void setLibBlockMemento(LibBlockMemento libBlockMemento) {
		updateFunctionCode = libBlockMemento.getUpdateFunctionCode();
		initCode = libBlockMemento.getInitCode();
		functionPrototype = libBlockMemento.getFunctionPrototype();
		// Clearing first makes a refresh replace the old includes instead of adding to them.
		includes.clear();
		includes.addAll(libBlockMemento.getIncludes());
	}
	
	public PrimitiveLib getParentLib() {
		return parentLib;
	}
	
	public String getInitCode() {
		return initCode;
	}
	
	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}
}

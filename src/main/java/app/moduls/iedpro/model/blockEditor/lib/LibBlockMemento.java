/*
 * Extends BlockMemento with the code parts of a library block: a list of include strings, update
 * function code, init code and a function prototype. Includes build up through addInclude in call
 * order. Each code string is replaced by its setter and stays null until that setter is called.
 */
package app.moduls.iedpro.model.blockEditor.lib;

import app.moduls.iedpro.model.blockEditor.BlockMemento;

import java.util.LinkedList;
import java.util.List;

public class LibBlockMemento extends BlockMemento {

	/**
	 * This list starts empty and only grows, and duplicates are kept. getIncludes() returns this
	 * same list, so callers can see and change the memento's own includes.
	 */
	private List<String> includes = new LinkedList<String>();
	/**
	 * All three strings stay null until their setters run, and the getters return them as stored.
	 */
	private String updateFunctionCode, initCode, functionPrototype;
		
	public LibBlockMemento() {
		super();
	}
	
	public LibBlockMemento(String name) {
		super(name);
	}
	
	public void addInclude(String include) {
		includes.add(include);
	}

	public void setUpdateFunctionCode(String updateFunctionCode) {
		this.updateFunctionCode = updateFunctionCode;
	}

	public void setInitCode(String initCode) {
		this.initCode = initCode;
	}

	public void setFunctionPrototype(String functionPrototype) {
		this.functionPrototype = functionPrototype;
	}

	public List<String> getIncludes() {
		return includes;
	}

	public String getUpdateFunctionCode() {
		return updateFunctionCode;
	}

	public String getInitCode() {
		return initCode;
	}

	public String getFunctionPrototype() {
		return functionPrototype;
	}
	
}

/*
 * Reports a change on one or several Parameters. The single-parameter constructor wraps its
 * argument in a new one-element list and also keeps it in parameter. The list constructor stores
 * the caller's list and leaves parameter null.
 */
package app.moduls.iedpro.model.blockEditor.event;

import app.moduls.iedpro.model.blockEditor.Parameter;

import java.util.LinkedList;
import java.util.List;

public class ParamEvent {

	/**
	 * The list constructor replaces this field outright. The event then shares that list with the
	 * caller, so later changes to it show through getParameters().
	 */
	private List<Parameter> parameters = new LinkedList<Parameter>();
	private int eventType;
	private Parameter parameter;
	
	public static final int ADD = 0;
	public static final int REMOVE = 1;
	public static final int RENAME = 2;

	public ParamEvent(Parameter parameter, int eventType) {
		this.parameters.add(parameter);
		this.parameter = parameter;
		this.eventType = eventType;
	}
	
	public ParamEvent(List<Parameter> parameters, int eventType) {
		this.parameters = parameters;
		this.eventType = eventType;
	}

	public List<Parameter> getParameters() {
		return parameters;
	}
	
	public int getType() {
		return eventType;
	}
	
	/**
	 * Returns null for events built from a list. getParameters() works for events from both
	 * constructors.
	 */
	public Parameter getParameter() {
		return parameter;
	}

}

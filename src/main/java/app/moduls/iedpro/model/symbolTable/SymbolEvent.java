/*
 * Tells listeners which symbol changed and how, using one of four type codes.
 */
package app.moduls.iedpro.model.symbolTable;

public class SymbolEvent {
	public static final int RENAME = 0;
	public static final int CHANGE_STATUS = 1;
	public static final int REMOVE = 2;
	public static final int CHANGE_TYPE = 3;
	
	private Symbol symbol;
	
	/**
	 * One of RENAME, CHANGE_STATUS, REMOVE or CHANGE_TYPE, which the constructor does not check.
	 */
	private int eventType;
	public SymbolEvent(Symbol symbol, int eventType) {
		this.symbol=symbol;
		this.eventType=eventType;
	}
	public Symbol getSymbol() {
		return symbol;
	}
	public int getEventType() {
		return eventType;
	}
	
	
}

package app.moduls.iedpro.model.symbolTable;

import com.velvefen.util.fb.core.notification.ListenersList;
import com.velvefen.util.fb.core.persist.annotations.Persist;

import java.util.ResourceBundle;

public class Symbol implements Comparable<Symbol> {
	@SuppressWarnings("unused")
	private int ID;
	//moguce vrednosti za symbolType
	public static final int SYMBOL_IN      = 0; // ulazni signal
	public static final int SYMBOL_OUT     = 1; // izlani signal
	public static final int SYMBOL_MIDDLE_PRODUCT 	= 2; // signal koji se iniciranlizuje u okvru logickog cvora
	
	//moguce vrednosti za status
	public static final int UNREADY = 0; // prijava signala u tabelu svih signala u tabeli svih signala
	public static final int READY = 1; // model teorije u okviru kojeg je nastao signal ima signal sa unetim imenom
	public static final int USED = 2; // signal je ulazi u ulaze nekog prim bloka
	
	@Persist
	private int status;
	@Persist
	private SymbolTable symbolTable;
	@Persist  
	private String realName;
	@Persist
	private String description;
	@Persist
	private int type;
	@Persist
	private String var;
	@Persist
	private int symbolType;
	@Persist 
	private String symbolName;
	private ListenersList<SymbolEvent> symbolChange = new ListenersList<SymbolEvent>(this);
	
	Symbol(String realName, String var, int symbolType, int type, String description, SymbolTable symbolTable) {
		this.symbolTable=symbolTable;
		this.realName=realName;
		this.var=var;
		this.symbolType=symbolType;
		this.type=type;
		this.description=description;
	};
	
	private Symbol() {
		
	}
	
	public Symbol(SymbolMemento symbolMemento, SymbolTable symbolTable) {
		this.symbolTable=symbolTable;
		this.realName=symbolMemento.realName;
		this.var=symbolMemento.var;
		this.description=symbolMemento.description;
		this.symbolType=symbolMemento.symbolType;
		this.type=symbolMemento.type;
	}

	void setMemento(SymbolMemento symbolMemento) {
		this.realName=symbolMemento.realName;
		this.var=symbolMemento.var;
		this.description=symbolMemento.description;
		this.symbolType=symbolMemento.symbolType;
		this.type=symbolMemento.type;
		checkStatus();
	}
	
	/**
	 * A null or blank name forces UNREADY; a non-blank name lifts UNREADY to READY but leaves USED
	 * as it is. An event fires only when the status really changes.
	 */
	private void checkStatus() {
		if (symbolName==null || symbolName.trim().equals("")) {
			if (status!=UNREADY) {
				status=UNREADY;
				symbolChange.fireChanged(new SymbolEvent(this, SymbolEvent.CHANGE_STATUS));
			} 
		} else { // signalu je uneto ime
			if (status==UNREADY) {
				status=READY;
				symbolChange.fireChanged(new SymbolEvent(this, SymbolEvent.CHANGE_STATUS));
			}
		}
	}
	
	/**
	 * Only READY can become USED, so an unnamed symbol stays UNREADY. No event fires here.
	 */
	public void setUsed() {
		if ( status==Symbol.READY)
			 status=Symbol.USED;
	}
	public void setUnused() {
		if ( status==Symbol.USED)
			 status=Symbol.READY;
	}
	
	public int getStatus() {
		return status;
	}
	
	@Override
	public int compareTo(Symbol o) {
		// Orders by symbolType first, then by type, then by the number in realName.
		if (symbolType==o.symbolType()) {
			if (type!=o.getType())
				return type-o.getType();
			// realName must be a two-character prefix followed by an integer, so "xx12" against
			// "xx3" gives 12 - 3 = 9, a numeric order. Any other suffix throws
			// NumberFormatException.
			return Integer.valueOf(realName.substring(2, realName.length()))-Integer.valueOf(o.realName.substring(2, o.realName.length()));
		} else {
			return symbolType-o.symbolType();
		}
	}

	public String getRealName() {
		return realName;
	}

	public String getVar() {
		return var;
	}

	public String getSymbolName() {
		return symbolName;
	}

	/**
	 * ukoliko je signal midle produzt to je opis pravio korisnik
	 * ako to nije midle produc to je na engleskom jeziku preko kljuca
	 */
	public String getDescription() {
		// For inputs and outputs the stored description is a resource bundle key. Null or empty
		// returns "" without a bundle lookup.
		if (symbolType!=SYMBOL_MIDDLE_PRODUCT) {
			if (description==null || description.equals(""))
				return "";
			else return ResourceBundle.getBundle("internationalization.IEDResourceBundle").getString(description);
		} else {
			return description;
		}
	}
	public int symbolType() {
		return symbolType;
	}

	public int getType() {
		return type;
	}
	
	void setAttribtes(String realName,int type,String  var) {
		this.realName=realName;
		this.var=var;
		// Only a real type change fires CHANGE_TYPE; realName and var change silently.
		if (this.type!=type) {
			this.type=type;
			symbolChange.fireChanged(new SymbolEvent(this, SymbolEvent.CHANGE_TYPE));
		}
	}

	public void setSymbolName(String symbolName) throws DuplicateSymbolNameException {
		// symbolName must not be null, or equals throws. Setting the same name again does nothing.
		if (!symbolName.equals(this.symbolName)) {
			if (!symbolTable.checkName(symbolName)) {
					// The table is renamed before the field changes, and a duplicate throws before
					// anything is touched. A USED symbol keeps its status and fires RENAME;
					// otherwise the status is recomputed.
					symbolTable.changeNames(this.symbolName, symbolName);
				// dodelati da u prim bloku ima izmenjeno ime
				//u slucaju da je status vec dodeljen da se u status samo azuyrira
				if (status==Symbol.USED && symbolName!=null && !symbolName.trim().equals("") && !this.symbolName.equals(symbolName)) {
					this.symbolName=symbolName.trim();
					symbolChange.fireChanged(new SymbolEvent(this, SymbolEvent.RENAME));
				}else {
					this.symbolName=symbolName.trim();
					checkStatus();
				}
			} else throw new DuplicateSymbolNameException(); // signal sa imenom postoji
		}
	}

	@Override
	public String toString() {
		return symbolName;
	}

	public void remove() {
		// The symbol leaves the table before REMOVE fires, so listeners already see the table
		// without it.
		symbolTable.removeSymbol(this);
		symbolChange.fireChanged(new SymbolEvent(this, SymbolEvent.REMOVE));
	}
	
	// opis se menja samo za middle product signale
	public void setDescription(String description) {
		// Calls on other symbol types are ignored, since their description is a bundle key.
		if (symbolType==SYMBOL_MIDDLE_PRODUCT)
			this.description=description;
	}
	
}

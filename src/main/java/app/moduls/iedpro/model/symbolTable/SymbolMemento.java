/*
 * Value holder for a saved symbol state, with fields this package can read directly.
 */
package app.moduls.iedpro.model.symbolTable;

public class SymbolMemento {
	int id;
	String realName;
	String description;
	String var;
	int symbolType;
	int type;
	
	public SymbolMemento(int id,String realName,String description,String var,int symbolType,int type) {
		this.id=id;
		this.realName=realName;
		this.description=description;
		this.var=var;
		this.symbolType=symbolType;
		this.type=type;
	}
	
	/**
	 * Leaves the fields at their defaults of zero and null.
	 */
	public SymbolMemento() {
		
	}
	
}

/*
 * Contract for block endpoints: isIn reports direction, and get/set pairs expose a type string and
 * a symbol's real name.
 */
package app.moduls.iedpro.model.blockEditor;

public interface InOut {

	public abstract boolean isIn();

	public abstract String getTypeC();

	public abstract void setTypeC(String typeC);

	public abstract String getName();

	public abstract String getSymbolRealName();
	
	public abstract void setSymbolRealName(String symbolRealName);

}

/*
 * Checked exception for an invalid real name of a symbol.
 */
package app.moduls.iedpro.model.symbolTable;

public class MPRealNameException extends Exception{
	
}

/*
 * Checked exception for a symbol name already in use.
 */
package app.moduls.iedpro.model.symbolTable;

public class DuplicateSymbolNameException extends Exception {

	private static final long serialVersionUID = 1L;

}

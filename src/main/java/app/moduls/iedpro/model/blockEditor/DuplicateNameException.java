/*
 * Checked exception declared by CommonBlockObject.setName; it adds no message or fields.
 */
package app.moduls.iedpro.model.blockEditor;

public class DuplicateNameException extends Exception {
	  private static final long serialVersionUID = -9197676370716419511L;
}

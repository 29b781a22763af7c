/*
 * Type codes and parent lookup shared by all group tree contents.
 */
package app.moduls.iedpro.model.params.parameters;

public interface IGroupContent {
	final int GROUP = 0;
	final int PARAM = 1;
	final int CONFIG = 2;
	
	int getGroupContentType();
	public Group getParent();
}

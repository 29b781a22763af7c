/*
 * Callback for adding or removing a viewable, with isAdd telling which, plus a list of viewables.
 */
package app.components.editor.cfcEditor.listener;

import app.components.editor.cfcEditor.Viewable;

import java.util.List;

public interface AddRemoveViewableListener {

	public void onAddRemoveViewable(final boolean isAdd, final Viewable v, final List<Viewable> list);

}

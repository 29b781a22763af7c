/*
 * Callback for zoom events; it carries no zoom value.
 */
package app.components.editor.cfcEditor.listener;

public interface ZoomListener {
	public void onZoom();
}

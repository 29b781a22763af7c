/*
 * Callback receiving maximum X and Y extents on a window resize.
 */
package app.components.editor.cfcEditor.listener;

public interface UpdateScrollBarsListener {
	public void onWindowResize(final double maxX, final double maxY);
}

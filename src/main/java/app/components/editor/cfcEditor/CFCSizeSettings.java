package app.components.editor.cfcEditor;

/**
 * Size of a grid cell in pixels: the base cell size times the zoom.
 */
public class CFCSizeSettings {

	private static final double GRID_SIZE = 8.0;

	private double zoom = 2.0;

	public double getZoom() {
		return zoom;
	}

	public void setZoom(double zoom) {
		this.zoom = zoom;
	}

	public double getRealGridWidth() {
		return GRID_SIZE * zoom;
	}

	public double getRealGridHeight() {
		return GRID_SIZE * zoom;
	}
}

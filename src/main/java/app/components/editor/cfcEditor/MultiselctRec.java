/*
 * Holds one shared rubber-band selection rectangle for the editor. Callers record a start and an
 * end point in drawing coordinates and switch the rectangle on with setMultiSelect, and draw then
 * paints its outline as dashed lines. Both corners can be turned into grid cells through
 * CFCSizeSettings, and a start cell stored with setStartGridPoint takes precedence over the one
 * computed from the start point.
 */
package app.components.editor.cfcEditor;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Line2D;

public class MultiselctRec {

	/**
	 * Splits a coordinate into a whole cell index and a fractional offset inside that cell; for
	 * example, x = 25 with a real grid width of 10 gives xGrid 2 and relativeX 0.5.
	 */
	private static GridPoint findInGrid(CFCSizeSettings sizeSettings, double x, double y) {
		int xGrid = (int) (x / sizeSettings.getRealGridWidth());
		int yGrid = (int) (y / sizeSettings.getRealGridHeight());

		double relativeX = x / sizeSettings.getRealGridWidth() - xGrid;
		double relativeY = y / sizeSettings.getRealGridHeight() - yGrid;

		return new GridPoint(xGrid, yGrid, relativeX, relativeY);
	}

	private boolean isMultiSelect = false;
	private double startX, startY, endX, endY;
	private GridPoint gridPoint;

	private static MultiselctRec instance;

	protected MultiselctRec() {
	}

	public static MultiselctRec getInstance() {
		if (instance == null) {
			instance = new MultiselctRec();
		}
		return instance;
	}

	public void draw(Graphics2D g2) {
		if (isMultiSelect) {
			Stroke stroke = g2.getStroke();
			// Dashed one-pixel stroke with equal 10-unit dashes and gaps; the previous stroke is
			// put back afterwards so later painting is not dashed.
			g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] { 10 }, 0));
			// The edges are built from the raw corners, so the outline is correct whichever
			// direction the drag went.
			Shape edge1 = new Line2D.Double(startX, startY, startX, endY);
			Shape edge2 = new Line2D.Double(startX, startY, endX, startY);
			Shape edge3 = new Line2D.Double(startX, endY, endX, endY);
			Shape edge4 = new Line2D.Double(endX, endY, endX, startY);
			g2.draw(edge1);
			g2.draw(edge2);
			g2.draw(edge3);
			g2.draw(edge4);
			g2.setStroke(stroke);
		}
	}

	public void setStartPoint(double x, double y) {
		this.startX = x;
		this.startY = y;
	}

	public void setStartGridPoint(GridPoint gridPoint) {
		this.gridPoint = gridPoint;
	}

	/**
	 * Once a grid point has been stored, later setStartPoint calls no longer affect this result
	 * until it is set back to null.
	 */
	public GridPoint getStartGridPoint(CFCSizeSettings sizeSettings) {
		if (gridPoint != null) {
			return gridPoint;
		}
		return findInGrid(sizeSettings, startX, startY);
	}

	public void setEndPoint(double x, double y) {
		this.endX = x;
		this.endY = y;
	}

	public GridPoint getEndGridPoint(CFCSizeSettings sizeSettings) {
		return findInGrid(sizeSettings, endX, endY);
	}

	public void setMultiSelect(boolean isMultiSelect) {
		this.isMultiSelect = isMultiSelect;
	}

	public boolean isMultiSelect() {
		return isMultiSelect;
	}
}

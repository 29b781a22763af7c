/*
 * Holds the colours used to paint the CFC diagram: panel background, grid, lines, selection and
 * hover highlights, comments, name spaces, pins, and error and warning text. The three monitoring
 * text colours are static and shared by all instances, while the rest are per-instance fields with
 * fixed starting values that callers read through getters.
 */
package app.components.editor.cfcEditor;

import java.awt.Color;

/**
 * Colours for drawing the CFC diagram.
 */
public class CFCViewColors {

	/**
	 * Monitoring text uses a different colour for each forcing state: blue for plain monitored
	 * values, red when forced on and green when forced off. Static getters let callers read them
	 * without an instance.
	 */
	private static final Color monitoringTextColor = new Color(0, 0, 200);
	private static final Color monitoringOnForcedTextColor = new Color(200, 0, 0);
	private static final Color monitoringOffForcedTextColor = new Color(0, 140, 0);

	/**
	 * These are per-instance defaults, and nothing in this class changes them after construction.
	 */
	private Color cfcPanelBackground = Color.WHITE;
	private Color gridColor = new Color(210, 210, 210);
	private Color normalLineColor = Color.BLACK;
	private Color selectionFillColor = new Color(200, 220, 255);
	private Color selectionBorderColor = new Color(50, 100, 200);
	private Color mouseOverFillColor = new Color(230, 240, 255);
	private Color commentColor = new Color(180, 205, 255);
	private Color nameSpaceFillColor = new Color(235, 235, 235);
	private Color pinColor = new Color(255, 255, 200);
	private Color errorTextColor = Color.RED;
	private Color warningTextColor = new Color(220, 120, 0);

	public static Color getMonitoringTextColor() {
		return monitoringTextColor;
	}

	public static Color getMonitoringOnForcedTextColor() {
		return monitoringOnForcedTextColor;
	}

	public static Color getMonitoringOffForcedTextColor() {
		return monitoringOffForcedTextColor;
	}

	public Color getCfcPanelBackground() {
		return cfcPanelBackground;
	}

	public Color getGridColor() {
		return gridColor;
	}

	public Color getNormalLineColor() {
		return normalLineColor;
	}

	public Color getSelectionFillColor() {
		return selectionFillColor;
	}

	public Color getSelectionBorderColor() {
		return selectionBorderColor;
	}

	public Color getMouseOverFillColor() {
		return mouseOverFillColor;
	}

	public Color getCommentColor() {
		return commentColor;
	}

	public Color getNameSpaceFillColor() {
		return nameSpaceFillColor;
	}

	public Color getPinColor() {
		return pinColor;
	}

	public Color getErrorTextColor() {
		return errorTextColor;
	}

	public Color getWarningTextColor() {
		return warningTextColor;
	}
}

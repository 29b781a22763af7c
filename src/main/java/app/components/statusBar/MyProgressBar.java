/*
 * A progress bar that stays hidden until started and draws its own label, the process name and
 * percentage, over the bar.
 */
package app.components.statusBar;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JProgressBar;

public class MyProgressBar extends JProgressBar {

	private static final long	serialVersionUID	= 4651176321089818398L;

	String			text;
	boolean			indeterminate;
	String			proccessName;

	public MyProgressBar(final int min, final int max, final boolean indeterminate) {
		super(min, max);
		this.indeterminate = indeterminate;
		text = "";
		setVisible(false);
	}

	public void setText(final String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	@Override
	public void paint(final Graphics g) {
		super.paint(g);
		g.setColor(Color.BLACK);
		// Drawn in black at a fixed offset of 15, 11 pixels.
		g.drawString(text, 15, 11);
	}

	@Override
	public void setIndeterminate(final boolean indeterminate) {
		this.indeterminate = indeterminate;
	}

	public void startProgressBar(final String proccessName) {
		this.proccessName = proccessName;
		if (indeterminate) {
			super.setIndeterminate(true);
		}
		setValue(0);
		setVisible(true);
		setText(this.proccessName + "...(0%)");
	}

	/**
	 * For example, 40 with process name Saving sets the value to 40 and the label to
	 * Saving...(40%).
	 */
	public void setProgress(final int percent) {
		setValue(percent);
		setText(proccessName + "...(" + percent + "%)");
	}

	public void stopProgressBar() {
		if (indeterminate) {
			super.setIndeterminate(false);
		}
		setVisible(false);
	}

}

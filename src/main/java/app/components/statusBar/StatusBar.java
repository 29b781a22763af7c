/*
 * Shared status bar showing the active project name, a centred selection coordinate label and a
 * progress bar, with the name taking the spare width. Progress calls pass straight through to
 * MyProgressBar.
 */
package app.components.statusBar;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXStatusBar;

public class StatusBar extends JXStatusBar {

	private static final long			serialVersionUID	= 8453076337874732540L;
	private static StatusBar				instance;
	private final JLabel					activeProjectNameLabel;
	private final JLabel					currentSelectionLabel;

	private final MyProgressBar			mpb;

	/**
	 * Creates the instance on the first call; later calls return that same instance.
	 */
	public static StatusBar getInstance() {
		if (instance == null) {
			instance = new StatusBar();
		}

		return instance;
	}

	private StatusBar() {
		super();
		activeProjectNameLabel = new JLabel("<none>");
		currentSelectionLabel = new JLabel();
		currentSelectionLabel.setHorizontalAlignment(SwingConstants.CENTER);

		add(activeProjectNameLabel, JXStatusBar.Constraint.ResizeBehavior.FILL);
		// The selection label gets a fixed 80-width slot, and the progress bar below gets 180.
		add(currentSelectionLabel, new JXStatusBar.Constraint(80));

		// The range is 0 to 100; the value 25 is shown before any progress starts.
		mpb = new MyProgressBar(0, 100, false);
		mpb.setValue(25);

		add(mpb, new JXStatusBar.Constraint(180));
	}

	public void startProgressBar(final String proccessName) {
		mpb.startProgressBar(proccessName);
	}

	public void setProgress(final int percent) {
		mpb.setProgress(percent);
	}

	public void stopProgressBar() {
		mpb.stopProgressBar();
	}

	public void setActiveProject(final String projectName) {
		activeProjectNameLabel.setText(projectName);
	}

	public void setCurentSelection(final int x, final int y) {
		// For x=12 and y=7 this shows "12 : 7"; the leading empty string makes the expression
		// string concatenation.
		currentSelectionLabel.setText("" + x + " : " + y);
	}

	public interface Progress {
		public void setPercent(int percent);
	}
}

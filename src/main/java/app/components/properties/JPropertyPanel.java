/*
 * Swing panel base that keeps a ModificationListener in a protected field for subclasses; the
 * language-change hook is empty here and can be overridden.
 */
package app.components.properties;

import app.components.editor.cfcEditor.listener.ModificationListener;

import javax.swing.JPanel;

public class JPropertyPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	protected ModificationListener modificationListener;

	public void onLanguageChange() {
	}

	public void setSelectionMovedListener(final ModificationListener modificationListener) {
		this.modificationListener = modificationListener;
	}
}

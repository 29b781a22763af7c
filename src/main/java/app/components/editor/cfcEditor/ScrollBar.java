/*
 * Scroll bar that replaces the Windows or Metal look-and-feel UI with the editor's own subclass
 * and leaves any other UI as installed.
 */
package app.components.editor.cfcEditor;

import com.sun.java.swing.plaf.windows.WindowsScrollBarUI;

import javax.swing.JScrollBar;
import javax.swing.plaf.metal.MetalScrollBarUI;

public class ScrollBar extends JScrollBar {

	private static final long serialVersionUID = -4597147440835046728L;

	public ScrollBar(int orientation) {
		super(orientation);
				
		if (getUI() instanceof WindowsScrollBarUI) {
			setUI(new SBWindowsUI());
		}
		else if(getUI() instanceof MetalScrollBarUI) {
			setUI(new SBMetalUI());
		}
	}
}

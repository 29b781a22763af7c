/*
 * Saved state of a pin: its element's memento, a link start index and its size, fixed at
 * construction, plus a link group set afterwards.
 */
package app.components.editor.cfcEditor;

public class ViewablePinMemento {
	/**
	 * Stays null after construction until setViewableLinkGroup is called.
	 */
	protected ViewableLinkGroupMemento viewableLinkGroup;
	protected ViewableElementMemento viewableElementMemento;
	protected int linkStart;
	protected double width;
	protected double height;

	public ViewablePinMemento(ViewableElementMemento viewableElementMemento, int linkStart, double width, double height) {
		this.viewableElementMemento = viewableElementMemento;
		this.linkStart = linkStart;
		this.width = width;
		this.height = height;
	}

	public ViewableElementMemento getViewableElementMemento() {
		return viewableElementMemento;
	}

	public ViewableLinkGroupMemento getViewableLinkGroup() {
		return viewableLinkGroup;
	}

	public int getLinkStart() {
		return linkStart;
	}

	public double getHeight() {
		return height;
	}

	public double getWidth() {
		return width;
	}

	public void setViewableLinkGroup(ViewableLinkGroupMemento viewableLinkGroup) {
		this.viewableLinkGroup = viewableLinkGroup;
	}

}

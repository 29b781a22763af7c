package app.components.editor.cfcEditor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * Třída layoutu kontejneru - editoru
 * <p>
 * 
 */
class Layout implements LayoutManager {

	/**
	 * Konstruktor
	 */
	public Layout() {
	}

	/**
	 * Metoda provede rozmístění jednotlivých komponent v kontejneru
	 * <p>
	 * 
	 * @param parent kontejner obsahující jednotlivé komponenty
	 */
	@Override
	public void layoutContainer(Container parent) {
		Component blockPanel = parent.getComponent(0);// panel, do kterého lze kreslit bloky
		Component vertScrollBar = parent.getComponent(1);// vertikální scrollbar
		Component horizScrollBar = parent.getComponent(2);// horizontální scrollbar

		int w = parent.getWidth() - vertScrollBar.getPreferredSize().width;
		int h = parent.getHeight() - horizScrollBar.getPreferredSize().height;

		blockPanel.setBounds(0, 0, w, h);

		vertScrollBar.setBounds(w, 0, vertScrollBar.getPreferredSize().width, h);

		horizScrollBar.setBounds(0, h, w, horizScrollBar.getPreferredSize().height);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return parent.getSize();
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		return parent.getSize();
	}

	@Override
	public void addLayoutComponent(String name, Component comp) {
	}

	@Override
	public void removeLayoutComponent(Component comp) {
	}
}

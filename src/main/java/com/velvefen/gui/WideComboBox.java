package com.velvefen.gui;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * Combo box whose drop-down list is as wide as its widest item.
 */
public class WideComboBox<E> extends JComboBox<E> {

	private static final long serialVersionUID = 1L;

	private boolean layingOut = false;

	@Override
	public void doLayout() {
		try {
			layingOut = true;
			super.doLayout();
		} finally {
			layingOut = false;
		}
	}

	/**
	 * The popup takes its width from here: not less than the widest item.
	 */
	@Override
	public Dimension getSize() {
		Dimension size = super.getSize();
		if (!layingOut) {
			size.width = Math.max(size.width, getPreferredSize().width);
		}
		return size;
	}
}

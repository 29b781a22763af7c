package com.velvefen.util.fb.swing;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Functions for swing components.
 * 
 *
 */
public class SwingUtil {
	
	public static final int TOP_LEFT = 1;
    public static final int TOP_CENTER = 2;
    public static final int TOP_RIGHT = 3;
    public static final int CENTER_LEFT = 4;
    public static final int CENTER_CENTER = 5;
    public static final int CENTER_RIGHT = 6;
    public static final int BOTTOM_LEFT = 7;
    public static final int BOTTOM_CENTER = 8;
    public static final int BOTTOM_RIGHT = 9;
    
	/**
	 * Method for creating a popup menu item from a swing action.
	 * 
	 * @param popup a popup menu
	 * @param action an action from which the popup menu is created
	 * @param icon an icon added to the popup menu item
	 * 
	 * @return popup menu item
	 */
	public static JMenuItem createPopupActionItem(JPopupMenu popup, Action action, String icon) {
		JMenuItem menuItem = new JMenuItem(action);
		popup.add(menuItem);
		if(icon != null) {
			try{
				menuItem.setIcon(new ImageIcon(action.getClass().getResource("pic/" + icon)));
			}catch(Exception e){
	        }
		}
		return menuItem;
	}
	
	
	
	
	/**
	 * Draws a string anchored at (x, y) by the given position constant,
	 * shortening it with "..." when it is wider than stringWidth.
	 * @param string
	 * @param g2
	 * @param x
	 * @param y
	 * @param stringWidth
	 * @param position
	 */
	public static void drawString(String string, Graphics2D g2, double x, double y, double stringWidth, int position) {
        if (string == null)
            return;
        if (g2.getFont().getSize() < 7)
            return;
        Rectangle2D stringBounds = g2.getFontMetrics().getStringBounds(string, g2);

        if (stringWidth < stringBounds.getWidth()) {
            String shortNameWith3Dots = string + "...";
            while (stringWidth < stringBounds.getWidth()) {
                if(string.length()==0)return;
                string = string.substring(0, string.length() - 1);
                shortNameWith3Dots = string + "...";
                stringBounds = g2.getFontMetrics().getStringBounds(shortNameWith3Dots, g2);
            }
            string = shortNameWith3Dots;
        }

        float xx =(float) x;
        float yy =(float) y;

        switch (position) {
        case SwingUtil.BOTTOM_LEFT:
            yy -= stringBounds.getMaxY();
            break;
        case SwingUtil.BOTTOM_CENTER:
            xx -= stringBounds.getCenterX();
            yy -= stringBounds.getMaxY();
            break;
        case SwingUtil.BOTTOM_RIGHT:
            xx -= stringBounds.getMaxX();
            yy -= stringBounds.getMaxY();
            break;
        case SwingUtil.CENTER_LEFT:
            yy -= stringBounds.getCenterY();
            break;
        case SwingUtil.CENTER_CENTER:
            xx -= stringBounds.getCenterX();
            yy -= stringBounds.getCenterY();
            break;
        case SwingUtil.CENTER_RIGHT:
            xx -= stringBounds.getMaxX();
            yy -= stringBounds.getCenterY();
            break;
        case SwingUtil.TOP_LEFT:
            yy -= stringBounds.getY();
            break;
        case SwingUtil.TOP_CENTER:
            xx -= stringBounds.getCenterX();
            yy -= stringBounds.getY();
            break;
        case SwingUtil.TOP_RIGHT:
            xx -= stringBounds.getMaxX();
            yy -= stringBounds.getY();
            break;
        }

        g2.drawString(string, xx, yy);
    }

}

package app.components.editor.cfcEditor;

import java.awt.Graphics2D;
import java.util.List;

import javax.swing.JMenuItem;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Třída pro všechny součástky - objekty, které mají grafickou reprezentaci v CFCEditoru
 * <p>
 * 
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "viewable", propOrder = { "gridPoint" })
public abstract class Viewable {
	/**
	 * Jednoznačné ID součástky
	 */
	@XmlAttribute
	protected int ID;
	/**
	 * Konstanty pro identifikaci typu grafického objektu, např. pro získání provedení metody draw() dle typu prvku.
	 * CBO - FB, LINK - spojovací linka, COMMENT - komentář, CONNECTOR - konektor, IN - vstuv do bloku, OUT - výstup z
	 * bloku, CONSTANT - konstanta, BLOCK_OBJECT - Graf FBD - proměnná, blok, ..
	 */
	public static final int CBO = 0, LINK = 1, COMMENT = 2, CONNECTOR = 3, IN = 4, OUT = 5, CONSTANT = 6, BLOCK_OBJECT = 7;
	/**
	 * konstanty pro identifikaci stavu objektu při vykreslení.
	 * 
	 * NORMAL - běžně nevybraný stav a bez kurzoru; SELECTED - součástka je vybraná; OVER - v prostoru elementu je umístěn
	 * kurzor myši; SELECTED_OVER - objekt je vybrán a je pod ním umístěn zároveň kurzor myši;
	 */
	public final static int NORMAL = 0, SELECTED = 1, OVER = 2, SELECTED_OVER = 3;

	protected CFCEditorContext cfcEditorContext;

	/**
	 * Nastaví kontext editoru, ve kterém je grafický objekt zobrazen
	 * 
	 * @param cFCEditorContext
	 */
	void setViewEditor(CFCEditorContext cFCEditorContext) {
		this.cfcEditorContext = cFCEditorContext;
	}

	public CFCEditorContext getViewEditor() {
		return cfcEditorContext;
	}

	public abstract int getViewableType();

	/**
	 * Vrátí souřadnice (bod v mřížeče) grafického objektu
	 * 
	 * @return souřadnice (bod v mřížeče)
	 */
	@XmlElement
	public abstract GridPoint getGridPoint();

	/**
	 * Umístí grafický objekt na zadané souřadnice (bod v mřížeče)
	 * 
	 * @param gridPoint souřadnice (bod v mřížeče)
	 */
	public abstract void setGridPoint(GridPoint gridPoint);

	/**
	 * Vrátí výšku grafického objektu v mřížkách
	 * 
	 * @return výška v mřížkách
	 */
	public abstract int getGridHeight();

	/**
	 * Metoda pro vrácení šířky veškerého obsahu grafického elementu v mřížkách.
	 * <p>
	 * vstupy jsou dány, výstupy mohou přesahovat element, tím je myšlena i šiřka textu v jednotlivých polích na vstupech
	 * a výstupech
	 * 
	 * @return šířka obsahu v mřížkách
	 */
	public abstract int getGridWidth();

	/**
	 * Metoda pro vykreslení grafického elementu
	 * 
	 * @param g2 poskytuje třídnění 2D tvarů, transformace souřadnic, hodnocení rozptylů a výpočet bodů s plovoucí řádovou
	 *            čárkou
	 * @param x řádkové (výškové) rozměry elementu v mřížce (bod x y)
	 * @param y sloupcové (šířkové) rozměry elementu v mřížce (bod x y)
	 * @param cellSize šířka plochy grafického elementu
	 * @param viewSettings barvy pro vykreslení
	 * @param colorState stav objektu při vykreslení (NORMAL, SELECTED, OVER, SELECTED_OVER)
	 */
	public abstract void draw(Graphics2D g2, double x, double y, double cellSize, CFCViewColors viewSettings, int colorState);

	/**
	 * easy move
	 */
	public abstract void move(GridPoint from, GridPoint to);

	public abstract void remove();

	public abstract List<JMenuItem> getMenuItems();

	/**
	 * Vrátí true, pokud je součástka vybraná.
	 * 
	 * @return vybrána (true) / není vybrána (false)
	 */
	public boolean isSelected() {
		return false;
	}

	/**
	 * Vrátí ID součástky
	 * 
	 * @return jednoznačné ID součástky
	 */
	public int getID() {
		return ID;
	}

	/**
	 * nastaví id součástce
	 * 
	 * @param ID
	 */
	public void setID(int ID) {
		this.ID = ID;
	}
}

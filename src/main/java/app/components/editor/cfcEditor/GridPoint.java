package app.components.editor.cfcEditor;

import com.velvefen.util.fb.core.persist.annotations.Persist;

/**
 * Údaje o pozici grafického objektu v mřížce
 */
public class GridPoint implements Cloneable {

	private int ID;
	/**
	 * maximální šířka prezentačního prostoru (maximální zobrazená X souřadnice)
	 */
	public final static int MAX_COL = 0x10000;

	/**
	 * X-ová souřadnice v mřížce
	 */
	@Persist
	private int x;
	/**
	 * Y-ová souřadnice v mřížce
	 */
	@Persist
	private int y;
	/**
	 * Skryté atributy pro hodnotu o kterou je objekt odsunut od levého horního rohu.
	 * (0.0 - 1.0), horizontálně.
	 */
	@Persist
	private double relativeXFromGrid;
	@Persist
	/**
	 * Skryté atributy pro hodnotu o kterou je objekt odsunut od levého horního rohu.
	 * (0.0 - 1.0), vertikálně
	 */
	private double relativeYFromGrid;

	/**
	 * Soukromý konstruktor
	 */
	private GridPoint() {
	}

	/**
	 * Konstruktor s pozicí. Využíván např. pro posun v mřížce nebo zjišťování pozice kurzoru v mřížce v případě
	 * vytahování nového objektu z Palety
	 * 
	 * @param x šířkový prostor v mřížce (souřadnice)
	 * @param y výškový prostor v mřížce (souřadnice)
	 */
	public GridPoint(final int x, final int y) {
		this(x, y, 0, 0);
	}

	public GridPoint(final int x, final int y, final double relativeXFromGrid, final double relativeYFromGrid) {
		this.x = x;
		this.y = y;
		this.relativeXFromGrid = relativeXFromGrid;
		this.relativeYFromGrid = relativeYFromGrid;
	}

	/**
	 * getter
	 * 
	 * @return
	 */
	public double getRelativeYFromGrid() {
		return relativeYFromGrid;
	}

	/**
	 * setter
	 * 
	 * @param relativeYFromGrid
	 */
	public void setRelativeYFromGrid(final double relativeYFromGrid) {
		this.relativeYFromGrid = relativeYFromGrid;
	}

	/**
	 * getter
	 * 
	 * @return
	 */
	public double getRelativeXFromGrid() {
		return relativeXFromGrid;
	}

	/**
	 * setter
	 * 
	 * @param relativeXFromGrid
	 */
	public void setRelativeXFromGrid(final double relativeXFromGrid) {
		this.relativeXFromGrid = relativeXFromGrid;
	}

	/**
	 * getter
	 * 
	 * @return
	 */
	public int getY() {
		return y;
	}

	/**
	 * setter
	 * 
	 * @param y
	 */
	public void setY(final int y) {
		this.y = y;
	}

	/**
	 * getter
	 * 
	 * @return
	 */
	public int getX() {
		return x;
	}

	/**
	 * setter
	 * 
	 * @param x
	 */
	public void setX(final int x) {
		this.x = x;
	}

	/**
	 * Horizontální vzdálenost mezi dvěma opěrnými body
	 */
	public int horizontalDistance(final GridPoint secondPoint) {
		return x - secondPoint.x;
	}

	/**
	 * Vertikální vzdálenost mezi dvěma opěrnImými body
	 */
	public int verticalDistance(final GridPoint secondPoint) {
		return y - secondPoint.y;
	}

	/**
	 * Přidá k X-ové pozici číslo
	 */
	public void addX(final int x) {
		this.x += x;
	}

	/**
	 * Přidá k Y-ové pozici číslo
	 */
	public void addY(final int y) {
		this.y += y;
	}

	@Override
	public boolean equals(final Object obj) {
		final GridPoint point = (GridPoint) obj;
		return point.x == x && point.y == y;
	}

	@Override
	public int hashCode() {
		return y * MAX_COL + x;
	}

	public int hashCode2() {
		return super.hashCode();
	}

	/**
	 * Souřadnice jako text
	 */
	@Override
	public String toString() {
		return "(" + x + "," + y + ")";
	}

	@Override
	public GridPoint clone() {
		return new GridPoint(x, y, relativeXFromGrid, relativeYFromGrid);
	}
}

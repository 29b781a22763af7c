package app.components.editor.cfcEditor;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.util.LinkedList;
import java.util.List;

/**
 * Třída pro přechozí linku (z bloku nebo spoje), která se zobrazuje s kurzorem myši a je tvořena
 * jednolivými opěrnými body (záhyby linky), kde má linka z·hyb nebo kde se napojuje na nějaký prvek
 */
public class TmpLine {

	/**
	 * začátek (netmotná linka) a konec linky (zhmotněný spoj)
	 */
	private ViewablePin startPin, endPin;

	/**
	 * Seznam bodů mřížky pro vykreslení celé intermediate linky
	 */
	private List<GridPoint> drownGridPoint = new LinkedList<GridPoint>();

	/**
	 * Vrací List bodů v mřížce, kterými by měla linka přechozí jít z lastPoint do endGridPoint, přičemž se
	 * při různých souřadnicích přidá jedno zalomení
	 * 
	 * @param startGridPoint nepovinná souřadnice (bod v mřížce) začátku linky
	 * @param lastPoint poslední bod v seznamu (souřadnice (bod v mřížce)), od kterého se dosadí další body až po dvoj/troj zalomení dle zadaných koncových bodů
	 * @param endGridPoint koncový bod (souřadnice (bod v mřížce)) linky, kde se má linka zastavit
	 * @param leftLink bez startGridPoint: zda linka z lastPoint vede nejprve vodorovně (true) nebo svisle (false)
	 * @return List bodů mřížky (opěrné body linky). 
	 */
	public static List<GridPoint> algorithm(GridPoint startGridPoint, GridPoint lastPoint, GridPoint endGridPoint, boolean leftLink) {
		List<GridPoint> newList = new LinkedList<GridPoint>();
		// The result never includes lastPoint itself. If the two points share a row or column,
		// only endGridPoint is returned. Otherwise one corner is added: last (2,3) to end (5,7)
		// gives (5,3) first when the line goes horizontally, or (2,7) when it goes vertically.
		if (lastPoint.getX() == endGridPoint.getX() || lastPoint.getY() == endGridPoint.getY()) {
			// přímo z A do B
			newList.add(endGridPoint);
			//
		} else if (startGridPoint == null) {
			// zalomení z A do B z aktuální pozice kurzoru
			if (!leftLink) {
				newList.add(new GridPoint(lastPoint.getX(), endGridPoint.getY()));
				newList.add(endGridPoint);
			} else {
				newList.add(new GridPoint(endGridPoint.getX(), lastPoint.getY()));
				newList.add(endGridPoint);
			}
			//
		} else if (startGridPoint.getY() == lastPoint.getY()) {
			// start vodorovně
			newList.add(new GridPoint(lastPoint.getX(), endGridPoint.getY()));
			newList.add(endGridPoint);

		} else {
			// start svisle
			newList.add(new GridPoint(endGridPoint.getX(), lastPoint.getY()));
			newList.add(endGridPoint);
			//
		}
		return newList;
	}

	public void setStartPin(ViewablePin startPin) {
		this.startPin = startPin;
		// Cloned so the offset below does not move the pin's own grid point.
		GridPoint gridPoint = startPin.getGridPoint().clone();
		// posun o jedno pole vodorovně podle směru, kterým linka z pinu vychází
		switch (startPin.getLinkStart()) {
		case ViewablePin.EAST:
			gridPoint.addX(1);
			break;
		case ViewablePin.WEST:
			gridPoint.addX(-1);
			break;
		default:
			break;
		}
		// setStartPin must come first, since setNextPoint and draw expect this list to hold at
		// least one point.
		drownGridPoint.add(gridPoint);
	}
	
	/**
	 * @return startPin
	 */
	public ViewablePin getStartPin() {
		return startPin;
	}	

	public void setEndPin(ViewablePin endPin) {
		this.endPin = endPin;
		GridPoint gridPoint = endPin.getGridPoint().clone();
		// posun o jedno pole vodorovně podle směru, kterým linka z pinu vychází
		switch (endPin.getLinkStart()) {
		case ViewablePin.EAST:
			gridPoint.addX(1);
			break;
		case ViewablePin.WEST:
			gridPoint.addX(-1);
			break;
		default:
			break;
		}
		// The end point goes through the same corner routing as any intermediate point.
		setNextPoint(gridPoint);
	}

	/**
	 * @return endPin
	 */
	public ViewablePin getEndPin() {
		return endPin;
	}

	/**
	 * Nastaví další bod, kam má přechozí spoj jít při tvorbě linky (přidá záhyb)
	 * 
	 * @param gridPoint souřadnice (bod v mřížce)
	 */
	public void setNextPoint(GridPoint gridPoint) {
		if (drownGridPoint.size() == 1) {
			// With a single point, the pin's own position serves as the previous point, so the
			// first bend follows the pin's exit side.
			drownGridPoint.addAll(algorithm(startPin.getGridPoint(), drownGridPoint.get(0), gridPoint, true));
		} else {
			drownGridPoint.addAll(algorithm(drownGridPoint.get(drownGridPoint.size() - 2), drownGridPoint.get(drownGridPoint.size() - 1),
					gridPoint, true));
		}
	}

	/**
	 * @return boolean true - započatá linka
	 */
	public boolean isLineStart() {
		return startPin != null;
	}

	/**
	 * Vrátí seznam bodů mřížky potřebných pro vykreslení celé intermediate linky
	 * 
	 * @return List bodů mřížky
	 */
	public List<GridPoint> getDrownGridPoint() {
		// Returns the live list, so callers' changes alter the drawn line.
		return drownGridPoint;
	}

	/**
	 * Zhození rozpracované linky ze schématu (linka není dostatečně vhodně ukončena či navázána)
	 */
	public void discardLink() {
		startPin = null;
		endPin = null;
		// Clearing is required before the next setStartPin, which appends rather than replaces.
		drownGridPoint.clear();
	}

	/**
	 * Vykreslení linky, kde se čáry získají z bodů mřížky průchodem Listem. Nakonec je vrácen
	 * původní Stroke grafickému subjektu
	 * 
	 * @param g2 poskytuje třídnění 2D tvarů, transformace souřadnic, hodnocení rozptylů a výpočet bodů s plovoucí řádovou
	 *            čárkou
	 * @param endPoint GridPoint souřadnice (bod v mřížce) kurzoru (aby linka "plaka" za kurzorem a leptá plochu)
	 */
	public void draw(Graphics2D g2, CFCSizeSettings sizeSettings, CFCViewSettings viewSettings, GridPoint endPoint) {
		Stroke bs = g2.getStroke();
		// A one-pixel line dashed 6 on, 6 off.
		g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] { 6 }, 0));
		Shape line;
		switch (startPin.getLinkStart()) {
		case ViewablePin.EAST:
			// A short stub from the pin-side edge of the first cell to its centre. With width 10
			// and x=4, EAST runs from 40 to 45.
			line = new Line2D.Double(drownGridPoint.get(0).getX() * sizeSettings.getRealGridWidth(), (drownGridPoint.get(0).getY() + 0.5)
					* sizeSettings.getRealGridWidth(), (drownGridPoint.get(0).getX() + 0.5) * sizeSettings.getRealGridWidth(),
					(drownGridPoint.get(0).getY() + 0.5) * sizeSettings.getRealGridWidth());
			g2.draw(line);
			break;
		case ViewablePin.WEST:
			line = new Line2D.Double((drownGridPoint.get(0).getX() + 1) * sizeSettings.getRealGridWidth(),
					(drownGridPoint.get(0).getY() + 0.5) * sizeSettings.getRealGridWidth(), (drownGridPoint.get(0).getX() + 0.5)
							* sizeSettings.getRealGridWidth(), (drownGridPoint.get(0).getY() + 0.5) * sizeSettings.getRealGridWidth());
			g2.draw(line);
			break;
		default:
			break;
		}
		for (int i = 1; i < drownGridPoint.size(); i++) {
			GridPoint gp = drownGridPoint.get(i - 1);
			GridPoint gp2 = drownGridPoint.get(i);
			// Stored segments join cell centres, at (x+0.5) times the grid width.
			line = new Line2D.Double((gp.getX() + 0.5) * sizeSettings.getRealGridWidth(),
					(gp.getY() + 0.5) * sizeSettings.getRealGridWidth(),
					(gp2.getX() + 0.5) * sizeSettings.getRealGridWidth(),
					(gp2.getY() + 0.5) * sizeSettings.getRealGridWidth());
			g2.draw(line);
		}

		List<GridPoint> lastList;
		// The segment to the cursor is never stored. It is recomputed on every draw.
		if (drownGridPoint.size() == 1) {
			lastList = algorithm(startPin.getGridPoint(), drownGridPoint.get(0), endPoint, false);
		} else {
			lastList = algorithm(drownGridPoint.get(drownGridPoint.size() - 2), drownGridPoint.get(drownGridPoint.size() - 1), endPoint,
					true);
		}
		// Prepended because the result of algorithm omits its starting point.
		lastList.add(0, drownGridPoint.get(drownGridPoint.size() - 1));
		for (int i = 1; i < lastList.size(); i++) {
			GridPoint gp = lastList.get(i - 1);
			GridPoint gp2 = lastList.get(i);
			line = new Line2D.Double((gp.getX() + 0.5) * sizeSettings.getRealGridWidth(),
					(gp.getY() + 0.5) * sizeSettings.getRealGridWidth(),
					(gp2.getX() + 0.5) * sizeSettings.getRealGridWidth(),
					(gp2.getY() + 0.5) * sizeSettings.getRealGridWidth());
			g2.draw(line);
		}

		// Restores the caller's stroke so later painting is not dashed.
		g2.setStroke(bs);
	}
}

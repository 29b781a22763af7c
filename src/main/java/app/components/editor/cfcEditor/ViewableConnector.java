/*
 * Abstract base for a connector element that fills one grid cell, keeps a persisted list of pins
 * and draws itself as a small filled dot coloured by selection state. Pin count and indexed pin
 * access read that list directly, while pin drawing, pin lookup and pin position give fixed
 * trivial results.
 */
package app.components.editor.cfcEditor;

import com.velvefen.util.fb.core.persist.annotations.Persist;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.util.LinkedList;
import java.util.List;

public abstract class ViewableConnector extends ViewableElement
{
    /**
     * Persisted pins; getPinsNo returns this list's size and getViewablePin indexes it, throwing
     * for an index outside 0 to size minus one.
     */
    @Persist
    protected List<ViewablePin> viewablePins = new LinkedList<ViewablePin>();
    
    protected ViewableConnector()
    {

    }

    public ViewableConnector(GridPoint gridPoint)
    {
        super(gridPoint);
    }

    @Override
    public void draw(Graphics2D g2, double realGridWidth, double realGridHeight, double theZoom, CFCViewColors viewSettings, int type)
    {
        // Default colour for a type that matches none of the cases below.
        g2.setColor(Color.BLACK);
        // colour depends on the selection state
        switch (type)
        {
        case NORMAL:
            g2.setColor(Color.BLACK);
            break;
        case SELECTED:
            g2.setColor(Color.RED);
            break;
        case OVER:
            g2.setColor(Color.BLUE);
            break;
        case SELECTED_OVER:
            g2.setColor(Color.RED);
            break;
        }
        
        // The dot is a quarter of the cell each way and offset by three eighths, so it is centred:
        // with a 16-unit cell it spans 6 to 10.
        g2.fill(new Ellipse2D.Double(3*realGridWidth/8,3*realGridHeight/8,realGridWidth/4,realGridHeight/4));
    }

    @Override
    public void drawViewablePin(ViewablePin theViewablePin, Graphics2D g2, CFCViewColors viewSettings, double realGridWidth, double realGridHeight, double theZoom, boolean showPinNames)
    {
    }

    @Override
    public ViewablePin findViewabelPin(GridPoint theGridPoint, boolean next)
    {
        return null;
    }

    @Override
    public int getGridHeight()
    {
        return 1;
    }

    
   @Override
   public int getPinsNo()
   {
       return viewablePins.size();
   }
   
   @Override
   public GridPoint getViewabelPinPosition(ViewablePin theViewablePin)
   {
       return new GridPoint(0,0);
   }
   @Override
   public ViewablePin getViewablePin(int no)
   {
       return viewablePins.get(no);
   }
    @Override
    public int getGridWidth()
    {
        return 1;
    }

    @Override
    public int getViewableType()
    {
        return CONNECTOR;
    }  

}

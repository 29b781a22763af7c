package app.components.editor.cfcEditor;

/**
 * Copy of a diagram element (for copy and paste): its grid point relative to the copied selection.
 */
public abstract class ViewableElementMemento implements ViewableMemento
{
    protected GridPoint gridPoint;

    public GridPoint getGridPoint()
    {
        return gridPoint;
    }

    public void setGridPoint(GridPoint gridPoint)
    {
        this.gridPoint = gridPoint;
    }

    /**
     * @return type of the element, one of the Viewable constants
     */
    public abstract int getElementType();
}

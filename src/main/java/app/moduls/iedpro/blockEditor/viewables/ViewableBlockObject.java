/*
 * Draws one function-block instance on the grid-based CFC editor canvas and keeps its list of
 * viewable pins in step with the underlying BlockObject model. Both constructors build one
 * ViewableBlockPin per model pin, from a live model or from a memento offset by a start point.
 * Each then calls afterRead, so model notifications reach onBlockObjectChange and onAddPin. The
 * editor context's shared viewables list holds this object, and the menu actions reorder that list
 * alongside the model, toggle execution-control pins, or pass work to the ChangeBlockTypeListener.
 * The listener must be set before getMenuItems runs, because getMenuItems dereferences it.
 */
package app.moduls.iedpro.blockEditor.viewables;

import app.components.editor.cfcEditor.CFCEditorContext;
import app.components.editor.cfcEditor.CFCViewColors;
import app.components.editor.cfcEditor.GridPoint;
import app.components.editor.cfcEditor.Viewable;
import app.components.editor.cfcEditor.ViewableElement;
import app.components.editor.cfcEditor.ViewableLink;
import app.components.editor.cfcEditor.ViewableLinkGroup;
import app.components.editor.cfcEditor.ViewablePin;
import app.components.editor.cfcEditor.ViewablePinMemento;
import app.components.editor.cfcEditor.listener.ChangeBlockTypeListener;
import app.moduls.iedpro.model.blockEditor.Block;
import app.moduls.iedpro.model.blockEditor.BlockMemento;
import app.moduls.iedpro.model.blockEditor.BlockObject;
import app.moduls.iedpro.model.blockEditor.BlockObjectMemento;
import app.moduls.iedpro.model.blockEditor.CommonBlockObject;
import app.moduls.iedpro.model.blockEditor.In;
import app.moduls.iedpro.model.blockEditor.Link;
import app.moduls.iedpro.model.blockEditor.Out;
import app.moduls.iedpro.model.blockEditor.Pin;
import app.moduls.iedpro.model.blockEditor.PinMemento;
import app.moduls.iedpro.model.blockEditor.event.BlockObjectEvent;
import app.moduls.iedpro.model.blockEditor.event.PinEvent;

import com.velvefen.util.fb.core.notification.ListenerListException;
import com.velvefen.util.fb.core.notification.ListenerUtils;
import com.velvefen.util.fb.core.persist.annotations.Persist;
import com.velvefen.util.fb.swing.SwingUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With access type NONE, JAXB binds only the two annotated fields, and writes them in the
 * propOrder given.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "viewableBO", propOrder = {"blockObject", "viewablePins"})
public class ViewableBlockObject extends ViewableElement {

    // Model instance behind this view. It supplies pin counts, pin rows, priority, names and
    // validity flags for drawing and hit testing.
    @Persist
    @XmlElement(name = "blockObject")
    private BlockObject blockObject;

    // The list object never changes, but its contents are added to and removed from by
    // constructors, draw, onAddPin, removeViewablePin and executionControlChanged. The first
    // constructor stores inputs before outputs, and the memento constructor keeps memento order.
    @XmlElement(name = "viewablePins")
    @Persist
    private final List<ViewableBlockPin> viewablePins = new ArrayList<ViewableBlockPin>();

    // Fixed block width in grid cells. Output pins sit in column gridWidth - 1, which is 9.
    private final int gridWidth = 10;
    // Base height in cells. getGridHeight adds it as gridHeight - 2, and integer division
    // gridHeight / 4 gives pin row offset 1.
    private final int gridHeight = 6;
    // Optional. When it is null, executionControlChanged skips the notification.
    private PropertyChangeListener executionControlChangedListener;

    // Receives the replace, remove, update and create menu actions. getMenuItems also asks it
    // whether the block takes a variable number of inputs.
    private ChangeBlockTypeListener changeTypeListener;


    // No-argument constructor. It leaves blockObject null and registers no listeners until the
    // fields are filled and afterRead is called.
    private ViewableBlockObject() {
    }

    // Every pin view is 0.6 by 0.6 cells. Inputs attach on the WEST side and outputs on the EAST
    // side.
    public ViewableBlockObject(BlockObject blockObject, GridPoint gridPoint) {
        super(gridPoint);
        this.blockObject = blockObject;
        for (int i = 0; i < blockObject.getInPinsNo(); i++)
            viewablePins.add(new ViewableBlockPin(this, 0.6, 0.6, ViewablePin.WEST, blockObject.getInPin(i)));
        for (int i = 0; i < blockObject.getOutPinsNo(); i++)
            viewablePins.add(new ViewableBlockPin(this, 0.6, 0.6, ViewablePin.EAST, blockObject.getOutPin(i)));
        afterRead();
    }

    public ViewableBlockObject(CFCEditorContext context, Block parent, Block block, GridPoint startGridPoint, ViewableBlockObjectMemento viewableBlockObject, Map<ViewablePinMemento, ViewablePin> pins) {
        // Passed to the BlockObject constructor and then looked up once per pin memento below, so
        // it is expected to map each memento pin to its newly created model pin.
        HashMap<PinMemento, Pin> newPins = new HashMap<PinMemento, Pin>();
        blockObject = new BlockObject(parent, block, viewableBlockObject.getBlockObject(), newPins);

        // Cloning keeps the memento's point unchanged. The stored point is relative to the copy
        // origin, so memento (3,4) with start (10,20) gives (13,24), the reverse of copy().
        gridPoint = viewableBlockObject.getGridPoint().clone();
        gridPoint.addX(startGridPoint.getX());
        gridPoint.addY(startGridPoint.getY());

        // Set before any pin view is built, because this constructor does not receive the context
        // any other way.
        this.cfcEditorContext = context;
        for (ViewableBlockPinMemento viewablePinMemento : viewableBlockObject.getViewablePins()) {
            Pin pin = newPins.get(viewablePinMemento.getPin());
            ViewableBlockPin viewablePin = new ViewableBlockPin(this, viewablePinMemento, pin);
            viewablePins.add(viewablePin);
            // Records memento pin to new pin view, so the caller can reconnect copied links to the
            // new pins.
            pins.put(viewablePinMemento, viewablePin);
        }

        afterRead();
    }

    // Registers this object with the model under the event names "blockObjectChange" and "addPin",
    // which match the handlers onBlockObjectChange and onAddPin. A registration failure is only
    // printed, and the object then stays without model notifications.
    public void afterRead() {
        try {
            ListenerUtils.addListener(blockObject, this, "blockObjectChange");
            ListenerUtils.addListener(blockObject, this, "addPin");
        } catch (ListenerListException e) {
            e.printStackTrace();
        }

    }

    @Override
    public CommonBlockObject getCommonBlockObject() {
        return blockObject;
    }

    @Override
    public void draw(Graphics2D g2, double realGridWidth, double realGridHeight, double zoomLevel, CFCViewColors viewColors, int selectType) {
        double blockWidth = realGridWidth * getGridWidth();
        double blockHeight = realGridHeight * getGridHeight();
        double realMargin = 0.2 * realGridHeight;
        double cornerRadius = 15.0;

        // Normal state fills only the inset body. Any selection or hover state fills the full
        // rounded area in a state color and adds a border one pixel outside it.
        if (selectType == NORMAL) {
            g2.setColor(viewColors.getCfcPanelBackground());

            g2.fill(new Rectangle2D.Double(realMargin, realMargin, blockWidth - 2.0 * realMargin, blockHeight - 2.0 * realMargin));
        } else {
            // A selectType outside the three listed cases leaves the current color unchanged for
            // the fill.
            switch (selectType) {
                case SELECTED:
                    g2.setColor(viewColors.getSelectionFillColor());
                    break;
                case OVER:
                    g2.setColor(viewColors.getMouseOverFillColor());
                    break;
                case SELECTED_OVER:
                    g2.setColor(viewColors.getCommentColor());
                    break;
            }
            g2.fill(new RoundRectangle2D.Double(0, 0, blockWidth, blockHeight, cornerRadius, cornerRadius));

            g2.setColor(viewColors.getSelectionBorderColor());
            g2.draw(new RoundRectangle2D.Double(-1.0, -1.0, blockWidth + 2.0, blockHeight + 2.0, cornerRadius, cornerRadius));
        }

        g2.setColor(viewColors.getNormalLineColor());

        // The header band and separator line use a thinner stroke, and the previous stroke is
        // restored afterwards.
        Stroke oldStroke = g2.getStroke();

        g2.setStroke(new BasicStroke(0.5f));

        g2.setColor(viewColors.getNameSpaceFillColor());

        // The header band is realGridHeight + 12 tall. The separator sits 6 below realGridHeight +
        // margin, and the 5-unit strip painted just below that line (from +7 to +12) covers the
        // band's rounded lower corners with the body color.
        g2.fill(new RoundRectangle2D.Double(realMargin, realMargin, blockWidth - 2.0 * realMargin, realGridHeight + 12.0, cornerRadius, cornerRadius));

        g2.setColor(viewColors.getNormalLineColor());
        g2.draw(new Line2D.Double(realMargin, realGridHeight + realMargin + 6.0, blockWidth - realMargin, realGridHeight + realMargin + 6.0));

        if (selectType == NORMAL) {
            g2.setColor(viewColors.getCfcPanelBackground());
            g2.fill(new Rectangle2D.Double(realMargin, realGridHeight + realMargin + 6.0 + 1.0, blockWidth - realMargin, 5.0));
        } else {
            switch (selectType) {
                case SELECTED:
                    g2.setColor(viewColors.getSelectionFillColor());
                    break;
                case OVER:
                    g2.setColor(viewColors.getMouseOverFillColor());
                    break;
                case SELECTED_OVER:
                    g2.setColor(viewColors.getCommentColor());
                    break;
            }
            g2.fill(new Rectangle2D.Double(realMargin, realGridHeight + realMargin + 6.0 + 1.0, blockWidth - realMargin, 5.0));
        }

        g2.setColor(viewColors.getNameSpaceFillColor());
        g2.setColor(viewColors.getNormalLineColor());

        g2.setStroke(oldStroke);

        // Antialiasing is on only for the body outline, then switched off again.
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
        g2.setStroke(new BasicStroke(0.8f));
        g2.draw(new RoundRectangle2D.Double(realMargin, realMargin, blockWidth - 2.0 * realMargin, blockHeight - 2.0 * realMargin, cornerRadius, cornerRadius));
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);


        Font oldFont = g2.getFont();
        // Text scales with zoom and is truncated to an int. For example, zoom 1.5 gives (int) 9.6
        // = 9, and a zoom below about 0.16 gives size 0.
        int fontSize = (int) (8 * zoomLevel * 0.8);
        g2.setFont(new Font(oldFont.getName(), oldFont.getStyle(), fontSize));

        // Draws the priority badge in the top-right corner. For a text width w of 10 and a block
        // width of 120, the box spans x 107 to 121, so it overhangs the right edge by 0.1w. The
        // text is drawn at 120 - w with its baseline at 0.8 of the text height.
        String priorityString = Integer.toString(blockObject.getBlockPriority());
        Rectangle2D priorityBounds = g2.getFontMetrics().getStringBounds(priorityString, g2);

        oldStroke = g2.getStroke();
        g2.setStroke(new BasicStroke(0.5f));
        Color oldColor = g2.getColor();
        g2.setColor(viewColors.getPinColor());
        g2.fill(new RoundRectangle2D.Double(blockWidth - 1.3 * priorityBounds.getWidth(), 0, 1.4 * priorityBounds.getWidth(), 1.0 * priorityBounds.getHeight(), 2.0 * zoomLevel, 2.0 * zoomLevel));
        g2.setColor(oldColor);
        g2.draw(new RoundRectangle2D.Double(blockWidth - 1.3 * priorityBounds.getWidth(), 0, 1.4 * priorityBounds.getWidth(), 1.0 * priorityBounds.getHeight(), 2.0 * zoomLevel, 2.0 * zoomLevel));
        g2.setStroke(oldStroke);

        g2.drawString(priorityString, (float) blockWidth - (float) priorityBounds.getWidth(), (float) (0.8 * priorityBounds.getHeight()));
        g2.setFont(oldFont);

        oldFont = g2.getFont();
        fontSize = (int) (8 * zoomLevel * 0.7);
        g2.setFont(new Font("Times New Roman", oldFont.getStyle(), fontSize));

        fontSize = (int) (8 * zoomLevel * 0.8);
        Font font = new Font(oldFont.getName(), oldFont.getStyle(), fontSize);
        g2.setFont(font);

        String blockName = blockObject.getBlock().getName();

        // Invalid or incorrect blocks show their description in the error color, centered 20 units
        // above the body and wrapped to four block widths. A large block draws the same text in
        // the warning color afterwards, at the same spot.
        if (!blockObject.getBlock().isIsValid() || !blockObject.getBlock().isCorrect()) {
            g2.setColor(viewColors.getErrorTextColor());

            SwingUtil.drawString(blockObject.getBlock().getDescription(), g2, blockWidth / 2.0, realMargin - 20.0, blockWidth * 4.0, SwingUtil.TOP_CENTER);
        }

        if (blockObject.getBlock().isLargeBlock()) {
            g2.setColor(viewColors.getWarningTextColor());

            SwingUtil.drawString(blockObject.getBlock().getDescription(), g2, blockWidth / 2.0, realMargin - 20.0, blockWidth * 4.0, SwingUtil.TOP_CENTER);
        }

        // Names containing HTML markup are rendered through a JLabel image. Plain names are
        // centered under the top margin and wrapped to the body width less four margins.
        if (blockName.contains("<html>")) {
            paintHtmlString(g2, font, blockName, (int) blockWidth / 2, (int) realMargin + 3);
        } else {
            SwingUtil.drawString(blockName, g2, blockWidth / 2.0, realMargin + 3.0, blockWidth - 4.0 * realMargin, SwingUtil.TOP_CENTER);
        }

        g2.setColor(viewColors.getNormalLineColor());

        // Iterates over a snapshot, so that view pins whose model pin is no longer in either pin
        // list can be removed from viewablePins without disturbing the loop. This pruning happens
        // on every draw.
        List<ViewableBlockPin> pinsCopy = new ArrayList<ViewableBlockPin>();
        for (ViewableBlockPin viewablePin : viewablePins) {
            pinsCopy.add(viewablePin);
        }

        for (ViewableBlockPin viewablePin : pinsCopy) {
            if (!blockObject.getInList().contains(viewablePin.getPin()) && !blockObject.getOutList().contains(viewablePin.getPin()))
                viewablePins.remove(viewablePin);
        }

        // Color before the pin loop, restored after each monitoring value.
        Color color = g2.getColor();

        for (Object item : viewablePins) {
            if (item instanceof Pin) continue;

            ViewableBlockPin pin = (ViewableBlockPin) item;
            Pin nativePin = pin.getPin();

            // Input labels are left-aligned at 2 margins from the left. They sit at row (pin
            // position + 1.5), so position 2 with a 10-unit cell height gives y 35.
            if (nativePin.isIsIn()) {
                if (((In) nativePin.getInOut()).getName() != null) {

                    SwingUtil.drawString(((In) nativePin.getInOut()).getName(), g2, 2.0 * realMargin, (blockObject.getPinPosition(nativePin) + 1.5) * realGridHeight, blockWidth / 2.0 - 2.0 * realMargin, SwingUtil.CENTER_LEFT);

                    // Live values appear only while monitoring, and never for library or large
                    // blocks. Struct and array pins show "..." instead of a value. The value is
                    // drawn 15 units below the label.
                    if (cfcEditorContext.isMonitoring() && blockObject.getBlock().getBlockType() != BlockMemento.LIB_BLOCK && !blockObject.getBlock().isLargeBlock()) {
                        g2.setColor(CFCViewColors.getMonitoringTextColor());

                        String currentValue;
                        String type = nativePin.getInOut().getTypeC();

                        if (cfcEditorContext.isStruct(type) || cfcEditorContext.isArray(type)) {
                            currentValue = "...";
                        } else {
                            currentValue = getCurrentValue(nativePin);
                        }

                        SwingUtil.drawString(currentValue, g2, 2.0 * realMargin, (blockObject.getPinPosition(nativePin) + 1.5) * realGridHeight + 15.0, blockWidth / 2.0 - 2.0 * realMargin, SwingUtil.CENTER_LEFT);
                        g2.setColor(color);
                    }
                }
            } else {
                // Output labels are right-aligned at 9.6 cells from the left, mirroring the input
                // layout.
                if (((Out) nativePin.getInOut()).getName() != null) {
                    SwingUtil.drawString(((Out) nativePin.getInOut()).getName(), g2, (getGridWidth() - 0.4) * realGridWidth, (blockObject.getPinPosition(nativePin) + 1.5) * realGridHeight, blockWidth / 2.0 - 2.0 * realMargin, SwingUtil.CENTER_RIGHT);

                    if (cfcEditorContext.isMonitoring() && blockObject.getBlock().getBlockType() != BlockMemento.LIB_BLOCK && !blockObject.getBlock().isLargeBlock()) {
                        g2.setColor(CFCViewColors.getMonitoringTextColor());

                        String currentValue;
                        String type = nativePin.getInOut().getTypeC();

                        if (cfcEditorContext.isStruct(type) || cfcEditorContext.isArray(type)) {
                            currentValue = "...";
                        } else {
                            currentValue = getCurrentValue(nativePin);
                        }

                        SwingUtil.drawString(currentValue, g2, (getGridWidth() - 0.4) * realGridWidth, (blockObject.getPinPosition(nativePin) + 1.5) * realGridHeight + 15.0, blockWidth / 2.0 - 2.0 * realMargin, SwingUtil.CENTER_RIGHT);
                        g2.setColor(color);
                    }
                }
            }
            drawViewablePin(pin, g2, viewColors, realGridWidth, realGridHeight, zoomLevel, false);
        }

        g2.setFont(oldFont);
    }

    // A single reused label and its rendered image. paintHtmlString renders them again only when
    // the text or font differs from the cached ones.
    private JLabel label = null;
    private BufferedImage labelBufferedImage = null;

    // Centers the cached image horizontally on x, and lifts it by a quarter of its height plus an
    // offset of 2 relative to y.
    private void paintHtmlString(Graphics g, Font font, String html, int x, int y) {
        if (label == null) {
            label = new JLabel();
        }

        // Renders again when there is no image yet, or when the HTML text or font has changed
        // since the last render.
        if (labelBufferedImage == null || !label.getText().equals(html) || !label.getFont().equals(font)) {
            label.setFont(font);
            label.setText(html);

            int width = label.getPreferredSize().width;
            int height = label.getPreferredSize().height;

            // A label outside any container has zero size until it is set, and would then paint
            // nothing into the image.
            label.setSize(label.getPreferredSize());

            labelBufferedImage = new BufferedImage(width, height,
                    BufferedImage.TYPE_INT_ARGB);

            Graphics2D imageGraphics = labelBufferedImage.createGraphics();
            label.paint(imageGraphics);
        }

        g.drawImage(labelBufferedImage, x - label.getWidth() / 2, y - label.getHeight() / 4 + 2, null);
    }

    @Override
    public void drawViewablePin(ViewablePin pin, Graphics2D g2, CFCViewColors viewColors, double realGridWidth, double realGridHeight, double zoomLevel, boolean isSelected) {
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
        GridPoint position = getViewabelPinPosition(pin);
        double realMargin = 0.2 * realGridWidth;

        if (isSelected) {
            double x = (position.getX() + position.getRelativeXFromGrid()) * realGridWidth;
            double y = (position.getY() + position.getRelativeYFromGrid()) * realGridHeight;
            double width = pin.getWidth() * realGridWidth;
            double height = pin.getHeight() * realGridHeight;

            g2.setColor(viewColors.getPinColor());
            g2.fill(new Rectangle2D.Double(x, y, width, height));

            g2.setColor(viewColors.getSelectionBorderColor());
            g2.draw(new Rectangle2D.Double(x, y, width, height));
        }

        Pin nativePin = ((ViewableBlockPin) pin).getPin();

        // The anchor is the left edge of the cell for inputs and 0.8 of a cell in for outputs, at
        // the vertical middle of the pin row.
        double x = (position.getX() + (nativePin.isIsIn() ? 0.0 : 0.8)) * realGridWidth;
        double y = (position.getY() + 0.5) * realGridHeight;

        // When the pin has links, a half-cell stub is drawn outward: left of an input, right of an
        // output. The same segment is drawn once per link.
        for (Link link : nativePin.getLinks()) {
            if (nativePin.isIsIn())
                g2.draw(new Line2D.Double(x - 0.5 * realGridWidth, y, x - 1.0, y));
            else
                g2.draw(new Line2D.Double(x + realMargin + 1.0, y, x + realMargin + 0.5 * realGridWidth, y));
        }

        // NORMAL pins get a short horizontal tick one margin long. Every other pin type gets a
        // circle filled with the background color, placed outside the body edge.
        if (nativePin.getPinType() == Pin.NORMAL)
            g2.draw(new Line2D.Double(x, y, x + realMargin, y));
        else if (nativePin.isIsIn()) {
            g2.setColor(viewColors.getCfcPanelBackground());
            g2.fill(new Ellipse2D.Double(x - 2.75 * realMargin, y - realMargin / 2.0 - 0.6 - realMargin, 3.5 * realMargin, 3.5 * realMargin));
            g2.setColor(viewColors.getNormalLineColor());
            g2.draw(new Ellipse2D.Double(x - 2.75 * realMargin, y - realMargin / 2.0 - 0.6 - realMargin, 3.5 * realMargin, 3.5 * realMargin));
        } else {
            g2.setColor(viewColors.getCfcPanelBackground());
            g2.fill(new Ellipse2D.Double(x + 1.0, y - realMargin / 2.0 - 0.6 - realMargin, 4.0 * realMargin, 4.0 * realMargin));
            g2.setColor(viewColors.getNormalLineColor());
            g2.draw(new Ellipse2D.Double(x + 1.0, y - realMargin / 2.0 - 0.6 - realMargin, 3.5 * realMargin, 3.5 * realMargin));
        }
    }

    @Override
    public ViewablePin findViewabelPin(GridPoint gridPoint, boolean loadFromXml) {
        if (gridPoint.getX() - getGridPoint().getX() == 0 && gridPoint.getY() - getGridPoint().getY() > 0 && gridPoint.getY() - getGridPoint().getY() <= blockObject.getInPinsNo() * 3 + 2) {
            if (!loadFromXml || (gridPoint.getRelativeXFromGrid() < 0.4 && gridPoint.getRelativeXFromGrid() > 0 && gridPoint.getRelativeYFromGrid() > 0.2 && gridPoint.getRelativeYFromGrid() < 0.8)) {
                for (ViewableBlockPin pin : viewablePins) {
                    Pin nativePin = pin.getPin();

                    if (nativePin.isIsIn()) {
                        if (blockObject.getPinPosition(nativePin) == gridPoint.getY() - getGridPoint().getY() - 1) {
                            return pin;
                        }
                    }
                }
            }
        }

        // For outputs, the same test is made against column offset gridWidth - 1 (9), with
        // relative x between 0.6 and 1.0. The method returns null when no pin matches.
        if (gridPoint.getX() - getGridPoint().getX() == gridWidth - 1 && gridPoint.getY() - getGridPoint().getY() > 0 && gridPoint.getY() - getGridPoint().getY() <= blockObject.getOutPinsNo() * 3 + 2) {
            if (!loadFromXml || (gridPoint.getRelativeXFromGrid() > 0.6 && gridPoint.getRelativeXFromGrid() < 1.0 && gridPoint.getRelativeYFromGrid() > 0.2 && gridPoint.getRelativeYFromGrid() < 0.8)) {
                for (ViewableBlockPin pin : viewablePins) {
                    Pin nativePin = pin.getPin();

                    if (!nativePin.isIsIn()) {
                        if (blockObject.getPinPosition(nativePin) == gridPoint.getY() - getGridPoint().getY() - 1) {
                            return pin;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public int getGridHeight() {
        return Math.max(blockObject.getInPinsNo(), blockObject.getOutPinsNo()) * 3 + gridHeight - 2;
    }

    @Override
    public int getGridWidth() {
        return gridWidth;
    }

    @Override
    public GridPoint getViewabelPinPosition(ViewablePin pin) {
        GridPoint newGridPoint;

        if (((ViewableBlockPin) pin).getPin().isIsIn())
            newGridPoint = new GridPoint(0, gridHeight / 4, 0.0, 0.3);
        else
            newGridPoint = new GridPoint(gridWidth - 1, gridHeight / 4, 0.6, 0.3);

        newGridPoint.addY(blockObject.getPinPosition(((ViewableBlockPin) pin).getPin()));

        return newGridPoint;
    }

    // Row is 1 + index*2 + 2, so index 1 gives row 5 in column 0.
    public GridPoint getPinInPosition(int index) {
        GridPoint newGridPoint = new GridPoint(0, gridHeight / 4, 0.0, 0.3);
        newGridPoint.addY(index * 2 + 2);
        return newGridPoint;
    }

    // Row 6/4 + 6/2 - 1 = 3, in output column 9.
    public GridPoint getPinOutPosition() {
        return new GridPoint(gridWidth - 1, gridHeight / 4 + gridHeight / 2 - 1, 0.6, 0.3);
    }

    public void setOutPinNegated() {
        // Requires at least one output pin. It changes only the model pin's type, and
        // drawViewablePin reads that type on the next paint.
        blockObject.getOutPin(0).setPinType(1);
    }

    @Override
    public int getViewableType() {
        return CBO;
    }

    @Override
    public void remove() {
        blockObject.remove();
    }

    // REMOVE takes this view out of the context, RENAME only repaints, and REORDER moves attached
    // link ends to the new pin rows. Other event types are ignored.
    public void onBlockObjectChange(BlockObjectEvent e) {
        switch (e.getType()) {
            case BlockObjectEvent.REMOVE:
                cfcEditorContext.removeViewable(this);
                break;
            case BlockObjectEvent.RENAME:
                cfcEditorContext.repaint();
                break;
            case BlockObjectEvent.REORDER:
                refactoriPins();
                break;
        }
    }

    @Override
    public int getPinsNo() {
        return viewablePins.size();
    }

    @Override
    public ViewablePin getViewablePin(int number) {
        return viewablePins.get(number);
    }

    @Override
    protected void removeViewablePin(ViewablePin pin, boolean isBefore) {
        if (isBefore) {
            viewablePins.remove(pin);
            cfcEditorContext.removeViewable(this);
        }
    }

    // BEFORE_ADD creates the view for the new pin, with its side chosen by direction, and takes
    // this object out of the context. AFTER_ADD puts it back, so the two events must arrive in
    // that order.
    public void onAddPin(PinEvent e) {
        switch (e.getType()) {
            case PinEvent.BEFORE_ADD:
                viewablePins.add(new ViewableBlockPin(this, 0.6, 0.6, e.getPin().isIsIn() ? ViewablePin.WEST : ViewablePin.EAST, e.getPin()));
                cfcEditorContext.removeViewable(this);
                break;
            case PinEvent.AFTER_ADD:
                cfcEditorContext.addViewable(this);
                break;
        }
    }

    // Computes each linked pin's absolute anchor: its grid position, one cell outward (east +1,
    // otherwise -1), plus the block origin. Then, in every link group, it shifts the start of the
    // link if this pin starts the group, or else the end, vertically by the distance to that
    // anchor. Links that are already aligned are left alone.
    private void refactoriPins() {
        for (ViewableBlockPin pin : viewablePins) {
            if (pin.getViewableLinkGroup() != null) {
                List<ViewableLinkGroup> groups = pin.getViewableLinkGroup();

                GridPoint tmpPinPoint = getViewabelPinPosition(pin);
                tmpPinPoint.addX((pin.getLinkStart() == ViewablePin.EAST ? 1 : -1) + gridPoint.getX());
                tmpPinPoint.addY(gridPoint.getY());

                GridPoint tmpLinkPoint;

                for (ViewableLinkGroup group : groups) {
                    if (group.getStartPin() == pin) {
                        tmpLinkPoint = group.getViewableLinkForPin(pin).getStart();
                        if (tmpPinPoint.verticalDistance(tmpLinkPoint) != 0) {
                            group.getViewableLinkForPin(pin).moveGridPoint(ViewableLink.MOVE_START, 0, tmpPinPoint.verticalDistance(tmpLinkPoint));
                        }
                    } else {
                        tmpLinkPoint = group.getViewableLinkForPin(pin).getEnd();
                        if (tmpPinPoint.verticalDistance(tmpLinkPoint) != 0) {
                            group.getViewableLinkForPin(pin).moveGridPoint(ViewableLink.MOVE_END, 0, tmpPinPoint.verticalDistance(tmpLinkPoint));
                        }
                    }
                }
            }
        }
    }

    @Override
    public List<JMenuItem> getMenuItems() {
        final ViewableBlockObject vbo = this;

        JMenuItem bringToFront;
        bringToFront = new JMenuItem("Bring to front");
        // Each ordering item moves the model first and then this view's place in the shared
        // viewables list. The enabled state comes from the model's move checks.
        bringToFront.setEnabled(blockObject.isMoveableUp());
        bringToFront.addActionListener(e -> {
            blockObject.moveBlockObjectUp(true);
            moveViewableBlockObjectUp(vbo, true);

        });

        JMenuItem sendToBack;
        sendToBack = new JMenuItem("Send to back");
        sendToBack.setEnabled(blockObject.isMoveableDown());
        sendToBack.addActionListener(e -> {
            blockObject.moveBlockObjectDown(true);
            moveViewableBlockObjectDown(vbo, true);
        });

        JMenuItem bringForward;
        bringForward = new JMenuItem("Bring forward");
        bringForward.setEnabled(blockObject.isMoveableUp());
        bringForward.addActionListener(e -> {
            blockObject.moveBlockObjectUp(false);
            moveViewableBlockObjectUp(vbo, false);
        });

        JMenuItem sendBackward;
        sendBackward = new JMenuItem("Send backward");
        sendBackward.setEnabled(blockObject.isMoveableDown());
        sendBackward.addActionListener(e -> {
            blockObject.moveBlockObjectDown(false);
            moveViewableBlockObjectDown(vbo, false);
        });

        JCheckBoxMenuItem enable = new JCheckBoxMenuItem("Execution Control");
        enable.setSelected(blockObject.getBlock().isHaveEnable());
        enable.addActionListener(e -> executionControlChanged());

        JMenuItem replaceFB = new JMenuItem("Replace Function Block");
        replaceFB.addActionListener(e -> changeTypeListener.findSimilarBlocks(this));

        JMenuItem removeFB = new JMenuItem("Remove block");

        removeFB.addActionListener(e -> changeTypeListener.removeUpdateFuncBlock(this, false));

        JMenuItem updateFB = new JMenuItem("Update block");
        updateFB.addActionListener(e -> changeTypeListener.removeUpdateFuncBlock(this, true));

        JMenuItem createFB = new JMenuItem("Create block");

        createFB.addActionListener(e -> changeTypeListener.createCustomBlock(vbo));

        JMenuItem numOfIns = new JMenuItem("Number of inputs");

        // Cancelling the dialog passes null to parseInt, which throws NumberFormatException, just
        // as non-numeric text does. Both cases keep the old count. setInPinsNo is called only for
        // a different number.
        numOfIns.addActionListener(e -> {
            int oldNumOfIns = blockObject.getInPinsNo();
            int newNumOfIns = oldNumOfIns;
            try {
                newNumOfIns = Integer.parseInt(JOptionPane.showInputDialog(null, "Number of inputs", "", JOptionPane.INFORMATION_MESSAGE));
            } catch (NumberFormatException ne) {
                newNumOfIns = oldNumOfIns;
            }

            if (newNumOfIns != oldNumOfIns) blockObject.setInPinsNo(newNumOfIns);
        });

        if (!blockObject.getBlock().isCorrect()) {
            removeFB.setBackground(new Color(250, 237, 230));
            updateFB.setBackground(new Color(250, 237, 230));
            createFB.setBackground(new Color(250, 237, 230));
            replaceFB.setBackground(new Color(250, 237, 230));
        }

        List<JMenuItem> menuItems = new LinkedList<JMenuItem>();
        menuItems.add(enable);
        menuItems.add(null);
        if (!blockObject.getBlock().isCorrect()) {
            menuItems.add(removeFB);
            menuItems.add(updateFB);
            menuItems.add(createFB);
        }

        if (blockObject.getBlock().isCorrect() && !blockObject.getBlock().isIsValid()) {
            menuItems.add(removeFB);
        }
        menuItems.add(replaceFB);

        if (changeTypeListener.isMultiInputBlock(blockObject.getBlockName())) {
            menuItems.add(numOfIns);
        }

        menuItems.add(null);
        menuItems.add(bringToFront);
        menuItems.add(sendToBack);
        menuItems.add(bringForward);
        menuItems.add(sendBackward);
        return menuItems;
    }

    @Override
    public ViewableBlockObjectMemento copy(GridPoint startGridPoint, Map<ViewablePin, ViewablePinMemento> pins) {
        HashMap<Pin, PinMemento> newPins = new HashMap<Pin, PinMemento>();
        BlockObjectMemento newBlockObject = blockObject.copy(newPins);

        ViewableBlockObjectMemento newViewableObject = new ViewableBlockObjectMemento();
        newViewableObject.setBlockObject(newBlockObject);

        GridPoint startPoint = gridPoint.clone();
        startPoint.addX(-1 * startGridPoint.getX());
        startPoint.addY(-1 * startGridPoint.getY());
        newViewableObject.setGridPoint(startPoint);

        for (ViewableBlockPin viewablePin : viewablePins) {
            PinMemento newPin = newPins.get(viewablePin.getPin());
            ViewableBlockPinMemento newViewablePin = viewablePin.copy(newViewableObject, newPin);
            newViewableObject.viewablePins.add(newViewablePin);

            pins.put(viewablePin, newViewablePin);
        }

        return newViewableObject;
    }

    public BlockObject getBlockObject() {
        return blockObject;
    }

    // "Up" means toward index 0 of the context's viewables list. The method returns false when the
    // object is first or absent. One step moves index 3 to index 2, and toFront moves it to index
    // 0. The menu ignores the result.
    private boolean moveViewableBlockObjectUp(ViewableBlockObject viewableBlockObject, boolean toFront) {
        List<Viewable> viewables = cfcEditorContext.getViewables();
        int index = viewables.indexOf(viewableBlockObject);

        if (index == 0 || index == -1) return false;

        if (!toFront) {
            viewables.remove(viewableBlockObject);
            viewables.add(index - 1, viewableBlockObject);
        } else {
            viewables.remove(index);
            viewables.add(0, viewableBlockObject);
        }

        cfcEditorContext.viewablesModification();
        return true;
    }

    // Returns false when the object is last or absent. For one step, removal shrinks the list
    // first, so in [A,B,C] B is removed and reinserted at index 2, giving [A,C,B]. toBack appends
    // it to the end.
    private boolean moveViewableBlockObjectDown(ViewableBlockObject viewableBlockObject, boolean toBack) {
        List<Viewable> viewables = cfcEditorContext.getViewables();
        int index = viewables.indexOf(viewableBlockObject);

        if (index == viewables.size() - 1 || index == -1) return false;

        if (!toBack) {
            viewables.remove(viewableBlockObject);
            viewables.add(index + 1, viewableBlockObject);
        } else {
            viewables.remove(index);
            viewables.add(viewableBlockObject);
        }

        cfcEditorContext.viewablesModification();
        return true;
    }

    // The lookup key is typeID/instanceID-pinName, so type 7, instance 3 and pin X give "7/3-X".
    // With no value available it shows "T:7,I:3".
    public String getCurrentValue(Pin pin) {

        String currentValue = cfcEditorContext.getFBCurrentValue(blockObject.getTypeID() + "/" + blockObject.getInstanceID() + "-" + pin.getInOut().getName());

        return (currentValue == null) ? "T:" + blockObject.getTypeID() + ",I:" + blockObject.getInstanceID() : currentValue;
    }

    // Returns the live list, so changes made by callers alter what is drawn and hit-tested.
    public List<ViewableBlockPin> getViewablePins() {
        return viewablePins;
    }

    public void setChangeTypeListener(ChangeBlockTypeListener changeTypeListener) {
        this.changeTypeListener = changeTypeListener;
    }

    public ChangeBlockTypeListener getChangeTypeListener() {
        return changeTypeListener;
    }

    public void setExecutionControlChangedListener(PropertyChangeListener executionControlChangedListener) {
        this.executionControlChangedListener = executionControlChangedListener;
    }

    // Toggles execution control, changing the view only when the model call reports success.
    // Enabling inserts views for model input 0 and output 0 at the front, leaving the output
    // first, and moves the block up 3 rows, one pin slot of getGridHeight. Disabling removes the
    // views named "En" and "En0" after detaching their links, then moves the block down 3 rows.
    public void executionControlChanged() {
        if (!blockObject.getBlock().isHaveEnable()) {
            if (blockObject.addExecutionControl()) {
                viewablePins.add(0, new ViewableBlockPin(this, 0.6, 0.6, ViewablePin.WEST, blockObject.getInPin(0)));
                viewablePins.add(0, new ViewableBlockPin(this, 0.6, 0.6, ViewablePin.EAST, blockObject.getOutPin(0)));
                gridPoint.addY(-3);
                blockObject.getBlock().setHaveEnable(true);
            }
        } else {
            if (blockObject.removeExecutionControl()) {
                int indexIn = -1;
                for (ViewableBlockPin viewablePin : viewablePins)
                    if (viewablePin.getPin().getInOut().getName().equals("En")) {
                        indexIn = viewablePins.indexOf(viewablePin);
                        break;
                    }
                if (indexIn != -1) {
                    ViewableBlockPin pinIn = viewablePins.get(indexIn);
                    for (Link link : pinIn.getPin().getLinks())
                        link.remove(pinIn.getPin());
                    viewablePins.remove(indexIn);
                }

                int indexOut = -1;
                for (ViewableBlockPin viewablePin : viewablePins)
                    if (viewablePin.getPin().getInOut().getName().equals("En0")) {
                        indexOut = viewablePins.indexOf(viewablePin);
                        break;
                    }
                if (indexOut != -1) {
                    ViewableBlockPin pinOut = viewablePins.get(indexOut);
                    for (Link link : pinOut.getPin().getLinks())
                        link.remove(pinOut.getPin());
                    viewablePins.remove(indexOut);
                }

                gridPoint.addY(3);
                blockObject.getBlock().setHaveEnable(false);
            }
        }
        // Runs in both branches, even when the model refused the change. It re-places the block at
        // its current point, refreshes and repaints the context, and then reports the flag flip as
        // old = !new.
        move(gridPoint, gridPoint);
        cfcEditorContext.viewablesModification();
        cfcEditorContext.repaint();
        if (executionControlChangedListener != null)
            executionControlChangedListener.propertyChange(new PropertyChangeEvent(this, "execution-control", !blockObject.getBlock().isHaveEnable(), blockObject.getBlock().isHaveEnable()));
    }

    // Returns true when the priority is unchanged. Otherwise the model moves first. The view's
    // list index is then set from the count of block and output viewables: a priority at or above
    // the count, or below 0, puts the view at the end or front and returns false. With 4 blocks,
    // priority 6 goes to the end and returns false.
    public boolean blockPriorityChanged(int newBlockPriority) {
        boolean isValidIndex = true;
        if (blockObject.getBlockPriority() != newBlockPriority) {
            blockObject.moveBlockObjectToIndex(newBlockPriority);
            List<Viewable> viewables = cfcEditorContext.getViewables();
            int numOfBlocks = 0;

            for (Viewable viewable : viewables) {
                if ((viewable instanceof ViewableBlockObject) || (viewable instanceof ViewableOut)) {
                    numOfBlocks++;
                }
            }

            // If this view is not in the list, the method returns false after the model has
            // already been reordered.
            int index = viewables.indexOf(this);
            if (index == -1) return false;

            if (newBlockPriority >= numOfBlocks) {
                viewables.remove(this);
                viewables.add(this);
                isValidIndex = false;
            } else if (newBlockPriority < 0) {
                viewables.remove(this);
                viewables.add(0, this);
                isValidIndex = false;
            } else {
                viewables.remove(this);
                viewables.add(newBlockPriority, this);
            }
            cfcEditorContext.viewablesModification();
        }

        return isValidIndex;
    }
}

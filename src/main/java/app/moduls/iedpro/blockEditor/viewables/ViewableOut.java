/*
 * Shows one block output on the block-editor canvas as a rounded box wrapping an Out model object,
 * with a main pin and, when the Out has execution control, a second enable pin. Both constructors
 * build the pin list (main pin at index 0, enable pin at index 1) and then call afterRead to
 * register this element as a listener on the Out. draw paints the box, either the output name or
 * its live monitoring value, the pins and a priority badge. The context menu, blockPriorityChanged
 * and executionControlChanged all edit the shared viewables list or the pin list and then report
 * the change through cfcEditorContext. copy and the memento constructor convert between absolute
 * and paste-relative grid positions, filling a pin map so links can be rebuilt.
 */
package app.moduls.iedpro.blockEditor.viewables;

import app.components.editor.cfcEditor.CFCEditorContext;
import app.components.editor.cfcEditor.CFCViewColors;
import app.components.editor.cfcEditor.GridPoint;
import app.components.editor.cfcEditor.Viewable;
import app.components.editor.cfcEditor.ViewableElement;
import app.components.editor.cfcEditor.ViewablePin;
import app.components.editor.cfcEditor.ViewablePinMemento;
import app.moduls.iedpro.model.blockEditor.Block;
import app.moduls.iedpro.model.blockEditor.CommonBlockObject;
import app.moduls.iedpro.model.blockEditor.Link;
import app.moduls.iedpro.model.blockEditor.Out;
import app.moduls.iedpro.model.blockEditor.OutMemento;
import app.moduls.iedpro.model.blockEditor.Pin;
import app.moduls.iedpro.model.blockEditor.event.OutEvent;

import com.velvefen.util.fb.core.notification.ListenerListException;
import com.velvefen.util.fb.core.notification.ListenerUtils;
import com.velvefen.util.fb.core.persist.annotations.Persist;
import com.velvefen.util.fb.swing.SwingUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.tuple.Pair;

@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "viewableOut", propOrder = { "out", "viewablePin" })
public class ViewableOut extends ViewableElement {

    // The wrapped model output, written to XML as the "output" element.
    @Persist
    @XmlElement(name = "output")
    private Out out;
    @XmlAttribute
    private boolean linked;
    @XmlAttribute
    private int orderNum;
    // Persisted main pin; getViewablePin() and getViewablePin(int) fall back to it when
    // viewablePins is too short to hold the requested pin.
    @Persist
    @XmlElement(name = "viewablePin")
    private ViewableBlockPin viewablePin;
    // Index 0 holds the main pin and index 1 the enable pin when present; this list is not
    // persisted, so it stays empty for an object built only through the no-argument constructor.
    private final List<ViewableBlockPin> viewablePins = new ArrayList<>();
    // Together with parentBlockInstanceID this forms the monitoring key for outputs that are not
    // physical, see draw.
    private int parentBlockTypeID;
    private int parentBlockInstanceID;
    // Extra items that getMenuItems appends after its own ordering and execution-control entries.
    private final List<JMenuItem> menuItems = new LinkedList<>();
    private PropertyChangeListener executionControlChangedListener;

    private final int gridWidth = 10;
    private final int gridHeight = 2;

    // No-argument constructor for XML binding; it builds no pins and registers no listener, which
    // afterRead does separately.
    private ViewableOut() {
    }

    public ViewableOut(Out out, GridPoint gridPoint, int orderNum) {
        super(gridPoint);
        this.out = out;
        this.orderNum = orderNum;
        // The main pin must exist before the enable pin so that it lands at index 0 of
        // viewablePins.
        viewablePin = new ViewableBlockPin(this, 0.6, 0.6, ViewablePin.WEST, this.out.getPin());

        viewablePins.add(viewablePin);
        if (this.out.isHaveEnable()) {
            // addExecutionControl runs before getPinEnable is read, so the enable pin is wrapped
            // around the Out's enable pin.
            this.out.addExecutionControl();
            viewablePins.add(new ViewableBlockPin(this, 0.6, 0.6, ViewablePin.WEST, this.out.getPinEnable()));
        }
        afterRead();
    }

    public ViewableOut(CFCEditorContext context, Block block, GridPoint startGridPoint,
            ViewableOutMemento viewableOutMemento, Map<ViewablePinMemento, ViewablePin> pins) {
        // The memento constructor builds a fresh Out on the given block instead of reusing the one
        // that was copied.
        out = new Out(block, viewableOutMemento.getOut(), viewableOutMemento.isPhysicalOut(), true);

        // The memento stores a position relative to the paste origin; for example, memento (2,3)
        // with startGridPoint (10,20) gives (12,23), the inverse of the subtraction in copy.
        gridPoint = viewableOutMemento.getGridPoint().clone();
        gridPoint.addX(startGridPoint.getX());
        gridPoint.addY(startGridPoint.getY());

        // The context is set before the pins are created and before afterRead runs.
        cfcEditorContext = context;
        viewablePin = new ViewableBlockPin(this, viewableOutMemento.getViewableBlockPin(), out.getPin());

        viewablePins.add(viewablePin);
        // Maps each memento pin to its new viewable pin so that links copied alongside this
        // element can be reattached to the new pins.
        pins.put(viewableOutMemento.getViewableBlockPin(), viewablePins.get(0));
        if (out.isHaveEnable()) {
            out.addExecutionControl();
            viewablePins.add(new ViewableBlockPin(this, viewableOutMemento.getViewableBlockPinEnable(),
                    out.getPinEnable()));
            pins.put(viewableOutMemento.getViewableBlockPinEnable(), viewablePins.get(1));
        }
        afterRead();
    }

    // Registers this element on its Out under the "outChange" name; a ListenerListException is
    // only printed and does not propagate.
    public void afterRead() {
        try {
            ListenerUtils.addListener(out, this, "outChange");
        } catch (ListenerListException e) {
            e.printStackTrace();
        }
    }

    @Override
    public CommonBlockObject getCommonBlockObject() {
        return out;
    }

    @Override
    public void draw(Graphics2D g2, double realGridWidth, double realGridHeight, double zoomLevel,
            CFCViewColors viewColors, int selectType) {
        // Size in pixels; with realGridWidth 12 the box is 120 wide and the margin is 2.4, so the
        // inner outline runs from 2.4 to 117.6.
        double blockWidth = realGridWidth * getGridWidth();
        double blockHeight = realGridHeight * getGridHeight();
        double realMargin = 0.2 * realGridWidth;
        double cornerRadius = 9;
        // A normal element fills only the inner rounded box with the panel background, while any
        // selection or hover state fills the whole cell and adds a border one pixel outside it.
        if (selectType == NORMAL) {
            // rectangle
            g2.setColor(viewColors.getCfcPanelBackground());
            g2.fill(new RoundRectangle2D.Double(realMargin, realMargin, blockWidth - 2 * realMargin,
                    blockHeight - 2 * realMargin, cornerRadius, cornerRadius));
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
            g2.fill(new RoundRectangle2D.Double(0, 0, blockWidth, blockHeight, cornerRadius, cornerRadius));
            g2.setColor(viewColors.getSelectionBorderColor());
            g2.draw(new RoundRectangle2D.Double(-1, -1, blockWidth + 2, blockHeight + 2, cornerRadius, cornerRadius));
        }
        g2.setColor(viewColors.getNormalLineColor());

        Font oldFont = g2.getFont();
        // Scales the label with zoom, for example zoom 1.5 gives 8 * 1.5 * 0.8 = 9.6, truncated to
        // 9.
        int fontSize = (int) (8 * zoomLevel * 0.8);
        g2.setFont(new Font(oldFont.getName(), oldFont.getStyle(), fontSize));

        // get text
        String text;
        // While monitoring, the label becomes "symbol or address = value", and the current colour
        // is saved so it can be restored after the text is drawn.
        if (cfcEditorContext.isMonitoring()) {
            Color color = g2.getColor();
            // Struct and array outputs have no single value to show and display "..." instead.
            if (!cfcEditorContext.isStruct(out.getTypeC())
                    && !cfcEditorContext.isArray(out.getTypeC())) {
                if (isPhysicalOut()) {
                    Pair<Boolean, String> currentValuePair = cfcEditorContext
                            .getInOutCurrentValue(out.getName());
                    if (currentValuePair != null) {
                        text = currentValuePair.getValue();
                        // When the pair's key is true a marker is appended: bit addresses starting
                        // with IX, QX or MX get [F1] for a value of "1" and [F0] for any other
                        // value, each in its own colour, and all other addresses get [F].
                        if (currentValuePair.getKey()) {
                            String inOutAddress = cfcEditorContext
                                    .getInOutAddress(out.getName());
                            if (inOutAddress.startsWith("IX") || inOutAddress.startsWith("QX")
                                    || inOutAddress.startsWith("MX")) {
                                if (text.equals("1")) {
                                    text += " [F1]";
                                    g2.setColor(CFCViewColors.getMonitoringOnForcedTextColor());
                                } else {
                                    text += " [F0]";
                                    g2.setColor(CFCViewColors.getMonitoringOffForcedTextColor());
                                }
                            } else {
                                text += " [F]";
                                g2.setColor(CFCViewColors.getMonitoringTextColor());
                            }
                        } else {
                            g2.setColor(CFCViewColors.getMonitoringTextColor());
                        }
                    } else {
                        text = "";
                        g2.setColor(CFCViewColors.getMonitoringTextColor());
                    }
                } else {
                    g2.setColor(CFCViewColors.getMonitoringTextColor());
                    // Non-physical outputs are looked up by "typeID/instanceID-name", for example
                    // type 5, instance 2 and name Q give "5/2-Q".
                    text = cfcEditorContext.getFBCurrentValue(
                            parentBlockTypeID + "/" + parentBlockInstanceID + "-" + out.getName());
                }
            } else {
                text = "...";
                g2.setColor(CFCViewColors.getMonitoringTextColor());
            }

            text = (cfcEditorContext.isDisplaySymbols()
                    ? cfcEditorContext.getInOutSymbol(out.getName())
                    : cfcEditorContext.getInOutAddress(out.getName())) + " = " + text;

            SwingUtil.drawString(text, g2, blockWidth / 2., blockHeight / 2., blockWidth - 4 * realMargin, SwingUtil.CENTER_CENTER);
            g2.setColor(color);
        } else {
            // Outside monitoring, drawing a physical output also renames the model Out to its
            // current symbol or address, depending on the display mode, and does so only when the
            // name actually differs.
            if (isPhysicalOut()) {
                String oldName = out.getName();
                String newName = (cfcEditorContext.isDisplaySymbols()
                        ? cfcEditorContext.getInOutSymbol(out.getName())
                        : cfcEditorContext.getInOutAddress(out.getName()));
                if (!Objects.equals(oldName, newName)) {
                    out.setName(newName);
                }
            }

            SwingUtil.drawString(out.getName(), g2, blockWidth / 2., blockHeight / 2., blockWidth - 4 * realMargin, SwingUtil.CENTER_CENTER);
        }
        g2.setFont(oldFont);

        // rectangle
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setStroke(new BasicStroke(.8f));
        g2.draw(new RoundRectangle2D.Double(realMargin, realMargin, blockWidth - 2 * realMargin,
                blockHeight - 2 * realMargin, cornerRadius, cornerRadius));
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

        // pin
        drawViewablePin(viewablePins.get(0), g2, viewColors, realGridWidth, realGridHeight, zoomLevel, false);
        // The enable pin and its "En" label are drawn only when the Out has execution control and
        // the list actually holds the second pin.
        if (out.isHaveEnable() && viewablePins.size() > 1) {
            drawViewablePin(viewablePins.get(1), g2, viewColors, realGridWidth, realGridHeight, zoomLevel, false);
            g2.drawString("En", (int) realGridWidth - 7, (int) realGridWidth);
        }

        // The border is stroked again after the pins so that it sits over the background-filled
        // circles that drawViewablePin can paint; drawViewablePin leaves antialiasing on, so the
        // next line switches it off.
        g2.setStroke(new BasicStroke(.8f));
        g2.draw(new RoundRectangle2D.Double(realMargin, realMargin, blockWidth - 2 * realMargin,
                blockHeight - 2 * realMargin, cornerRadius, cornerRadius));
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

        Font priorityOldFont = g2.getFont();
        int priorityFontSize = (int) (8 * zoomLevel * 0.8);
        g2.setFont(new Font(
                priorityOldFont.getName(), priorityOldFont.getStyle(), priorityFontSize));
        // The priority badge is a box 1.4 times the text width that starts 1.3 widths left of the
        // right edge, so it overhangs that edge by 0.1 widths; with a text width of 10 and a block
        // width of 120 it spans 107 to 121.
        String priorityString = Integer.toString(out.getPriority());
        Rectangle2D priorityBounds = g2.getFontMetrics().getStringBounds(priorityString, g2);
        Stroke oldStroke = g2.getStroke();
        g2.setStroke(new BasicStroke(0.5f));
        Color oldColor = g2.getColor();
        // The badge is filled in the pin colour and then outlined with the colour that was current
        // beforehand.
        g2.setColor(viewColors.getPinColor());
        g2.fill(new RoundRectangle2D.Double(
                blockWidth - 1.3 * priorityBounds.getWidth(),
                0,
                1.4 * priorityBounds.getWidth(), 1 * priorityBounds.getHeight(), 2 * zoomLevel, 2 * zoomLevel));
        g2.setColor(oldColor);
        g2.draw(new RoundRectangle2D.Double(
                blockWidth - 1.3 * priorityBounds.getWidth(),
                0,
                1.4 * priorityBounds.getWidth(), 1 * priorityBounds.getHeight(), 2 * zoomLevel, 2 * zoomLevel));
        g2.setStroke(oldStroke);
        g2.drawString(priorityString,
                (float) blockWidth - (float) priorityBounds.getWidth(),
                (float) (0.8 * priorityBounds.getHeight()));
        g2.setFont(priorityOldFont);
    }

    @Override
    public int getGridHeight() {
        // The enable pin needs two extra grid rows, giving a height of 4 instead of 2.
        return out.isHaveEnable() ? 4 : 2;
    }

    @Override
    public int getGridWidth() {
        return gridWidth;
    }

    @Override
    public int getViewableType() {
        return CBO;
    }

    @Override
    public void remove() {
        out.remove();
    }

    @Override
    public int getPinsNo() {
        return out.isHaveEnable() ? 2 : 1;
    }

    // An index beyond the list falls back to the main pin, for example number 1 without an enable
    // pin returns the main pin.
    @Override
    public ViewablePin getViewablePin(int number) {
        if (viewablePins.size() > number) {
            return viewablePins.get(number);
        }
        return viewablePin;
    }

    @Override
    public ViewablePin findViewabelPin(GridPoint gridPoint, boolean loadFromXml) {
        // Only column 0 of the element counts; rows 0 and 1 hit the enable pin if there is one and
        // otherwise the main pin, and rows 2 and 3 hit the main pin.
        if (gridPoint.getX() - getGridPoint().getX() == 0
                && (gridPoint.getY() - getGridPoint().getY() == 0 || gridPoint.getY() - getGridPoint().getY() == 1)) {
            // When loading from XML the point must also lie inside the pin area of its cell, with
            // relative x in (0, 0.4) and relative y in (0.2, 0.8); otherwise any point in the cell
            // matches.
            if (!loadFromXml || (gridPoint.getRelativeXFromGrid() < .4 && gridPoint.getRelativeXFromGrid() > 0
                    && gridPoint.getRelativeYFromGrid() > .2 && gridPoint.getRelativeYFromGrid() < .8)) {
                if (out.isHaveEnable() && viewablePins.size() > 1) {
                    return viewablePins.get(1);
                }
                // If rows 0 and 1 match but the XML relative check fails, the row 2 and 3 branch
                // is skipped and the method returns null.
                return viewablePins.get(0);
            }
        } else if (gridPoint.getX() - getGridPoint().getX() == 0
                && (gridPoint.getY() - getGridPoint().getY() == 2 || gridPoint.getY() - getGridPoint().getY() == 3)
                && (!loadFromXml || (gridPoint.getRelativeXFromGrid() < .4 && gridPoint.getRelativeXFromGrid() > 0
                        && gridPoint.getRelativeYFromGrid() > .2 && gridPoint.getRelativeYFromGrid() < .8))) {
            return viewablePins.get(0);
        }
        return null;
    }

    @Override
    public void drawViewablePin(ViewablePin pin, Graphics2D g2, CFCViewColors viewColors, double realGridWidth,
            double realGridHeight, double zoomLevel, boolean isSelected) {
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);

        GridPoint position = getViewabelPinPosition(pin);
        double realMargin = 0.2 * realGridWidth;

        // A selected pin gets a highlight rectangle sized by the pin's own width and height in
        // grid units at its relative offset.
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

        // Coordinates are relative to the element; the pin line sits half a row below the pin's
        // row.
        double x = position.getX() * realGridWidth;
        double y = (position.getY() + 0.5) * realGridHeight;
        Pin nativePin = ((ViewableBlockPin) pin).getPin();
        // if pin has link
        for (Link link : nativePin.getLinks()) {
            g2.draw(new Line2D.Double(x - 0.5 * realGridWidth, y, x - 1, y));
        }
        // A NORMAL pin is a short line into the box, and any other pin type is drawn as a circle
        // of diameter 3.5 margins filled with the panel background and outlined in the line
        // colour.
        if (nativePin.getPinType() == Pin.NORMAL) {
            g2.draw(new Line2D.Double(x, y, x + realMargin, y));
        } else {
            g2.setColor(viewColors.getCfcPanelBackground());
            g2.fill(new Ellipse2D.Double(
                    x - 2.75 * realMargin, y - realMargin / 2. - 0.6 - realMargin, realMargin * 3.5, realMargin * 3.5));
            g2.setColor(viewColors.getNormalLineColor());
            g2.draw(new Ellipse2D.Double(
                    x - 2.75 * realMargin, y - realMargin / 2. - 0.6 - realMargin, realMargin * 3.5, realMargin * 3.5));
        }
    }

    @Override
    public GridPoint getViewabelPinPosition(ViewablePin pin) {
        // With an enable pin the main pin moves down to row 3 and every other pin, that is the
        // enable pin, sits at row 0; without one the main pin is at row 0.
        if (out.isHaveEnable()) {
            if (viewablePins.get(0) == pin) {
                return new GridPoint(0, 3, 0, 0.3);
            }
            return new GridPoint(0, 0, 0, 0.3);
        }
        return new GridPoint(0, 0, 0, 0.3);
    }

    // REMOVE drops this element from the editor and RENAME only repaints, while other event types
    // are ignored.
    public void onOutChange(OutEvent e) {
        switch (e.getType()) {
            case OutEvent.REMOVE:
                cfcEditorContext.removeViewable(this);
                break;
            case OutEvent.RENAME:
                cfcEditorContext.repaint();
                break;
        }
    }

    @Override
    protected void removeViewablePin(ViewablePin pin, boolean isBefore) {
    }

    // Replaces the extra items; calling it with no arguments clears them.
    public void setMenuItems(JMenuItem... menuItems) {
        this.menuItems.clear();
        this.menuItems.addAll(Arrays.asList(menuItems));
    }

    @Override
    public List<JMenuItem> getMenuItems() {
        // The anonymous listeners need this captured reference, because inside them this refers to
        // the listener rather than to this element.
        final ViewableOut vOut = this;
        JMenuItem bringToFront = new JMenuItem("Bring to front");
        // Each ordering item is enabled from the Out's own moveable flags, and its action moves
        // the model first and then the viewables list, where true means all the way and false
        // means one step.
        bringToFront.setEnabled(out.isMoveableUp());
        bringToFront.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        out.moveOutUp(true);
                        moveViewableOutUp(vOut, true);
                    }
                });
        JMenuItem sendToBack = new JMenuItem("Send to back");
        sendToBack.setEnabled(out.isMoveableDown());
        sendToBack.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        out.moveOutDown(true);
                        moveViewableOuttDown(vOut, true);
                    }
                });

        JMenuItem bringForward = new JMenuItem("Bring forward");
        bringForward.setEnabled(out.isMoveableUp());
        bringForward.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        out.moveOutUp(false);
                        moveViewableOutUp(vOut, false);
                    }
                });
        JMenuItem sendBackward = new JMenuItem("Send backward");
        sendBackward.setEnabled(out.isMoveableDown());
        sendBackward.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        out.moveOutDown(false);
                        moveViewableOuttDown(vOut, false);
                    }
                });

        JCheckBoxMenuItem enable = new JCheckBoxMenuItem(
                "Execution Control");
        enable.setSelected(out.isHaveEnable());
        enable.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        executionControlChanged();
                    }
                });

        // Built fresh on each call in a fixed order: the execution-control checkbox, a null entry,
        // the four ordering items and then the items set through setMenuItems.
        List<JMenuItem> menuItems = new LinkedList<>();
        menuItems.add(enable);
        menuItems.add(null);
        menuItems.add(bringToFront);
        menuItems.add(sendToBack);
        menuItems.add(bringForward);
        menuItems.add(sendBackward);
        menuItems.addAll(this.menuItems);

        return menuItems;
    }

    private boolean moveViewableOutUp(ViewableOut vOut, boolean toFront) {
        List<Viewable> viewables = cfcEditorContext.getViewables();
        int index = viewables.indexOf(vOut);
        // Returns false when the element is already first or is not in the list, leaving the list
        // untouched.
        if (index == 0 || index == -1) {
            return false;
        }
        if (!toFront) {
            // A one-step move re-inserts at index - 1, for example from 3 to 2; moving to the
            // front re-inserts at 0.
            viewables.remove(vOut);
            viewables.add(index - 1, vOut);
        } else {
            viewables.remove(index);
            viewables.add(0, vOut);
        }
        cfcEditorContext.viewablesModification();
        return true;
    }

    private boolean moveViewableOuttDown(ViewableOut vOut, boolean toBack) {
        List<Viewable> viewables = cfcEditorContext.getViewables();
        int index = viewables.indexOf(vOut);
        // Returns false when the element is already last or is not in the list.
        if (index == viewables.size() - 1 || index == -1) {
            return false;
        }
        if (!toBack) {
            // After removal the list is one shorter, so inserting at index + 1 places the element
            // just after its former successor, for example from 3 to 4 in a list of 6.
            viewables.remove(vOut);
            viewables.add(index + 1, vOut);
        } else {
            viewables.remove(index);
            viewables.add(vOut);
        }
        cfcEditorContext.viewablesModification();
        return true;
    }

    @Override
    public ViewableOutMemento copy(GridPoint startGridPoint, Map<ViewablePin, ViewablePinMemento> pins) {
        OutMemento newOut = out.copy();

        ViewableOutMemento newViewableOut = new ViewableOutMemento();
        newViewableOut.out = newOut;
        newViewableOut.physicalOut = getOut().isPhysicalOut();

        // Stores the position relative to the paste origin, for example (12,23) minus (10,20)
        // gives (2,3).
        GridPoint startPoint = gridPoint.clone();
        startPoint.addX(-startGridPoint.getX());
        startPoint.addY(-startGridPoint.getY());

        newViewableOut.setGridPoint(startPoint);

        // Maps each live pin to its memento copy so that links can be copied to match; the enable
        // pin is copied only when the list holds it.
        newViewableOut.viewableBlockPin = viewablePins.get(0).copy(newViewableOut, newOut.getPin());
        pins.put(viewablePins.get(0), newViewableOut.viewableBlockPin);
        if (viewablePins.size() > 1) {
            newViewableOut.viewableBlockPinEnable = viewablePins.get(1).copy(newViewableOut, newOut.getPinEnable());
            pins.put(viewablePins.get(1), newViewableOut.viewableBlockPinEnable);
        }
        return newViewableOut;
    }

    public Out getOut() {
        return out;
    }

    // With an enable pin present this returns list index 0; otherwise it returns the persisted
    // field, which also covers an empty list.
    public ViewableBlockPin getViewablePin() {
        if (viewablePins.size() > 1) {
            return viewablePins.get(0);
        }
        return viewablePin;
    }

    public void setViewablePin(ViewableBlockPin viewablePin) {
        this.viewablePin = viewablePin;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public boolean isPhysicalOut() {
        return out.isPhysicalOut();
    }

    public void setParentBlockTypeAndInstanceID(int parentBlockTypeID, int parentBlockInstanceID) {
        this.parentBlockTypeID = parentBlockTypeID;
        this.parentBlockInstanceID = parentBlockInstanceID;
    }

    public int getParentBlockTypeID() {
        return parentBlockTypeID;
    }

    public int getParentBlockInstanceID() {
        return parentBlockInstanceID;
    }

    public boolean isLinked() {
        return linked;
    }

    public void setLinked(boolean linked) {
        this.linked = linked;
    }

    // Returns true when the priority is unchanged or the new index lies in range, and false when
    // the index had to be clamped or this element is not in the list.
    public boolean blockPriorityChanged(int newBlockPriority) {
        boolean isValidIndex = true;
        if (out.getPriority() != newBlockPriority) {
            // The model Out is moved before the list is checked, so a false return from the index
            // lookup still leaves the model moved.
            out.moveOutToIndex(newBlockPriority);
            // get viewables
            List<Viewable> viewables = cfcEditorContext.getViewables();
            // find number of blocks
            int numOfBlocks = 0;
            // Only block objects and outputs are counted, but the new index is then applied to the
            // full viewables list, which can hold other kinds of viewables too.
            for (Viewable viewable : viewables) {
                if (viewable instanceof ViewableBlockObject || viewable instanceof ViewableOut) {
                    numOfBlocks++;
                }
            }
            // find current position
            int index = viewables.indexOf(this);
            if (index == -1) {
                return false;
            }
            // Out-of-range priorities are clamped, for example priority 5 with 3 blocks moves the
            // element to the end, and a negative priority moves it to the front.
            if (newBlockPriority >= numOfBlocks) {
                // move block to end of list
                viewables.remove(this);
                viewables.add(this);
                isValidIndex = false;
            } else if (newBlockPriority < 0) {
                viewables.remove(this);
                viewables.add(0, this);
                isValidIndex = false;
            } else {
                // remove from current position, add at new index
                viewables.remove(this);
                viewables.add(newBlockPriority, this);
            }
            cfcEditorContext.viewablesModification();
        }
        return isValidIndex;
    }

    public void setExecutionControlChangedListener(PropertyChangeListener executionControlChangedListener) {
        this.executionControlChangedListener = executionControlChangedListener;
    }

    // Toggles execution control: adding it appends the enable pin and shifts the element up 3
    // rows, while removing it detaches every link from the enable pin, drops that pin and shifts
    // the element down 3 rows.
    public void executionControlChanged() {
        if (!out.isHaveEnable()) {
            out.addExecutionControl();
            viewablePins.add(new ViewableBlockPin(this, 0.6, 0.6, ViewablePin.WEST, out.getPinEnable()));
            gridPoint.addY(-3);
        } else {
            out.removeExecutionControl();
            if (viewablePins.size() > 1) {
                ViewableBlockPin pin = viewablePins.get(1);
                for (Link link : pin.getPin().getLinks()) {
                    link.remove(pin.getPin());
                }
                viewablePins.remove(1);
            }
            gridPoint.addY(3);
        }

        // The listener is notified last, with the old value as the negation of the new state and
        // the property name "execution-control".
        move(gridPoint, gridPoint);
        cfcEditorContext.viewablesModification();
        cfcEditorContext.repaint();
        if (executionControlChangedListener != null)
            executionControlChangedListener.propertyChange(new PropertyChangeEvent(this, "execution-control", !out.isHaveEnable(), out.isHaveEnable()));
    }
}

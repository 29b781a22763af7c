/*
 * Shows a model connector in the block editor and keeps the view in step with it. Each model pin
 * gets a viewable pin, and the view listens to the connector. A remove event takes the view out of
 * the editor, and a compress event merges the link groups on its two pins into one group joining
 * their far ends. copy turns the view into a memento whose grid position is relative to a start
 * point. The memento constructor rebuilds a new connector from it and reports which pin replaced
 * each pin memento.
 */
package app.moduls.iedpro.blockEditor.viewables;

import app.components.editor.cfcEditor.CFCEditorContext;
import app.components.editor.cfcEditor.GridPoint;
import app.components.editor.cfcEditor.ViewableConnector;
import app.components.editor.cfcEditor.ViewableConnectorMemenot;
import app.components.editor.cfcEditor.ViewableLink;
import app.components.editor.cfcEditor.ViewablePin;
import app.components.editor.cfcEditor.ViewablePinMemento;
import app.moduls.iedpro.model.blockEditor.CommonBlockObject;
import app.moduls.iedpro.model.blockEditor.Connector;
import app.moduls.iedpro.model.blockEditor.ConnectorMemento;
import app.moduls.iedpro.model.blockEditor.Link;
import app.moduls.iedpro.model.blockEditor.PinMemento;
import app.moduls.iedpro.model.blockEditor.event.ConnectorEvent;

import com.velvefen.util.fb.core.notification.ListenerListException;
import com.velvefen.util.fb.core.notification.ListenerUtils;
import com.velvefen.util.fb.core.persist.annotations.Persist;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JMenuItem;

public class ViewableBlockConnector extends ViewableConnector {

	@Persist
	private Connector connector;

	private ViewableBlockConnector() {
	}

	public ViewableBlockConnector(final GridPoint gridPoint, final Connector connector) {
		super(gridPoint);

		this.connector = connector;

		// Pins are created in the connector's pin order, so index i pairs with getPin(i).
		for (int i = 0; i < connector.getPinNo(); i++) {
			viewablePins.add(new ViewableBlockPin(this, 0.4, 0.4, ViewablePin.CENTER, connector.getPin(i)));
		}
		afterRead();
	}

	public ViewableBlockConnector(final CFCEditorContext context, final GridPoint startGridPoint, final ViewableBlockConnectorMemento viewableBlockConnectorMement, final Map<ViewablePinMemento, ViewablePin> pins) {
		connector = new Connector(viewableBlockConnectorMement.getConnector());

		// The stored position is relative; for example, a memento at (2, 3) pasted at start (10,
		// 5) lands at (12, 8). Cloning keeps the memento unchanged.
		gridPoint = viewableBlockConnectorMement.getGridPoint().clone();
		gridPoint.addX(startGridPoint.getX());
		gridPoint.addY(startGridPoint.getY());

		this.cfcEditorContext = context;

		viewablePins.clear();
		for (int i = 0; i < viewableBlockConnectorMement.getViewablePins().size(); i++) {
			viewablePins.add(new ViewableBlockPin(this, viewableBlockConnectorMement.getViewablePins().get(i), connector.getPin(i)));
			pins.put(viewableBlockConnectorMement.getViewablePins().get(i), viewablePins.get(i));
		}
		afterRead();
	}

	public void afterRead() {
		try {
			ListenerUtils.addListener(connector, this, "connectorChange");
		} catch (final ListenerListException e) {
		}
	}

	@Override
	public CommonBlockObject getCommonBlockObject() {
		return connector;
	}

	@Override
	public void remove() {
		// Only the model connector is told to remove here; the view itself is taken out of the
		// editor by onConnectorChange on a REMOVE event.
		connector.remove();
	}

	public void onConnectorChange(final ConnectorEvent connectorEvent) {
		ViewableBlockLinkGroup vblg1;
		ViewableBlockLinkGroup vblg2;
		ViewableBlockLinkGroup newVBLG;
		switch (connectorEvent.getType()) {
		case ConnectorEvent.REMOVE:
			cfcEditorContext.removeViewable(this);
			break;
		// Expects two pins that each have a link group. The old groups are read before merging,
		// then the merged group is added and the old ones removed before it is validated.
		case ConnectorEvent.COMPRESS:
			vblg1 = (ViewableBlockLinkGroup) viewablePins.get(0).getViewableLinkGroup().get(0);
			vblg2 = (ViewableBlockLinkGroup) viewablePins.get(1).getViewableLinkGroup().get(0);
			newVBLG = mergeLinkGroups(cfcEditorContext, (ViewableBlockPin) viewablePins.get(0), (ViewableBlockPin) viewablePins.get(1), connectorEvent.getLink());
			cfcEditorContext.addViewableLinkGroup(newVBLG);
			cfcEditorContext.removeViewableLinkGroup(vblg1);
			cfcEditorContext.removeViewableLinkGroup(vblg2);
			newVBLG.validate(cfcEditorContext);
			break;
		default:
			break;
		}
	}

	@Override
	protected void removeViewablePin(final ViewablePin pin, final boolean isBefore) {
		if (isBefore) {
			viewablePins.remove(pin);
		}
	}

	@Override
	public List<JMenuItem> getMenuItems() {
		return new LinkedList<JMenuItem>();
	}

	@Override
	public ViewableConnectorMemenot copy(final GridPoint startGridPoint, final Map<ViewablePin, ViewablePinMemento> pins) {
		ConnectorMemento newConnector = connector.copy();
		ViewableBlockConnectorMemento newViewableConnector = new ViewableBlockConnectorMemento();

		newViewableConnector.connector = newConnector;

		// Stored relative to startGridPoint; for example, (12, 8) with start (10, 5) gives (2, 3),
		// and the memento constructor adds the start back.
		GridPoint gridPoint = this.gridPoint.clone();
		gridPoint.addX(-startGridPoint.getX());
		gridPoint.addY(-startGridPoint.getY());
		newViewableConnector.setGridPoint(gridPoint);

		for (ViewablePin viewablePin : viewablePins) {
			PinMemento newPin = null;
			// Matches the view pin's model pin by identity to take the pin at the same index in
			// the copied connector; newPin stays null if none matches.
			for (int i = 0; i < connector.getPinNo(); i++) {
				if (((ViewableBlockPin) viewablePin).getPin() == connector.getPin(i)) {
					newPin = newConnector.getPins().get(i);
					break;
				}
			}
			ViewableBlockPinMemento newViewablePin = ((ViewableBlockPin) viewablePin).copy(newViewableConnector, newPin);
			newViewableConnector.viewablePins.add(newViewablePin);
			pins.put(viewablePin, newViewablePin);
		}

		return newViewableConnector;
	}

	/**
	 * Builds one group from the far end of pin1's first group to the far end of pin2's first group
	 * and adds it to both far pins. Links of the first group are copied from the far end toward
	 * pin1, walked backwards with swapped ends when that group begins at pin1. Links of the second
	 * group are copied from pin2 outward, so the new path runs continuously from start to end.
	 * Points are cloned, so the new group shares none with the old groups.
	 */
	private static ViewableBlockLinkGroup mergeLinkGroups(final CFCEditorContext cFCEditorContext, final ViewableBlockPin pin1, final ViewableBlockPin pin2, final Link link) {
		ViewableLink current;
		ViewableBlockLinkGroup group1 = (ViewableBlockLinkGroup) pin1.getViewableLinkGroup().get(0);
		ViewableBlockLinkGroup group2 = (ViewableBlockLinkGroup) pin2.getViewableLinkGroup().get(0);

		ViewableBlockPin start = (ViewableBlockPin) group1.getOtherPin(pin1);
		ViewableBlockPin end = (ViewableBlockPin) group2.getOtherPin(pin2);

		ViewableBlockLinkGroup newGroup = new ViewableBlockLinkGroup(cFCEditorContext, start, end, link);

		start.addViewableLinkGroup(newGroup);
		end.addViewableLinkGroup(newGroup);

		boolean direction = group1.getStartPin() == start;

		current = (direction) ? group1.getFirst() : group1.getLast();
		while (current != null) {
			ViewableLink tempLinkView = new ViewableLink(newGroup, (direction) ? current.getStart().clone() : current.getEnd().clone(), (direction) ? current.getEnd().clone() : current.getStart().clone());
			newGroup.addLastMissing(tempLinkView);
			current = direction ? current.getNext() : current.getPrevious();
		}

		direction = group2.getStartPin() != end;

		current = (direction) ? group2.getFirst() : group2.getLast();
		while (current != null) {
			ViewableLink tempLinkView = new ViewableLink(newGroup, (direction) ? current.getStart().clone() : current.getEnd().clone(), (direction) ? current.getEnd().clone() : current.getStart().clone());
			newGroup.addLastMissing(tempLinkView);
			current = direction ? current.getNext() : current.getPrevious();
		}
		return newGroup;
	}
}

/*
 * Holds a copied connector and its pin mementos for pasting. Before pasting, refactorCopyConnector
 * reshapes the copied link groups around the connector. Groups are dropped when the connector has
 * no connected input or only one connected pin. Two connected pins with an input among them are
 * joined into one group.
 */
package app.moduls.iedpro.blockEditor.viewables;

import app.components.editor.cfcEditor.Viewable;
import app.components.editor.cfcEditor.ViewableConnectorMemenot;
import app.components.editor.cfcEditor.ViewableLinkGroupMemento;
import app.components.editor.cfcEditor.ViewableLinkMemento;
import app.components.editor.cfcEditor.ViewablePinMemento;
import app.moduls.iedpro.model.blockEditor.ConnectorMemento;

import java.util.LinkedList;
import java.util.List;

public class ViewableBlockConnectorMemento extends ViewableConnectorMemenot {

	/**
	 * Set directly by ViewableBlockConnector.copy, which also fills viewablePins.
	 */
	ConnectorMemento						connector;
	List<ViewableBlockPinMemento> viewablePins	= new LinkedList<ViewableBlockPinMemento>();

	public ConnectorMemento getConnector() {
		return connector;
	}

	public List<ViewableBlockPinMemento> getViewablePins() {
		return viewablePins;
	}

	public boolean refactorCopyConnector(final List<ViewableLinkGroupMemento> copyGroup) {
		boolean b = true;
		int pinCount = 0;
		ViewablePinMemento pin1 = null;
		ViewablePinMemento pin2 = null;
		// Counts the pins that have a link group, remembers the first two in list order, and
		// clears b as soon as one of them is an input pin.
		for (ViewablePinMemento viewablePin : viewablePins) {
			if (viewablePin.getViewableLinkGroup() != null) {
				pin1 = pinCount == 0 ? viewablePin : pin1;
				pin2 = pinCount == 1 ? viewablePin : pin2;
				pinCount++;
				if (((ViewableBlockPinMemento) viewablePin).getPin().isIn()) {
					b = false;
				}
			}
		}

		// Both ends of each removed group are cleared, so no pin memento still points to it. With
		// no connected pins this loop does nothing and true is returned.
		if (b || pinCount == 1) {
			for (ViewablePinMemento viewablePin : viewablePins) {
				if (viewablePin.getViewableLinkGroup() != null) {
					copyGroup.remove(viewablePin.getViewableLinkGroup());
					viewablePin.getViewableLinkGroup().getOtherPin(viewablePin).setViewableLinkGroup(null);
					viewablePin.setViewableLinkGroup(null);
				}
			}
			return true;
		}

		// pin1 and pin2 still reference their old groups after the merge, which is what lets those
		// groups be removed here.
		if (pinCount == 2) {
			ViewableBlockLinkGroupMemento newGroup = mergeLinkGroups((ViewableBlockPinMemento) pin1, (ViewableBlockPinMemento) pin2);
			copyGroup.remove(pin1.getViewableLinkGroup());
			copyGroup.remove(pin2.getViewableLinkGroup());

			copyGroup.add(newGroup);
			return true;
		}
		// Reached only with three or more connected pins, at least one of them an input.
		return false;
	}

	/**
	 * Does the same merge as ViewableBlockConnector but on mementos, where each pin holds a single
	 * group. Links are copied from the far end of pin1's group through to the far end of pin2's,
	 * and both far pins are pointed at the new group.
	 */
	private static ViewableBlockLinkGroupMemento mergeLinkGroups(final ViewableBlockPinMemento pin1, final ViewableBlockPinMemento pin2) {
		ViewableLinkMemento current;
		ViewableBlockLinkGroupMemento group1 = (ViewableBlockLinkGroupMemento) pin1.getViewableLinkGroup();
		ViewableBlockLinkGroupMemento group2 = (ViewableBlockLinkGroupMemento) pin2.getViewableLinkGroup();

		ViewableBlockPinMemento start = (ViewableBlockPinMemento) group1.getOtherPin(pin1);
		ViewableBlockPinMemento end = (ViewableBlockPinMemento) group2.getOtherPin(pin2);

		ViewableBlockLinkGroupMemento newGroup = new ViewableBlockLinkGroupMemento(start, end);

		start.setViewableLinkGroup(newGroup);
		end.setViewableLinkGroup(newGroup);

		boolean direction = group1.getStartPin() == start;

		current = (direction) ? group1.getFirst() : group1.getLast();
		while (current != null) {
			ViewableLinkMemento tempLinkView = new ViewableLinkMemento(newGroup, (direction) ? current.getStart().clone() : current.getEnd().clone(), (direction) ? current.getEnd().clone() : current.getStart().clone());
			newGroup.addLastMissing(tempLinkView);
			current = direction ? current.getNext() : current.getPrevious();
		}

		direction = group2.getStartPin() != end;

		current = (direction) ? group2.getFirst() : group2.getLast();
		while (current != null) {
			ViewableLinkMemento tempLinkView = new ViewableLinkMemento(newGroup, (direction) ? current.getStart().clone() : current.getEnd().clone(), (direction) ? current.getEnd().clone() : current.getStart().clone());
			newGroup.addLastMissing(tempLinkView);
			current = direction ? current.getNext() : current.getPrevious();
		}
		return newGroup;
	}

	@Override
	public int getElementType() {
		return Viewable.CONNECTOR;
	}
}

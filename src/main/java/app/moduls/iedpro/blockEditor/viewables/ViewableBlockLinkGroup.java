/*
 * Connects a model Link between two block pins to its on-screen form, a chain of ViewableLink
 * segments between two ViewablePins. It is built either around an existing Link or from a
 * ViewableBlockLinkGroupMemento, in which case a new Link is created and wired to both native pins
 * and both viewable pins. copy stores the segments in a memento relative to a start grid point,
 * and paste and the memento constructor add a point back, so a selection moves as one piece. The
 * group listens to its Link and leaves the editor context when the link reports REMOVE.
 */
package app.moduls.iedpro.blockEditor.viewables;

import app.components.editor.cfcEditor.CFCEditorContext;
import app.components.editor.cfcEditor.GridPoint;
import app.components.editor.cfcEditor.ViewableLink;
import app.components.editor.cfcEditor.ViewableLinkGroup;
import app.components.editor.cfcEditor.ViewableLinkMemento;
import app.components.editor.cfcEditor.ViewablePin;
import app.components.editor.cfcEditor.ViewablePinMemento;
import app.moduls.iedpro.model.blockEditor.Link;
import app.moduls.iedpro.model.blockEditor.Pin;
import app.moduls.iedpro.model.blockEditor.event.LinkEvent;

import com.velvefen.util.fb.core.notification.ListenerListException;
import com.velvefen.util.fb.core.notification.ListenerUtils;
import com.velvefen.util.fb.core.persist.annotations.Persist;

import java.util.Map;

public class ViewableBlockLinkGroup extends ViewableLinkGroup {

	/**
	 * Model link shown by this group; both public constructors register this group as its listener
	 * through afterRead.
	 */
	@Persist
	private Link link;
	
	private ViewableBlockLinkGroup() {
		
	}

	public ViewableBlockLinkGroup(CFCEditorContext cFCEditorContext, ViewablePin startPin, ViewablePin endPin, Link link) {
		super(cFCEditorContext, startPin, endPin);
		this.link = link;
		
		afterRead();
	}
	
	/**
	 * The pin map must hold both pin mementos, and the pins they map to must be ViewableBlockPins,
	 * because their model pins are taken by cast to build the new Link.
	 */
	public ViewableBlockLinkGroup(CFCEditorContext cFCEditorContext, GridPoint startGridPoint, ViewableBlockLinkGroupMemento viewableBlockLinkGroup, Map<ViewablePinMemento, ViewablePin> pins) {
		startPin = pins.get(viewableBlockLinkGroup.getStartPin());
		endPin = pins.get(viewableBlockLinkGroup.getEndPin());
		
		this.cFCEditorContext = cFCEditorContext;
		
		Pin nativeStartPin = ((ViewableBlockPin) startPin).getPin();
		Pin nativeEndPin = ((ViewableBlockPin) endPin).getPin();
		startPin.addViewableLinkGroup(this);
		endPin.addViewableLinkGroup(this);
		
		link = new Link(nativeStartPin, nativeEndPin);
		nativeStartPin.connectingLink(link);
		nativeEndPin.connectingLink(link);
		
		// Stored segments are relative to the copied area, so each is shifted by startGridPoint;
		// for example a segment from (2,1) to (5,1) rebuilt at (10,4) becomes (12,5) to (15,5).
		ViewableLinkMemento current = viewableBlockLinkGroup.getFirst();
		while(current != null) {
			GridPoint start = current.getStart().clone();
			GridPoint end = current.getEnd().clone();
			
			start.addX(startGridPoint.getX());
			start.addY(startGridPoint.getY());
			
			end.addX(startGridPoint.getX());
			end.addY(startGridPoint.getY());
			
			ViewableLink newVeiwableLink = new ViewableLink(this, start, end);
			addLastMissing(newVeiwableLink);
			cFCEditorContext.addViewable(newVeiwableLink);
			
			current = current.getNext();
		}
		afterRead();
	}
	
	/**
	 * Does nothing when link is null; otherwise registers this group with the link under the name
	 * linkChange.
	 */
	public void afterRead() {
		if(link != null) {
			try {
				ListenerUtils.addListener(link, this, "linkChange");
			} catch (ListenerListException e) {
				
			}
		}
	}
	
	
	/**
	 * Only the model link is removed here; the group leaves the editor context afterwards, in
	 * onLinkChange, when the link reports REMOVE.
	 */
	@Override
	public void remove() {
		link.remove();
	}
	
	public void onLinkChange(LinkEvent e) {
		switch (e.getType()) {
		case LinkEvent.REMOVE:
			cFCEditorContext.removeViewableLinkGroup(this);
			break;
		}
	}
	
	/**
	 * Subtracts startGridPoint from each segment, the inverse of paste; both pin mementos are
	 * pointed back at the new group memento so the group can be reached from either end.
	 */
	@Override
	public ViewableBlockLinkGroupMemento copy(GridPoint startGridPoint, Map<ViewablePin, ViewablePinMemento> pins) {
		System.out.println(pins.get(startPin) + " " + pins.get(endPin));
		ViewableBlockLinkGroupMemento newViewableBlockLinkGroupMemento = new ViewableBlockLinkGroupMemento(pins.get(startPin), pins.get(endPin));
		newViewableBlockLinkGroupMemento.getStartPin().setViewableLinkGroup(newViewableBlockLinkGroupMemento);
		newViewableBlockLinkGroupMemento.getEndPin().setViewableLinkGroup(newViewableBlockLinkGroupMemento);
		ViewableLink current = first;
		while(current != null) {
			GridPoint start = current.getStart().clone();
			GridPoint end = current.getEnd().clone();
			
			start.addX(- startGridPoint.getX());
			start.addY(- startGridPoint.getY());
			
			end.addX(- startGridPoint.getX());
			end.addY(- startGridPoint.getY());
			
			ViewableLinkMemento viewableLink = new ViewableLinkMemento(newViewableBlockLinkGroupMemento, start, end);
			newViewableBlockLinkGroupMemento.addLastMissing(viewableLink);
			
			current = current.getNext();
		}
		return newViewableBlockLinkGroupMemento;
	}
	
	/**
	 * Builds a new Link between the pins that pins maps these pins to, connects it to both native
	 * pins, then recreates every segment shifted by startGridPoint and adds it to context.
	 */
	public ViewableLinkGroup paste(CFCEditorContext context, GridPoint startGridPoint, Map<ViewablePin, ViewablePin> pins) {
		
		Pin nativeStartPin = ((ViewableBlockPin) pins.get(startPin)).getPin();
		Pin nativeEndPin = ((ViewableBlockPin) pins.get(endPin)).getPin();
		
		Link link = new Link(nativeStartPin, nativeEndPin);
		nativeStartPin.connectingLink(link);
		nativeEndPin.connectingLink(link);
		
		ViewableBlockLinkGroup newViewableBlockLinkGroup = new ViewableBlockLinkGroup(context, pins.get(startPin), pins.get(endPin), link);
		newViewableBlockLinkGroup.startPin.addViewableLinkGroup(newViewableBlockLinkGroup);
		newViewableBlockLinkGroup.endPin.addViewableLinkGroup(newViewableBlockLinkGroup);
		
		ViewableLink current = first;
		while(current != null) {
			GridPoint start = current.getStart().clone();
			GridPoint end = current.getEnd().clone();
			
			start.addX(startGridPoint.getX());
			start.addY(startGridPoint.getY());
			
			end.addX(startGridPoint.getX());
			end.addY(startGridPoint.getY());
			
			ViewableLink newVeiwableLink = new ViewableLink(newViewableBlockLinkGroup, start, end);
			newViewableBlockLinkGroup.addLastMissing(newVeiwableLink);
			context.addViewable(newVeiwableLink);
			
			current = current.getNext();
		}
		return newViewableBlockLinkGroup;
	}

}

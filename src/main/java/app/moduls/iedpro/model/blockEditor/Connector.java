/*
 * Models a junction that fans one signal out to several links, with a list of pins of which at
 * most one is marked as the input side. connectedPin marks that input, and getOtherSideOut and
 * getOtherSideIns read the pins at the far ends of its links. disconnectedPin removes the whole
 * junction when the input is cut, or collapses it into one direct link when two pins remain.
 */
package app.moduls.iedpro.model.blockEditor;

import app.moduls.iedpro.model.blockEditor.event.ConnectorEvent;

import com.velvefen.util.fb.core.notification.ListenersList;
import com.velvefen.util.fb.core.persist.annotations.Persist;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class Connector extends CommonBlockObject {

	@Persist
	private List<Pin> pins = new LinkedList<Pin>();
	
	private ListenersList<ConnectorEvent> connectorChange = new ListenersList<ConnectorEvent>(this);
	

	public Connector()
	{
		super();
		setObjectType(TYPE_CONNECTOR);
		// Starts with three unconnected pins; none is the input until connectedPin marks one.
		pins.add(new Pin(this, false, Pin.NORMAL, null));
		pins.add(new Pin(this, false, Pin.NORMAL, null));
		pins.add(new Pin(this, false, Pin.NORMAL, null));
	}
	
	public Connector(ConnectorMemento connector)
	{
		super();
		// The persisted list may already hold pins, so it is emptied before being rebuilt from the
		// memento.
		pins.clear();
		setObjectType(TYPE_CONNECTOR);
		for (PinMemento pin : connector.getPins())
		{
			pins.add(new Pin(this, pin, null));
		}
	}
	
	@Override
	public String getName()
	{
		return "";
	}
	
	@Override
	public void setName(String name) {
	}
	
	public Pin getPin(int index)
	{
		return pins.get(index);
	}
	
	public int getPinNo()
	{
		return pins.size();
	}

	/**
	 * Each link is told to drop only its far pin's side, then REMOVE is fired.
	 */
	public void remove() {
		for (Pin pin : pins) {
			for(Link link : pin.getLinks()) {
				link.remove(pin);
			}
		}
		connectorChange.fireChanged(new ConnectorEvent(this, ConnectorEvent.REMOVE));
	}

	@Override
	void disconnectedPin(Pin pin)
	{
		// Without the input pin nothing feeds the outputs, so the whole connector is removed.
		if(pin.isIsIn()) {
			pin.remove();
			remove();
		} else {
			pin.remove();
			// only two pins left: replace the connector by a direct link
			if(pins.size()==2) {
				// Each remaining pin must carry a link; the first link of each pin is followed to
				// its far end, and those two ends are joined by the new link.
				Pin start = pins.get(0).getLinks().get(0).getOtherPin(pins.get(0));
				Pin end = pins.get(1).getLinks().get(0).getOtherPin(pins.get(1));
				Link newLink = new Link(start,end);
				start.connectingLink(newLink);
				end.connectingLink(newLink);
				connectorChange.fireChanged(new ConnectorEvent(this, newLink));
				connectorChange.fireChanged(new ConnectorEvent(this, ConnectorEvent.REMOVE));
			}
		}
	}

	@Override
	void removePin(Pin pin) {
		pins.remove(pin);
	}

	@Override
	void connectedPin(Pin pin, Link link) {
		// A pin becomes the input only if no pin here is an input yet and the far end of the new
		// link is not an input either. For example, the first link from a block output marks its
		// pin, and later links stay outputs.
		boolean b = true;
		for(Pin tmp : pins) {
			if(tmp.isIsIn()) {
				b = false;
			}
		}
		if(!link.getOtherPin(pin).isIsIn() && b) {
			pin.setIsIn(true);			
		}
		
	}

	public Collection<Pin> getOtherSideIns() {
		ArrayList<Pin> list = new ArrayList<Pin>();
		for(Pin pin : pins) {
			if(!pin.isIsIn()) {
				list.addAll(pin.getOtherSide());
			}
		}
		return list;
	}
	
	public Pin getOtherSideOut() {
		for(Pin pin : pins) {
			if(pin.isIsIn()) {
				// Returns only the first far-side pin of the input pin; null when no pin is marked
				// as input.
				return pin.getOtherSide().get(0);
			}
		}
		return null;
	}

	public ConnectorMemento copy()
	{
		ConnectorMemento newConnector = new ConnectorMemento();

		for (int i = 0; i < pins.size(); i++)
			newConnector.pins.add(pins.get(i).copy());

		return newConnector;
	}
	
}

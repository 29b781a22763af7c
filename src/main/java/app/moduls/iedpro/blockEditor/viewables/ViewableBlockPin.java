/*
 * Binds a model Pin to its viewable pin on the block editor grid and keeps the view in step with
 * it. Both public constructors store the pin and register this object as its listener, and
 * onPinChange then reacts to pin removal and disconnection. Connection rules come from the pin's
 * direction: a pin can start a link only if it is an input, and two pins connect only if exactly
 * one of them is an input.
 */
package app.moduls.iedpro.blockEditor.viewables;

import app.components.editor.cfcEditor.ViewableElement;
import app.components.editor.cfcEditor.ViewableElementMemento;
import app.components.editor.cfcEditor.ViewableLinkGroup;
import app.components.editor.cfcEditor.ViewablePin;
import app.moduls.iedpro.model.blockEditor.Pin;
import app.moduls.iedpro.model.blockEditor.PinMemento;
import app.moduls.iedpro.model.blockEditor.event.PinEvent;

import com.velvefen.util.fb.core.notification.ListenerListException;
import com.velvefen.util.fb.core.notification.ListenerUtils;
import com.velvefen.util.fb.core.persist.annotations.Persist;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.NONE)
public class ViewableBlockPin extends ViewablePin {

	@Persist
	@XmlElement()
	private Pin pin;
	
	private ViewableBlockPin() {
		
	}
	
	public ViewableBlockPin(ViewableElement parent, double width, double height, int linkStart, Pin pin) {
		super(parent, width, height, linkStart);
		this.pin = pin;
		
		afterRead();
	}
	
	public ViewableBlockPin(ViewableElement parent, ViewableBlockPinMemento viewableBlockPin, Pin pin) {
		super(parent, viewableBlockPin.getWidth(), viewableBlockPin.getHeight(), viewableBlockPin.getLinkStart());
		this.pin = pin;
		
		afterRead();
	}
	
	
	public void afterRead() {
	
		try {
			ListenerUtils.addListener(pin, this, "pinChange");
		} catch (ListenerListException e) {
			
		}
	}
	
	public Pin getPin() {
		return pin;
	}
	
	/**
	 * Instead of opening a menu, a popup request toggles the pin type: NORMAL becomes NEGATED and
	 * any other type becomes NORMAL.
	 */
	@Override
	public void showPopup(int x, int y) {
		pin.setPinType(pin.getPinType() == Pin.NORMAL ? Pin.NEGATED : Pin.NORMAL);
	}
	
	public void onPinChange(PinEvent e) {
		ViewableLinkGroup group2 = null;
		switch (e.getType()) {
		case PinEvent.BEFORE_REMOVE:
			remove(true);
			break;
			
		case PinEvent.AFTER_REMOVE:
			remove(false);
			break;
		// Removes from this pin's link groups the selected group found last in iteration; with no
		// selected group nothing changes.
		case PinEvent.DISCONNECT:
			for(ViewableLinkGroup group : this.linkGroup)
				if(group.isSelected())
					group2 = group;
					
			if(group2 != null)
				linkGroup.remove(group2);
			break;
		}
	}

	@Override
	public boolean isConnectable() {
		return pin.isIsIn();
	}

	/**
	 * Casts otherPin, so it must be a ViewableBlockPin.
	 */
	@Override
	public boolean isConnectable(ViewablePin otherPin) {
		return pin.isIsIn() != ((ViewableBlockPin) otherPin).pin.isIsIn();
	}

	public ViewableBlockPinMemento copy(ViewableElementMemento viewableElement, PinMemento pin) {
		return new ViewableBlockPinMemento(viewableElement, linkStart, width, height, pin);
	}

	public void removeLink(ViewableLinkGroup vLinkGroup) {
		linkGroup.remove(vLinkGroup);
	}
	
}

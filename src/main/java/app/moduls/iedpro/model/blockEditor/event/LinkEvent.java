/*
 * Pairs a Link with an event code from ADD to REORDER (0 to 3). The constructor stores both, and
 * the getters return them unchanged.
 */
package app.moduls.iedpro.model.blockEditor.event;

import app.moduls.iedpro.model.blockEditor.Link;

public class LinkEvent {

	private Link link;
	private int eventType;
	
	public static final int ADD = 0;
	public static final int REMOVE = 1;
	public static final int RENAME = 2;
	public static final int REORDER = 3;

	public LinkEvent(Link link, int eventType) {
		this.link = link;
		this.eventType = eventType;
	}

	public Link getLink() {
		return link;
	}
	
	public int getType() {
		return eventType;
	}
	
}

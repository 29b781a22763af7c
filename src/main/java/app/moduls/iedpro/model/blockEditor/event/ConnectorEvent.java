/*
 * Reports a change on a Connector. ADD and REMOVE events come from the (connector, type)
 * constructor and carry no Link. The (connector, link) constructor always sets the type to
 * COMPRESS and stores the Link involved.
 */
package app.moduls.iedpro.model.blockEditor.event;

import app.moduls.iedpro.model.blockEditor.Connector;
import app.moduls.iedpro.model.blockEditor.Link;

public class ConnectorEvent {

	private Connector connector;
	private Link link;
	private int eventType;
	
	public static final int ADD = 0;
	public static final int REMOVE = 1;
	public static final int COMPRESS = 2;
	
	
	public ConnectorEvent(Connector connector, int eventType) {
		this.connector = connector;
		this.eventType = eventType;
	}

	public ConnectorEvent(Connector connector, Link link) {
		this.connector = connector;
		this.link = link;
		this.eventType = COMPRESS;
	}

	public Connector getConnector() {
		return connector;
	}

	/**
	 * Returns null for events made with the (connector, type) constructor, because only the
	 * COMPRESS constructor sets the link.
	 */
	public Link getLink() {
		return link;
	}
	
	public int getType() {
		return eventType;
	}
}

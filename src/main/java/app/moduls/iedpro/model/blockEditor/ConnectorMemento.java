/*
 * Snapshot of a connector as a mutable list of pin snapshots, returned directly by getPins.
 */
package app.moduls.iedpro.model.blockEditor;

import java.util.LinkedList;
import java.util.List;

public class ConnectorMemento {
	
	List<PinMemento> pins = new LinkedList<PinMemento>();

	public List<PinMemento> getPins() {
		return pins;
	}
}

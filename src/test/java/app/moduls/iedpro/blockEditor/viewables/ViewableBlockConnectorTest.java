/*
 * Builds three AND instances and a connector. Pin 0 of the connector is fed from the source
 * instance's output, and pins 1 and 2 lead to an input of each of the other two instances. The
 * link on pin 1 is then removed. The connector, left with only two linked pins, is expected to
 * give way to one direct model link and one viewable link group from the output to the second
 * instance's IN2, and its viewable must be gone.
 */
package app.moduls.iedpro.blockEditor.viewables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.TestModels;
import app.components.editor.cfcEditor.CFCEditorContext;
import app.components.editor.cfcEditor.GridPoint;
import app.components.editor.cfcEditor.ViewableLinkGroup;
import app.moduls.iedpro.model.blockEditor.Block;
import app.moduls.iedpro.model.blockEditor.CFCModel;
import app.moduls.iedpro.model.blockEditor.Connector;
import app.moduls.iedpro.model.blockEditor.Link;
import app.moduls.iedpro.model.blockEditor.Pin;

import java.util.Arrays;

import org.junit.Test;

public class ViewableBlockConnectorTest {

	@Test
	public void connectorLeftWithTwoPinsBecomesOneDirectLink() {
		CFCModel model = TestModels.model();
		Block main = model.getMainBlock();
		CFCEditorContext context = new CFCEditorContext(main);
		// place adds each instance to the main block; the viewables sit at grid (0,0), (20,0) and
		// (20,10).
		ViewableBlockObject source = new ViewableBlockObject(TestModels.place(main, TestModels.and(model)), new GridPoint(0, 0));
		ViewableBlockObject first = new ViewableBlockObject(TestModels.place(main, TestModels.and(model)), new GridPoint(20, 0));
		ViewableBlockObject second = new ViewableBlockObject(TestModels.place(main, TestModels.and(model)), new GridPoint(20, 10));
		Connector connector = new Connector();
		ViewableBlockConnector viewableConnector = new ViewableBlockConnector(new GridPoint(14, 3), connector);
		context.addViewable(source);
		context.addViewable(first);
		context.addViewable(second);
		context.addViewable(viewableConnector);

		// Pins are numbered in the order of the AND library block, which is IN1, IN2 and then OUT,
		// so index 2 is the output.
		ViewableBlockPin out = source.getViewablePins().get(2);
		ViewableBlockPin in1 = first.getViewablePins().get(0);
		ViewableBlockPin in2 = second.getViewablePins().get(1);
		// connect takes the points of the link path. Each path begins or ends at (14,3), where the
		// connector is placed, and the third path bends at (14,16).
		context.connect(out, viewableConnector.getViewablePin(0), Arrays.asList(new GridPoint(10, 3), new GridPoint(14, 3)));
		context.connect(viewableConnector.getViewablePin(1), in1, Arrays.asList(new GridPoint(14, 3), new GridPoint(19, 3)));
		context.connect(viewableConnector.getViewablePin(2), in2,
				Arrays.asList(new GridPoint(14, 3), new GridPoint(14, 16), new GridPoint(19, 16)));

		Pin connectorPinToFirst = connector.getPin(1);
		// Drops the connector's link to the first instance, which leaves the connector joining
		// only the output and the second instance's IN2.
		connectorPinToFirst.disconnectingLink(null);

		int direct = 0;
		// Counts the links from OUT whose other end is IN2; exactly one means the two connector
		// links became a single link rather than two.
		for (Link link : out.getPin().getLinks()) {
			direct += link.getOtherPin(out.getPin()) == in2.getPin() ? 1 : 0;
		}
		assertEquals(1, direct);
		int groups = 0;
		// The same check on the viewable side: exactly one group must run from OUT to IN2.
		for (ViewableLinkGroup group : context.getViewableLinkGroups()) {
			groups += group.getStartPin() == out && group.getEndPin() == in2 ? 1 : 0;
		}
		assertEquals(1, groups);
		assertFalse(context.getViewables().contains(viewableConnector));
	}
}

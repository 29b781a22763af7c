/*
 * Tests ListenerUtils on the block editor model: a listener registered on a block under the list
 * name "inAdd" gets exactly one InEvent per added In through its onInAdd method, stops getting
 * events once removed, and an unknown list name is refused with ListenerListException.
 */
package com.velvefen.util.fb.core.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.moduls.iedpro.model.blockEditor.Block;
import app.moduls.iedpro.model.blockEditor.CFCModel;
import app.moduls.iedpro.model.blockEditor.In;
import app.moduls.iedpro.model.blockEditor.event.InEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ListenersListTest {

	/**
	 * Keeps every event handed to onInAdd, in arrival order, so the test can count and inspect
	 * them.
	 */
	public static class InListener {
		final List<InEvent> events = new ArrayList<>();

		public void onInAdd(InEvent event) {
			events.add(event);
		}
	}

	@Test
	public void modelEventReachesTheOnMethodOfTheList() throws Exception {
		CFCModel model = new CFCModel();
		model.createMainBlock();
		Block block = model.getMainBlock();
		InListener listener = new InListener();
		ListenerUtils.addListener(block, listener, "inAdd");

		In in = new In(block);
		block.addIn(in);

		assertEquals(1, listener.events.size());
		assertSame(in, listener.events.get(0).getIn());
		assertEquals(InEvent.ADD, listener.events.get(0).getType());

		// The second addIn must leave the count at 1, which proves removal stopped delivery.
		assertTrue(ListenerUtils.removeListener(block, listener, "inAdd"));
		block.addIn(new In(block));
		assertEquals(1, listener.events.size());
	}

	@Test(expected = ListenerListException.class)
	public void unknownListIsRefused() throws Exception {
		ListenerUtils.addListener(new CFCModel(), new InListener(), "noSuchList");
	}
}

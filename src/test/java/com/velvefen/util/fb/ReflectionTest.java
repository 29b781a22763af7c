/*
 * Checks that Reflection.getFieldByName, given an In built with a null argument, returns the
 * fields named "pin" and "name".
 */
package com.velvefen.util.fb;

import static org.junit.Assert.assertEquals;

import app.moduls.iedpro.model.blockEditor.In;

import org.junit.Test;

public class ReflectionTest {

	@Test
	public void fieldIsFoundByItsNameInTheClassOrAbove() {
		In in = new In(null);
		assertEquals("pin", Reflection.getFieldByName(in, "pin").getName());
		assertEquals("name", Reflection.getFieldByName(in, "name").getName());
	}
}

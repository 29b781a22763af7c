/*
 * Checks that a group counts everything it contains but counts as parameters only the entries
 * whose type is PARAM, so a subgroup does not count. The same parameter added twice is kept and
 * counted twice.
 */
package app.moduls.iedpro.model.params.parameters;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GroupTest {

	@Test
	public void onlyParametersCountAsParameters() {
		Group root = new Group("I>", "Overcurrent", null);
		Group stage = new Group("I>>", "Second stage", root);
		IGroupContent parameter = new IGroupContent() {
			@Override
			public int getGroupContentType() {
				return PARAM;
			}

			@Override
			public Group getParent() {
				return root;
			}
		};
		root.addGroupContent(stage);
		root.addGroupContent(parameter);
		// The duplicate is kept, so both additions show up in the counts below.
		root.addGroupContent(parameter);

		assertEquals(3, root.getGroupContentCount());
		assertEquals(2, root.getGroupParamsCount());
		assertEquals(2, root.getGroupParamContent().size());
		assertEquals(root, stage.getParent());
	}
}

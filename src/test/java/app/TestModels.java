package app;

import app.components.editor.cfcEditor.CFCEditorContext;
import app.components.editor.cfcEditor.GridPoint;
import app.components.editor.cfcEditor.ViewableLink;
import app.moduls.iedpro.blockEditor.viewables.ViewableBlockLinkGroup;
import app.moduls.iedpro.blockEditor.viewables.ViewableBlockPin;
import app.moduls.iedpro.model.blockEditor.Block;
import app.moduls.iedpro.model.blockEditor.BlockObject;
import app.moduls.iedpro.model.blockEditor.CFCModel;
import app.moduls.iedpro.model.blockEditor.InMemento;
import app.moduls.iedpro.model.blockEditor.Link;
import app.moduls.iedpro.model.blockEditor.OutMemento;
import app.moduls.iedpro.model.blockEditor.lib.LibBlockMemento;
import app.moduls.iedpro.model.blockEditor.lib.PrimitiveLib;
import app.moduls.iedpro.model.blockEditor.lib.PrimitiveLibMemento;

/**
 * Models and diagrams for the tests.
 */
public final class TestModels {

	/**
	 * @return a model with its main block and the library LOGIC holding AND (inputs IN1, IN2, output OUT)
	 */
	public static CFCModel model() {
		CFCModel model = new CFCModel();
		model.createMainBlock();
		LibBlockMemento and = new LibBlockMemento("AND");
		and.add(new InMemento("IN1", "BIT"));
		and.add(new InMemento("IN2", "BIT"));
		and.add(new OutMemento("OUT", "BIT"));
		PrimitiveLibMemento lib = new PrimitiveLibMemento();
		lib.setLibName("LOGIC");
		lib.add(and);
		model.addLib(new PrimitiveLib(model, lib));
		return model;
	}

	public static Block and(CFCModel model) {
		return model.getLib(0).getBlock(0);
	}

	public static BlockObject place(Block parent, Block type) {
		BlockObject blockObject = new BlockObject(parent, type);
		parent.addBlockObject(blockObject, -1);
		return blockObject;
	}

	/**
	 * Links two pins in the model and on the canvas through the given points.
	 */
	public static ViewableBlockLinkGroup link(CFCEditorContext context, ViewableBlockPin start, ViewableBlockPin end,
			GridPoint... points) {
		Link link = new Link(start.getPin(), end.getPin());
		start.getPin().connectingLink(link);
		end.getPin().connectingLink(link);
		ViewableBlockLinkGroup group = new ViewableBlockLinkGroup(context, start, end, link);
		start.addViewableLinkGroup(group);
		end.addViewableLinkGroup(group);
		for (int i = 1; i < points.length; i++) {
			group.addLastMissing(new ViewableLink(group, points[i - 1], points[i]));
		}
		context.addViewableLinkGroup(group);
		return group;
	}
}

/*
 * Wraps a library block built from a memento and tells its parent collection when that block's
 * child count changes. The public constructor copies the params, builds the LibBlock, subscribes
 * to its block events through afterRead, and only then registers itself with the parent. The
 * listener is added only in afterRead, so an instance made without calling it gets no block
 * events.
 */
package app.moduls.iedpro.model.protFunctions;

import app.moduls.iedpro.model.blockEditor.event.BlockEvent;
import app.moduls.iedpro.model.blockEditor.lib.LibBlock;
import app.moduls.iedpro.model.blockEditor.lib.PrimitiveLib;
import app.moduls.iedpro.model.params.Params;

import com.velvefen.util.fb.core.notification.ListenerListException;
import com.velvefen.util.fb.core.notification.ListenerUtils;
import com.velvefen.util.fb.core.persist.annotations.Persist;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProtFunction {
	@SuppressWarnings("unused")
	private int ID;
	private static final Logger LOGGER = LoggerFactory.getLogger(ProtFunction.class);
	@Persist
	private ProtFunctions parent;
	@Persist
	private LibBlock libBlock;
	private Params params;
	
	private ProtFunction() {
		
	}
	
	public ProtFunction(ProtFunctions parent, PrimitiveLib primitiveLib, ProtFunctionMemento protFunctionMemento) {
		this.parent=parent;
		this.params=protFunctionMemento.params;
		// The block must exist before afterRead, because afterRead subscribes to it.
		libBlock=new LibBlock(primitiveLib, protFunctionMemento.libBlock );
		afterRead();
		parent.add(this);
	}
	
	public boolean isAppropriate(ProtFunctionMemento protFunctionMemento) {
		return libBlock.isAppropriate(protFunctionMemento.libBlock);
	}
	
	/**
	 * Updates the existing block in place rather than building a new one; isAppropriate tells
	 * whether a memento matches this block.
	 */
	public void setMemento(ProtFunctionMemento protFunctionMemento) {
		this.params=protFunctionMemento.params;
		libBlock.setLibBlockMemento(protFunctionMemento.libBlock );
	}
	
	public void afterRead() {
		try {
			// If libBlock has no listener list named blockChange, the error is only logged and no
			// events arrive.
			ListenerUtils.addListener(libBlock, this, "blockChange");
		} catch (ListenerListException e) {
			LOGGER.error("greska programera prijava na listener koji ne postoji",e);
		}
	}
	
	public ProtFunctions getParent() {
		return parent;
	}

	public void setParent(ProtFunctions parent) {
		this.parent = parent;
	}
	
	public LibBlock getLibBlock() {
		return libBlock;
	}
	
	
	public Params getParams() {
		return params;
	}

	/**
	 * True only for exactly one child; zero or two children both give false.
	 */
	public boolean isUsed() {
		return libBlock.getChildCount()==1;
	}
	
	public void onBlockChange(BlockEvent e) {
		switch (e.getType()) {
	
		// Only child count changes make the parent re-check its functions; other event types are
		// ignored.
		case BlockEvent.CHANGE_CHILD_COUNT:
			LOGGER.debug("promena prot function");
			parent.checkProtFunction();
			break;
		
		}
	}
	
	void remove() {
		// The block is removed first, then this function is detached from the parent.
		libBlock.remove();
		parent.remove(this);
	}

	
}

/*
 * Keeps the ordered protection functions and keeps the primitive library in step with them: add
 * appends a function and then re-checks the library. The library should hold the blocks of unused
 * functions in list order. Listeners get one CHANGE event when a check alters the library.
 */
package app.moduls.iedpro.model.protFunctions;

import app.moduls.iedpro.model.blockEditor.lib.PrimitiveLib;
import app.moduls.iedpro.model.protFunctions.event.ProtFunctionsEvent;

import com.velvefen.util.fb.core.notification.ListenersList;
import com.velvefen.util.fb.core.persist.annotations.Persist;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProtFunctions {
	@SuppressWarnings("unused")
	private int ID;
	private static final Logger LOGGER = LoggerFactory.getLogger(ProtFunction.class);
	@Persist
	private List<ProtFunction> protFunctions = new ArrayList<>();
	@Persist
	private PrimitiveLib protFunctionLib;

	
	/**
	 * Listeners told once per check that alters the library.
	 */
	private ListenersList<ProtFunctionsEvent> changeProtFunctions = new ListenersList<ProtFunctionsEvent>(this);
	/**
	 * Leaves protFunctionLib null.
	 */
	private ProtFunctions() {
		
	}
	
	public ProtFunctions(PrimitiveLib protFunctionLib) {
		this.protFunctionLib=protFunctionLib;
	}

	public int getProtFunctionCount() {
		return protFunctions.size();
	}

	public ProtFunction getProtFunctionByIndex(int index) {
		return protFunctions.get(index);
	}

	/**
	 * Potrebno je proveriti prot funciju da li je u okviru libe prot fukcua
	 */
	void checkProtFunction() {
		// Walks the functions with cursor n into the library and compares blocks by identity. For
		// a library [A] and functions f1 (block A, used) and f2 (block B, unused), A is removed
		// and B is inserted at 0, giving [B].
		boolean isChanged=false;
		int n=0;
		for (ProtFunction protFunction : protFunctions) {
			if (n<protFunctionLib.getBlockCount() && protFunction.getLibBlock()==protFunctionLib.getBlock(n)) {
				if (protFunction.isUsed()) {
					LOGGER.debug("izbacivanje protFunction  {}",  protFunction.getLibBlock().getName());
					// n stays the same, because the next block moves into position n.
					protFunctionLib.removeLibBlock( protFunction.getLibBlock());
					isChanged=true;
				}else n++;
			} else if (!protFunction.isUsed() ) {
				LOGGER.debug("dodavanje porotFunction {} ",protFunction.getLibBlock().getName());
				protFunctionLib.addLibBlock(protFunction.getLibBlock(), n);
				n++;
				isChanged=true;
			}
		}
		if (isChanged)changeProtFunctions.fireChanged(new ProtFunctionsEvent(ProtFunctionsEvent.CHANGE));
	}
	
	void add(ProtFunction protFunction) {
		protFunctions.add(protFunction);
		checkProtFunction();
	}

	/**
	 * Does not re-check the library, so its blocks stay as they were.
	 */
	void remove(ProtFunction protFunction) {
		protFunctions.remove(protFunction);
	}

	
}

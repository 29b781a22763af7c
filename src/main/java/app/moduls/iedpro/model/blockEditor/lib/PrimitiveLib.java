/*
 * A named library that owns an ordered list of LibBlocks for one CFCModel. Blocks come from a
 * memento at construction, from addLibBlock, or from each loaded block's afterRead.
 * setPrimitiveLibMemento brings an existing library in line with a newer memento while keeping
 * matching block objects.
 */
package app.moduls.iedpro.model.blockEditor.lib;

import app.moduls.iedpro.model.blockEditor.CFCModel;

import com.velvefen.util.fb.core.persist.annotations.Persist;

import java.util.ArrayList;
import java.util.List;

public class PrimitiveLib {
	
	private int ID;
	@Persist
	protected String libName;
	@Persist
	protected CFCModel cfcModel;
	/**
	 * The index used by getBlock, addLibBlock(block, index) and the memento sync is the position
	 * in this list.
	 */
	protected List<LibBlock> blocks = new ArrayList<LibBlock>();
	
	
	//Kostruktor pouzivany pro persistenci
	protected PrimitiveLib() {}
	
	public PrimitiveLib(CFCModel cfcModel, String libName) {
		this.cfcModel = cfcModel;
		this.libName = libName;
	}
	
	public PrimitiveLib( CFCModel cfcModel, PrimitiveLibMemento primitiveLibMemento) {
		this.cfcModel = cfcModel;
		this.libName = primitiveLibMemento.libName;
		
		for (LibBlockMemento libBlockMemento : primitiveLibMemento.libBlocks) {
			blocks.add(new LibBlock(this, libBlockMemento));
		}
	}
	
	public boolean isAppropriate(PrimitiveLibMemento primitiveLibMemo) {
		return libName.equals(primitiveLibMemo.libName);
	}
	
	/**
	 * cfcModel must already be set; a library named like the model's prot function lib is not
	 * added to the model.
	 */
	public void afterRead() {
		//Pokud nacitana knihovna je protFunctionsLib, neni ji nutne pridat
		if (!libName.equals(cfcModel.getProtFunctionLib().libName))
			cfcModel.addLib(this);
	}
	
	public CFCModel getCFCModel() {
		return cfcModel;
	}
	
	public void setCFCModel(CFCModel cfcModel) {
		this.cfcModel = cfcModel;
	}
	
	public String getLibName() {
		return libName;
	}
	
	public void addLibBlock(LibBlock libBlock) {
		blocks.add(libBlock);
	}
	
	public void addLibBlock(LibBlock libBlock, int index) {
		blocks.add(index, libBlock);
	}
	
	public void removeLibBlock(LibBlock libBlock) {
		blocks.remove(libBlock);
	}

	public int getBlockCount() {
		return blocks.size();
	}
	
	public LibBlock getBlock(int index) {
		return blocks.get(index);
	}
	
	public void setPrimitiveLibMemento(PrimitiveLibMemento primitiveLibMemento) {
		
		// Example: blocks [A,B,C] and memento [C',A'] with C' matching C: i=0 moves C to 0 giving
		// [C,A,B], i=1 puts A at 1, and the trim leaves [C,A], dropping B.
		for (int i = 0; i < primitiveLibMemento.libBlocks.size(); i++) {
			
			LibBlockMemento libBlockMemento = primitiveLibMemento.libBlocks.get(i);
			boolean doesUsed = false;			
			
			for (LibBlock tmpBlock : blocks) {
				// The scan runs over the whole list, including positions already placed, and the
				// break right after remove and add stops the for-each loop from going on over the
				// changed list.
				if (tmpBlock.isAppropriate(libBlockMemento)) {
					blocks.remove(tmpBlock);
					tmpBlock.setLibBlockMemento(libBlockMemento);
					blocks.add(i, tmpBlock);
					
					doesUsed = true;
					break;
				}
			}
			
			if (!doesUsed) {				
				blocks.add(i, new LibBlock(this, libBlockMemento));	
			}
		}
		// the blocks that the memento no longer holds now stand after its own ones
		while (blocks.size() > primitiveLibMemento.libBlocks.size()) {
			blocks.remove(blocks.size() - 1);
		}
	}
}

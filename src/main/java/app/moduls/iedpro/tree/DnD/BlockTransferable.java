/*
 * Carries one Block through Swing drag and drop within the same JVM, handing over the object
 * reference itself.
 */
package app.moduls.iedpro.tree.DnD;

import app.moduls.iedpro.model.blockEditor.Block;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class BlockTransferable implements Transferable {

	private Block block;
	/**
	 * The JVM-local MIME type makes receivers get this very Block instance rather than a copy.
	 */
	public static DataFlavor blockFlavor = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=" + Block.class.getName(), null);
	
	public BlockTransferable(Block block) {
		this.block = block;
	}
	@Override
	public Object getTransferData(DataFlavor flavor)
			throws UnsupportedFlavorException, IOException {
		// Returns the block whatever flavor is asked for.
		return block;
	}

	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] {
				blockFlavor
		};
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		// Compares by reference, so only the shared static blockFlavor instance is accepted; an
		// equal flavor built elsewhere is refused.
		if (flavor == blockFlavor) {
			return (true);
		}
		return (false);
	}
}

/*
 * Holds the blocks and primitive libraries of one diagram model and notifies listeners when a
 * block or library is added. Blocks are kept in insertion order in a persisted list, and
 * createMainBlock can add a main block to it. Libraries live in a separate list that refactoryLibs
 * reorders by index. Name lookups scan the block list and return the first match, or null when
 * nothing matches.
 */
package app.moduls.iedpro.model.blockEditor;

import app.moduls.iedpro.model.blockEditor.event.BlockEvent;
import app.moduls.iedpro.model.blockEditor.event.LibEvent;
import app.moduls.iedpro.model.blockEditor.lib.Lib;
import app.moduls.iedpro.model.blockEditor.lib.PrimitiveLib;
import app.moduls.iedpro.model.blockEditor.lib.PrimitiveLibMemento;

import com.velvefen.util.fb.core.notification.ListenersList;
import com.velvefen.util.fb.core.persist.annotations.Persist;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CFCModel {

	  private int ID;

	  private final static Logger LOGGER = LoggerFactory.getLogger(CFCModel.class);

	  /**
	   * Persisted in insertion order; getBlock(int) and getBlocksCount index into it directly.
	   */
	  @Persist private List<Block> blocks = new ArrayList<Block>();

	  @Persist private PrimitiveLib protFunctionLib = new PrimitiveLib(this, "PROT_FUNCTION");

	  private List<PrimitiveLib> libs = new ArrayList<PrimitiveLib>();

	  @Persist private Block mainBlock;

	  private ListenersList<BlockEvent> addBlock = new ListenersList<BlockEvent>(this);

	  private ListenersList<LibEvent> addLib = new ListenersList<LibEvent>(this);

	  public void afterRead()
	  {
	  }

	  public PrimitiveLib getProtFunctionLib()
	  {
	    return protFunctionLib;
	  }

	  public int getLibsCount()
	  {
	    return libs.size();
	  }

	  public PrimitiveLib getLib(int index)
	  {
	    return libs.get(index);
	  }

	  public void remove()
	  {

	  }

	  /**
	   * Appends the block and then fires BlockEvent.ADD to the addBlock listeners; removeBlock
	   * fires nothing.
	   */
	  public void addBlock(Block block)
	  {
	    blocks.add(block);
	    addBlock.fireChanged(new BlockEvent(block, BlockEvent.ADD));
	  }

	  public void addLib(PrimitiveLib primitiveLib)
	  {
	    libs.add(primitiveLib);
	    addLib.fireChanged(new LibEvent(primitiveLib, LibEvent.ADD));
	  }

	  /**
	   * List.remove(Object) drops the first entry equal to lib; a lib not in the list leaves it
	   * unchanged, and no event is fired either way.
	   */
	  public void deleteLib(Lib lib)
	  {
	    libs.remove(lib);
	  }

	  void removeBlock(Block block)
	  {
	    blocks.remove(block);
	  }

	  public Block getBlock(String blockName)
	  {
	    for (Block block : blocks)
	    {
	      if (block.getName().equals(blockName))
	        return block;
	    }

	    return null;
	  }

	  public Block getBlock(int index)
	  {
	    return blocks.get(index);
	  }

	  public int getBlocksCount()
	  {
	    return blocks.size();
	  }

	  /**
	   * Goes through addBlock so listeners hear of the main block like any other block.
	   */
	  public void createMainBlock()
	  {
	    mainBlock = new Block(this);
	    addBlock(mainBlock);
	  }

	  public Block getMainBlock()
	  {
	    return mainBlock;
	  }

	  /**
	   * Moves the first library that isAppropriate for the memento to position index and hands it
	   * the memento, or inserts a new library there if none matches. The index applies after the
	   * removal: for [A, B, C] with A matching and index 2, removing A gives [B, C], then adding
	   * at 2 gives [B, C, A]. The loop returns right after changing the list, so the for-each
	   * iterator never steps over the modified list.
	   */
	  public void refactoryLibs(PrimitiveLibMemento primitiveLibMemento, int index)
	  {
	    for (PrimitiveLib tmpLib : libs)
	    {
	      if (tmpLib.isAppropriate(primitiveLibMemento))
	      {
	        libs.remove(tmpLib);
	        libs.add(index, tmpLib);
	        tmpLib.setPrimitiveLibMemento(primitiveLibMemento);

	        return;
	      }
	    }

	    libs.add(index, new PrimitiveLib(this, primitiveLibMemento));
	  }

	  public Block findBlockEquals(String block)
	  {
		  for (Block tmpBlock : blocks)
		    {
		      if (tmpBlock.getName().equals(block))
		      {
		        return tmpBlock;
		      }
		    }

		    // When no block name matches and the model holds only its main block, the search falls
		    // back to the main block's objects. It returns the block of the first object whose
		    // block name matches.
		    if (blocks.size() == 1 && blocks.get(0).isMain())
		    {
		      //ako ima samo main block to znaci da nema dep bloka, pogledaj u in out blocka
		      for (BlockObject blockObject : blocks.get(0).blockObjects)
		      {
		        if (blockObject.getBlockName().equals(block))
		            return blockObject.getBlock();
		      }
		    }

		    return null;
	  }

	  @Override
	  protected void finalize() throws Throwable {
		  LOGGER.debug("oslobodio CFC");
	  }
	}

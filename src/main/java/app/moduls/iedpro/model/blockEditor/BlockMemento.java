package app.moduls.iedpro.model.blockEditor;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The Class BlockMemento.
 */
public class BlockMemento {
	public static final int FB_BLOCK = 0;
	public static final int LIB_BLOCK = 1;
	public static final int CFB_BLOCK = 2;
	public static final int LIB_BLOCK_WITH_PARAMS = 3;
	public static final int LIB_BLOCK_SPLIT = 4;

	protected String name;
	protected int maxUseCount;
	protected String description;
	protected String fbDescription;
	protected int blockType;

	protected boolean recursion = false;
	protected boolean haveEnable;
	protected boolean isCorrect = true;

	/** The ins. */
	protected List<InMemento> ins = new LinkedList<InMemento>();
	/** The outs. */
	protected List<OutMemento> outs = new LinkedList<OutMemento>();
	/** The block parameters. */
	protected List<BlockParameterMemento> blockParameters = new LinkedList<BlockParameterMemento>();
	protected List<LocalMemento> locals = new LinkedList<LocalMemento>();
	/**
	 * Data about blocks used in this block.
	 * <ul>
	 * <li>Key is block name.</li>
	 * <li>Value is how many times that block is called.</li>
	 * </ul>
	 */
	protected Map<String, Integer> nested = new HashMap<String, Integer>();

	/**
	 * Instantiates a new block memento.
	 */
	public BlockMemento() {
		maxUseCount = 0;
	}

	/**
	 * Checks if is have enable.
	 * 
	 * @return true, if is have enable
	 */
	public boolean getHaveEnable() {
		return haveEnable;
	}

	/**
	 * Instantiates a new block memento.
	 * 
	 * @param name
	 *            the name
	 */
	public BlockMemento(String name) {
		this.name = name;
		maxUseCount = 0;
	}

	/**
	 * Sets the name.
	 * 
	 * @param name
	 *            the new name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Sets the max use count.
	 * 
	 * @param maxUseCount
	 *            the new max use count
	 */
	public void setMaxUseCount(int maxUseCount) {
		this.maxUseCount = maxUseCount;
	}

	/**
	 * Sets the description.
	 * 
	 * @param description
	 *            the new description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Sets the FBDB description.
	 * 
	 * @param fbDescription
	 *            the new description
	 */
	public void setFbDescription(String fbDescription) {
		this.fbDescription = fbDescription;
	}

	/**
	 * Adds the in.
	 * 
	 * @param inMemento
	 *            the block input
	 */
	public void add(InMemento inMemento) {
		ins.add(inMemento);
	}

	/**
	 * Adds the out.
	 * 
	 * @param outMemento
	 *            the block output
	 */
	public void add(OutMemento outMemento) {
		outs.add(outMemento);
	}

	/**
	 * Adds the block parameter.
	 * 
	 * @param blockParameterMemento
	 *            the block parameter
	 */
	public void add(BlockParameterMemento blockParameterMemento) {
		blockParameters.add(blockParameterMemento);
	}

	/**
	 * Adds the local.
	 * 
	 * @param localMemento
	 *            the local
	 */
	public void add(LocalMemento localMemento) {
		locals.add(localMemento);
	}

	/**
	 * Add nested function in block.
	 * 
	 * @param blockName
	 *            the block name
	 */
	public void addNestedFunction(String blockName) {
		if (nested.containsKey(blockName)) {
			int current = nested.get(blockName);
			nested.put(blockName, current + 1);
		}
		else {
			nested.put(blockName, 1);
		}
	}

	/**
	 * Adds the in.
	 * 
	 * @param index
	 *            the index
	 * @param inMemento
	 *            the block input
	 */
	public void add(int index, InMemento inMemento) {
		ins.add(index, inMemento);
	}

	/**
	 * Adds the out.
	 * 
	 * @param index
	 *            the index
	 * @param outMemento
	 *            the block output
	 */
	public void add(int index, OutMemento outMemento) {
		outs.add(index, outMemento);
	}

	/**
	 * Removes the in.
	 * 
	 * @param index
	 *            the index
	 */
	public void removeIn(int index) {
		ins.remove(index);
	}

	/**
	 * Removes the out.
	 * 
	 * @param index
	 *            the index
	 */
	public void removeOut(int index) {
		outs.remove(index);
	}

	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	public int getInsNumber() {
		return ins.size();
	}

	public int getOutsNumber() {
		return outs.size();
	}

	public int getBlockType() {
		return blockType;
	}

	public void setBlockType(int blockType) {
		this.blockType = blockType;
	}

	public List<InMemento> getIns() {
		return ins;
	}

	public List<OutMemento> getOuts() {
		return outs;
	}

	public boolean isCorrect() {
		return isCorrect;
	}

	public void setCorrect(boolean isCorrect) {
		this.isCorrect = isCorrect;
	}

	public boolean isRecursive() {
		return recursion;
	}

	public void setRecursion(boolean isValid) {
		this.recursion = isValid;
	}

	public boolean isHaveEnable() {
		return haveEnable;
	}

	public void setHaveEnable(boolean haveEnable) {
		this.haveEnable = haveEnable;
	}

	/**
	 * Gets the locals.
	 * 
	 * @return the locals
	 */
	public List<LocalMemento> getLocals() {
		return locals;
	}

	/**
	 * Gets the parameters.
	 * 
	 * @return the parameters
	 */
	public List<BlockParameterMemento> getParameters() {
		return blockParameters;
	}

	/**
	 * Gets the nested block call counts.
	 * 
	 * @return the nested block call counts
	 */
	public Map<String, Integer> getNested() {
		return nested;
	}
}

package app.moduls.iedpro.model.blockEditor;

import app.moduls.iedpro.model.blockEditor.event.BlockEvent;
import app.moduls.iedpro.model.blockEditor.event.BlockObjectEvent;
import app.moduls.iedpro.model.blockEditor.event.CommentEvent;
import app.moduls.iedpro.model.blockEditor.event.ConstantEvent;
import app.moduls.iedpro.model.blockEditor.event.InEvent;
import app.moduls.iedpro.model.blockEditor.event.OutEvent;
import app.moduls.iedpro.model.blockEditor.event.ParamEvent;

import com.velvefen.util.fb.core.notification.ListenersList;
import com.velvefen.util.fb.core.persist.annotations.Persist;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class Block.
 */
@XmlAccessorType(XmlAccessType.NONE)
public class Block {
	private int ID;
	private static final Logger LOGGER = LoggerFactory.getLogger(Block.class);
	private final Set<String> nameSpace = new TreeSet<String>();
	private int maxUseCount = 0, childCount;
	/**
	 * Tip bloka.
	 * 
	 * @see BlockMemento#FB_BLOCK
	 * @see BlockMemento#LIB_BLOCK
	 * @see BlockMemento#CFB_BLOCK
	 * @see BlockMemento#LIB_BLOCK_WITH_PARAMS
	 * @see BlockMemento#LIB_BLOCK_SPLIT
	 */
	protected int blockType;
	/** The cfc model. */
	@Persist
	protected CFCModel cfcModel;
	/** The name. */
	@Persist
	@XmlAttribute
	protected String name;
	/** The description. */
	@Persist
	@XmlAttribute
	protected String description;

	private String fbDescription;
	/** The is main. */
	@Persist
	protected boolean isMain;
	/** Function prototype of custom function block. */
	@XmlElement
	protected String functionPrototype;
	/** Update function code of custom function block. */
	@XmlElement
	protected String updateFunctionCode;

	/** The large block. */
	protected boolean largeBlock = false;
	/** The correct. */
	protected boolean isCorrect = true;
	/** The is valid. */
	@XmlAttribute
	protected boolean isValid = true;
	/** The have enable. */
	@XmlAttribute
	protected boolean haveEnable = false;

	/** The ins. */
	@Persist
	protected ArrayList<In> ins = new ArrayList<In>();
	/** The outs. */
	@Persist
	protected ArrayList<Out> outs = new ArrayList<Out>();
	/** The block objects. */
	@Persist
	protected ArrayList<BlockObject> blockObjects = new ArrayList<BlockObject>();
	/** The parameters. */
	@Persist
	protected ArrayList<BlockParameter> parameters = new ArrayList<BlockParameter>();
	/** The constants. */
	@Persist
	protected ArrayList<Constant> constants = new ArrayList<Constant>();
	/** The comments. */
	@Persist
	protected ArrayList<Comment> comments = new ArrayList<Comment>();
	/** The locals. */
	@Persist
	protected ArrayList<Local> locals = new ArrayList<Local>();

	private ListenersList<BlockEvent> blockChange = new ListenersList<BlockEvent>(this);
	private ListenersList<InEvent> inAdd = new ListenersList<InEvent>(this);
	private ListenersList<OutEvent> outAdd = new ListenersList<OutEvent>(this);
	private ListenersList<BlockObjectEvent> blockObjectAdd = new ListenersList<BlockObjectEvent>(this);
	private ListenersList<CommentEvent> commentAdd = new ListenersList<CommentEvent>(this);
	private ListenersList<ConstantEvent> constantAdd = new ListenersList<ConstantEvent>(this);
	ListenersList<ParamEvent> parameterAdd = new ListenersList<ParamEvent>(this);

	/** Block objects and outputs in order; the position is their priority. */
	@Persist
	protected ArrayList<CommonBlockObject> blocksAndOuts = new ArrayList<CommonBlockObject>();

	/**
	 * Instantiates a new block.
	 */
	protected Block() {

	}

	/**
	 * The cfc model stays null until setCfcModel is called.
	 */
	protected Block(String name) {
		this.name = name;
		isMain = false;
	}

	/**
	 * Instantiates a new block.
	 * 
	 * @param cfcModel
	 *            the cfc model
	 * @param name
	 *            the name
	 */
	public Block(CFCModel cfcModel, String name) {
		this.name = name;
		this.cfcModel = cfcModel;
		isMain = false;
	}


	/**
	 * Instantiates a new block for main block .
	 * 
	 * @param cfcModel
	 *            the cfc model
	 */
	public Block(CFCModel cfcModel) {
		name = "MAIN";
		isMain = true;
		this.cfcModel = cfcModel;
	}

	public Block(CFCModel cfcModel, BlockMemento blockMemento) {
		this.cfcModel = cfcModel;
		this.name = blockMemento.name;
		this.maxUseCount = blockMemento.maxUseCount;
		// Update description.
		this.description = blockMemento.description;
		this.fbDescription = blockMemento.fbDescription;
		this.blockType = blockMemento.getBlockType();
		isMain = false;
		isCorrect = blockMemento.isCorrect();
		// A recursive definition is loaded as invalid rather than rejected.
		isValid = !blockMemento.isRecursive();
		haveEnable = blockMemento.isHaveEnable();
		// Add inputs to block.
		for (InMemento in : blockMemento.ins) {
			ins.add(new In(this, in, false, false));
		}
		// Add outputs to block.
		for (OutMemento out : blockMemento.outs) {
			Out out1 = new Out(this, out, false, false);
			outs.add(out1);
			// Outputs enter the priority order in memento order. Priorities are not recomputed
			// here.
			blocksAndOuts.add(out1);
		}
		// Update block parameters.
		for (BlockParameterMemento blockParameter : blockMemento.blockParameters) {
			parameters.add(new BlockParameter(this, blockParameter));
		}
		// Update block locals.
		for (LocalMemento local : blockMemento.locals) {
			locals.add(new Local(this, local));
		}
	}

	/**
	 * Update already referenced block by new definition: model, name,
	 * descriptions, max use count and state flags.
	 * 
	 * @param cfcModel
	 *            the cfc model
	 * @param blockMemento
	 *            the block memento
	 */
	public void updateBlock(CFCModel cfcModel, BlockMemento blockMemento) {
		// Only the header fields are refreshed. Inputs, outputs, parameters, locals, block type
		// and childCount keep their current values, so existing instances stay counted.
		this.cfcModel = cfcModel;
		this.name = blockMemento.name;
		// Update description.
		this.description = blockMemento.description;
		this.fbDescription = blockMemento.fbDescription;
		this.maxUseCount = blockMemento.maxUseCount;
		isMain = false;
		isCorrect = blockMemento.isCorrect();
		isValid = !blockMemento.isRecursive();
		haveEnable = blockMemento.isHaveEnable();
	}

	/**
	 * Is given block memento same as this block definition object.
	 * 
	 * @param blockMemento
	 *            the block memento
	 * @return true, if is appropriate
	 */
	public boolean isAppropriate(BlockMemento blockMemento) {
		return name.equals(blockMemento.name);
	}

	/**
	 * After read.
	 */
	public void afterRead() {
		// Rebuilds the shared name set after reading, since nameSpace is not persisted. Inputs,
		// outputs, block objects and parameters share one namespace. Names are only added here,
		// never cleared.
		for (In in : ins)
			nameSpace.add(in.name);
		for (Out out : outs)
			nameSpace.add(out.name);
		for (BlockObject blockObject : blockObjects)
			nameSpace.add(blockObject.name);
		for (BlockParameter parameter : parameters)
			nameSpace.add(parameter.getName());
	}

	/**
	 * Checks if is main.
	 * 
	 * @return true, if is main
	 */
	public boolean isMain() {
		return isMain;
	}

	/**
	 * Gets the cFC model.
	 * 
	 * @return the cFC model
	 */
	public CFCModel getCFCModel() {
		return cfcModel;
	}

	public void setCfcModel(CFCModel cfcModel) {
		this.cfcModel = cfcModel;
	}

	/**
	 * Sets the name.
	 * 
	 * @param name
	 *            the new name
	 */
	public void setName(String name) {
		if (isMain)
			return;
		// "MAIN" is reserved for the main block, and the main block's own name cannot change.
		// Rejected names return silently, without a RENAME event.
		if (name == null || name.equals("") || name.equals("MAIN"))
			return;
		this.name = name;
		blockChange.fireChanged(new BlockEvent(this, BlockEvent.RENAME));
	}

	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Removes the block.
	 */
	public void remove() {
		// The block leaves the model before REMOVE is fired, so listeners already see the model
		// without it.
		cfcModel.removeBlock(this);
		blockChange.fireChanged(new BlockEvent(this, BlockEvent.REMOVE));
	}

	/**
	 * Check is name unique. True if the name is not used yet, else false.
	 * 
	 * @param name
	 *            the name
	 * @return true, if successful
	 */
	public boolean nameCheck(String name) {
		return !nameSpace.contains(name);
	}

	/**
	 * Adds the name.
	 * 
	 * @param name
	 *            the name
	 */
	void addName(String name) {
		nameSpace.add(name);
	}

	/**
	 * Removes the name.
	 * 
	 * @param name
	 *            the name
	 */
	void removeName(String name) {
		nameSpace.remove(name);
	}

	/**
	 * Gets child count of this block instantiate in CFC model.
	 * 
	 * @return int Child count.
	 */
	public int getChildCount() {
		return childCount;
	}

	/**
	 * Increment count of children which refer to this block in CFC model
	 */
	public void incChildCount() {
		childCount++;
		LOGGER.debug("Povecanje instanciranja u blok {} na {} FC BlockEvent.CHANGE_CHILD_COUNT", name, childCount);
		blockChange.fireChanged(new BlockEvent(this, BlockEvent.CHANGE_CHILD_COUNT));
	}

	/**
	 * Decrement count of children which refer to this block.
	 */
	public void decChildCount() {
		childCount--;
		LOGGER.debug("Smanjenje instanciranja u blok {} na {} FC BlockEvent.CHANGE_CHILD_COUNT", name, childCount);
		blockChange.fireChanged(new BlockEvent(this, BlockEvent.CHANGE_CHILD_COUNT));
	}

	/**
	 * Adds the in.
	 * 
	 * @param in
	 *            the in
	 */
	public void addIn(In in) {
		// Unlike pasteIn, this does not reserve the name in nameSpace.
		ins.add(in);
		inAdd.fireChanged(new InEvent(in, InEvent.ADD));
	}

	/**
	 * Paste in.
	 * 
	 * @param in
	 *            the in
	 */
	public void pasteIn(In in) {
		addName(in.name);
		ins.add(in);
		inAdd.fireChanged(new InEvent(in, InEvent.PASTE));
	}

	/**
	 * Removes the in.
	 * 
	 * @param in
	 *            the in
	 */
	void removeIn(In in) {
		removeName(in.name);
		ins.remove(in);
	}

	/**
	 * Removes the last in.
	 */
	void removeLastIn() {
		// Throws IndexOutOfBoundsException when there are no inputs. The name is released before
		// listeners hear of the removal.
		In in = ins.get(ins.size() - 1);
		removeIn(in);
		inAdd.fireChanged(new InEvent(in, InEvent.REMOVE));
	}

	/**
	 * Gets the last input.
	 * 
	 * @return the last input
	 */
	public In getLastInput() {
		return ins.get(ins.size() - 1);
	}

	/**
	 * Move in up.
	 * 
	 * @param in
	 *            the in
	 * @return true, if successful
	 */
	public boolean moveInUp(In in) {
		// Inputs are ordered separately from blocksAndOuts, so reordering them changes no
		// priority.
		int index = ins.indexOf(in);
		if (index == 0 || index == -1)
			return false;
		ins.remove(in);
		ins.add(index - 1, in);
		blockChange.fireChanged(new BlockEvent(this, BlockEvent.REORDER_INSOUTS));
		return true;
	}

	/**
	 * Move in down.
	 * 
	 * @param in
	 *            the in
	 * @return true, if successful
	 */
	public boolean moveInDown(In in) {
		int index = ins.indexOf(in);
		if (index == ins.size() - 1 || index == -1)
			return false;
		ins.remove(in);
		ins.add(index + 1, in);
		blockChange.fireChanged(new BlockEvent(this, BlockEvent.REORDER_INSOUTS));
		return true;
	}

	/**
	 * Adds the out.
	 * 
	 * @param out
	 *            the out
	 */
	public void addOut(Out out) {
		// Unlike pasteOut, the name is not reserved. The output joins the end of the priority
		// order.
		outs.add(out);
		blocksAndOuts.add(out);
		setBlockPriotities();
		outAdd.fireChanged(new OutEvent(out, OutEvent.ADD));
	}

	/**
	 * Paste out.
	 * 
	 * @param out
	 *            the out
	 */
	public void pasteOut(Out out) {
		addName(out.name);
		outs.add(out);
		blocksAndOuts.add(out);
		setBlockPriotities();
		outAdd.fireChanged(new OutEvent(out, OutEvent.PASTE));
	}

	/**
	 * Removes the out.
	 * 
	 * @param out
	 *            the out
	 */
	void removeOut(Out out) {
		removeName(out.name);
		outs.remove(out);
		blocksAndOuts.remove(out);
		setBlockPriotities();
	}

	/**
	 * Adds the block object.
	 * 
	 * @param blockObject
	 *            the blockObject
	 * @param indexOf
	 *            position in the object order, or -1 to append
	 */
	public void addBlockObject(BlockObject blockObject, int indexOf) {
		// Block objects always get a numbered suffix, the first free one counting from 1. Adding
		// "Timer" when "Timer_1" is taken yields "Timer_2", even if plain "Timer" is free.
		int i = 1;
		// The post-increment leaves i one past the accepted suffix, hence the i - 1 below.
		while (!nameCheck(blockObject.name + "_" + i++))
			;
		blockObject.name = blockObject.name + "_" + (i - 1);
		addName(blockObject.name);

		blockObjects.add(blockObject);

		// A non-negative index inserts into the priority order and shifts later entries back one
		// place. -1 appends, giving the object the lowest priority.
		if (indexOf != -1) {
			blocksAndOuts.add(indexOf, blockObject);
		}
		else {
			blocksAndOuts.add(blockObject);
		}

		setBlockPriotities();
		blockObjectAdd.fireChanged(new BlockObjectEvent(blockObject, BlockObjectEvent.ADD));
		// The count is raised on the block this object instantiates, not on this block, so that
		// definition's isUseable sees one more use.
		blockObject.getBlock().incChildCount();
	}

	/**
	 * Paste block object.
	 * 
	 * @param blockObject
	 *            the block object
	 */
	public void pasteBlockObject(BlockObject blockObject) {
		// A pasted object keeps its name unless the name is already taken.
		if (!nameCheck(blockObject.name)) {
			int i = 1;
			// A name ending in "_<number>" is renumbered upward from that number. Pasting
			// "Timer_3" while it exists tries "Timer_4", then "Timer_5", and so on.
			int lastIndex = blockObject.name.lastIndexOf('_');
			if (lastIndex != -1) {
				try {
					String tmpName = blockObject.name.substring(0, lastIndex + 1);
					int number = Integer.parseInt(blockObject.name.substring(lastIndex + 1));
					while (!nameCheck(tmpName + ++number))
						;
					blockObject.name = tmpName + number;
				}
				catch (NumberFormatException e) {
					// A non-numeric tail such as "Timer_a", or an empty one as in "Timer_", ends
					// up here. It falls back to appending "_1", "_2" and so on to the whole name.
					lastIndex = -1;
				}
			}
			if (lastIndex == -1) {
				while (!nameCheck(blockObject.name + "_" + i++))
					;
				blockObject.name = blockObject.name + "_" + (i - 1);
			}
		}
		addName(blockObject.name);
		blockObjects.add(blockObject);
		// Pasted objects always go to the end of the order, that is, the lowest priority.
		blocksAndOuts.add(blockObject);
		LOGGER.debug("Paste BlockObject elementa {} u blok {} FC BlockObjectEvent.PASTE", blockObject.name, name);
		setBlockPriotities();
		blockObjectAdd.fireChanged(new BlockObjectEvent(blockObject, BlockObjectEvent.PASTE));
		blockObject.getBlock().incChildCount();
	}

	/**
	 * Removes the block object.
	 * 
	 * @param blockObject
	 *            the block object
	 */
	void removeBlockObject(BlockObject blockObject) {
		// Later entries in blocksAndOuts move up one priority once this object is dropped.
		removeName(blockObject.name);
		blockObjects.remove(blockObject);
		blocksAndOuts.remove(blockObject);
		setBlockPriotities();
		blockChange.fireChanged(new BlockEvent(this, BlockEvent.REMOVE));
	}

	/**
	 * Move object up.
	 * 
	 * @param commonObject
	 *            the common object
	 * @param toFront
	 *            the to front
	 * @return true, if successful
	 */
	boolean moveObjectUp(CommonBlockObject commonObject, boolean toFront) {
		int index = blocksAndOuts.indexOf(commonObject);
		if (index == 0 || index == -1) {
			return false;
		}
		if (!toFront) {
			blocksAndOuts.remove(commonObject);
			blocksAndOuts.add(index - 1, commonObject);
		}
		else {
			// Removing by index and inserting at 0 shifts every earlier entry down one. For [A, B,
			// C], moving C to the front gives [C, A, B], while a single step up gives [A, C, B].
			blocksAndOuts.remove(index);
			blocksAndOuts.add(0, commonObject);
		}

		setBlockPriotities();
		blockChange.fireChanged(new BlockEvent(this, BlockEvent.REORDER_BLOCKOBJECTS));
		return true;
	}

	/**
	 * Move object down.
	 * 
	 * @param commonObject
	 *            the common object
	 * @param toBack
	 *            the to back
	 * @return true, if successful
	 */
	boolean moveObjectDown(CommonBlockObject commonObject, boolean toBack) {
		int index = blocksAndOuts.indexOf(commonObject);
		if (index == blocksAndOuts.size() - 1 || index == -1) {
			return false;
		}

		if (!toBack) {
			blocksAndOuts.remove(commonObject);
			blocksAndOuts.add(index + 1, commonObject);
		}
		else {
			blocksAndOuts.remove(index);
			blocksAndOuts.add(commonObject);
		}

		setBlockPriotities();
		blockChange.fireChanged(new BlockEvent(this, BlockEvent.REORDER_BLOCKOBJECTS));
		return true;
	}

	/**
	 * Undo/Redo operation. Setting the commonObject on certain position.
	 * 
	 * @param commonObject
	 *            the common object
	 * @param indexOf
	 *            the index of
	 * @return true, if successful
	 */
	boolean moveObjectToIndex(CommonBlockObject commonObject, int indexOf) {
		// The index is applied after the object is taken out, and values outside the list are
		// clamped to the front or the end. An object not yet in the list is simply inserted.
		if (indexOf >= blocksAndOuts.size()) { // Last
			blocksAndOuts.remove(commonObject);
			blocksAndOuts.add(commonObject);
		}
		else if (indexOf < 0) { // Front
			blocksAndOuts.remove(commonObject);
			blocksAndOuts.add(0, commonObject);
		}
		else {
			blocksAndOuts.remove(commonObject);
			blocksAndOuts.add(indexOf, commonObject);
		}
		setBlockPriotities();
		blockChange.fireChanged(new BlockEvent(this, BlockEvent.REORDER_BLOCKOBJECTS));
		return true;
	}

	boolean isMoveableDown(CommonBlockObject commonObject) {
		int index = blocksAndOuts.indexOf(commonObject);
		if (index == blocksAndOuts.size() - 1 || index == -1) {
			return false;
		}
		return true;
	}

	/**
	 * Returns true if commonObject can move up in block structure.
	 * 
	 * @param commonObject
	 *            the common object
	 * @return true, if is moveable up
	 */
	boolean isMoveableUp(CommonBlockObject commonObject) {
		int index = blocksAndOuts.indexOf(commonObject);
		if (index == 0 || index == -1) {
			return false;
		}
		return true;
	}

	/**
	 * Adds the comment.
	 * 
	 * @param comment
	 *            the comment
	 * @param heighTmp
	 *            the height
	 * @param widthTmp
	 *            the width
	 */
	public void addComment(Comment comment, int heighTmp, int widthTmp) {
		comments.add(comment);
		// A zero height or width sends the event without a size.
		if (heighTmp == 0 || widthTmp == 0) {
			commentAdd.fireChanged(new CommentEvent(comment, CommentEvent.ADD));
		}
		else {
			commentAdd.fireChanged(new CommentEvent(comment, heighTmp, widthTmp,
					CommentEvent.ADD));
		}
	}

	/**
	 * Paste comment.
	 * 
	 * @param comment
	 *            the comment
	 * @param commentWidth
	 *            the comment width
	 * @param commentHeight
	 *            the comment height
	 */
	public void pasteComment(Comment comment, int commentWidth, int commentHeight) {
		comments.add(comment);
		commentAdd.fireChanged(new CommentEvent(comment, commentWidth, commentHeight,
				CommentEvent.PASTE));
	}

	/**
	 * Removes the comment.
	 * 
	 * @param comment
	 *            the comment
	 */
	void removeComment(Comment comment) {
		comments.remove(comment);
	}

	/**
	 * Adds the constant.
	 * 
	 * @param constant
	 *            the constant
	 */
	public void addConstant(Constant constant) {
		constants.add(constant);
		constantAdd.fireChanged(new ConstantEvent(constant, ConstantEvent.ADD));
	}

	/**
	 * Paste constant.
	 * 
	 * @param constant
	 *            the constant
	 */
	public void pasteConstant(Constant constant) {
		constants.add(constant);
		constantAdd.fireChanged(new ConstantEvent(constant, ConstantEvent.PASTE));
	}

	/**
	 * Removes the constant.
	 * 
	 * @param constant
	 *            the constant
	 */
	void removeConstant(Constant constant) {
		constants.remove(constant);
	}

	/**
	 * Adds the parameter.
	 * 
	 * @param parameter
	 *            the parameter
	 */
	public void addParameter(BlockParameter parameter) {
		parameters.add(parameter);
		parameterAdd.fireChanged(new ParamEvent(parameter, ParamEvent.ADD));
	}

	/**
	 * Removes the parameter.
	 * 
	 * @param parameter
	 *            the parameter
	 */
	public void removeParameter(BlockParameter parameter) {
		removeName(parameter.getName());
		parameters.remove(parameter);
	}

	/**
	 * Find block parameter equals.
	 * 
	 * @param parameter
	 *            the parameter
	 * @return the block parameter
	 */
	public BlockParameter findBlockParameterEquals(BlockParameter parameter) {
		for (BlockParameter tmpParam : parameters) {
			if (parameter.equals(tmpParam)) {
				return tmpParam;
			}
		}
		return null;
	}

	/**
	 * Get all parameters of block.
	 * 
	 * @return List of block parameters
	 */
	public List<BlockParameter> getParameters() {
		return parameters;
	}

	/**
	 * Add block local definition to block.
	 * 
	 * @param local
	 *            the local block definition
	 */
	public void addLocal(Local local) {
		locals.add(local);
	}

	/**
	 * Gets the ins list.
	 * 
	 * @return the ins
	 */
	public ArrayList<In> getIns() {
		return ins;
	}

	/**
	 * Gets the out list.
	 * 
	 * @return the outs
	 */
	public ArrayList<Out> getOuts() {
		return outs;
	}

	/**
	 * Return instance comments of this block.
	 * 
	 * @return the comments
	 */
	public ArrayList<Comment> getComments() {
		return comments;
	}

	/**
	 * Gets the constants.
	 * 
	 * @return the constants
	 */
	public ArrayList<Constant> getConstants() {
		return constants;
	}

	/**
	 * Gets the block objects.
	 * 
	 * @return the blockObjects
	 */
	public ArrayList<BlockObject> getBlockObjects() {
		return blockObjects;
	}

	/**
	 * Gets the locals.
	 * 
	 * @return the locals
	 */
	public ArrayList<Local> getLocals() {
		return locals;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFbDescription() {
		return fbDescription;
	}

	public void setFbDescription(String fbDescription) {
		this.fbDescription = fbDescription;
	}

	public List<BlockParameter> getBlockParameters() {
		return parameters;
	}

	/**
	 * Blocks are equal when their names are equal.
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// Equality rests on the name alone, matching isAppropriate.
		Block block = (Block) obj;
		return this.name.equals(block.getName());
	}

	/**
	 * Is block is good for maximum count use of this block.
	 * 
	 * @return true, if is useable
	 */
	public boolean isUseable() {
		// With a limit of 2, the block stays usable for the first two instances and is refused
		// once childCount reaches 2.
		return maxUseCount == 0 ? true : (childCount < maxUseCount);
	}

	/**
	 * Gets the block type
	 * 
	 * @return one of the block type constants of {@link BlockMemento}
	 */
	@XmlAttribute
	public int getBlockType() {
		return blockType;
	}

	public void setBlockType(int type) {
		blockType = type;
	}

	public String getUpdateFunctionCode() {
		return updateFunctionCode;
	}

	public String getFunctionPrototype() {
		return functionPrototype;
	}

	/**
	 * Change priority of all objects when add or remove them in block and on location.
	 */
	private void setBlockPriotities() {
		// Priority is simply the position in blocksAndOuts, so this must run after every change to
		// that list or the priorities go stale. For [A, Out1, B] the priorities are 0, 1 and 2.
		// Each indexOf scans the list, so the cost grows with the square of its length.
		for (CommonBlockObject commonObject : blocksAndOuts) {
			if (commonObject instanceof BlockObject) {
				BlockObject blockObject = (BlockObject) commonObject;
				blockObject.setBlockPriority(blocksAndOuts.indexOf(blockObject));
			}
			else if (commonObject instanceof Out) {
				Out out = (Out) commonObject;
				out.setPriority(blocksAndOuts.indexOf(out));
			}
		}
	}

	public boolean isCorrect() {
		return isCorrect;
	}

	public void setCorrect(boolean isCorrect) {
		this.isCorrect = isCorrect;
	}

	public boolean haveInstanceIndex() {
		// LIB_BLOCK is the only type without an instance index, typedef struct or function
		// prototype.
		return getBlockType() != BlockMemento.LIB_BLOCK;
	}

	public boolean haveIndexInFunctionName() {
		return getBlockType() == BlockMemento.FB_BLOCK;
	}

	public boolean containsCustomFunction() {
		return getBlockType() == BlockMemento.FB_BLOCK
				|| getBlockType() == BlockMemento.CFB_BLOCK;
	}

	public boolean containsFixedFunction() {
		return getBlockType() == BlockMemento.LIB_BLOCK_SPLIT
				|| getBlockType() == BlockMemento.LIB_BLOCK_WITH_PARAMS;
	}

	public boolean containsFileDefinition() {
		return getBlockType() == BlockMemento.CFB_BLOCK
				|| getBlockType() == BlockMemento.FB_BLOCK;
	}

	public boolean haveTypedefStruct() {
		return getBlockType() != BlockMemento.LIB_BLOCK;
	}

	public boolean haveFunctionPrototype() {
		return getBlockType() != BlockMemento.LIB_BLOCK;
	}

	public boolean isCustomFBWithEditor() {
		return getBlockType() == BlockMemento.FB_BLOCK;
	}

	public boolean notInlineLibrary() {
		return getBlockType() != BlockMemento.LIB_BLOCK;
	}

	public boolean isIsValid() {
		return isValid;
	}

	public void setIsValid(boolean isValid) {
		this.isValid = isValid;
	}

	public boolean isHaveEnable() {
		return haveEnable;
	}

	public void setHaveEnable(boolean haveEnable) {
		this.haveEnable = haveEnable;
	}

	/**
	 * Add Execution Control parameters. Return true when success false otherwise.
	 * 
	 * @return true, if successful
	 */
	public boolean addExecutionControl() {
		// The enable pair is found only by position and name: "En" must be the first input and
		// "En0" the first output, both of type "BIT". A block whose first input is already "En" is
		// left unchanged.
		if (!ins.isEmpty() && ins.get(0).getName().equals("En")) {
			return false;
		}
		InMemento enableInput = new InMemento("En", "BIT");
		ins.add(0, new In(this, enableInput, false, false));
		if (!outs.isEmpty() && outs.get(0).getName().equals("En0")) {
			return false;
		}
		// Neither entry passes through nameSpace, blocksAndOuts or the listeners, so the new
		// output gets no priority here and no add event is fired.
		OutMemento enableOutput = new OutMemento("En0", "BIT");
		outs.add(0, new Out(this, enableOutput, false, false));
		return true;
	}

	/**
	 * Remove Execution Control parameters. Return true when success false otherwise.
	 * 
	 * @return true, if successful
	 */
	public boolean removeExecutionControl() {
		// Removal mirrors the layout above and only looks at index 0 of each list.
		if (!ins.isEmpty() && ins.get(0).getName().equals("En")) {
			ins.remove(0);
		}
		else {
			return false;
		}
		if (!outs.isEmpty() && outs.get(0).getName().equals("En0")) {
			outs.remove(0);
		}
		else {
			return false;
		}
		return true;
	}

	public ArrayList<CommonBlockObject> getBlocksAndOuts() {
		return blocksAndOuts;
	}

	public boolean isLargeBlock() {
		return largeBlock;
	}

	public void setLargeBlock(boolean largeBlock) {
		this.largeBlock = largeBlock;
	}
}

/*
 * Abstract base for objects placed in a block, storing the owning block, an object-type code from
 * the constants below, a data type and a name. Subclasses supply naming and the pin hooks that
 * report a pin being connected through a link, disconnected or removed.
 */
package app.moduls.iedpro.model.blockEditor;

import com.velvefen.util.fb.core.persist.annotations.Persist;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;

/**
 * With access type NONE, JAXB binds only members that carry its annotations, so these unannotated
 * fields are not bound by it.
 */
@XmlAccessorType(XmlAccessType.NONE)
public abstract class CommonBlockObject {

	protected int ID;

	public static final int TYPE_BLOCKOBJECT = 0;

	public static final int TYPE_IN = 1;

	public static final int TYPE_OUT = 2;

	public static final int TYPE_PARAMETER = 3;

	public static final int TYPE_CONSTANT = 4;

	public static final int TYPE_COMMENT = 5;

	public static final int TYPE_CONNECTOR = 6;

	public static final int TYPE_LOCAL = 6;

	@Persist protected Block parent;

	@Persist private int objType;

	@Persist protected int dataType;

	@Persist protected String name; 

	/**
	 * Leaves parent null and the object type 0, which equals TYPE_BLOCKOBJECT.
	 */
	public CommonBlockObject()
	{
	}

	public CommonBlockObject(Block block, int type)
	{
		parent = block;
		objType = type;		
	}

	public void setParent(Block parent)
	{
		this.parent = parent;
	}

	public Block getParent()
	{
		return parent;
	}

	abstract void connectedPin(Pin pin, Link link);

	abstract void disconnectedPin(Pin pin);

	abstract void removePin(Pin pin);

	public int getObjectType()
	{
		return objType;
	}

	public void setObjectType(int type)
	{
		objType = type;
	}

	abstract public String getName();

	abstract public void setName(String name) throws DuplicateNameException;

	@XmlTransient
	public  int getDataType()
	{
		return dataType;
	}

	public void setDataType(int dataType)
	{
		this.dataType = dataType;
	}
}

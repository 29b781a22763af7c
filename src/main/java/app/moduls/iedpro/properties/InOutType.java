/*
 * Immutable description of one named item: its kind, name, address and data type. It turns that
 * data into an HTML label for Swing display, and `isPhysical` splits the kinds into two groups.
 */
package app.moduls.iedpro.properties;

public class InOutType
{
	private final Type type;
	private final String name;
	private final String address;
	private final String dataType;

	public InOutType(Type type, String name, String address, String dataType)
	{
		this.type = type;
		this.name = name;
		this.address = address;
		this.dataType = dataType;
	}

	public Type getType()
	{
		return type;
	}

	public String getName()
	{
		return name;
	}

	public String getAddress()
	{
		return address;
	}

	public String getDataType()
	{
		return dataType;
	}

	/**
	 * Returns the name, then an italic description that is black when selected and gray (808080)
	 * otherwise; only SYMBOL adds the address. For example, SYMBOL "x" with data type "INT" and
	 * address "A1" gives "...Symbol (Data type: INT, Address: A1)". A null type yields a single
	 * space, not null.
	 */
	public String getDisplayName(boolean selected)
	{
		if (type == null)
		{
			return " ";
		}
		switch (type)
		{
			case SYMBOL:
				return "<html>" + name + (selected ? " <i><font color='000000'>" : " <i><font color='808080'>") +
					"Symbol (Data type: " + dataType + ", Address: " + address + ")";
			case CONSTANT:
				return "<html>" + name + (selected ? " <i><font color='000000'>" : " <i><font color='808080'>") +
					"Constant (Data type: " + dataType + ")";
			case INPUT:
				return "<html>" + name + (selected ? " <i><font color='000000'>" : " <i><font color='808080'>") +
					"Function Block Input (Data type: " + dataType + ")";
			case OUTPUT:
				return "<html>" + name + (selected ? " <i><font color='000000'>" : " <i><font color='808080'>") +
					"Function Block Output (Data type: " + dataType + ")";
			case LOCAL:
				return "<html>" + name + (selected ? " <i><font color='000000'>" : " <i><font color='808080'>") +
					"Function Block Local (Data type: " + dataType + ")";
			case PARAMETER:
				return "<html>" + name + (selected ? " <i><font color='000000'>" : " <i><font color='808080'>") +
					"Function Block Parameter (Data type: " + dataType + ")";
			case VARIABLE:
				return "<html>" + name + (selected ? " <i><font color='000000'>" : " <i><font color='808080'>") +
					"Variable (Data type: " + dataType + ")";
			default:
				return null;
		}
	}

	/**
	 * Returns false for the four function block kinds and for a null type.
	 */
	public boolean isPhysical()
	{
		return type == Type.CONSTANT || type == Type.SYMBOL || type == Type.VARIABLE;
	}

	/**
	 * Returns only the name, without the HTML of `getDisplayName`.
	 */
	@Override
	public String toString()
	{
		return name;
	}

	public enum Type
	{SYMBOL, CONSTANT, INPUT, OUTPUT, LOCAL, PARAMETER, VARIABLE}
}

/*
 * Maps data type names to integer codes and back, each code being the name's position in a list
 * filled once at class load; names are looked up upper-cased but returned lower-cased.
 */
package app.moduls.iedpro.model;

import java.util.LinkedList;
import java.util.List;

public class DataTypes {
	
	/**
	 * Each constant must equal the index of its name in typesList, so inserting a name out of
	 * order shifts every later code.
	 */
	public static final int BOOLEAN = 0;
	public static final int BYTE = 1;
	public static final int DATE = 2;
	public static final int DINT = 3;
	public static final int DT = 4;
	public static final int DWORD = 5;
	public static final int INT = 6;
	public static final int LINT = 7;	
	public static final int LREAL = 8;
	public static final int LTIME = 9;
	public static final int LWORD = 10;
	public static final int REAL = 11;
	public static final int SINT = 12;
	public static final int STRING = 13;
	public static final int TIME = 14;
	public static final int TOD = 15;
	public static final int UDINT = 16;
	public static final int UINT = 17;
	public static final int ULINT = 18;
	public static final int USINT = 19;	
	public static final int WORD = 20;
	public static final int WSTRING = 21;
	public static final int CHAR = 22;
	public static final int LONG = 23;

	private static LinkedList<String> typesList = new LinkedList<String>();
	
	static {
		typesList.add("BOOLEAN");
		typesList.add("BYTE");
		typesList.add("DATE");
		typesList.add("DINT");
		typesList.add("DT");
		typesList.add("DWORD");
		typesList.add("INT");
		typesList.add("LINT");
		typesList.add("LREAL");
		typesList.add("LTIME");
		typesList.add("LWORD");
		typesList.add("REAL");
		typesList.add("SINT");
		typesList.add("STRING");
		typesList.add("TIME");
		typesList.add("TOD");
		typesList.add("UDINT");
		typesList.add("UINT");
		typesList.add("ULINT");
		typesList.add("USINT");
		typesList.add("WORD");
		typesList.add("WSTRING");
		typesList.add("CHAR");		
		typesList.add("LONG");
	};

	/**
	 * Returns the live list, so a caller's changes alter later lookups.
	 */
	public static List<String> getAllTypes() {
		return typesList;
	}

	/**
	 * Gives -1 for unknown names; for example "dint" becomes "DINT" at index 3.
	 */
	public static int getType(String type) {
		return typesList.indexOf(type.toUpperCase());
	}

	/**
	 * A code outside 0 to 23 throws IndexOutOfBoundsException; 3 gives "dint".
	 */
	public static String getType(int type) {
		return typesList.get(type).toLowerCase();
	}
}

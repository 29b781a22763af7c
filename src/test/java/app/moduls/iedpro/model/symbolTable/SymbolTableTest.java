/*
 * Tests the symbol table: loading parsed symbols and reloading them, descriptions, adding a symbol
 * under a free real name, sort order, unique symbol names and the real names allowed for M
 * symbols. parse wraps the given symbol elements in a symbols root, parses them with the JDK DOM
 * parser and hands the root element to SymbolParser.
 */
package app.moduls.iedpro.model.symbolTable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

public class SymbolTableTest {

	private static List<SymbolMemento> parse(String symbols) throws Exception {
		// The bytes are encoded as UTF-8, and the parser reads them as that encoding, which is
		// XML's default when no declaration is given.
		return SymbolParser.parser(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(("<symbols>" + symbols + "</symbols>").getBytes(StandardCharsets.UTF_8)))
				.getDocumentElement());
	}

	/**
	 * iotype decides which list a symbol joins, giving two input symbols and one output symbol;
	 * description holds a key or stays empty.
	 */
	private static final String IX0 = "<symbol name='IX0' description='symbol.breakerClosed' var='0' iotype='in' type='0'/>";
	private static final String IX1 = "<symbol name='IX1' description='' var='4' iotype='in' type='0'/>";
	private static final String QX0 = "<symbol name='QX0' description='symbol.tripCommand' var='8' iotype='out' type='0'/>";

	@Test
	public void parsedSymbolsAreResyncedAndDescribed() throws Exception {
		SymbolTable table = new SymbolTable();
		table.setMemento(parse(IX0 + IX1 + QX0));
		assertEquals(2, table.getISymbolCount());
		assertEquals(1, table.getOSymbolCount());
		// QX0's description key is expected to read Trip command, and IX1's empty description
		// stays empty.
		assertEquals("Trip command", table.getSymbolWithRealName("QX0").getDescription());
		assertEquals("", table.getSymbolWithRealName("IX1").getDescription());

		Symbol breaker = table.getSymbolWithRealName("IX0");
		// Reloading keeps the same Symbol object for IX0 and drops IX1, which the new list no
		// longer contains.
		table.setMemento(parse(IX0 + QX0));
		assertEquals(1, table.getISymbolCount());
		assertEquals(breaker, table.getISymbolWithIndex(0));
		assertNull(table.getSymbolWithRealName("IX1"));
	}

	@Test
	public void newSymbolTakesAFreeRealNameAndInputsSortFirst() throws Exception {
		SymbolTable table = new SymbolTable();
		table.setMemento(parse(IX0 + IX1 + QX0));
		table.getSymbolWithRealName("IX0").remove();
		// With IX0 removed, the new IX symbol takes IX2, the name after the remaining IX1, rather
		// than the freed IX0.
		table.addNewSymbol(0, "IX", "Spare");
		assertEquals("IX1", table.getISymbolWithIndex(0).getRealName());
		assertEquals("IX2", table.getISymbolWithIndex(1).getRealName());
		assertEquals("Spare", table.getISymbolWithIndex(1).getSymbolName());

		List<Symbol> mixed = Arrays.asList(table.getSymbolWithRealName("QX0"), table.getSymbolWithRealName("IX1"));
		// Sorting puts inputs before outputs, even though the list starts with QX0.
		Collections.sort(mixed);
		assertEquals("IX1", mixed.get(0).getRealName());
	}

	@Test
	public void symbolNamesAreUnique() throws Exception {
		SymbolTable table = new SymbolTable();
		table.setMemento(parse(IX0 + IX1));
		table.getISymbolWithIndex(0).setSymbolName("Breaker");
		// A named symbol reaches status READY; getAllValidSymbol then counts only that one and not
		// the unnamed IX1.
		assertEquals(Symbol.READY, table.getISymbolWithIndex(0).getStatus());
		try {
			// A name that is already taken throws DuplicateSymbolNameException and leaves the
			// second symbol with a null name.
			table.getISymbolWithIndex(1).setSymbolName("Breaker");
			fail("a taken name was accepted");
		} catch (DuplicateSymbolNameException e) {
			assertNull(table.getISymbolWithIndex(1).getSymbolName());
		}
		assertEquals(1, table.getAllValidSymbol().size());
	}

	@Test
	public void middleProductsTakeOnlyMAddresses() throws Exception {
		SymbolTable table = new SymbolTable();
		table.addMSymbol();
		table.addMSymbol();
		// After two additions, one of the M symbols has the real name MX2.
		assertNotNull(table.getSymbolWithRealName("MX2"));

		table.setRealNameOfMSymbol(0, "MD3");
		// Renaming M symbol 0 to an MD name gives it type 6.
		assertEquals(6, table.getSymbolWithRealName("MD3").getType());
		// sorted: MX2 first, MD3 second
		for (String wrong : new String[] { "QX1", "MX501", "MY1", "MX2" }) {
			try {
				table.setRealNameOfMSymbol(1, wrong);
				fail(wrong + " was accepted");
			} catch (MPRealNameException e) {
				// refused
			}
		}
	}
}

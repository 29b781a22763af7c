/*
 * Turns each element child of a DOM node into a SymbolMemento, reading its name, description, var,
 * iotype and type attributes.
 */
package app.moduls.iedpro.model.symbolTable;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class SymbolParser {
	
	public static List<SymbolMemento> parser(Node currentNode) {
		List<SymbolMemento> tmpList=new LinkedList<SymbolMemento>();
		for (int j=0; j<currentNode.getChildNodes().getLength();j++) {
			// Text and comment nodes, such as whitespace between elements, are skipped.
			if (currentNode.getChildNodes().item(j).getNodeType()==Node.ELEMENT_NODE) {
				NamedNodeMap attributes = currentNode.getChildNodes().item(j).getAttributes();
				SymbolMemento tmpMemento=new SymbolMemento();
				tmpMemento.realName=attributes.getNamedItem("name").getNodeValue();
				tmpMemento.description=attributes.getNamedItem("description").getNodeValue();
				tmpMemento.var=attributes.getNamedItem("var").getNodeValue();
				// An iotype starting with 'i' gives SYMBOL_IN; any other first letter, e.g. "o",
				// gives SYMBOL_OUT.
				tmpMemento.symbolType=attributes.getNamedItem("iotype").getNodeValue().charAt(0)=='i'?Symbol.SYMBOL_IN:Symbol.SYMBOL_OUT;
				// The type attribute must be a decimal integer, otherwise Integer.valueOf throws
				// NumberFormatException.
				tmpMemento.type=Integer.valueOf(attributes.getNamedItem("type").getNodeValue());
				tmpList.add(tmpMemento);
			}	
		} 
		return tmpList;
	}

}

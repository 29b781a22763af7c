package app.components.editor.cfcEditor;

import app.moduls.iedpro.model.DataTypes;
import app.moduls.iedpro.model.blockEditor.Block;
import app.moduls.iedpro.model.blockEditor.Constant;
import app.moduls.iedpro.model.symbolTable.Symbol;
import app.moduls.iedpro.model.symbolTable.SymbolTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import javax.swing.JPanel;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Canvas of the CFC editor for one block: its viewables in drawing order, the link groups, the selection
 * and what the host hands in (the symbol table and the live values for monitoring).
 */
public class CFCEditorContext extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * elementary types of the in/out properties panel besides the DataTypes list
	 */
	private static final List<String> PANEL_TYPES = Arrays.asList("BIT", "BYTE", "WORD", "DWORD", "LWORD", "FLOAT", "STRING");

	private final Block block;
	private final List<Viewable> viewables = new ArrayList<>();
	private final List<ViewableLinkGroup> linkGroups = new ArrayList<>();
	private final List<Viewable> selection = new ArrayList<>();

	private SymbolTable symbolTable;
	private boolean displaySymbols = true;
	private boolean monitoring = false;
	private Function<String, Pair<Boolean, String>> inOutValues = address -> null;
	private Function<String, String> fbValues = key -> null;

	public CFCEditorContext(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}

	/**
	 * @return the live list of viewables in drawing order
	 */
	public List<Viewable> getViewables() {
		return viewables;
	}

	public void addViewable(Viewable viewable) {
		viewable.setViewEditor(this);
		if (!viewables.contains(viewable)) {
			viewables.add(viewable);
		}
		viewablesModification();
	}

	public void removeViewable(Viewable viewable) {
		viewables.remove(viewable);
		viewablesModification();
	}

	public List<ViewableLinkGroup> getViewableLinkGroups() {
		return linkGroups;
	}

	public void addViewableLinkGroup(ViewableLinkGroup group) {
		if (!linkGroups.contains(group)) {
			linkGroups.add(group);
		}
		for (ViewableLink link = group.getFirst(); link != null; link = link.getNext()) {
			addViewable(link);
		}
	}

	public void removeViewableLinkGroup(ViewableLinkGroup group) {
		linkGroups.remove(group);
		group.getStartPin().getViewableLinkGroup().remove(group);
		group.getEndPin().getViewableLinkGroup().remove(group);
		for (ViewableLink link = group.getFirst(); link != null; link = link.getNext()) {
			selection.remove(link);
			removeViewable(link);
		}
	}

	public boolean isSelected(Viewable viewable) {
		return selection.contains(viewable);
	}

	public int numberOfSelected() {
		return selection.size();
	}

	/**
	 * Selects the viewable (null: nothing); with toggle it is added to or removed from the selection.
	 */
	void select(Viewable viewable, boolean toggle) {
		if (!toggle) {
			selection.clear();
		}
		if (viewable != null && !selection.remove(viewable)) {
			selection.add(viewable);
		}
		selectionChanged();
	}

	private void selectionChanged() {
		for (ViewableLinkGroup group : linkGroups) {
			boolean selected = false;
			for (ViewableLink link = group.getFirst(); link != null; link = link.getNext()) {
				selected |= selection.contains(link);
			}
			group.setSelected(selected);
		}
		firePropertyChange("selection", null, new ArrayList<>(selection));
		repaint();
	}

	/**
	 * The viewables or their order changed.
	 */
	public void viewablesModification() {
		repaint();
	}

	public void setSymbolTable(SymbolTable symbolTable) {
		this.symbolTable = symbolTable;
	}

	public boolean isDisplaySymbols() {
		return displaySymbols;
	}

	public void setDisplaySymbols(boolean displaySymbols) {
		this.displaySymbols = displaySymbols;
		repaint();
	}

	/**
	 * @return the symbol name of the address, the name itself when it is no symbol's address
	 */
	public String getInOutSymbol(String name) {
		Symbol symbol = findSymbol(name, true);
		return symbol == null ? name : symbol.getSymbolName();
	}

	/**
	 * @return the address (real name) of the symbol, the name itself when it is no symbol's name
	 */
	public String getInOutAddress(String name) {
		Symbol symbol = findSymbol(name, false);
		return symbol == null ? name : symbol.getRealName();
	}

	private Symbol findSymbol(String name, boolean byRealName) {
		if (symbolTable != null) {
			for (Symbol symbol : symbolTable.getAllValidSymbol()) {
				if ((byRealName ? symbol.getRealName() : symbol.getSymbolName()).equals(name)) {
					return symbol;
				}
			}
		}
		return null;
	}

	/**
	 * @return the value of the edited block's constant of that name, null when there is none
	 */
	public String isSymbolConstant(String name) {
		for (Constant constant : block.getConstants()) {
			if (constant.getName().equals(name)) {
				return constant.getValue();
			}
		}
		return null;
	}

	public boolean isArray(String type) {
		return type != null && type.trim().toUpperCase().startsWith("ARRAY");
	}

	public boolean isStruct(String type) {
		return type != null && !isArray(type) && !DataTypes.getAllTypes().contains(type.toUpperCase())
				&& !PANEL_TYPES.contains(type.toUpperCase());
	}

	public boolean isMonitoring() {
		return monitoring;
	}

	public void setMonitoring(boolean monitoring) {
		this.monitoring = monitoring;
		repaint();
	}

	/**
	 * @param inOutValues forced flag and value of an address
	 * @param fbValues value of a block object's pin by "typeID/instanceID-pin"
	 */
	public void setLiveValues(Function<String, Pair<Boolean, String>> inOutValues, Function<String, String> fbValues) {
		this.inOutValues = inOutValues;
		this.fbValues = fbValues;
	}

	public Pair<Boolean, String> getInOutCurrentValue(String name) {
		return inOutValues.apply(getInOutAddress(name));
	}

	public String getFBCurrentValue(String key) {
		return fbValues.apply(key);
	}
}

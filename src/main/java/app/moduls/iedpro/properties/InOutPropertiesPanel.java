/*
 * Builds the property panel for editing one input or output pin of a function-block diagram. The
 * constructor stores the candidate values and a filter listener, lets init lay out the controls,
 * preselects the pin's current name and then wires the filter checkboxes. init builds an editable
 * combo box whose selection is classified as an address, number, time constant or listed value and
 * written back into the In or Out object, together with its data type and physical flag. For
 * outputs, a priority spinner forwards changes to the view and reverts when they are rejected. The
 * filter checkboxes, the combo's contents and inOutValues are shared state, and the filter
 * listener rebuilds the combo from the full list each time.
 */
package app.moduls.iedpro.properties;

import static app.moduls.iedpro.properties.InOutType.Type.CONSTANT;
import static app.moduls.iedpro.properties.InOutType.Type.INPUT;
import static app.moduls.iedpro.properties.InOutType.Type.LOCAL;
import static app.moduls.iedpro.properties.InOutType.Type.OUTPUT;
import static app.moduls.iedpro.properties.InOutType.Type.PARAMETER;
import static app.moduls.iedpro.properties.InOutType.Type.SYMBOL;
import static app.moduls.iedpro.properties.InOutType.Type.VARIABLE;

import app.components.editor.cfcEditor.Viewable;
import app.components.properties.JPropertyPanel;
import app.moduls.iedpro.blockEditor.viewables.ViewableOut;
import app.moduls.iedpro.model.blockEditor.CommonBlockObject;
import app.moduls.iedpro.model.blockEditor.In;
import app.moduls.iedpro.model.blockEditor.Out;

import com.velvefen.gui.WideComboBox;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

import org.jdesktop.swingx.treetable.TreeTableModel;

public class InOutPropertiesPanel extends JPropertyPanel
{
	private static final long serialVersionUID = -8891829335853997499L;

	/**
	 * Address patterns: one of the letters I, Q or M, then a size letter (X, B, W, D or L), then
	 * digits; for example "IW12" matches WordAddress only, and the combo's action listener checks
	 * them in this order to pick the data type.
	 */
	public static String BitAddress = "[IQM]X\\d+";
	public static String ByteAddress = "[IQM]B\\d+";
	public static String WordAddress = "[IQM]W\\d+";
	public static String DoubleWordAddress = "[IQM]D\\d+";
	public static String LongWordAddress = "[IQM]L\\d+";
	/**
	 * Optional sign, digits, optional fraction: "-3.5" and "42" match, "3." does not.
	 */
	public static String Number = "[-+]?\\d+(\\.\\d+)?";
	/**
	 * Case-insensitive "T#" followed by one or more number-and-unit pairs, so "t#1h30m" and
	 * "T#250ms" both match.
	 */
	public static String TimeConstant = "(?i)T#(\\d+(\\.\\d+)?(d|h|ms|m|s|us|ns))+";

	private JComboBox<InOutType> comboBox;
	private JTextField typeTextField;
	private TreeTablePanel valuePanel;
	private JSpinner txtPriority;

	/**
	 * Full list of candidates; the combo box holds only the subset that passes the current
	 * checkbox filters, and is always rebuilt from this list.
	 */
	private List<InOutType> inOutValues;

	/**
	 * All filter checkboxes start selected, so the first fill of the combo box in init lists every
	 * value unfiltered.
	 */
	private JCheckBox symbolsCheckBox = new JCheckBox("Symbols", true);
	private JCheckBox constantsCheckBox = new JCheckBox("Constants", true);
	private JCheckBox variablesCheckBox = new JCheckBox("Variable", true);
	private JCheckBox inputsCheckBox = new JCheckBox("Function Block Inputs", true);
	private JCheckBox outputsCheckBox = new JCheckBox("Function Block Outputs", true);
	private JCheckBox localsCheckBox = new JCheckBox("Function Block Locals", true);
	private JCheckBox paramsCheckBox = new JCheckBox("Function Block Parameters", true);

	private JCheckBox bitCheckBox = new JCheckBox("BIT", true);
	private JCheckBox byteCheckBox = new JCheckBox("BYTE", true);
	private JCheckBox wordCheckBox = new JCheckBox("WORD", true);
	private JCheckBox dWordCheckBox = new JCheckBox("DWORD", true);
	private JCheckBox lWordCheckBox = new JCheckBox("LWORD", true);
	private JCheckBox floatWordCheckBox = new JCheckBox("FLOAT", true);
	private JCheckBox stringWordCheckBox = new JCheckBox("STRING", true);
	private JCheckBox structsWordCheckBox = new JCheckBox("Structures", true);
	private JCheckBox arraysWordCheckBox = new JCheckBox("Arrays", true);
	private JCheckBox enumsWordCheckBox = new JCheckBox("Enums", true);

	/**
	 * One listener shared by every filter checkbox; it is built before init runs, but only
	 * attached after init and the initial selection.
	 */
	private final ActionListener filterActionListener;

	private final CommonBlockObject parent;

	private ViewableOut viewableOut;
	private final Action deleteAction;
	/**
	 * Supplied by the caller because struct, array and enum membership cannot be told from the
	 * data-type string the way BIT or WORD can.
	 */
	private final Predicate<InOutType> isStruct;
	private final Predicate<InOutType> isArray;
	private final Predicate<InOutType> isEnum;


	public InOutPropertiesPanel(Viewable viewable, CommonBlockObject parent, List<InOutType> values, boolean enabled,
		Action deleteAction, Predicate<InOutType> isStruct, Predicate<InOutType> isArray, Predicate<InOutType> isEnum,
		TreeTableModel model)
	{

		this.parent = parent;
		this.inOutValues = values;
		this.deleteAction = deleteAction;
		this.isStruct = isStruct;
		this.isArray = isArray;
		this.isEnum = isEnum;

		// viewableOut stays null for any other viewable; it is only dereferenced by the priority
		// listeners and the monitoring check, so callers passing an Out parent are expected to
		// pass a ViewableOut.
		if (viewable instanceof ViewableOut)
		{
			viewableOut = (ViewableOut) viewable;
		}

		String currentSymbol = null;
		// Rebuilds the list: remembers the current selection, clears the combo, re-adds the
		// placeholder entry, then adds each value that no unchecked box excludes. A value is
		// dropped if any one checkbox for its type or data type is cleared, e.g. with "Constants"
		// cleared a CONSTANT of type WORD is hidden even though "WORD" is still checked.
		filterActionListener = e -> {
			Object selected = comboBox.getSelectedItem();
			comboBox.removeAllItems();
			comboBox.addItem(new InOutType(null, "", null, null));
			inOutValues.stream()
				.filter(v -> symbolsCheckBox.isSelected() || v.getType() != SYMBOL)
				.filter(v -> constantsCheckBox.isSelected() || v.getType() != CONSTANT)
				.filter(v -> variablesCheckBox.isSelected() || v.getType() != VARIABLE)
				.filter(v -> inputsCheckBox.isSelected() || v.getType() != INPUT)
				.filter(v -> outputsCheckBox.isSelected() || v.getType() != OUTPUT)
				.filter(v -> localsCheckBox.isSelected() || v.getType() != LOCAL)
				.filter(v -> paramsCheckBox.isSelected() || v.getType() != PARAMETER)
				.filter(v -> bitCheckBox.isSelected() || !v.getDataType().equals("BIT"))
				.filter(v -> byteCheckBox.isSelected() || !v.getDataType().equals("BYTE"))
				.filter(v -> wordCheckBox.isSelected() || !v.getDataType().equals("WORD"))
				.filter(v -> dWordCheckBox.isSelected() || !v.getDataType().equals("DWORD"))
				.filter(v -> lWordCheckBox.isSelected() || !v.getDataType().equals("LWORD"))
				.filter(v -> floatWordCheckBox.isSelected() || !v.getDataType().equals("FLOAT"))
				.filter(v -> stringWordCheckBox.isSelected() || !v.getDataType().equals("STRING"))
				.filter(v -> structsWordCheckBox.isSelected() || !isStruct.test(v))
				.filter(v -> arraysWordCheckBox.isSelected() || !isArray.test(v))
				.filter(v -> enumsWordCheckBox.isSelected() || !isEnum.test(v))
				.forEach(value -> comboBox.addItem(value));
			// Because the combo is editable, the earlier selection is put back even when the new
			// filter hides that entry from the list.
			comboBox.setSelectedItem(selected);
		};

		// init must run before the selection below, since it creates comboBox and registers the
		// action listener that writes selections into the parent.
		init(enabled, model);


		// Only In and Out parents supply a current name; for any other object type currentSymbol
		// stays null and nothing is preselected.
		switch (parent.getObjectType())
		{
			case CommonBlockObject.TYPE_IN:
				currentSymbol = ((In) parent).getName();
				break;
			case CommonBlockObject.TYPE_OUT:
				currentSymbol = ((Out) parent).getName();
				break;
		}

		if (currentSymbol != null)
		{
			// Literal numbers, time constants and addresses are not entries of inOutValues, so
			// they are selected as plain strings; selecting them runs the action listener added in
			// init, which derives their type again.
			if (currentSymbol.matches(Number) || currentSymbol.matches(TimeConstant) ||
				currentSymbol.matches(BitAddress + "|" + ByteAddress + "|" + WordAddress +
					"|" + DoubleWordAddress + "|" + LongWordAddress))
			{
				// hard coded value as symbol
				comboBox.setSelectedItem(currentSymbol);
			}
			else
			{
				// A separate final copy is needed because currentSymbol is reassigned above and so
				// cannot be captured by the lambda.
				final String finalCurrentSymbol = currentSymbol;
				// If no entry has that name, the combo keeps its initial state and the parent is
				// left untouched.
				inOutValues.stream()
					.filter(v -> v.getName().equals(finalCurrentSymbol))
					.findAny()
					.ifPresent(comboBox::setSelectedItem);
			}
		}

		// Listeners are attached last, so the setup above never triggers a rebuild.
		symbolsCheckBox.addActionListener(filterActionListener);
		constantsCheckBox.addActionListener(filterActionListener);
		variablesCheckBox.addActionListener(filterActionListener);
		inputsCheckBox.addActionListener(filterActionListener);
		outputsCheckBox.addActionListener(filterActionListener);
		localsCheckBox.addActionListener(filterActionListener);
		paramsCheckBox.addActionListener(filterActionListener);

		bitCheckBox.addActionListener(filterActionListener);
		byteCheckBox.addActionListener(filterActionListener);
		wordCheckBox.addActionListener(filterActionListener);
		dWordCheckBox.addActionListener(filterActionListener);
		lWordCheckBox.addActionListener(filterActionListener);
		floatWordCheckBox.addActionListener(filterActionListener);
		stringWordCheckBox.addActionListener(filterActionListener);
		structsWordCheckBox.addActionListener(filterActionListener);
		arraysWordCheckBox.addActionListener(filterActionListener);
		enumsWordCheckBox.addActionListener(filterActionListener);
	}

	/**
	 * Creates and lays out every control; enabled decides whether the value is editable with
	 * filters, or read-only with the value tree shown instead.
	 */
	private void init(boolean enabled, TreeTableModel model)
	{
		// The text of nameLabel is replaced below with "Input: " or "Output: " for In and Out
		// parents.
		JLabel nameLabel = new JLabel("Value: ");
		JLabel typeLabel = new JLabel("Type: ");
		JLabel valueLabel = new JLabel("Value: ");
		JLabel priorityLabel = new JLabel("Priority");
		typeTextField = new JTextField();
		typeTextField.setEditable(false);

		if (parent instanceof Out)
		{
			// Priority ranges from 0 up to the number of blocks and outputs in the parent's
			// container, in steps of 1, starting at the Out's stored priority.
			SpinnerModel modelSp = new SpinnerNumberModel(((Out) parent).getPriority(), 0, parent.getParent().getBlocksAndOuts().size(), 1);
			txtPriority = new JSpinner(modelSp);
			// Each change is offered to the view; if blockPriorityChanged returns false, or a
			// NumberFormatException occurs, the spinner is reset to the priority still held by the
			// Out.
			txtPriority.addChangeListener(new ChangeListener()
			{
				@Override
				public void stateChanged(ChangeEvent e)
				{
					try
					{
						int parseInt = (Integer) txtPriority.getValue();
						boolean success = viewableOut.blockPriorityChanged(parseInt);
						if (!success)
						{
							txtPriority.setValue(((Out) parent).getPriority());
						}
					}
					catch (NumberFormatException nfe)
					{
						txtPriority.setValue(((Out) parent).getPriority());
					}
				}
			});
			// Repeats the same check when the spinner loses focus, so a value left in the spinner
			// is also submitted through blockPriorityChanged.
			txtPriority.addFocusListener(new FocusListener()
			{
				@Override
				public void focusGained(FocusEvent e)
				{
				}

				@Override
				public void focusLost(FocusEvent e)
				{
					try
					{
						int parseInt = (Integer) txtPriority.getValue();
						boolean success = viewableOut.blockPriorityChanged(parseInt);
						if (!success)
						{
							txtPriority.setValue(((Out) parent).getPriority());
						}
					}
					catch (NumberFormatException nfe)
					{
						txtPriority.setValue(((Out) parent).getPriority());
					}
				}
			});
		}
		else
		{
			// Non-output pins get a hidden placeholder spinner so the shared layout below can
			// still reference txtPriority.
			txtPriority = new JSpinner();
			txtPriority.setVisible(false);
			priorityLabel.setVisible(false);
		}

		// While the editor is monitoring, the priority cannot be edited.
		if (viewableOut != null && viewableOut.getViewEditor().isMonitoring())
		{
			txtPriority.setEnabled(false);
		}

		comboBox = new WideComboBox();
		comboBox.setMaximumRowCount(20);
		comboBox.setEditable(true);
		// Pressing the delete key in the combo's text editor is consumed and beeps, and it
		// triggers the deleteAction instead when one is supplied.
		comboBox.getEditor().getEditorComponent().addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				char c = e.getKeyChar();
				if (c == KeyEvent.VK_DELETE)
				{
					getToolkit().beep();
					e.consume();
					if (deleteAction != null)
					{
						deleteAction.actionPerformed(null);
					}
				}
			}
		});

		comboBox.setEnabled(enabled);

		// The placeholder entry always stays first, followed by all values in list order.
		comboBox.addItem(new InOutType(null, "", null, null));
		inOutValues.forEach(comboBox::addItem);

		switch (parent.getObjectType())
		{
			case CommonBlockObject.TYPE_IN:
				nameLabel.setText("Input: ");
				typeTextField.setText(((In) parent).getTypeC());
				break;
			case CommonBlockObject.TYPE_OUT:
				nameLabel.setText("Output: ");
				typeTextField.setText(((Out) parent).getTypeC());
				break;
		}

		// Derives the data type from the chosen value and stores name, type and physical flag in
		// the parent. Addresses win over everything else, so "QX0" becomes BIT even if a listed
		// entry has that name; numbers and time constants are accepted only for inputs. Otherwise
		// the value must name a listed entry, whose data type and physical flag are used; an
		// unknown typed name returns early, so the parent is left unchanged and the modification
		// listener is not called.
		comboBox.addActionListener(e -> {
			String value;
			String type;
			boolean physical;

			Object selectedItem = comboBox.getSelectedItem();

			if (selectedItem instanceof InOutType)
			{
				InOutType inOutValue = (InOutType) selectedItem;
				value = inOutValue.getName();
				physical = inOutValue.isPhysical();
			}
			else
			{
				// In an editable combo a typed entry arrives as a String rather than an InOutType.
				value = (String) selectedItem;
				physical = true; // typed-in values are physical
			}

			// A null value skips the parent update but still reports a modification below.
			if (value != null)
			{
				if (value.matches(BitAddress))
				{
					type = "BIT";
				}
				else if (value.matches(ByteAddress))
				{
					type = "BYTE";
				}
				else if (value.matches(WordAddress))
				{
					type = "WORD";
				}
				else if (value.matches(DoubleWordAddress))
				{
					type = "DWORD";
				}
				else if (value.matches(LongWordAddress))
				{
					type = "LWORD";
				}
				else if (parent.getObjectType() == CommonBlockObject.TYPE_IN && value.matches(Number))
				{
					type = "Number";
				}
				else if (parent.getObjectType() == CommonBlockObject.TYPE_IN && value.matches(TimeConstant))
				{
					type = "Time";
				}
				else
				{
					Optional<InOutType> optional = inOutValues.stream().filter(p -> p.getName().equals(value)).findFirst();
					if (!optional.isPresent())
					{
						return;
					}
					InOutType inOutValue = optional.get();
					type = inOutValue.getDataType();
					physical = inOutValue.isPhysical();
				}

				if (parent.getObjectType() == CommonBlockObject.TYPE_IN)
				{
					((In) parent).setName(value);
					((In) parent).setTypeC(type);
					((In) parent).setPhysicalIn(physical);
					typeTextField.setText(type);
				}

				if (parent.getObjectType() == CommonBlockObject.TYPE_OUT)
				{
					((Out) parent).setName(value);
					((Out) parent).setTypeC(type);
					((Out) parent).setPhysicalOut(physical);
					typeTextField.setText(type);
				}
			}
			// The modification listener, when set, is notified after every accepted or null
			// selection.
			if (modificationListener != null)
			{
				modificationListener.onModification();
			}
		});

		// Rows for InOutType entries show getDisplayName, which can depend on whether the row is
		// highlighted; typed strings keep the default rendering.
		comboBox.setRenderer(new DefaultListCellRenderer()
		{
			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus)
			{
				JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				if (value != null && value instanceof InOutType)
				{
					label.setText(((InOutType) value).getDisplayName(isSelected));
				}
				return label;
			}
		});

		JPanel typeFilterPanel = new JPanel();
		typeFilterPanel.setLayout(new BoxLayout(typeFilterPanel, BoxLayout.Y_AXIS));
		typeFilterPanel.setBorder(BorderFactory.createTitledBorder(new LineBorder(new Color(153, 153, 153), 1, true), "Filter by type"));
		typeFilterPanel.add(symbolsCheckBox);
		typeFilterPanel.add(constantsCheckBox);
		typeFilterPanel.add(variablesCheckBox);
		typeFilterPanel.add(inputsCheckBox);
		typeFilterPanel.add(outputsCheckBox);
		typeFilterPanel.add(localsCheckBox);
		typeFilterPanel.add(paramsCheckBox);

		// A type checkbox is shown only if at least one value has that type, so the panel never
		// offers a filter that would hide nothing.
		symbolsCheckBox.setVisible(inOutValues.stream().anyMatch(v -> v.getType() == SYMBOL));
		constantsCheckBox.setVisible(inOutValues.stream().anyMatch(v -> v.getType() == CONSTANT));
		variablesCheckBox.setVisible(inOutValues.stream().anyMatch(v -> v.getType() == VARIABLE));
		inputsCheckBox.setVisible(inOutValues.stream().anyMatch(v -> v.getType() == INPUT));
		outputsCheckBox.setVisible(inOutValues.stream().anyMatch(v -> v.getType() == OUTPUT));
		localsCheckBox.setVisible(inOutValues.stream().anyMatch(v -> v.getType() == LOCAL));
		paramsCheckBox.setVisible(inOutValues.stream().anyMatch(v -> v.getType() == PARAMETER));

		// The type filter panel appears only in the editable view and only with two or more
		// visible boxes; with one box, filtering would either show everything or nothing of that
		// single kind.
		if (enabled)
		{
			int cnt = 0;
			for (Component comp : typeFilterPanel.getComponents())
			{
				// The cast holds because only JCheckBox components are added to this panel above.
				if (((JCheckBox) comp).isVisible())
				{
					cnt++;
				}
			}
			typeFilterPanel.setVisible(cnt >= 2);
		}
		else
		{
			typeFilterPanel.setVisible(false);
		}

		JPanel dataTypeFilterPanel = new JPanel();
		dataTypeFilterPanel.setLayout(new BoxLayout(dataTypeFilterPanel, BoxLayout.Y_AXIS));
		dataTypeFilterPanel.setBorder(BorderFactory.createTitledBorder(new LineBorder(new Color(153, 153, 153), 1, true), "Filter by data type"));
		dataTypeFilterPanel.add(bitCheckBox);
		dataTypeFilterPanel.add(byteCheckBox);
		dataTypeFilterPanel.add(wordCheckBox);
		dataTypeFilterPanel.add(dWordCheckBox);
		dataTypeFilterPanel.add(lWordCheckBox);
		dataTypeFilterPanel.add(floatWordCheckBox);
		dataTypeFilterPanel.add(stringWordCheckBox);
		dataTypeFilterPanel.add(structsWordCheckBox);
		dataTypeFilterPanel.add(arraysWordCheckBox);
		dataTypeFilterPanel.add(enumsWordCheckBox);

		// Same rule as for the type boxes: each data-type box is visible only when some value
		// matches its data type or predicate.
		bitCheckBox.setVisible(inOutValues.stream().anyMatch(v -> v.getDataType().equals("BIT")));
		byteCheckBox.setVisible(inOutValues.stream().anyMatch(v -> v.getDataType().equals("BYTE")));
		wordCheckBox.setVisible(inOutValues.stream().anyMatch(v -> v.getDataType().equals("WORD")));
		dWordCheckBox.setVisible(inOutValues.stream().anyMatch(v -> v.getDataType().equals("DWORD")));
		lWordCheckBox.setVisible(inOutValues.stream().anyMatch(v -> v.getDataType().equals("LWORD")));
		floatWordCheckBox.setVisible(inOutValues.stream().anyMatch(v -> v.getDataType().equals("FLOAT")));
		stringWordCheckBox.setVisible(inOutValues.stream().anyMatch(v -> v.getDataType().equals("STRING")));
		structsWordCheckBox.setVisible(inOutValues.stream().anyMatch(isStruct));
		arraysWordCheckBox.setVisible(inOutValues.stream().anyMatch(isArray));
		enumsWordCheckBox.setVisible(inOutValues.stream().anyMatch(isEnum));

		// Same visibility rule as the type filter: editable view and at least two visible boxes.
		if (enabled)
		{
			int cnt = 0;
			for (Component comp : dataTypeFilterPanel.getComponents())
			{
				if (((JCheckBox) comp).isVisible())
				{
					cnt++;
				}
			}
			dataTypeFilterPanel.setVisible(cnt >= 2);
		}
		else
		{
			dataTypeFilterPanel.setVisible(false);
		}

		// The value tree appears only in the read-only view, the opposite of the filter panels.
		valuePanel = new TreeTablePanel(model);
		valuePanel.setVisible(!enabled);
		valueLabel.setVisible(!enabled);

		// Rows: label and combo, label and type field, label and priority, then value label and
		// tree, then the two filter panels stacked below.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
							.addComponent(nameLabel)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(comboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addGroup(layout.createSequentialGroup()
							.addComponent(typeLabel)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(typeTextField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
						.addGroup(layout.createSequentialGroup()
							.addComponent(priorityLabel)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(txtPriority, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
						.addComponent(valueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(valuePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(typeFilterPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(dataTypeFilterPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addContainerGap())
		);

		// Gives the three row labels one width so the combo, type field and spinner start at the
		// same x position.
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {nameLabel, typeLabel, priorityLabel});

		layout.setVerticalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(nameLabel)
						.addComponent(comboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(typeLabel)
						.addComponent(typeTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(priorityLabel)
						.addComponent(txtPriority, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(valueLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(valuePanel, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
					.addComponent(typeFilterPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(dataTypeFilterPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(132, Short.MAX_VALUE))
		);

		if (enabled)
		{
			// Deferred so focus is requested only after the panel has been added to a window;
			// selecting all editor text lets the user overwrite the value by typing right away.
			SwingUtilities.invokeLater(() -> {
				comboBox.requestFocusInWindow();
				if (comboBox.isEditable())
				{
					JTextComponent editor = (JTextComponent) comboBox.getEditor().getEditorComponent();
					editor.selectAll();
					editor.requestFocusInWindow();
				}
			});
		}
	}

	/**
	 * Forwards to the value tree so it can redraw current values.
	 */
	void refreshValues()
	{
		valuePanel.refreshValues();
	}
}

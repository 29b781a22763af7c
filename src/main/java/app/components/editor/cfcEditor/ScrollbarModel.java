/*
 * Scroll range model in which the maximum is not taken as given but is recomputed on every change.
 * The new maximum is value plus extent, and never less than maxIndex + 1, so the range grows as
 * the view moves past the end of the content. Every setter goes through setRangeProperties, which
 * raises the value to the minimum if needed, stores all fields and notifies every listener.
 * setMaximum only records maxIndex, and isVertical just keeps the orientation for callers.
 */
package app.components.editor.cfcEditor;

import java.util.LinkedList;

import javax.swing.BoundedRangeModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ScrollbarModel implements BoundedRangeModel {

	private LinkedList<ChangeListener> scrollBarMove = new LinkedList<>();
	private int value = 0;
	private int extent, min, max;
	private boolean isAdjusting = false;
	private boolean isVertical;
	/**
	 * Set only by setMaximum; it is the lower bound used for the recomputed maximum.
	 */
	int maxIndex;

	public ScrollbarModel(boolean isVertical) {
		this.isVertical = isVertical;
	}

	@Override
	public int getValue() {
		return value;
	}

	@Override
	public int getExtent() {
		return extent;
	}

	@Override
	public int getMinimum() {
		return min;
	}

	@Override
	public int getMaximum() {
		return max;
	}
	/**
	 * Listeners receive two events here: one from setRangeProperties and one from the extra
	 * fireStateChanged call.
	 */
	public void setNumVisibleItems(int numVisibleItems) {
		extent = numVisibleItems;
		setRangeProperties(getValue(), extent, getMinimum(), getMaximum(),
				getValueIsAdjusting());
		fireStateChanged();
	}
	public int getNumVisibleItems() {
		return getExtent();
	}

	@Override
	public void setValue(int newValue) {
		setRangeProperties(newValue, getExtent(), getMinimum(), getMaximum(),
				getValueIsAdjusting());

	}

	@Override
	public void setExtent(int newExtent) {
		setRangeProperties(getValue(), newExtent, getMinimum(), getMaximum(),
				isAdjusting);

	}

	@Override
	public void setMinimum(int minimum) {
		setRangeProperties(value, extent, minimum, max, isAdjusting);

	}

	@Override
	public void setMaximum(int maximum) {
		// This has to be stored before setRangeProperties runs, because that method reads maxIndex
		// to fix the maximum.
		maxIndex = maximum;
		setRangeProperties(value, extent, min, maximum, isAdjusting);
	}

	@Override
	public void setValueIsAdjusting(boolean b) {
		setRangeProperties(value, extent, min, max, b);
	}

	@Override
	public boolean getValueIsAdjusting() {
		return isAdjusting;
	}

	public int getMaxIndex() {
		return maxIndex;
	}

	public boolean isVertical() {
		return isVertical;
	}

	@Override
	public void setRangeProperties(int newValue, int newExtent, int newMin,
			int newMax, boolean adjusting) {

		// The value is clamped only from below; there is no upper clamp, because the maximum
		// follows the value.
		if (newValue < newMin) {
			newValue = newMin;
		}

		// maximum se odvozuje z hodnoty a rozsahu, nejméně však maxIndex + 1
		newMax = newValue + newExtent;
		if ( newMax < maxIndex+1){
			newMax = maxIndex+1;
		}

		this.value = newValue;
		this.extent = newExtent;
		this.min = newMin;
		this.max = newMax;
		isAdjusting = adjusting;

		fireStateChanged();
	}

	@Override
	public void addChangeListener(ChangeListener l) {
		scrollBarMove.add(l);

	}

	@Override
	public void removeChangeListener(ChangeListener l) {
		scrollBarMove.remove(l);

	}

	/**
	 * Listeners are called in the order they were added. A listener added twice is called twice,
	 * and remove takes out only its first entry.
	 */
	protected void fireStateChanged() {
		ChangeEvent e = new ChangeEvent(this);
		for (ChangeListener l : scrollBarMove) {
			l.stateChanged(e);
		}
	}

}

package com.dogma.busClass.object;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for the BPM engine's attribute: ordered values (grid rows, index 0 first) and possible
 * values. Integer.MAX_VALUE as an index means every row (clear) or the end (add).
 */
public class Attribute {

	private final String name;
	private final ArrayList<Object> values = new ArrayList<Object>();
	private final ArrayList<PossibleValue> possibleValues = new ArrayList<PossibleValue>();

	public Attribute(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void clear(int index) {
		if (index == Integer.MAX_VALUE) {
			values.clear();
		} else if (index < values.size()) {
			values.set(index, null);
		}
	}

	public Object getValue() {
		return getValue(0);
	}

	public Object getValue(int index) {
		return index < values.size() ? values.get(index) : null;
	}

	public String getValueAsString() {
		return getValueAsString(0);
	}

	public String getValueAsString(int index) {
		Object value = getValue(index);
		return value == null ? "" : String.valueOf(value);
	}

	public void setValue(Object value) {
		setValue(value, 0);
	}

	public void setValue(Object value, int index) {
		while (values.size() <= index) {
			values.add(null);
		}
		values.set(index, value);
	}

	public Collection<Object> getValues() {
		return values;
	}

	public void clearPossibleValues(int index) {
		if (index == Integer.MAX_VALUE) {
			possibleValues.clear();
		} else if (index < possibleValues.size()) {
			possibleValues.remove(index);
		}
	}

	public void addPossibleValues(int index, PossibleValue possibleValue) {
		possibleValues.add(Math.min(index, possibleValues.size()), possibleValue);
	}

	public void addPossibleValues(PossibleValue possibleValue) {
		possibleValues.add(possibleValue);
	}

	public Collection<PossibleValue> getPossibleValues() {
		return possibleValues;
	}

}

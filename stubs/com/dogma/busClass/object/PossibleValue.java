package com.dogma.busClass.object;

/**
 * Stand-in for the BPM engine's possible value of an attribute (a combo option).
 */
public class PossibleValue {

	private final Object value;
	private final String label;

	public PossibleValue(Object value, String label) {
		this.value = value;
		this.label = label;
	}

	@Override
	public String toString() {
		return value + ":" + label;
	}

}

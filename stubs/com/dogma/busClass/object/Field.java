package com.dogma.busClass.object;

/**
 * Stand-in for the BPM engine's form field: the grid column that fired an event, with its row.
 */
public class Field {

	private final int fireIndex;

	public Field(int fireIndex) {
		this.fireIndex = fireIndex;
	}

	public int getFireIndex() {
		return fireIndex;
	}

}

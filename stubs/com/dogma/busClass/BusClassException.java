package com.dogma.busClass;

/**
 * Stand-in for the BPM engine's business class exception.
 */
public class BusClassException extends Exception {

	private static final long serialVersionUID = 1L;

	public BusClassException(Throwable cause) {
		super(cause);
	}

}

package com.dogma.busClass.object;

/**
 * Stand-in for the BPM engine's document: a file already on this machine.
 */
public class Document {

	private final String name;
	private final String path;

	public Document(String name, String path) {
		this.name = name;
		this.path = path;
	}

	/** Path of a local copy of the document. */
	public String download() {
		return path;
	}

	public String getName() {
		return name;
	}

}

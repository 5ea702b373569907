package com.dogma.busClass.object;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the BPM engine's entity: its attributes by name, created on first use.
 */
public class Entity {

	private final Map<String, Attribute> attributes = new LinkedHashMap<String, Attribute>();

	public Attribute getAttribute(String name) {
		return attributes.computeIfAbsent(name, Attribute::new);
	}

	/** Every attribute, for the runner's output. */
	public Collection<Attribute> getAttributes() {
		return attributes.values();
	}

}

package com.dogma.busClass;

import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Field;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in runner that plays the BPM engine's part: it runs one business class.
 * Usage: Host class [NAME=value ...] [--fire=N] [--step=N]; "a|b|c" gives rows 0, 1 and 2, and
 * values of attributes named *_NUM are numbers (Double), as the engine's numeric attributes hold.
 * Settings are system properties, or environment variables in upper case with '_' for '.'.
 */
public final class Host {

	public static final String DEFAULT_DB_URL = "jdbc:postgresql://127.0.0.1:54329/mtransfer?user=mtransfer";

	/** What the engine was asked to create (processes and entities), in order. */
	public static final List<String> CREATED = new ArrayList<String>();

	public static String setting(String name, String defaultValue) {
		String value = System.getProperty(name);
		if (value == null) value = System.getenv(name.toUpperCase().replace('.', '_'));
		return value == null ? defaultValue : value;
	}

	static synchronized Integer record(String kind, String name, Map<String, String> attributes, List<String> documents) {
		CREATED.add(kind + " " + name + " " + attributes + " " + documents);
		System.out.println("CREATED " + kind + " #" + CREATED.size() + " " + name + " " + attributes + " " + documents);
		return CREATED.size();
	}

	public static ApiaAbstractClass create(String className) throws BusClassException {
		try {
			return (ApiaAbstractClass) Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException | ClassCastException e) {
			throw new BusClassException(e);
		}
	}

	/** Gives the values to the entity and the parameters, runs executeClass once. */
	public static void run(ApiaAbstractClass aac, Map<String, String> values, Integer fire, Integer step) throws BusClassException {
		for (Map.Entry<String, String> entry : values.entrySet()) {
			String[] rows = entry.getValue().split("\\|", -1);
			for (int i = 0; i < rows.length; i++) {
				Object value = !entry.getKey().endsWith("_NUM") ? rows[i] : rows[i].isEmpty() ? null : Double.valueOf(rows[i]);
				aac.getCurrentEntity().getAttribute(entry.getKey()).setValue(value, i);
				aac.getParameter(entry.getKey()).setValue(value, i);
			}
		}
		aac.evtSource = fire == null ? null : new Field(fire);
		aac.currentStep = step;
		try {
			aac.executeClass();
		} finally {
			aac.closeConnection();
		}
	}

	/** Runs aac with the runner's arguments: NAME=value ..., --fire=N, --step=N. */
	public static ApiaAbstractClass run(ApiaAbstractClass aac, String... args) throws BusClassException {
		Map<String, String> values = new LinkedHashMap<String, String>();
		Integer fire = null, step = null;
		for (String arg : args) {
			if (arg.startsWith("--fire=")) fire = Integer.valueOf(arg.substring(7));
			else if (arg.startsWith("--step=")) step = Integer.valueOf(arg.substring(7));
			else values.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
		}
		run(aac, values, fire, step);
		return aac;
	}

	public static void main(String[] args) throws Exception {
		ApiaAbstractClass aac = create(args[0]);
		int exit = 0;
		try {
			run(aac, Arrays.copyOfRange(args, 1, args.length));
		} catch (BusClassException e) {
			System.out.println("ERROR " + e.getCause());
			exit = 1;
		}
		System.out.println("NEXT_STEP " + aac.nextStep);
		for (Attribute att : aac.getCurrentEntity().getAttributes()) {
			System.out.println("ATTRIBUTE " + att.getName() + " = " + att.getValues() + " possible " + att.getPossibleValues());
		}
		for (Attribute param : aac.getParameters().values()) {
			System.out.println("PARAMETER " + param.getName() + " = " + param.getValues());
		}
		// Un listener abierto (un canal publicado) mantiene el proceso vivo
		if (exit != 0) System.exit(exit);
	}

}

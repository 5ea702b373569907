package com.dogma.busClass;

import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the BPM engine's business class. The engine can't be had here: Host plays its part,
 * giving each run an entity, parameters, the event source and step, one auto-commit connection to
 * the configured PostgreSQL database (mt.db.url) and the configured environment (mt.env.id).
 */
public abstract class ApiaAbstractClass {

	private final Entity entity = new Entity();
	private final Map<String, Attribute> parameters = new LinkedHashMap<String, Attribute>();
	Object evtSource = null;
	Integer currentStep = null;
	Integer nextStep = null;
	private Connection connection = null;

	protected abstract void executeClass() throws BusClassException;

	public Connection getCurrentConnection() throws BusClassException {
		if (connection == null) {
			try {
				connection = DriverManager.getConnection(Host.setting("mt.db.url", Host.DEFAULT_DB_URL));
				connection.setAutoCommit(true);
			} catch (SQLException e) {
				throw new BusClassException(e);
			}
		}
		return connection;
	}

	void closeConnection() {
		try {
			if (connection != null) connection.close();
		} catch (SQLException e) {
			// nada que hacer: la ejecucion ya termino
		}
		connection = null;
	}

	public Integer getCurrentEnvironmentId() throws BusClassException {
		try {
			return Integer.valueOf(Host.setting("mt.env.id", "1"));
		} catch (NumberFormatException e) {
			throw new BusClassException(e);
		}
	}

	public Entity getCurrentEntity() {
		return entity;
	}

	public Attribute getParameter(String name) {
		return parameters.computeIfAbsent(name, Attribute::new);
	}

	/** Every parameter, for the runner's output and for callers of a business class. */
	public Map<String, Attribute> getParameters() {
		return parameters;
	}

	public Object getEvtSource() {
		return evtSource;
	}

	public Integer getCurrentStep() {
		return currentStep;
	}

	public void setNextStep(Integer step) {
		this.nextStep = step;
	}

	public Integer getNextStep() {
		return nextStep;
	}

	/** Engine's work: a new process instance, recorded by the host; returns its number. */
	public Integer createProcess(String processName, Map<String, String> attributes, List<String> documents) {
		return Host.record("process", processName, attributes, documents);
	}

	/** Engine's work: a new entity instance, recorded by the host; returns its number. */
	public Integer createEntity(String entityName, Map<String, String> attributes, List<String> documents) {
		return Host.record("entity", entityName, attributes, documents);
	}

}

/*
 * Base class of the monitor sample events: a server name, a timestamp, a value and an average, all
 * held in plain bean fields set by constructors or setters.
 */
package com.ixrorio.advice.event;

/**
 * Base of the engine's event classes: one monitor sample of a server. The engine reads timestamp,
 * value and serverName as bean properties, and knows each class by its simple name.
 */
public abstract class IxroRioEvent {

	protected long timestamp;
	protected double value;
	protected String serverName;
	protected double averageValue;

	/**
	 * Leaves serverName null and every number zero; the tests build such empty instances only to
	 * read getEventName when they register types.
	 */
	public IxroRioEvent() {
	}

	/**
	 * The value arrives as a long and is widened to double, so a fractional sample such as 1.2 has
	 * to go through setValue instead.
	 */
	public IxroRioEvent(String serverName, long timestamp, long value) {
		this.serverName = serverName;
		this.timestamp = timestamp;
		this.value = value;
	}

	/**
	 * The name the event type is registered under, and that EPL uses.
	 */
	public String getEventName() {
		// Two subclasses with the same simple name in different packages would get the same event
		// name.
		return getClass().getSimpleName();
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setAverageValue(double averageValue) {
		this.averageValue = averageValue;
	}
}

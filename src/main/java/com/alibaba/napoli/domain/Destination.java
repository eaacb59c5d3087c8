/*
 * Abstract named destination whose concrete subclasses report their kind through getType; toString
 * joins the two, so a queue named orders prints "orders,QUEUE".
 */
package com.alibaba.napoli.domain;

/**
 * 
 * Abstract destination
 * 
 * 
 */
public abstract class Destination extends Entity {
	private static final long		serialVersionUID					= -2989318308737491163L;

	/**
	 * 配置动态刷新时间 10s
	 */
	public static final int			CONFIG_REFRESH_DEFAULT_TIME			= 10 * 1000;

	/**
	 * destination name
	 */
	protected String				name;

	
	public String getName() {
		return name;
	}

	
	public void setName(String name) {
		this.name = name;
	}

	
	public abstract DestinationType getType();

	public String toString() {
		return name + "," + getType();
	}

	
	/**
	 * Re-applies name to whatever Entity's clone returns; QueueEntity's clone calls this first and
	 * then copies its own fields.
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = super.clone();
		if (obj instanceof Destination) {
			((Destination) obj).setName(name);
		}
		return obj;
	}

}

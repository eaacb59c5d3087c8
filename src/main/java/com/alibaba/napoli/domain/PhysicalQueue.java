/*
 * Places one queue on one machine: it keeps the id given to its constructor, its QueueEntity and
 * its Machine. clone is Object's field-by-field copy.
 */
package com.alibaba.napoli.domain;

/**
 * One queue placed on one machine.
 */
public class PhysicalQueue extends Entity {
	private static final long serialVersionUID = -3386273436941208370L;

	private QueueEntity queue;
	private Machine machine;

	public PhysicalQueue(Integer id) {
		super();
		this.id = id;
	}

	public void setQueue(QueueEntity queue) {
		this.queue = queue;
	}

	public Machine getMachine() {
		return machine;
	}

	public void setMachine(Machine machine) {
		this.machine = machine;
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}

package com.alibaba.napoli.domain;

import java.io.Serializable;

/**
 * Base of the configuration objects: an id and a modified flag; copied with clone and sent over
 * the wire with Java serialization.
 */
public abstract class Entity implements Serializable, Cloneable {
	/**
	 * A fixed serialVersionUID keeps serialized copies readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 4215836092177343542L;

	protected Integer id;

	protected boolean modified;

	public Integer getId() {
		return id;
	}

}

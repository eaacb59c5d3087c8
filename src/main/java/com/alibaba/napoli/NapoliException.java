/*
 * Checked exception that carries a message and, optionally, the underlying cause.
 */
package com.alibaba.napoli;

public class NapoliException extends Exception {
	private static final long serialVersionUID = 1L;

	public NapoliException(String mesg) {
		super(mesg);
	}

	public NapoliException(String mesg, Throwable e) {
		super(mesg, e);
	}
}

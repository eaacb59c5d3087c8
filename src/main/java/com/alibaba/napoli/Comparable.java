package com.alibaba.napoli;

/**
 * Implemented by domain objects that compare themselves with an older copy to detect changes.
 */
public interface Comparable {

	/**
	 * check whether the properties changed
	 * 
	 * @param oldObj
	 *            object to compare with
	 * @return true if changed
	 */
	boolean propertiesChanged(Object oldObj);

	/**
	 * check whether the relations changed
	 * 
	 * @param oldObj
	 *            object to compare with
	 * @return true if changed
	 */
	boolean relationChanged(Object oldObj);

}

package com.alibaba.napoli.domain;

/**
 * define destination type
 * 
 */
public enum DestinationType {

	/**
	 * Each concrete Destination reports one of these; QueueEntity always returns QUEUE.
	 */
	QUEUE, // queue
	VIRTUAL_TOPIC; // virtual topic
	
}

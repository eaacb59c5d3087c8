package com.alibaba.napoli.remote;

import com.alibaba.napoli.domain.Destination;
import com.alibaba.napoli.domain.QueueEntity;
import com.alibaba.napoli.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the remote configuration server, which can't be had here: it holds the destinations
 * it is given by name and answers with copies of them, as an answer over the wire would be.
 */
public class ConfigServiceStub implements ConfigService {
	private final Map<String, Destination> destinations = new HashMap<String, Destination>();
	private float version;

	/**
	 * Adds or replaces the destination of that name and raises the version.
	 */
	public void put(Destination destination) {
		destinations.put(destination.getName(), destination);
		version++;
	}

	public float getVersion() {
		return version;
	}

	public Destination fetchDestination(String destinationName) {
		Destination destination = destinations.get(destinationName);
		return destination == null ? null : copy(destination);
	}

	public Map<String, QueueEntity> fetchQueue4Router() {
		Map<String, QueueEntity> queues = new HashMap<String, QueueEntity>();
		for (Destination destination : destinations.values()) {
			if (destination instanceof QueueEntity && StringUtils.hasText(((QueueEntity) destination).getRouterTargetUrl())) {
				queues.put(destination.getName(), (QueueEntity) copy(destination));
			}
		}
		return queues;
	}

	public Map<String, Destination> fetchDestination(List<String> destinationNames) {
		Map<String, Destination> found = new HashMap<String, Destination>();
		for (String name : destinationNames) {
			Destination destination = fetchDestination(name);
			if (destination != null) {
				found.put(name, destination);
			}
		}
		return found;
	}

	private static Destination copy(Destination destination) {
		try {
			return (Destination) destination.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}

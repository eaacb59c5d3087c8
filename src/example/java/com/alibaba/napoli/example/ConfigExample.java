/*
 * Builds a queue "orders" with physical queues on two machines and a router queue
 * "orders.forward", hands both to ConfigServiceStub, and reads them back through the ConfigService
 * interface. Each fetch returns a clone, so the first copy of "orders" keeps its old settings
 * after the original is changed and put again. Comparing the two copies then shows what changed
 * and which machine still holds a physical queue.
 */
package com.alibaba.napoli.example;

import com.alibaba.napoli.domain.Machine;
import com.alibaba.napoli.domain.PhysicalQueue;
import com.alibaba.napoli.domain.QueueEntity;
import com.alibaba.napoli.remote.ConfigService;
import com.alibaba.napoli.remote.ConfigServiceStub;

import java.util.Arrays;

/**
 * Fetches queue configuration through ConfigService, served here by the stand-in in stubs/, and
 * tells what changed between an older and a newer copy.
 */
public class ConfigExample {

	public static void main(String[] args) {
		Machine first = machine(1, 61616);
		Machine second = machine(2, 61617);
		QueueEntity orders = new QueueEntity(10);
		orders.setName("orders");
		orders.setSendable(true);
		orders.setReceivable(true);
		orders.addPhysicalQueue(place(100, first));
		orders.addPhysicalQueue(place(101, second));
		QueueEntity forward = new QueueEntity(11);
		forward.setName("orders.forward");
		forward.setRouterTargetUrl("tcp://localhost:61618");
		forward.setRouterTargetName("orders");

		ConfigServiceStub server = new ConfigServiceStub();
		server.put(orders);
		server.put(forward);
		ConfigService config = server;

		QueueEntity older = (QueueEntity) config.fetchDestination("orders");
		System.out.println("version " + config.getVersion() + ", orders: sendable " + older.isSendable()
				+ ", physical queues " + older.getPhysicalQueueMap().keySet() + ", machines " + older.getMachineCount());
		// Names with no destination are left out of the batch result, so only [orders] prints.
		System.out.println("batch of orders, missing: " + config.fetchDestination(Arrays.asList("orders", "missing")).keySet());
		// Only queues with a non-blank router target URL are returned, so only orders.forward is
		// listed.
		System.out.println("router queues: " + config.fetchQueue4Router().keySet());

		orders.setSendable(false);
		// The map is keyed by physical queue id; older has its own cloned map, so it still holds
		// 100 and 101.
		orders.getPhysicalQueueMap().remove(101);
		server.put(orders);
		QueueEntity newer = (QueueEntity) config.fetchDestination("orders");
		// Sendable went from true to false and the ids from {100, 101} to {100}, so both print
		// true; the third put makes the version 3.0.
		System.out.println("version " + config.getVersion() + ", properties changed: " + newer.propertiesChanged(older)
				+ ", relation changed: " + newer.relationChanged(older));
		for (Machine machine : new Machine[] { first, second }) {
			PhysicalQueue pq = newer.returnPhysicalQueue(machine.getId());
			System.out.println("on " + machine.getAddress() + ": " + (pq == null ? "none" : "physical queue " + pq.getId()));
		}
	}

	private static Machine machine(Integer id, int port) {
		Machine machine = new Machine(id);
		machine.setIp("localhost");
		machine.setPort(port);
		return machine;
	}

	private static PhysicalQueue place(Integer id, Machine machine) {
		PhysicalQueue pq = new PhysicalQueue(id);
		pq.setMachine(machine);
		return pq;
	}
}

/*
 * Pins down QueueEntity's defaults, how physical queues are keyed and looked up by machine, what
 * propertiesChanged and relationChanged compare, and that clone gives a copy whose physical queues
 * are its own.
 */
package com.alibaba.napoli.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class QueueEntityTest {

	static PhysicalQueue place(Integer id, Integer machineId) {
		PhysicalQueue pq = new PhysicalQueue(id);
		pq.setMachine(new Machine(machineId));
		return pq;
	}

	/**
	 * Each physical queue id n goes on machine n + 100, so returnPhysicalQueue(101) finds physical
	 * queue 1. Every queue built here has id 1.
	 */
	static QueueEntity queue(String name, Integer... pqIds) {
		QueueEntity q = new QueueEntity(1);
		q.setName(name);
		for (Integer id : pqIds) {
			q.addPhysicalQueue(place(id, id + 100));
		}
		return q;
	}

	@Test
	public void describesQueueWithDefaults() {
		QueueEntity q = queue("orders");
		assertEquals(DestinationType.QUEUE, q.getType());
		assertTrue(q.toString(), q.toString().startsWith("orders,QUEUE["));
		// The expected defaults are round robin, 6 redeliveries and 100 current messages. The
		// strategy constants must equal the enum values.
		assertEquals(QueueEntity.STRATEGY_ROUND_ROBIN, q.getStrategy());
		assertEquals(Integer.valueOf(6), q.getMaxRedeliveries());
		assertEquals(Integer.valueOf(100), q.getMaxCurMsgs());
		assertEquals(StrategyLoadBalanceEnum.STRATEGY_RANDOM.getValue(), QueueEntity.STRATEGY_RANDOM);
		assertEquals(StrategyLoadBalanceEnum.STRATEGY_ROUND_ROBIN.getValue(), QueueEntity.STRATEGY_ROUND_ROBIN);
		assertEquals(StrategyLoadBalanceEnum.BALANCE_ROBIN.getValue(), QueueEntity.BALANCE_ROBIN);
		assertEquals(StrategyLoadBalanceEnum.STRATEGY_WEIGHT.getValue(), QueueEntity.STRATEGY_WEIGHT);
	}

	@Test
	public void placesPhysicalQueuesOnMachines() {
		QueueEntity q = queue("orders", 1, 2);
		PhysicalQueue replacement = place(2, 300);
		// Physical queues are keyed by their own id, so this replaces queue 2 on machine 102 with
		// one on machine 300. Machine 102 then finds nothing, and the count stays 2.
		q.addPhysicalQueue(replacement);
		assertEquals(Integer.valueOf(2), q.getMachineCount());
		assertSame(replacement, q.returnPhysicalQueue(300));
		assertNull(q.returnPhysicalQueue(102));
		assertEquals(Integer.valueOf(1), q.returnPhysicalQueue(101).getId());

		// An entry put straight into the map also counts, so the count follows the map; a value
		// set with setMachineCount is returned as it is.
		q.getPhysicalQueueMap().put(3, place(3, 103));
		assertEquals(Integer.valueOf(3), q.getMachineCount());
		assertEquals(Integer.valueOf(3), q.returnPhysicalQueue(103).getId());

		q.setMachineCount(5);
		assertEquals(Integer.valueOf(5), q.getMachineCount());
	}

	@Test
	public void returnPhysicalQueueWithoutMapIsNull() {
		QueueEntity q = queue("orders");
		// With no map, the lookup gives null instead of failing.
		q.setPhysicalQueueMap(null);
		assertNull(q.returnPhysicalQueue(101));
	}

	@Test
	public void propertiesChangedByFlagsAndStrategy() {
		QueueEntity older = queue("orders");
		// Physical queues play no part here; only the sendable and receivable flags and the
		// strategy do. An argument that is not a QueueEntity gives false.
		QueueEntity newer = queue("orders", 1);
		assertFalse(newer.propertiesChanged(older));
		assertFalse(newer.propertiesChanged("orders"));

		newer.setReceivable(true);
		assertTrue(newer.propertiesChanged(older));
		newer.setReceivable(false);
		newer.setSendable(true);
		assertTrue(newer.propertiesChanged(older));
		newer.setSendable(false);

		newer.setStrategy(QueueEntity.STRATEGY_WEIGHT);
		assertTrue(newer.propertiesChanged(older));
		// The strategy is compared by content, so an equal string held in a new object counts as
		// no change.
		newer.setStrategy(new String(QueueEntity.STRATEGY_ROUND_ROBIN));
		assertFalse(newer.propertiesChanged(older));
	}

	@Test
	public void propertiesChangedWithNullStrategies() {
		QueueEntity older = queue("orders");
		QueueEntity newer = queue("orders");
		// A null strategy against a non-null one counts as a change in both directions, and two
		// nulls do not.
		newer.setStrategy(null);
		assertTrue(newer.propertiesChanged(older));
		assertTrue(older.propertiesChanged(newer));
		older.setStrategy(null);
		assertFalse(newer.propertiesChanged(older));
	}

	@Test
	public void relationChangedBySetOfPhysicalQueueIds() {
		QueueEntity older = queue("orders", 1, 2);
		// The set of physical queue ids is compared, so order does not matter. A missing id or a
		// different id counts as a change, and a non-queue argument gives false.
		assertFalse(queue("orders", 2, 1).relationChanged(older));
		assertTrue(queue("orders", 1).relationChanged(older));
		assertTrue(queue("orders", 1, 3).relationChanged(older));
		assertFalse(queue("orders").relationChanged(new Machine(1)));
	}

	@Test
	public void cloneKeepsSettingsWithMapOfItsOwn() throws Exception {
		QueueEntity q = queue("orders", 1, 2);
		q.setStrategy(QueueEntity.STRATEGY_WEIGHT);
		q.setSendable(true);
		q.setMaxRedeliveries(3);
		q.setRouterTargetUrl("tcp://broker:61616");
		QueueEntity copy = (QueueEntity) q.clone();

		assertEquals("orders", copy.getName());
		assertEquals(Integer.valueOf(1), copy.getId());
		assertEquals(QueueEntity.STRATEGY_WEIGHT, copy.getStrategy());
		assertTrue(copy.isSendable());
		assertEquals(Integer.valueOf(3), copy.getMaxRedeliveries());
		assertEquals("tcp://broker:61616", copy.getRouterTargetUrl());
		assertFalse(copy.propertiesChanged(q));
		assertFalse(copy.relationChanged(q));

		// The map and each physical queue in it are copied, so later edits to either side stay
		// apart: q ends with 3 entries and copy with 1.
		assertNotSame(q.getPhysicalQueueMap(), copy.getPhysicalQueueMap());
		assertNotSame(q.getPhysicalQueueMap().get(1), copy.getPhysicalQueueMap().get(1));
		copy.getPhysicalQueueMap().remove(1);
		q.addPhysicalQueue(place(3, 103));
		assertEquals(3, q.getPhysicalQueueMap().size());
		assertEquals(1, copy.getPhysicalQueueMap().size());
	}
}

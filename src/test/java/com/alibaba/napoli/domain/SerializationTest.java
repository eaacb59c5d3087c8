/*
 * Sends domain objects through a Java serialization round trip and checks what arrives: a queue
 * keeps its settings, physical queues and machines, while a Machine comes back without its path
 * and ssh fields.
 */
package com.alibaba.napoli.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class SerializationTest {

	static Object overTheWire(Object obj) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(obj);
		// Closing flushes the stream, so the buffered bytes are complete before they are read
		// back.
		out.close();
		return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	@Test
	public void queueTravelsWithItsPhysicalQueues() throws Exception {
		QueueEntity q = QueueEntityTest.queue("orders", 1, 2);
		q.getPhysicalQueueMap().get(1).getMachine().setIp("broker.local");
		// The physical queue now points back at its queue; serialization writes that cycle once
		// and restores it.
		q.getPhysicalQueueMap().get(1).setQueue(q);
		q.setReceivable(true);
		q.setStrategy(QueueEntity.STRATEGY_RANDOM);
		QueueEntity received = (QueueEntity) overTheWire(q);
		assertEquals("orders", received.getName());
		assertEquals(Integer.valueOf(1), received.getId());
		assertFalse(received.propertiesChanged(q));
		assertFalse(received.relationChanged(q));
		assertEquals("broker.local", received.returnPhysicalQueue(101).getMachine().getIp());
	}

	@Test
	public void machineLeavesTransientFieldsBehind() throws Exception {
		Machine m = MachineTest.machine(1, "broker.local", 61617);
		m.setSlaveIp("slave.local");
		m.setUseSlave(true);
		m.setJmsUserName("mq");
		m.setMountPath("/data/mq/");
		m.setSshPort(2222);
		Machine received = (Machine) overTheWire(m);
		assertEquals(m, received);
		assertEquals(Integer.valueOf(1), received.getId());
		assertEquals("slave.local:61616", received.getSlaveAddress());
		assertTrue(received.getUseSlave());
		assertEquals("mq", received.getJmsUserName());
		// The mount path and ssh fields come back null, while ip, port, slave ip, useSlave and the
		// jms user survive. The slave address shows port 61616 even though the main port is 61617.
		assertNull(received.getMountPath());
		assertNull(received.getSshPort());
		assertNull(received.getSshUserName());
	}
}

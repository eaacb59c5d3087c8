/*
 * Pins down Machine's behaviour: equality and hashing on ip and port alone, its address and text
 * forms, the trailing-slash rule of the path setters, state-based change detection, and clone.
 */
package com.alibaba.napoli.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class MachineTest {

	/**
	 * The name is set because toString starts with it; the id has no part in equality.
	 */
	static Machine machine(Integer id, String ip, int port) {
		Machine m = new Machine(id);
		m.setName("broker" + id);
		m.setIp(ip);
		m.setPort(port);
		return m;
	}

	@Test
	public void identifiedByIpAndPort() {
		Machine a = machine(1, "broker.local", 61616);
		Machine b = machine(2, "broker.local", 61616);
		// The ids and jmx ports differ, yet the two are equal with equal hashes, so the set keeps
		// one.
		b.setJmxPort(2099);
		assertEquals(a, b);
		assertEquals(a.hashCode(), b.hashCode());
		Set<Machine> set = new HashSet<Machine>();
		set.add(a);
		set.add(b);
		assertEquals(1, set.size());

		assertNotEquals(a, machine(1, "broker.local", 61617));
		assertNotEquals(a, machine(1, "other.local", 61616));
		assertFalse(a.equals(null));
		assertFalse(a.equals("broker.local:61616"));

		assertEquals("broker.local:61616", a.getAddress());
		// Without setJmxPort the text shows 1099, and supportHa shows false.
		assertEquals("broker1, broker.local:61616, jmxport: 1099, supportHa:false", a.toString());
		// The slave port was never set, and 61616 is used; it stays 61616 even when the main port
		// differs, as SerializationTest shows.
		assertEquals("null:61616", a.getSlaveAddress());
		a.setSlaveIp("slave.local");
		a.setSlavePort(61617);
		assertEquals("slave.local:61617", a.getSlaveAddress());
	}

	@Test
	public void machineWithoutIpOrPortIsNeverEqual() {
		Machine noIp = new Machine(1);
		// With no ip, a machine does not equal even itself, and its hash is that of ":61616", so
		// the port falls back to 61616. Port 0 likewise never matches.
		assertFalse(noIp.equals(noIp));
		assertFalse(noIp.equals(new Machine(1)));
		assertEquals(":61616".hashCode(), noIp.hashCode());
		Machine noPort = machine(1, "broker.local", 0);
		assertFalse(noPort.equals(machine(1, "broker.local", 0)));
	}

	@Test
	public void changedWhenStateChanged() {
		Machine older = machine(1, "broker.local", 61616);
		older.setState(Machine.STATE_WORKING);
		Machine newer = machine(1, "broker.local", 61616);
		newer.setState(Machine.STATE_WORKING);
		assertFalse(newer.propertiesChanged(older));
		newer.setState(Machine.STATE_STOPPED);
		assertTrue(newer.propertiesChanged(older));
		// Only state is compared, and an argument that is not a Machine gives false rather than an
		// error.
		assertFalse(newer.propertiesChanged("broker.local:61616"));
		assertFalse(newer.relationChanged(older));
	}

	@Test
	public void pathsDropOneTrailingSlash() {
		Machine m = new Machine(1);
		// Exactly one trailing slash is dropped: "/data//" becomes "/data/" and "/" becomes "". A
		// null value stays null, and " " is kept.
		m.setMountPath("/data/mq/");
		assertEquals("/data/mq", m.getMountPath());
		m.setMqPath("/data//");
		assertEquals("/data/", m.getMqPath());
		m.setDrbdDevicePath("/");
		assertEquals("", m.getDrbdDevicePath());
		m.setMountPath("/dev/drbd0");
		assertEquals("/dev/drbd0", m.getMountPath());
		m.setMqPath(null);
		assertNull(m.getMqPath());
		m.setDrbdDevicePath(" ");
		assertEquals(" ", m.getDrbdDevicePath());
	}

	@Test
	public void cloneCopiesMachine() throws Exception {
		Machine m = machine(1, "broker.local", 61616);
		m.setJmxPort(2099);
		m.setState(Machine.STATE_WORKING);
		m.setRelatedQueueCount(4);
		m.setSupportHa(true);
		m.setSlaveIp("slave.local");
		// The copy is a different object, but its id, state, related queue count, slave settings
		// and text all match.
		Machine copy = (Machine) m.clone();
		assertNotSame(m, copy);
		assertEquals(m, copy);
		assertEquals(Integer.valueOf(1), copy.getId());
		assertEquals(m.toString(), copy.toString());
		assertEquals(Integer.valueOf(Machine.STATE_WORKING), copy.getState());
		assertEquals(Integer.valueOf(4), copy.getRelatedQueueCount());
		assertEquals("slave.local:61616", copy.getSlaveAddress());
	}
}

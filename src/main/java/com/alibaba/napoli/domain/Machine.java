/*
 * Describes one broker host: its address and JMX port, its lifecycle state, HA and slave-side
 * settings, credentials, and drbd, mount and mq paths. Identity is the ip:port pair: equals,
 * hashCode and getAddress are all built on it, so two Machine objects with different names but the
 * same address count as one. Change detection for the Comparable interface looks only at state.
 * The three path setters trim one trailing slash before storing.
 */
package com.alibaba.napoli.domain;

import com.alibaba.napoli.util.StringUtils;

public class Machine extends Entity implements com.alibaba.napoli.Comparable {
	private static final long serialVersionUID = 488049707609110440L;

	/**
	 * Values for state; a new Machine starts as STATE_NEW, and propertiesChanged reports a change
	 * whenever state differs.
	 */
	public final static int STATE_NEW = 0;
	public final static int STATE_WORKING = 1;
	public final static int STATE_STOPPED = 2;

	private String name;
	private String ip;
	/**
	 * Defaults that hold until a setter overrides them; the slave side has matching defaults
	 * below.
	 */
	private int port = 61616;
	private int jmxPort = 1099;
	private Integer state = STATE_NEW;

	/**
	 * Nullable count set from outside; this class neither computes nor checks it.
	 */
	private Integer relatedQueueCount;

	private boolean supportHa;

	private Boolean recoverable = false;
	private Boolean useSlave = false;
	private String slaveIp;
	private Integer slavePort = 61616;
	private Integer slaveJmxPort = 1099;
	/**
	 * This and the other transient fields below, the ssh settings and paths, are left out when the
	 * object is serialized.
	 */
	private transient Integer slaveSshPort = 22;
	private transient Integer sshPort = 22;
	private Boolean recoverLocked = false;
	private String jmsUserName = DEFAULT_JMS_USER_NAME;
	private String jmsPassword = DEFAULT_JMS_PASSWORD;

	private transient String sshUserName = DEFAULT_MASTER_USER_NAME;
	private transient String slaveSshUserName = DEFAULT_SALVE_USER_NAME;
	private transient String drbdResourceName;
	private transient String drbdDevicePath;
	private transient String mountPath;
	private transient String mqPath;

	public static final String DEFAULT_JMS_USER_NAME = "napoli";
	public static final String DEFAULT_JMS_PASSWORD = "napoli";
	public static final String DEFAULT_MASTER_USER_NAME = "admin";
	public static final String DEFAULT_SALVE_USER_NAME = "admin";

	public Machine() {
		super();
	}

	/**
	 * Sets the id inherited from Entity and leaves every other field at its default.
	 */
	public Machine(Integer id) {
		super();
		this.id = id;
	}

	
	public String getName() {
		return name;
	}

	
	public void setName(String name) {
		this.name = name;
	}

	
	public String getIp() {
		return ip;
	}

	
	public void setIp(String ip) {
		this.ip = ip;
	}

	
	public int getPort() {
		return port;
	}

	
	public void setPort(int port) {
		this.port = port;
	}

	
	public int getJmxPort() {
		return jmxPort;
	}

	
	public void setJmxPort(int jmxPort) {
		this.jmxPort = jmxPort;
	}

	
	public Integer getState() {
		return state;
	}

	
	public void setState(Integer state) {
		this.state = state;
	}

	
	public Integer getRelatedQueueCount() {
		return relatedQueueCount;
	}

	
	public void setRelatedQueueCount(Integer relatedQueueCount) {
		this.relatedQueueCount = relatedQueueCount;
	}

	/**
	 * Only state is compared, using equals on the argument's state; an argument that is not a
	 * Machine, null included, counts as unchanged.
	 */
	public boolean propertiesChanged(Object o) {
		// 判断属性是否有变化
		if (!(o instanceof Machine)) {
			return false;
		}
		Machine m = (Machine) o;
		if (!m.state.equals(this.state)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns false for every argument, so a Machine reports changes only through
	 * propertiesChanged.
	 */
	public boolean relationChanged(Object o) {
		// TODO 额外根据具体的运行时情况进行判断
		return false;
	}

	
	public String getAddress() {
		return this.getIp() + ":" + this.getPort();
	}

	public boolean isSupportHa() {
		return supportHa;
	}

	
	/**
	 * Returns the same flag as isSupportHa under a get-prefixed name.
	 */
	public boolean getSupportHa() {
		return this.supportHa;
	}

	
	public void setSupportHa(boolean supportHa) {
		this.supportHa = supportHa;
	}

	
	public String toString() {
		return name + ", " + ip + ":" + port + ", jmxport: " + jmxPort + ", supportHa:" + supportHa;
	}

	
	/**
	 * Two machines are equal when ip and port match, whatever their name, state or slave settings;
	 * if this machine has a null ip or a port of zero or less, it is equal to no object.
	 */
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if ((obj instanceof Machine) == false)
			return false;
		Machine machine = (Machine) obj;
		if ((this.ip == null) || this.port <= 0) {
			return false;
		}
		if (this.ip.equals(machine.getIp()) && this.port == machine.getPort())
			return true;
		else
			return false;
	}

	
	/**
	 * Hashes the same "ip:port" text that equals compares, so equal machines hash alike; a null ip
	 * hashes as ":" plus the port, e.g. ":61616".
	 */
	public int hashCode() {
		StringBuilder sb = new StringBuilder();
		if (ip != null) {
			sb.append(ip);
		}
		sb.append(':');
		sb.append(port);
		return sb.toString().hashCode();
	}

	
	/**
	 * Re-sets name, ip, port, JMX port, state, queue count and HA flag on the object returned by
	 * Entity's clone; slave, credential, ssh and path fields are not touched here.
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = super.clone();
		if (obj instanceof Machine) {
			((Machine) obj).setName(this.name);
			((Machine) obj).setIp(this.ip);
			((Machine) obj).setPort(this.port);
			((Machine) obj).setJmxPort(this.jmxPort);
			((Machine) obj).setState(this.state);
			((Machine) obj).setRelatedQueueCount(this.relatedQueueCount);
			((Machine) obj).setSupportHa(this.supportHa);
		}
		return obj;
	}

	public Boolean getRecoverable() {
		return recoverable;
	}

	public void setRecoverable(Boolean recoverable) {
		this.recoverable = recoverable;
	}

	public Boolean getUseSlave() {
		return useSlave;
	}

	public void setUseSlave(Boolean useSlave) {
		this.useSlave = useSlave;
	}

	public String getSlaveIp() {
		return slaveIp;
	}

	public void setSlaveIp(String slaveIp) {
		this.slaveIp = slaveIp;
	}

	public Integer getSlavePort() {
		return slavePort;
	}

	public void setSlavePort(Integer slavePort) {
		this.slavePort = slavePort;
	}

	public Integer getSlaveJmxPort() {
		return slaveJmxPort;
	}

	public void setSlaveJmxPort(Integer slaveJmxPort) {
		this.slaveJmxPort = slaveJmxPort;
	}

	public Integer getSlaveSshPort() {
		return slaveSshPort;
	}

	public void setSlaveSshPort(Integer slaveSshPort) {
		this.slaveSshPort = slaveSshPort;
	}

	public Integer getSshPort() {
		return sshPort;
	}

	public void setSshPort(Integer sshPort) {
		this.sshPort = sshPort;
	}

	public Boolean getRecoverLocked() {
		return recoverLocked;
	}

	public void setRecoverLocked(Boolean recoverLocked) {
		this.recoverLocked = recoverLocked;
	}

	public String getJmsUserName() {
		return jmsUserName;
	}

	public void setJmsUserName(String jmsUserName) {
		this.jmsUserName = jmsUserName;
	}

	public String getJmsPassword() {
		return jmsPassword;
	}

	public void setJmsPassword(String jmsPassword) {
		this.jmsPassword = jmsPassword;
	}

	public String getSshUserName() {
		return sshUserName;
	}

	public void setSshUserName(String sshUserName) {
		this.sshUserName = sshUserName;
	}

	public String getSlaveSshUserName() {
		return slaveSshUserName;
	}

	public void setSlaveSshUserName(String slaveSshUserName) {
		this.slaveSshUserName = slaveSshUserName;
	}

	public String getDrbdResourceName() {
		return drbdResourceName;
	}

	public void setDrbdResourceName(String drbdResourceName) {
		this.drbdResourceName = drbdResourceName;
	}

	public String getMountPath() {
		return mountPath;
	}

	/**
	 * When StringUtils.hasText accepts the value and it ends in '/', one trailing slash is
	 * dropped: "/data/mq/" is stored as "/data/mq", while "/data//" keeps one slash as "/data/".
	 * Values hasText rejects, null included, are stored as given.
	 */
	public void setMountPath(String mountPath) {
		if (StringUtils.hasText(mountPath) && mountPath.endsWith("/")) {
			this.mountPath = mountPath.substring(0, mountPath.length() - 1);
		} else {
			this.mountPath = mountPath;
		}

	}

	public String getMqPath() {
		return mqPath;
	}

	/**
	 * Same single-slash trimming as setMountPath.
	 */
	public void setMqPath(String mqPath) {
		if (StringUtils.hasText(mqPath) && mqPath.endsWith("/")) {
			this.mqPath = mqPath.substring(0, mqPath.length() - 1);
		} else {
			this.mqPath = mqPath;
		}
	}

	public String getDrbdDevicePath() {
		return drbdDevicePath;
	}

	/**
	 * Same single-slash trimming as setMountPath, so a device path ending in '/' loses only that
	 * last character.
	 */
	public void setDrbdDevicePath(String drbdDevicePath) {
		if (StringUtils.hasText(drbdDevicePath) && drbdDevicePath.endsWith("/")) {
			this.drbdDevicePath = drbdDevicePath.substring(0, drbdDevicePath.length() - 1);
		} else {
			this.drbdDevicePath = drbdDevicePath;
		}
	}

	public String getSlaveAddress() {
		return this.getSlaveIp() + ":" + this.getSlavePort();
	}
}

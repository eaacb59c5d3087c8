/*
 * Models a logical queue spread over physical queues on machines, held in pqMap under each
 * physical queue's id. It carries the strategy name, send and receive switches, redelivery and
 * message limits, forwarding settings and producer/consumer settings. Change detection is split in
 * two: propertiesChanged compares the switches and the strategy, while relationChanged compares
 * only the set of physical queue ids. clone builds a fresh map of cloned physical queues that
 * point back to the copy.
 */
package com.alibaba.napoli.domain;

import java.util.HashMap;
import java.util.Map;

/**
 * Queue type
 * 
 * 
 */
public class QueueEntity extends Destination implements com.alibaba.napoli.Comparable {
	private static final long serialVersionUID = -7113546211103409884L;

	/**
	 * strategy
	 */
	public static String STRATEGY_RANDOM = "random";
	public static String STRATEGY_ROUND_ROBIN = "round_robin";
	public static String BALANCE_ROBIN = "balance";
	public static String STRATEGY_WEIGHT = "weight";

	/**
	 * Defaults to round_robin; the name constants above carry the same strings as the
	 * StrategyLoadBalanceEnum values.
	 */
	private String strategy = STRATEGY_ROUND_ROBIN;
	/**
	 * <physicalQueueID, physicalQueue>
	 */
	private Map<Integer, PhysicalQueue> pqMap = new HashMap<Integer, PhysicalQueue>();
	private boolean sendable;
	private boolean receivable;

	private Integer machineCount;
	private Integer relatedTopicCount;
	private boolean monitorSpeed;
	private boolean ha;
	/**
	 * Defaults that hold until set; this class stores these limits without checking them.
	 */
	private Integer maxRedeliveries = 6;
	private Integer maxCurMsgs = 100;

	// 转发队列需要填充
	private String routerTargetUrl;
	private String routerTargetName;
	private int routerMaxThreads = 1;

	private String producerConsumerMapping;
	private String producerIPs;
	private String consumerIPs;
	
	
	/**
	 * Starts at 0 and is only read and written through its accessors here.
	 */
	private Integer curMsgs = 0;

	/**
	 * Returns the live map, the same one getPhysicalQueueMap returns, so changes made through
	 * either are seen by both.
	 */
	public Map<Integer, PhysicalQueue> getPqMap() {
		return pqMap;
	}

	public void setPqMap(Map<Integer, PhysicalQueue> pqMap) {
		this.pqMap = pqMap;
	}

	public Integer getCurMsgs() {
		return curMsgs;
	}

	public void setCurMsgs(Integer curMsgs) {
		this.curMsgs = curMsgs;
	}

	/**
	 * An explicitly set count wins; when it is null, the number of physical queues is returned,
	 * e.g. three entries in pqMap give 3.
	 */
	public Integer getMachineCount() {
		if (machineCount != null) {
			return machineCount;
		} else {
			return pqMap.size();
		}
	}

	public void setMachineCount(Integer machineCount) {
		this.machineCount = machineCount;
	}

	
	public Integer getRelatedTopicCount() {
		return relatedTopicCount;
	}

	
	public void setRelatedTopicCount(Integer relatedTopicCount) {
		this.relatedTopicCount = relatedTopicCount;
	}

	public QueueEntity() {
		super();
	}

	public QueueEntity(Integer id) {
		super();
		this.id = id;
	}

	/**
	 * getter of physical queue collection
	 */
	public Map<Integer, PhysicalQueue> getPhysicalQueueMap() {
		return pqMap;
	}

	/**
	 * setter of physical queue collection
	 */
	public void setPhysicalQueueMap(Map<Integer, PhysicalQueue> queues) {
		this.pqMap = queues;
	}

	/**
	 * 判断属性变化
	 */
	public boolean propertiesChanged(Object o) {
		// A non-QueueEntity argument counts as unchanged; any difference in receivable or sendable
		// returns true before strategy is looked at.
		if (!(o instanceof QueueEntity)) {
			return false;
		}
		QueueEntity q = (QueueEntity) o;
		if (q.receivable != this.receivable) {
			return true;
		}
		if (q.sendable != this.sendable) {
			return true;
		}
		// The branch is entered when both strategies are set or exactly one is null; two nulls
		// fall to the else and count as unchanged. Inside, a null or unequal argument strategy
		// means changed, e.g. "random" against "round_robin" gives true.
		if ((q.strategy != null && this.strategy != null) || (q.strategy != this.strategy)) {
			if (q.strategy == null || !q.strategy.equals(this.strategy)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * 根据id判断物理关系的变化
	 */
	public boolean relationChanged(Object o) {
		if (!(o instanceof QueueEntity)) {
			return false;
		}
		QueueEntity q = (QueueEntity) o;
		// Only ids are compared: differing sizes mean changed; otherwise any id of this map
		// missing from the other does, e.g. {1,2} against {1,3} is changed at id 2. Equal sizes
		// with every key present means identical key sets, and the contents of each physical queue
		// are ignored.
		int size = this.pqMap.size();
		if (size != q.pqMap.size()) {
			return true;
		} else {
			for (Integer id : this.pqMap.keySet()) {
				if (!q.pqMap.containsKey(id)) {
					return true;
				}
			}
		}
		return false;
	}

	
	public DestinationType getType() {
		return DestinationType.QUEUE;
	}

	
	public String getStrategy() {
		return strategy;
	}

	
	public void setStrategy(String strategy) {
		this.strategy = strategy;
	}

	
	public boolean isSendable() {
		return sendable;
	}

	
	public void setSendable(boolean sendable) {
		this.sendable = sendable;
	}

	
	public boolean isReceivable() {
		return receivable;
	}

	
	public void setReceivable(boolean receivable) {
		this.receivable = receivable;
	}

	
	/**
	 * Creates the map if it was set to null, then stores the queue under its own id; adding a
	 * second queue with the same id replaces the first.
	 */
	public void addPhysicalQueue(PhysicalQueue physicalQueue) {
		if (this.pqMap == null) {
			this.pqMap = new HashMap<Integer, PhysicalQueue>();
		}
		this.pqMap.put(physicalQueue.getId(), physicalQueue);
	}

	
	/**
	 * Scans the physical queues and returns the first whose machine id equals the argument,
	 * compared with equals rather than identity; the scan follows HashMap order, and null comes
	 * back when nothing matches or the map is null.
	 */
	public PhysicalQueue returnPhysicalQueue(Integer machineId) {
		if (this.pqMap != null) {
			for (Map.Entry<Integer, PhysicalQueue> entry : pqMap.entrySet()) {
				if (machineId.equals(entry.getValue().getMachine().getId())) {
					return entry.getValue();
				}
			}
		}
		return null;
	}

	/**
	 * monitor speed
	 */
	public boolean isMonitorSpeed() {
		return monitorSpeed;
	}

	/**
	 * monitor speed
	 */
	public void setMonitorSpeed(boolean monitorSpeed) {
		this.monitorSpeed = monitorSpeed;
	}

	public Integer getMaxRedeliveries() {
		return maxRedeliveries;
	}

	public void setMaxRedeliveries(Integer maxRedeliveries) {
		this.maxRedeliveries = maxRedeliveries;
	}

	
	/**
	 * Includes Entity's modified value and the map's own toString.
	 */
	public String toString() {
		return super.toString() + "[ " + strategy + " , " + sendable + " , " + receivable + " , " + this.modified + "]" + "["
				+ this.pqMap + "]";
	}

	
	public boolean isHa() {
		return ha;
	}

	
	public void setHa(boolean ha) {
		this.ha = ha;
	}

	public Integer getMaxCurMsgs() {
		return maxCurMsgs;
	}

	public void setMaxCurMsgs(Integer maxCurMsgs) {
		this.maxCurMsgs = maxCurMsgs;
	}

	
	public String getRouterTargetUrl() {
		return routerTargetUrl;
	}

	
	public void setRouterTargetUrl(String routerTargetUrl) {
		this.routerTargetUrl = routerTargetUrl;
	}

	
	public String getRouterTargetName() {
		return routerTargetName;
	}

	
	public void setRouterTargetName(String routerTargetName) {
		this.routerTargetName = routerTargetName;
	}

	
	public int getRouterMaxThreads() {
		return routerMaxThreads;
	}

	
	public void setRouterMaxThreads(int routerMaxThreads) {
		this.routerMaxThreads = routerMaxThreads;
	}

	public String getProducerConsumerMapping() {
		return producerConsumerMapping;
	}

	public void setProducerConsumerMapping(String producerConsumerMapping) {
		this.producerConsumerMapping = producerConsumerMapping;
	}

	public String getProducerIPs() {
		return producerIPs;
	}

	public void setProducerIPs(String producerIPs) {
		this.producerIPs = producerIPs;
	}

	public String getConsumerIPs() {
		return consumerIPs;
	}

	public void setConsumerIPs(String consumerIPs) {
		this.consumerIPs = consumerIPs;
	}

	
	/**
	 * Destination's clone has already re-set name on the result; the queue settings are copied on
	 * top of it.
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = super.clone();
		if (obj instanceof QueueEntity) {
			((QueueEntity) obj).setHa(this.ha);
			((QueueEntity) obj).setMachineCount(this.machineCount);
			((QueueEntity) obj).setStrategy(this.strategy);
			((QueueEntity) obj).setMaxRedeliveries(this.maxRedeliveries);
			((QueueEntity) obj).setMonitorSpeed(this.monitorSpeed);
			((QueueEntity) obj).setReceivable(this.receivable);
			((QueueEntity) obj).setRelatedTopicCount(this.relatedTopicCount);
			((QueueEntity) obj).setSendable(this.sendable);
			((QueueEntity) obj).setRouterMaxThreads(this.routerMaxThreads);
			((QueueEntity) obj).setRouterTargetUrl(this.routerTargetUrl);
			((QueueEntity) obj).setRouterTargetName(this.routerTargetName);
			((QueueEntity) obj).setProducerConsumerMapping(this.producerConsumerMapping);
			((QueueEntity) obj).setProducerIPs(this.producerIPs);
			((QueueEntity) obj).setConsumerIPs(this.consumerIPs);
			
			((QueueEntity) obj).pqMap = new HashMap<Integer, PhysicalQueue>();
			// Each physical queue is cloned and re-pointed at the copy under its original key, so
			// the copy's physical queues refer to the copy and not the original, and adding or
			// removing entries in one map leaves the other unchanged.
			for (Integer key : this.pqMap.keySet()) {
				PhysicalQueue pq = (PhysicalQueue) this.pqMap.get(key).clone();
				pq.setQueue((QueueEntity) obj);
				((QueueEntity) obj).pqMap.put(key, pq);
			}
		}
		return obj;
	}
}

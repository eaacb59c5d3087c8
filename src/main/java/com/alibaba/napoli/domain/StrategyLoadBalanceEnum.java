/*
 * Strategy names as an enum; getValue returns the same strings as QueueEntity's strategy
 * constants.
 */
package com.alibaba.napoli.domain;

public enum StrategyLoadBalanceEnum {
	STRATEGY_RANDOM("random"), STRATEGY_ROUND_ROBIN("round_robin"), BALANCE_ROBIN("balance"), STRATEGY_WEIGHT("weight");

	private String value;

	private StrategyLoadBalanceEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

}

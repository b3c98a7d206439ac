package com.dalnovex.cncotton.common.messagequeue;

/**
 * A message routed by MessageManager to the first client of the same type that takes it.
 */
public class Command {

	private int commandId;

	private int commandType = MessageClient.UICLIENT;

	private Object commandData;

	public int getCommandId() {
		return commandId;
	}

	public void setCommandId(int commandId) {
		this.commandId = commandId;
	}

	public int getCommandType() {
		return commandType;
	}

	public void setCommandType(int commandType) {
		this.commandType = commandType;
	}

	public Object getCommandData() {
		return commandData;
	}

	public void setCommandData(Object commandData) {
		this.commandData = commandData;
	}
}

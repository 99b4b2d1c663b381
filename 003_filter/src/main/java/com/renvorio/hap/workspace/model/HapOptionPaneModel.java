// Minimal implementation of a host-program UI framework class, written for this component.
package com.renvorio.hap.workspace.model;

import com.renvorio.hap.workspace.ui.HapOptionPane;

import java.util.List;

import javax.swing.Action;

/**
 * What a {@link HapOptionPane} shows: title, main instruction, content, message type, and the actions
 * offered as buttons (in that order).
 */
public class HapOptionPaneModel {

	private String title;
	private String mainInstruction;
	private String content;
	/**
	 * A later null is shown by HapOptionPane as PLAIN_MESSAGE.
	 */
	private HapOptionPane.MessageType messageType = HapOptionPane.MessageType.PLAIN_MESSAGE;
	/**
	 * List order is button order, and the first action becomes the default button. Null or empty
	 * gives a dialog without buttons.
	 */
	private List<Action> actions;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMainInstruction() {
		return mainInstruction;
	}

	public void setMainInstruction(String mainInstruction) {
		this.mainInstruction = mainInstruction;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public HapOptionPane.MessageType getMessageType() {
		return messageType;
	}

	public void setMessageType(HapOptionPane.MessageType messageType) {
		this.messageType = messageType;
	}

	public List<Action> getActions() {
		return actions;
	}

	/**
	 * Keeps the caller's list itself, so later changes to it show in this model.
	 */
	public void setActions(List<Action> actions) {
		this.actions = actions;
	}
}

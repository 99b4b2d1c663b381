// Minimal implementation of a host-program UI framework class, written for this component.
package com.renvorio.hap.ext.config;

import java.awt.Component;

/**
 * Passes context help requests on to a listener that can be set (or replaced) later.
 */
public class ContextProviderListenerProxy implements IContextHelpListener {

	private IContextHelpListener listener;

	public void setListener(IContextHelpListener listener) {
		this.listener = listener;
	}

	@Override
	public void contextHelpRequested(Component component) {
		// Requests made while no listener is set are dropped.
		if (listener != null) {
			listener.contextHelpRequested(component);
		}
	}
}

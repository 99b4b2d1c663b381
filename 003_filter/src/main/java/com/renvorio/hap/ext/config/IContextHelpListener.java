// Minimal implementation of a host-program UI framework class, written for this component.
package com.renvorio.hap.ext.config;

import java.awt.Component;

/**
 * Told when the user asks for help on a component.
 */
public interface IContextHelpListener {

	/**
	 * Receives the component the user asked help for.
	 */
	void contextHelpRequested(Component component);
}

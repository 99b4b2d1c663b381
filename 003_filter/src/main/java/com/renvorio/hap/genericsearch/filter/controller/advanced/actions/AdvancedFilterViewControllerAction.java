/*
 * Base for Swing actions that drive the advanced filter view controller. The constructor rejects a
 * null controller and keeps it. actionPerformed ignores the event and hands that controller to the
 * subclass's execute.
 */
package com.renvorio.hap.genericsearch.filter.controller.advanced.actions;

import com.renvorio.hap.genericsearch.core.Assert;
import com.renvorio.hap.genericsearch.filter.controller.advanced.AdvancedFilterViewController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public abstract class AdvancedFilterViewControllerAction extends AbstractAction {
	
	private final AdvancedFilterViewController controller;

	public AdvancedFilterViewControllerAction(AdvancedFilterViewController controller) {
		super();
		Assert.notNull(controller, "controller cannot be null");
		this.controller = controller;
	}

	public AdvancedFilterViewController getController() {
		return controller;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		execute(controller);
	}

	/**
	 * Subclasses receive the stored controller here, so they need no controller field of their
	 * own.
	 */
	protected abstract void execute(AdvancedFilterViewController controller);

}

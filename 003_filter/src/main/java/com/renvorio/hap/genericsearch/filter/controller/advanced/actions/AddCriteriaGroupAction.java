/*
 * Swing action that, when fired, asks the controller it was built with to add a criteria group,
 * relying on the base class for the null check.
 */
package com.renvorio.hap.genericsearch.filter.controller.advanced.actions;

import com.renvorio.hap.genericsearch.filter.controller.advanced.AdvancedFilterViewController;

public class AddCriteriaGroupAction extends AdvancedFilterViewControllerAction {

	public AddCriteriaGroupAction(AdvancedFilterViewController controller) {
		super(controller);
	}

	@Override
	protected void execute(AdvancedFilterViewController controller) {
		controller.addCriteriaGroup();
	}

	
}

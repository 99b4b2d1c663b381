/*
 * Fills a Swing popup menu with delete, duplicate and add commands for one criteria group. Each
 * populate call clears the menu and builds fresh actions bound to the given group, so one menu can
 * be reused for whichever group is targeted. The nested actions forward to the controller when
 * activated. Their labels come from Messages, and each menu item gets a fixed component name.
 */
package com.renvorio.hap.genericsearch.filter.controller.advanced.support;

import com.renvorio.hap.genericsearch.core.Assert;
import com.renvorio.hap.genericsearch.filter.Messages;
import com.renvorio.hap.genericsearch.filter.controller.advanced.AdvancedFilterViewController;
import com.renvorio.hap.genericsearch.filter.model.AdvancedFilterViewModel;
import com.renvorio.hap.genericsearch.filter.model.CriteriaGroup;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class CriteriaGroupPopupMenu {
	
	private final AdvancedFilterViewController controller;
	
	/**
	 * Unlike the top-level action of the same name, this one sets its own menu label and holds the
	 * controller directly instead of through a shared base class.
	 */
	public static final class AddCriteriaGroupAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		private final AdvancedFilterViewController controller;
		
		public AddCriteriaGroupAction(AdvancedFilterViewController controller) {
			super(Messages.AdvancedFilterViewController_add_criteria_set);
			Assert.notNull(controller, "controller cannot be null");
			this.controller = controller;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			controller.addCriteriaGroup();
		}
		
	}
	
	public static final class DuplicateCriteriaGroupAction extends AbstractAction {

		private static final long serialVersionUID = 1L;
		
		private final CriteriaGroup group;
		private final AdvancedFilterViewController controller;
		
		public DuplicateCriteriaGroupAction(AdvancedFilterViewController controller, CriteriaGroup group) {
			super(Messages.AdvancedFilterViewController_duplicate_criteria_set);
			Assert.notNull(controller, "controller cannot be null");
			Assert.notNull(group, "group cannot be null");
			this.controller = controller;
			this.group = group;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			controller.duplicateCriteriaGroup(group);
		}
		
	}
	
	public static final class DeleteCriteriaGroupAction extends AbstractAction {

		private static final long serialVersionUID = 1L;
		
		private final CriteriaGroup group;
		private final AdvancedFilterViewController controller;

		/**
		 * Reads the controller's model as an AdvancedFilterViewModel when the action is built.
		 * With two or more groups the item is enabled, and with one it is greyed out. The state is
		 * fixed when the menu is populated and is not updated afterwards.
		 */
		public DeleteCriteriaGroupAction(AdvancedFilterViewController controller, CriteriaGroup group) {
			super(Messages.AdvancedFilterViewController_delete_criteria_set);
			Assert.notNull(controller, "controller cannot be null");
			Assert.notNull(group, "group cannot be null");
			
			this.controller = controller;
			this.group = group;
			
			// Disable if last group
			setEnabled(((AdvancedFilterViewModel)controller.getModel()).getCriteriaGroups().size()>1);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			controller.removeCriteriaGroup(group);
		}
		
	}

	public CriteriaGroupPopupMenu(AdvancedFilterViewController controller) {
		super();
		Assert.notNull(controller, "controller cannot be null");
		this.controller = controller;
	}

	public void populate(JPopupMenu popupMenu, CriteriaGroup group) {
		Assert.notNull(popupMenu, "popupMenu cannot be null");
		Assert.notNull(group, "group cannot be null");
		
		// Clearing first stops items from an earlier populate call from piling up when the same
		// menu is filled again.
		popupMenu.removeAll();
		
		popupMenu.add(createMenuItem(new DeleteCriteriaGroupAction(controller, group), "menu_deleteCriteriaGroup")); //$NON-NLS-1$ -> dont need for translations
		popupMenu.add(createMenuItem(new DuplicateCriteriaGroupAction(controller, group), "menu_duplicateCriteriaGroup")); //$NON-NLS-1$ -> dont need for translations
		popupMenu.add(createMenuItem(new AddCriteriaGroupAction(controller), "menu_addCriteriaGroup")); //$NON-NLS-1$ -> dont need for translations	
	}

	private JMenuItem createMenuItem(Action action, String name) {
		Assert.notNull(action, "action cannot be null");
		Assert.hasText(name, "name cannot be empty");
		
		JMenuItem menuItem = new JMenuItem(action);
		// Gives the item a fixed component name that is separate from its translated visible
		// label.
		menuItem.setName(name);
		return menuItem;
	}
	

}

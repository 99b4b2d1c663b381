// Minimal implementation of a host-program UI framework class, written for this component.
package com.renvorio.hap.ext.fieldconfig.layout.controller;

import com.renvorio.hap.ext.config.IContextHelpListener;
import com.renvorio.hap.ext.fieldconfig.configuration.FieldConfigSetupService;
import com.renvorio.hap.ext.fieldconfig.configuration.model.FieldConfigSetupModel;
import com.renvorio.hap.ext.fieldconfig.layout.FieldConfigLayout;
import com.renvorio.hap.ext.fieldconfig.layout.model.ComponentInfo;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Field chooser of a panel laid out by a {@link FieldConfigLayout}.
 */
public class FieldConfigUtils {

	/**
	 * Static helpers only; the private constructor prevents instances.
	 */
	private FieldConfigUtils() {
	}

	/**
	 * Gives the panel the popup menu, with an item opening the field chooser and a help item telling
	 * the help listener.
	 *
	 * @param owner whose configuration is saved (null: the common one)
	 */
	public static void registerPopupAction(final Object owner, final FieldConfigSetupModel model, final JComponent panel,
			JPopupMenu popupMenu, final IContextHelpListener helpListener) {
		// The item text is the model's dialog title, so the item and the dialog it opens carry the
		// same text.
		JMenuItem configure = new JMenuItem(model.getDialogTitle());
		configure.setName("configureFields"); //-NLS-1$
		// The panel's layout is read only when the item is clicked, so a layout put on the panel
		// after registration is still used.
		configure.addActionListener(e -> showFieldChooser(owner, model, panel));
		popupMenu.add(configure);
		JMenuItem help = new JMenuItem("Help"); //-NLS-1$
		help.setName("contextHelp"); //-NLS-1$
		help.addActionListener(e -> helpListener.contextHelpRequested(panel));
		popupMenu.add(help);
		// Swing shows this menu on the platform's popup trigger over the panel; calling the method
		// twice with the same menu appends both items again.
		panel.setComponentPopupMenu(popupMenu);
	}

	/**
	 * Lets the user choose and order the fields shown; OK saves the choice, applies it to the panel and
	 * fires {@link FieldConfigSetupService#LAYOUT_RECONFIGURED_PROPERTY} on it.
	 */
	private static void showFieldChooser(final Object owner, FieldConfigSetupModel model, final JComponent panel) {
		// A panel without a FieldConfigLayout gets no dialog, and the click does nothing.
		if (!(panel.getLayout() instanceof FieldConfigLayout)) {
			return;
		}
		IUnmanagedComponentsRetriever retriever = ((FieldConfigLayout) panel.getLayout()).getUnmanagedComponentsRetriever();
		// With no retriever nothing is offered, so the user can only reorder or hide the managed
		// fields.
		List<ComponentInfo> available = retriever == null ? new ArrayList<ComponentInfo>() : retriever.getUnmanagedComponentInfos();
		// the retriever may have put a new layout on the panel
		final FieldConfigLayout layout = (FieldConfigLayout) panel.getLayout();
		// A copy, so moving items in the dialog leaves the layout's live list untouched until OK.
		List<ComponentInfo> displayed = new ArrayList<>(layout.getManagedComponentInfos());
		if (displayed.isEmpty()) {
			// without managed fields the layout shows them all
			displayed.addAll(available);
			// Cleared so no field sits in both lists: with no managed fields, everything offered
			// starts as displayed.
			available.clear();
		}
		final DefaultListModel<ComponentInfo> displayedModel = new DefaultListModel<>();
		final DefaultListModel<ComponentInfo> availableModel = new DefaultListModel<>();
		fill(displayedModel, displayed);
		fill(availableModel, available);
		final JList<ComponentInfo> displayedList = new JList<>(displayedModel);
		final JList<ComponentInfo> availableList = new JList<>(availableModel);

		// Modal, so setVisible at the end blocks until the dialog is hidden or disposed.
		final JDialog dialog = new JDialog(SwingUtilities.getWindowAncestor(panel), model.getDialogTitle());
		dialog.setModal(true);
		JButton show = new JButton("<"); //-NLS-1$
		// Showing skips the mandatory check (hiding false); hiding passes true, so mandatory
		// fields stay displayed.
		show.addActionListener(e -> move(availableList, displayedModel, false));
		JButton hide = new JButton(">"); //-NLS-1$
		hide.addActionListener(e -> move(displayedList, availableModel, true));
		JButton up = new JButton("\u2191"); //-NLS-1$
		up.addActionListener(e -> shift(displayedList, -1));
		JButton down = new JButton("\u2193"); //-NLS-1$
		down.addActionListener(e -> shift(displayedList, 1));
		JPanel buttons = new JPanel();
		buttons.setLayout(new BoxLayout(buttons, BoxLayout.Y_AXIS));
		buttons.add(show);
		buttons.add(hide);
		buttons.add(up);
		buttons.add(down);

		JPanel lists = new JPanel(new GridLayout(1, 2, 40, 0));
		lists.add(titled(displayedList, model.getDisplayedFieldsTableName()));
		lists.add(titled(availableList, model.getAvailableFieldsTableName()));
		JPanel center = new JPanel(new BorderLayout(6, 6));
		center.setBorder(BorderFactory.createTitledBorder(model.getTableAreaTitle()));
		center.add(lists, BorderLayout.CENTER);
		center.add(buttons, BorderLayout.EAST);

		JButton reset = new JButton("Default"); //-NLS-1$
		reset.addActionListener(e -> {
			// Example: default [a, b], displayed [b, c], available [d] gives displayed [a, b] and
			// available [c, d]; names are matched by isEqual, so the dialog's b is dropped.
			FieldConfigLayout defaultLayout = FieldConfigSetupService.getDefault(panel);
			// Without a default layout, or with an empty one, both lists stay as they are.
			if (defaultLayout == null || defaultLayout.getManagedComponentInfos().isEmpty()) {
				return;
			}
			// Collected before clearing both models, since clear() would lose them.
			List<ComponentInfo> all = new ArrayList<>(Collections.list(displayedModel.elements()));
			all.addAll(Collections.list(availableModel.elements()));
			displayedModel.clear();
			availableModel.clear();
			for (ComponentInfo info : defaultLayout.getManagedComponentInfos()) {
				displayedModel.addElement(info.copy());
			}
			for (ComponentInfo info : all) {
				if (indexOf(displayedModel, info) < 0) {
					availableModel.addElement(info);
				}
			}
		});
		JButton ok = new JButton("OK"); //-NLS-1$
		ok.addActionListener(e -> {
			// The live list is refilled in dialog order with sequences 1, 2, 3, and so on, so the
			// layout's sort by sequence keeps that order; an empty displayed list makes the layout
			// show every field.
			layout.getManagedComponentInfos().clear();
			int sequence = 1;
			for (ComponentInfo info : Collections.list(displayedModel.elements())) {
				info.setSequence(sequence++);
				layout.getManagedComponentInfos().add(info);
			}
			FieldConfigSetupService.save(owner, layout);
			dialog.dispose();
			// Revalidation runs layoutContainer, which matches the infos to fields by name and
			// sets which components are visible.
			panel.revalidate();
			panel.repaint();
			// A counter (null to 1, 1 to 2) so the new value always differs from the old one and
			// each OK fires a property change.
			Object count = panel.getClientProperty(FieldConfigSetupService.LAYOUT_RECONFIGURED_PROPERTY);
			panel.putClientProperty(FieldConfigSetupService.LAYOUT_RECONFIGURED_PROPERTY,
					count == null ? 1 : (Integer) count + 1);
		});
		JButton cancel = new JButton("Cancel"); //-NLS-1$
		// Cancel writes nothing back: the layout's list and the sequences change only on OK.
		cancel.addActionListener(e -> dialog.dispose());
		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		bottom.add(reset);
		bottom.add(ok);
		bottom.add(cancel);

		JPanel content = new JPanel(new BorderLayout());
		content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		content.add(center, BorderLayout.CENTER);
		content.add(bottom, BorderLayout.SOUTH);
		dialog.setContentPane(content);
		dialog.pack();
		dialog.setLocationRelativeTo(panel);
		dialog.setVisible(true);
	}

	private static void fill(DefaultListModel<ComponentInfo> model, List<ComponentInfo> infos) {
		for (ComponentInfo info : infos) {
			model.addElement(info);
		}
	}

	/**
	 * Names are compared with isEqual, so "a b" and "a_b" count as one field; returns the first
	 * match or -1.
	 */
	private static int indexOf(DefaultListModel<ComponentInfo> model, ComponentInfo info) {
		for (int i = 0; i < model.size(); i++) {
			if (FieldConfigLayout.isEqual(model.get(i).getUniqueName(), info.getUniqueName())) {
				return i;
			}
		}
		return -1;
	}

	private static JComponent titled(JList<ComponentInfo> list, String title) {
		JScrollPane scroll = new JScrollPane(list);
		scroll.setBorder(BorderFactory.createTitledBorder(title));
		return scroll;
	}

	/** Moves the selected fields to the other list; mandatory fields stay displayed. */
	private static void move(JList<ComponentInfo> from, DefaultListModel<ComponentInfo> to, boolean hiding) {
		// The cast holds for both lists built in showFieldChooser, which use DefaultListModel.
		DefaultListModel<ComponentInfo> source = (DefaultListModel<ComponentInfo>) from.getModel();
		// getSelectedValuesList returns a new list, so removing from the model inside the loop is
		// safe.
		for (ComponentInfo info : from.getSelectedValuesList()) {
			if (!(hiding && info.isMandatory())) {
				// ComponentInfo does not override equals, so removeElement removes this very
				// object.
				source.removeElement(info);
				to.addElement(info);
			}
		}
	}

	private static void shift(JList<ComponentInfo> list, int step) {
		DefaultListModel<ComponentInfo> model = (DefaultListModel<ComponentInfo>) list.getModel();
		// With several rows selected only the lowest index moves; at an end (index 0 with step -1
		// gives target -1) nothing happens.
		int index = list.getSelectedIndex();
		int target = index + step;
		if (index < 0 || target < 0 || target >= model.size()) {
			return;
		}
		ComponentInfo info = model.remove(index);
		model.add(target, info);
		// Reselecting the moved row lets repeated clicks keep moving the same field.
		list.setSelectedIndex(target);
	}
}

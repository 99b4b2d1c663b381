// Minimal implementation of a host-program UI framework class, written for this component.
package com.renvorio.hap.ext.components;

import com.renvorio.hap.ext.components.combobox.model.HapComboBoxModel;
import com.renvorio.hap.ext.components.combobox.view.ItemRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.Renderer;

/**
 * Combo box in which several items can be selected: choosing an item in the list toggles it in the
 * selection (bean property "selectedItems"). Each list item shows a check box and the item renderer;
 * the closed box shows the selected items through the summary renderer.
 */
public class HapComboBox extends JComboBox<Object> {

	private static final long serialVersionUID = 1L;

	private ItemRenderer itemRenderer;
	private Renderer summaryItemRenderer;
	private List<Object> selectedItems = new ArrayList<>();

	public HapComboBox() {
		super(new HapComboBoxModel());
		setRenderer(new MultiSelectionRenderer());
		// arrow keys only move through the open list; choosing (click, Enter) toggles
		putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
		// a typed key chooses the first item whose keyboard shortcut starts with it
		setKeySelectionManager((key, model) -> {
			for (int i = 0; i < model.getSize(); i++) {
				Object item = model.getElementAt(i);
				String shortcut;
				// Without an item renderer, the item's text is matched.
				if (itemRenderer == null) {
					shortcut = String.valueOf(item);
				} else {
					// The renderer gives the shortcut only after setValue, so it is prepared for
					// each item tried.
					itemRenderer.setValue(item, false);
					shortcut = itemRenderer.getKeyboardShortcut();
				}
				// Only the first character counts, compared case-insensitively; -1 means that no
				// item matches.
				if (shortcut != null && !shortcut.isEmpty()
						&& Character.toLowerCase(shortcut.charAt(0)) == Character.toLowerCase(key)) {
					return i;
				}
			}
			return -1;
		});
	}

	public HapComboBoxModel getCustomModel() {
		return (HapComboBoxModel) getModel();
	}

	public void setItemRenderer(ItemRenderer itemRenderer) {
		this.itemRenderer = itemRenderer;
	}

	public void setSummaryItemRenderer(Renderer summaryItemRenderer) {
		this.summaryItemRenderer = summaryItemRenderer;
	}

	/**
	 * @return a copy of the selected items, in the order they were selected
	 */
	public List<Object> getSelectedItems() {
		return new ArrayList<>(selectedItems);
	}

	public void setSelectedItems(List<?> items) {
		List<Object> old = selectedItems;
		// The list is copied, so later changes to the caller's list do not touch the selection;
		// null clears it.
		selectedItems = items == null ? new ArrayList<>() : new ArrayList<Object>(items);
		// No event fires when the new selection equals the old one, because firePropertyChange
		// compares with equals.
		firePropertyChange("selectedItems", old, getSelectedItems());
		repaint();
	}

	/**
	 * Choosing an item toggles it in the selection.
	 */
	@Override
	public void setSelectedItem(Object item) {
		// Null and items not in the model are ignored, and super.setSelectedItem is never called,
		// so the model's own selected item is not changed here.
		if (item == null || getCustomModel().indexOf(item) < 0) {
			return;
		}
		List<Object> items = getSelectedItems();
		// Choosing a selected item removes it; any other item is appended at the end.
		if (!items.remove(item)) {
			items.add(item);
		}
		setSelectedItems(items);
	}

	private class MultiSelectionRenderer extends JPanel implements ListCellRenderer<Object> {

		private static final long serialVersionUID = 1L;

		private final JCheckBox check = new JCheckBox();
		private final JLabel plain = new JLabel();

		MultiSelectionRenderer() {
			super(new BorderLayout());
			check.setOpaque(false);
			add(check, BorderLayout.WEST);
		}

		@Override
		public Component getListCellRendererComponent(JList<?> list, Object value, int index,
				boolean isSelected, boolean cellHasFocus) {
			if (index < 0) {
				// the closed box: the whole selection, at least one line high
				Component summary;
				if (summaryItemRenderer == null) {
					// Without a summary renderer the list's toString is shown, e.g. "[A, B]".
					plain.setText(selectedItems.toString());
					summary = plain;
				} else {
					summaryItemRenderer.setValue(getSelectedItems(), isSelected);
					summary = summaryItemRenderer.getComponent();
				}
				// The preferred size is reset first; otherwise the height forced on an earlier
				// call would be read back and could never shrink.
				summary.setPreferredSize(null);
				Dimension size = summary.getPreferredSize();
				int lineHeight = summary.getFontMetrics(list.getFont()).getHeight();
				if (size.height < lineHeight) {
					summary.setPreferredSize(new Dimension(size.width, lineHeight));
				}
				return summary;
			}
			Component item;
			if (itemRenderer == null) {
				plain.setText(String.valueOf(value));
				item = plain;
			} else {
				itemRenderer.setValue(value, isSelected);
				item = itemRenderer.getComponent();
			}
			// One panel serves every row: slot 0 holds the check box and slot 1 the previous row's
			// item component, which is replaced here.
			if (getComponentCount() > 1) {
				remove(1);
			}
			add(item, BorderLayout.CENTER);
			// The check box shows membership in the multi-selection, not the list highlight given
			// by isSelected.
			check.setSelected(selectedItems.contains(value));
			setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
			item.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
			return this;
		}
	}
}

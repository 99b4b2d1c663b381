// Minimal implementation of a host-program UI framework class, written for this component.
package com.renvorio.hap.ext.components.suggestionbox;

import com.renvorio.hap.ext.components.suggestionbox.data.ISuggestion;
import com.renvorio.hap.ext.components.suggestionbox.data.ISuggestionDataProvider;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Text field that offers suggestions: the typed text is passed to the data provider, whose
 * suggestions are listed below the field (with an empty text, the fixed suggestions if they are to be
 * shown). The user picks one with a click or Enter (Up/Down move, Escape closes the list).
 * <p>
 * With single selection the field shows the picked suggestion and editing the text drops it. With
 * multi-selection the picked suggestions are listed in the field, each followed by "; ", and the text
 * after the last "; " is the one looked up; deleting a name from the field drops that suggestion.
 * <p>
 * Enter with no list open fires an action event. The selection is the bean property
 * selectedSuggestions (selectedSuggestion: its first element); both fire on each change.
 */
public class SuggestionBox extends JComponent {

	private static final long serialVersionUID = 1L;

	/**
	 * It is written with a following space between picked suggestions, and getQuery and
	 * textChanged split on it.
	 */
	private static final String SEPARATOR = ";";

	private final JTextField textField = new JTextField(15);
	private final DefaultListModel<ISuggestion<?>> listModel = new DefaultListModel<>();
	private final JList<ISuggestion<?>> list = new JList<>(listModel);
	private final JPopupMenu popup = new JPopupMenu();

	/**
	 * While this is null, showSuggestions lists nothing and keeps the popup hidden.
	 */
	private ISuggestionDataProvider<? extends ISuggestion<?>, ? extends ISuggestion<?>> dataProvider;
	private boolean multiSelection;
	private boolean showFixedSuggestions;
	/**
	 * Picked suggestions in the order they were picked; setSelection replaces the list instead of
	 * changing it.
	 */
	private List<ISuggestion<?>> selected = new ArrayList<>();
	/**
	 * True while showSelection writes the field, so the resulting document events do not run
	 * textChanged, which would filter the selection again and reopen the popup.
	 */
	private boolean adjusting;

	public SuggestionBox() {
		setLayout(new BorderLayout());
		add(textField, BorderLayout.CENTER);
		// Neither the list nor the popup takes focus, so focus stays in the field and its
		// focusLost handler does not close the popup while it is being used.
		list.setFocusable(false);
		popup.setFocusable(false);
		popup.add(new JScrollPane(list));

		textField.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				textChanged();
			}

			public void removeUpdate(DocumentEvent e) {
				textChanged();
			}

			public void changedUpdate(DocumentEvent e) {
				textChanged();
			}
		});
		// Enter picks the highlighted suggestion while the list is open; otherwise it fires an
		// action event carrying the field text.
		textField.addActionListener(e -> {
			if (popup.isVisible() && list.getSelectedValue() != null) {
				pick(list.getSelectedValue());
			} else {
				fireActionPerformed();
			}
		});
		bindKey(KeyEvent.VK_DOWN, 1);
		bindKey(KeyEvent.VK_UP, -1);
		textField.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "hideSuggestions");
		textField.getActionMap().put("hideSuggestions", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				popup.setVisible(false);
			}
		});
		// Leaving the field closes the list.
		textField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				popup.setVisible(false);
			}
		});
		list.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// locationToIndex gives -1 only for an empty list, and a click below the last row
				// picks the nearest row.
				int index = list.locationToIndex(e.getPoint());
				if (index >= 0) {
					pick(listModel.get(index));
				}
			}
		});
	}

	private void bindKey(int key, final int step) {
		// The step goes into the action name, so Up and Down get separate actions
		// ("moveSuggestion-1", "moveSuggestion1").
		String name = "moveSuggestion" + step;
		textField.getInputMap().put(KeyStroke.getKeyStroke(key, 0), name);
		textField.getActionMap().put(name, new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				// With the list closed, the key opens it for the current query instead of moving.
				if (!popup.isVisible()) {
					showSuggestions(getQuery());
				} else if (!listModel.isEmpty()) {
					// Clamped to the list: with 5 rows, Down on row 4 stays at 4 and Up on row 0
					// stays at 0; with no row selected (-1), Down goes to 0.
					int index = Math.max(0, Math.min(listModel.size() - 1, list.getSelectedIndex() + step));
					list.setSelectedIndex(index);
					list.ensureIndexIsVisible(index);
				}
			}
		});
	}

	public void setDataProvider(ISuggestionDataProvider<? extends ISuggestion<?>, ? extends ISuggestion<?>> dataProvider) {
		this.dataProvider = dataProvider;
	}

	public boolean isMultiSelection() {
		return multiSelection;
	}

	public void setMultiSelection(boolean multiSelection) {
		this.multiSelection = multiSelection;
		// Rewrites the field so the separators appear or disappear with the mode.
		showSelection();
	}

	public void setShowFixedSuggestions(boolean showFixedSuggestions) {
		this.showFixedSuggestions = showFixedSuggestions;
	}

	public ISuggestion<?> getSelectedSuggestion() {
		return selected.isEmpty() ? null : selected.get(0);
	}

	public void setSelectedSuggestion(ISuggestion<?> suggestion) {
		// null clears the selection.
		setSelectedSuggestions(suggestion == null ? Collections.<ISuggestion<?>> emptyList()
				: Collections.<ISuggestion<?>> singletonList(suggestion));
	}

	/**
	 * @return a copy of the selected suggestions
	 */
	public List<ISuggestion<?>> getSelectedSuggestions() {
		return new ArrayList<>(selected);
	}

	public void setSelectedSuggestions(List<? extends ISuggestion<?>> suggestions) {
		// The property events fire before the field text is rewritten.
		setSelection(suggestions);
		showSelection();
	}

	public void addActionListener(ActionListener l) {
		// Shares JComponent's listenerList with other listener types, kept apart by the class key.
		listenerList.add(ActionListener.class, l);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		textField.setEnabled(enabled);
	}

	private void fireActionPerformed() {
		ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, textField.getText());
		for (ActionListener l : listenerList.getListeners(ActionListener.class)) {
			l.actionPerformed(e);
		}
	}

	private void setSelection(List<? extends ISuggestion<?>> suggestions) {
		// The old values are taken before the replacement, and firePropertyChange sends nothing
		// when old and new are equal, so setting an equal list fires no event.
		ISuggestion<?> oldFirst = getSelectedSuggestion();
		List<ISuggestion<?>> old = getSelectedSuggestions();
		// Copied so later changes to the caller's list do not reach the selection; null becomes
		// empty.
		selected = suggestions == null ? new ArrayList<>() : new ArrayList<ISuggestion<?>>(suggestions);
		firePropertyChange("selectedSuggestions", old, getSelectedSuggestions());
		firePropertyChange("selectedSuggestion", oldFirst, getSelectedSuggestion());
	}

	/** Writes the selection into the field. */
	private void showSelection() {
		// In multi-selection A and B give "A; B; ", with the cursor text starting after the last
		// separator; in single mode the field shows "A".
		StringBuilder text = new StringBuilder();
		for (ISuggestion<?> s : selected) {
			text.append(s);
			if (multiSelection) {
				text.append(SEPARATOR).append(' ');
			}
		}
		adjusting = true;
		try {
			textField.setText(text.toString());
		} finally {
			adjusting = false;
		}
	}

	/** The part of the text that is looked up. */
	private String getQuery() {
		String text = textField.getText();
		if (multiSelection) {
			// For "A; B; ca" the text after the last ";" is " ca", trimmed to "ca"; with no ";"
			// the index is -1, so the whole text is used.
			text = text.substring(text.lastIndexOf(SEPARATOR) + 1);
		}
		return text.trim();
	}

	/**
	 * Drops the selected suggestions whose text was edited out of the field, then lists
	 * suggestions for the new query.
	 */
	private void textChanged() {
		if (adjusting) {
			return;
		}
		String text = textField.getText();
		List<ISuggestion<?>> keep = new ArrayList<>();
		if (multiSelection) {
			// For "A; B; ca", cut is 4 and the names are "A" and "B"; with no ";" the part before
			// it is empty, so no selection is kept.
			int cut = text.lastIndexOf(SEPARATOR);
			List<String> names = new ArrayList<>();
			for (String name : text.substring(0, Math.max(cut, 0)).split(SEPARATOR)) {
				names.add(name.trim());
			}
			for (ISuggestion<?> s : selected) {
				// Matching uses toString, so suggestions with the same text are kept or dropped
				// together.
				if (names.contains(String.valueOf(s).trim())) {
					keep.add(s);
				}
			}
		} else if (!selected.isEmpty() && text.equals(String.valueOf(selected.get(0)))) {
			keep.add(selected.get(0));
		}
		// keep holds only members of selected, so an equal size means nothing was dropped and no
		// event is needed.
		if (keep.size() != selected.size()) {
			setSelection(keep);
		}
		showSuggestions(getQuery());
	}

	private void showSuggestions(String query) {
		listModel.clear();
		if (dataProvider != null) {
			// With an empty query the provider's getSuggestions is not called; only the fixed
			// suggestions are listed, and only if they are to be shown.
			List<? extends ISuggestion<?>> found = query.isEmpty()
					? (showFixedSuggestions ? dataProvider.getFixedSuggestions() : null)
					: dataProvider.getSuggestions(query);
			if (found != null) {
				for (ISuggestion<?> s : found) {
					// In multi-selection, suggestions already picked are left out of the list.
					if (!(multiSelection && selected.contains(s))) {
						listModel.addElement(s);
					}
				}
			}
		}
		// The popup is shown only when there is something to list and the field is on screen,
		// since it opens at the field's position.
		if (listModel.isEmpty() || !textField.isShowing()) {
			popup.setVisible(false);
			return;
		}
		// The first row is highlighted so that Enter picks it at once.
		list.setSelectedIndex(0);
		list.setVisibleRowCount(Math.min(8, listModel.size()));
		// An open popup is packed to fit the new rows; a closed one opens below the field.
		if (popup.isVisible()) {
			popup.pack();
		} else {
			popup.show(textField, 0, textField.getHeight());
		}
		textField.requestFocusInWindow();
	}

	private void pick(ISuggestion<?> suggestion) {
		// The popup closes first; the new text is then written with adjusting set, so it does not
		// reopen.
		popup.setVisible(false);
		if (!multiSelection) {
			setSelectedSuggestion(suggestion);
		} else if (!selected.contains(suggestion)) {
			List<ISuggestion<?>> suggestions = getSelectedSuggestions();
			suggestions.add(suggestion);
			setSelectedSuggestions(suggestions);
		}
	}
}

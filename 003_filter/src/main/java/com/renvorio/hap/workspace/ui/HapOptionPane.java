// Minimal implementation of a host-program UI framework class, written for this component.
package com.renvorio.hap.workspace.ui;

import com.renvorio.hap.workspace.model.HapOptionPaneModel;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Modal message dialog of the host program. Each action of the model is a button; pressing it closes
 * the dialog and runs the action. Closing the window runs no action.
 */
public class HapOptionPane {

	/** Kind of message; decides the icon. */
	public enum MessageType {
		/**
		 * Keys of UIManager icons. When the current look and feel has no such icon, the dialog
		 * shows none.
		 */
		ERROR_MESSAGE("OptionPane.errorIcon"),
		INFORMATION_MESSAGE("OptionPane.informationIcon"),
		WARNING_MESSAGE("OptionPane.warningIcon"),
		QUESTION_MESSAGE("OptionPane.questionIcon"),
		/**
		 * No icon key, so a plain message never shows an icon.
		 */
		PLAIN_MESSAGE(null);

		private final String iconKey;

		private MessageType(String iconKey) {
			this.iconKey = iconKey;
		}
	}

	/**
	 * Action that only notes that it was chosen.
	 */
	public static class DefaultHapOptionPaneAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		private boolean executed;

		@Override
		public void actionPerformed(ActionEvent e) {
			executed = true;
		}

		public boolean isExecuted() {
			return executed;
		}
	}

	/**
	 * Shows the dialog over the owner (may be null) and returns when it is closed.
	 *
	 * @throws java.awt.HeadlessException when there is no display
	 */
	public static void showMessageDialog(Window owner, HapOptionPaneModel model) {
		// APPLICATION_MODAL makes setVisible(true) at the end block until the dialog is disposed.
		// Because of that, this method returns only after the dialog is closed.
		final JDialog dialog = new JDialog(owner, model.getTitle(), Dialog.ModalityType.APPLICATION_MODAL);
		// Closing through the window frame only disposes the dialog, so no action of the model
		// runs.
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		JPanel text = new JPanel();
		text.setLayout(new BoxLayout(text, BoxLayout.Y_AXIS));
		if (model.getMainInstruction() != null) {
			JLabel main = new JLabel(model.getMainInstruction());
			main.setFont(main.getFont().deriveFont(Font.BOLD));
			text.add(main);
			// The 8 pixel gap is added only when a main instruction is shown.
			text.add(Box.createVerticalStrut(8));
		}
		if (model.getContent() != null) {
			JTextArea content = new JTextArea(model.getContent());
			content.setEditable(false);
			content.setOpaque(false);
			content.setLineWrap(true);
			content.setWrapStyleWord(true);
			content.setColumns(30);
			content.setAlignmentX(0f);
			// gives the wrapped text its width, so that its preferred height counts every line
			content.setSize(content.getPreferredSize());
			text.add(content);
		}

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		if (model.getActions() != null) {
			for (final Action action : model.getActions()) {
				// The button takes only the action's name. Its icon, tooltip and enabled state are
				// not carried over.
				JButton button = new JButton(new AbstractAction((String) action.getValue(Action.NAME)) {
					private static final long serialVersionUID = 1L;

					@Override
					public void actionPerformed(ActionEvent e) {
						// Disposing first ends the modal wait, so the dialog is already gone when
						// the action runs. The event passed on comes from the wrapper button.
						dialog.dispose();
						action.actionPerformed(e);
					}
				});
				buttons.add(button);
				// Only the first action's button becomes the default, so Enter triggers it.
				if (dialog.getRootPane().getDefaultButton() == null) {
					dialog.getRootPane().setDefaultButton(button);
				}
			}
		}

		JPanel main = new JPanel(new BorderLayout(12, 12));
		main.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		// A null message type counts as plain.
		MessageType type = model.getMessageType() == null ? MessageType.PLAIN_MESSAGE : model.getMessageType();
		if (type.iconKey != null && UIManager.getIcon(type.iconKey) != null) {
			main.add(new JLabel(UIManager.getIcon(type.iconKey)), BorderLayout.WEST);
		}
		main.add(text, BorderLayout.CENTER);
		main.add(buttons, BorderLayout.SOUTH);
		dialog.setContentPane(main);
		// Pack before positioning so the size is known when centring. A null owner centres the
		// dialog on the screen.
		dialog.pack();
		dialog.setLocationRelativeTo(owner);
		dialog.setVisible(true);
	}
}

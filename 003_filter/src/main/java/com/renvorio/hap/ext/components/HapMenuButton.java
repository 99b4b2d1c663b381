// Minimal implementation of a host-program UI framework class, written for this component.
package com.renvorio.hap.ext.components;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Polygon;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

/**
 * Button that opens its popup menu below itself when clicked. It shows a small arrow; with
 * forceNoText the text is not shown, only the arrow.
 */
public class HapMenuButton extends JButton {

	private static final long serialVersionUID = 1L;

	private final JPopupMenu popupMenu = new JPopupMenu();

	private boolean forceNoText;

	public HapMenuButton() {
		setIcon(new ArrowIcon());
		setMargin(new Insets(0, 0, 0, 0));
		// The popup opens at the button's lower-left corner, just below it.
		addActionListener(e -> popupMenu.show(this, 0, getHeight()));
	}

	public JPopupMenu getPopupMenu() {
		return popupMenu;
	}

	public void setForceNoText(boolean forceNoText) {
		this.forceNoText = forceNoText;
		// The shown text changes the preferred size, so layout is redone.
		revalidate();
		repaint();
	}

	@Override
	public String getText() {
		// Hiding the text here keeps the stored text, so setForceNoText(false) shows it again.
		return forceNoText ? "" : super.getText();
	}

	private static class ArrowIcon implements Icon {

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			// When disabled, the arrow is drawn in a darkened background colour.
			g.setColor(c.isEnabled() ? c.getForeground() : c.getBackground().darker());
			// Downward triangle 8 px wide, running from y+2 to y+6 inside the 8×8 icon.
			g.fillPolygon(new Polygon(new int[] { x, x + 8, x + 4 }, new int[] { y + 2, y + 2, y + 6 }, 3));
		}

		@Override
		public int getIconWidth() {
			return 8;
		}

		@Override
		public int getIconHeight() {
			return 8;
		}
	}
}

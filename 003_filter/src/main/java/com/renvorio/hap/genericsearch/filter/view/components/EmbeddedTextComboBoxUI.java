package com.renvorio.hap.genericsearch.filter.view.components;

import com.renvorio.hap.ui.swing.GUIDefaults;
import com.renvorio.hap.ui.swing.plaf.orbisnice.OrbisNiceComboBoxUI;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * {@link OrbisNiceComboBoxUI} which can embed a String to the combobox text field if there's no item selected.
 * This String should be put as client property in the JComboBox with the key <pre>embeddedLabel</pre>.
 * To apply this UI in the JComboBox code: 
 * <pre>comboBox.setUI(EmbeddedTextComboBoxUI.createUI(comboBox))</pre> 
 */
public class EmbeddedTextComboBoxUI extends OrbisNiceComboBoxUI {

	public static ComponentUI createUI(JComponent c) {
		return new EmbeddedTextComboBoxUI();
	}

	@Override
	public void paintCurrentValue(Graphics g, Rectangle bounds, boolean hasFocus) {
		// The label is drawn after the normal value so it lies on top of the painted background
		// and is only added when nothing is selected.
		super.paintCurrentValue(g, bounds, hasFocus);
		if (comboBox.getSelectedItem() == null && comboBox.getClientProperty("embeddedLabel") != null) {
			Graphics2D g2 =(Graphics2D) g;
			
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			
			g.setColor(GUIDefaults.DEFAULT_COMMON_COLOR_4.toJavaColor());
			// Italic keeps the embedded label apart from a real selected value.
			g.setFont(g.getFont().deriveFont(Font.ITALIC));
			FontMetrics fm = g.getFontMetrics();
			int x = comboBox.getInsets().left;
			// Centres the text vertically; e.g. height 24, font height 16, ascent 12 gives a
			// baseline of 4 + 12 = 16.
			int y = (comboBox.getHeight() - fm.getHeight()) / 2 + fm.getAscent();
			g.drawString(String.valueOf(comboBox.getClientProperty("embeddedLabel")), x, y);
		}
	}
}

// Minimal implementation of a host-program UI framework class, written for this component.
package com.renvorio.hap.ui.swing;

import java.awt.Color;

/**
 * Common colours of the host program's look.
 */
public enum GUIDefaults {

	/** Grey for hint texts. */
	DEFAULT_COMMON_COLOR_4(0x80, 0x80, 0x80);

	private final Color color;

	/**
	 * The Color is built once per constant; toJavaColor always returns that same instance.
	 */
	private GUIDefaults(int r, int g, int b) {
		this.color = new Color(r, g, b);
	}

	public Color toJavaColor() {
		return color;
	}
}

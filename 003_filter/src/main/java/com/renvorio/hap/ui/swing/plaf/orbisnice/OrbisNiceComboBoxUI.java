// Minimal implementation of a host-program UI framework class, written for this component.
package com.renvorio.hap.ui.swing.plaf.orbisnice;

import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * Combo box UI of the host program's look and feel; here the plain basic combo box UI.
 */
public class OrbisNiceComboBoxUI extends BasicComboBoxUI {
}

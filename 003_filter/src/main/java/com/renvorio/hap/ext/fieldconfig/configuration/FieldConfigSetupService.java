// Minimal implementation of a host-program UI framework class, written for this component.
package com.renvorio.hap.ext.fieldconfig.configuration;

import com.renvorio.hap.ext.fieldconfig.layout.FieldConfigLayout;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JComponent;

/**
 * Keeps the field configurations the user made with the field chooser (for this run of the program),
 * per owner and layout id.
 */
public class FieldConfigSetupService {

	/** Fired by a panel (as client property change) after the user changed its field configuration. */
	public static final String LAYOUT_RECONFIGURED_PROPERTY = "FieldConfigSetupService.layoutReconfigured";

	private static final String DEFAULT_LAYOUT_PROPERTY = "FieldConfigSetupService.defaultLayout";

	/**
	 * Kept in memory only and shared by all panels, so the entries are gone when the program ends.
	 */
	private static final Map<String, FieldConfigLayout> SAVED = new ConcurrentHashMap<>();

	private FieldConfigSetupService() {
	}

	/**
	 * Remembers the layout as the panel's default (what the field chooser resets to), unless the panel
	 * has one already.
	 */
	public static void createDefaultIfNeeded(FieldConfigLayout layout, JComponent panel) {
		if (getDefault(panel) == null) {
			// A copy is stored, so later changes to the layout do not alter the default.
			panel.putClientProperty(DEFAULT_LAYOUT_PROPERTY, layout.copy());
		}
	}

	public static FieldConfigLayout getDefault(JComponent panel) {
		return (FieldConfigLayout) panel.getClientProperty(DEFAULT_LAYOUT_PROPERTY);
	}

	/**
	 * @param owner whose configuration (null: the common one)
	 * @param layout the layout built by the program
	 * @return a new layout with the fields the user configured for the layout's id, and the program's
	 *         other settings; null when the user configured none
	 */
	public static FieldConfigLayout load(Object owner, FieldConfigLayout layout) {
		FieldConfigLayout saved = SAVED.get(key(owner, layout.getId()));
		if (saved == null) {
			return null;
		}
		// Starts from the program's layout so its other settings apply, then swaps in the saved
		// fields; the saved layout is copied again so the stored one cannot be changed through the
		// result.
		FieldConfigLayout loaded = layout.copy();
		loaded.getManagedComponentInfos().clear();
		loaded.getManagedComponentInfos().addAll(saved.copy().getManagedComponentInfos());
		return loaded;
	}

	public static void save(Object owner, FieldConfigLayout layout) {
		// Copied, so edits made after saving do not change the stored configuration.
		SAVED.put(key(owner, layout.getId()), layout.copy());
	}

	private static String key(Object owner, String id) {
		// Concatenation turns a null owner into "null/" + id; owners with equal toString share one
		// entry.
		return owner + "/" + id;
	}
}

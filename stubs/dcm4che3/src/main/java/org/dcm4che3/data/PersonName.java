// Stand-in for the DICOM toolkit's PersonName (org.dcm4che3.data.PersonName), written from the project's
// callers and the PN value representation of the DICOM standard (PS3.5 6.2).
package org.dcm4che3.data;

/**
 * A DICOM person name: up to three component groups (alphabetic, ideographic, phonetic) separated by
 * '=', each with up to five components separated by '^'.
 */
public class PersonName {

	public enum Component {
		FamilyName, GivenName, MiddleName, NamePrefix, NameSuffix
	}

	public enum Group {
		Alphabetic, Ideographic, Phonetic
	}

	private final String[][] fields = new String[Group.values().length][Component.values().length];

	public PersonName() {
	}

	/**
	 * Parses a PN value; more than three groups or five components are rejected.
	 */
	public PersonName(String s) {
		this(s, false);
	}

	/**
	 * Parses a PN value. Lenient parsing takes null as an empty name and ignores surplus groups and
	 * components.
	 */
	public PersonName(String s, boolean lenient) {
		if (s == null) {
			if (lenient) {
				return;
			}
			// A null value throws here unless lenient, while dcm4che3 gives an empty name either
			// way.
			throw new IllegalArgumentException("null person name");
		}
		String[] groups = s.split("=", -1);
		if (groups.length > fields.length && !lenient) {
			throw new IllegalArgumentException("too many component groups: " + s);
		}
		for (int g = 0; g < groups.length && g < fields.length; g++) {
			String[] comps = groups[g].split("\\^", -1);
			if (comps.length > fields[g].length && !lenient) {
				throw new IllegalArgumentException("too many components: " + s);
			}
			for (int c = 0; c < comps.length && c < fields[g].length; c++) {
				fields[g][c] = emptyToNull(comps[c].trim());
			}
		}
	}

	/** Component of the alphabetic group, null when absent or empty. */
	public String get(Component c) {
		return get(Group.Alphabetic, c);
	}

	/** Component of the given group, null when absent or empty. */
	public String get(Group g, Component c) {
		return fields[g.ordinal()][c.ordinal()];
	}

	/** Sets (or with null clears) a component of the alphabetic group. */
	public void set(Component c, String s) {
		fields[Group.Alphabetic.ordinal()][c.ordinal()] = emptyToNull(s);
	}

	private static String emptyToNull(String s) {
		return s == null || s.isEmpty() ? null : s;
	}
}

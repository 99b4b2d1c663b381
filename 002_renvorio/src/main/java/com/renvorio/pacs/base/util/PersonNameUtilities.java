package com.renvorio.pacs.base.util;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.dcm4che3.data.PersonName;
import org.dcm4che3.data.PersonName.Component;
import org.dcm4che3.data.PersonName.Group;

/**
 * Utilities for {@link PersonName}s.
 * 
 */
public class PersonNameUtilities {

	/**
	 * Parse a reversed short name representation:
	 * "Lastname,Firstname Middlename" or "Lastname Firstname Middlename".
	 * 
	 * @param shortName
	 *            the short name representation
	 * @return the parsed {@link PersonName} or <code>null</code> if not parseable
	 * @throws ParseException
	 *             if the name contains more than one comma
	 */
	public static PersonName parseFromReverseShort(String shortName) throws ParseException {
		// Null input gives null; more than one comma throws a ParseException.
		if (shortName == null)
			return null;

		String left[] = shortName.split(",");
		if (left.length == 0)
			return null;

		String buf[];

		// just one element which can hold everything
		if (left.length == 1) {
			// Without a comma, up to three space-separated words are read as family, given and
			// middle name; repeated, leading and trailing spaces give no empty pieces. Four or
			// more words are not parseable, and unused slots stay null.
			buf = new String[3];
			String parts[] = left[0].trim().split(" +");
			if (parts.length > buf.length)
				return null;

			for (int i = 0; i < parts.length; i++) {
				buf[i] = parts[i].trim();
			}
		} else if (left.length == 2) {
			// After the comma, empty pieces from repeated spaces are dropped, e.g. "Doe,  John  Q"
			// gives Doe / John / Q. Names past the middle name are ignored below.
			String right[] = left[1].split(" ");
			List<String> names = new ArrayList<>();
			for (String n : right) {
				if (n.length() > 0 && !n.equals(" "))
					names.add(n);
			}

			buf = new String[names.size() + 1];
			buf[0] = left[0].trim();
			for (int i = 0; i < names.size(); i++) {
				buf[i + 1] = names.get(i).trim();
			}
		} else {
			throw new ParseException("Unknown format", 0);
		}

		PersonName pn = new PersonName();

		// Cannot happen, since both branches build at least one slot; the check is only defensive.
		if (buf.length == 0) {
			return null;
		}

		if (buf.length > 0) {
			pn.set(PersonName.Component.FamilyName, buf[0]);
		}

		if (buf.length > 1) {
			pn.set(PersonName.Component.GivenName, buf[1]);
		}

		if (buf.length > 2) {
			pn.set(PersonName.Component.MiddleName, buf[2]);
		}

		return pn;
	}

	/**
	 * Converts a {@link PersonName} to a short human readable representation:
	 * "$LastName[, $FirstName][ $MiddleName]".
	 * 
	 * @param pn
	 *            the personname
	 * @return the short representation
	 */
	public static String personNameToHRReverseShort(PersonName pn) {
		if (pn == null)
			return null;

		StringBuilder sb = personNameToHRReverseShort(pn, Group.Alphabetic, false);
		if (sb == null)
			return null;
		else
			return sb.toString();
	}

	/**
	 * Converts a {@link PersonName} to a short human readable representation
	 * including the ideographic name in round and the phonetic name in square
	 * brackets.
	 * 
	 * @param pn
	 *            the personname
	 * @return the short representation
	 */
	public static String personNameToHRReverseShortMultiLanguage(PersonName pn) {
		if (pn == null)
			return null;

		StringBuilder sb = personNameToHRReverseShort(pn, Group.Alphabetic, true);
		if (sb == null)
			return null;
		else
			return sb.toString();
	}

	private static StringBuilder personNameToHRReverseShort(PersonName pn, Group group,
			boolean useOtherLanguagesIfNoEnglishExist) {
		if (pn == null)
			return null;

		// Produces e.g. "Doe, John Q". The trailing separator is removed below, so a lone family
		// name ends as "Doe" without the comma.
		String tmp = pn.get(group, Component.FamilyName);
		StringBuilder name = new StringBuilder(32);
		if (tmp != null)
			name.append(tmp).append(',');

		tmp = pn.get(group, Component.GivenName);
		if (tmp != null)
			name.append(' ').append(tmp).append(' ');

		tmp = pn.get(group, Component.MiddleName);
		if (tmp != null)
			name.append(tmp).append(' ');

		if (name.length() >= 1) {
			name.deleteCharAt(name.length() - 1);

			// Other name groups are added only at the alphabetic level, and only when an
			// ideographic family name exists.
			if (useOtherLanguagesIfNoEnglishExist &&
					pn.get(Group.Ideographic, Component.FamilyName) != null &&
					group == Group.Alphabetic) {
				// look if other names exist

				// ideography is shown in round brackets
				StringBuilder buf = personNameToHRReverseShort(pn, Group.Ideographic, false);
				if (buf != null)
					name.append('(').append(buf).append(')');

				// phonetic is shown in square brackets
				buf = personNameToHRReverseShort(pn, Group.Phonetic, false);
				if (buf != null)
					name.append('[').append(buf).append(']');
			}

			return name;
		} else {
			// An empty alphabetic name shows as "N/A". Empty other groups give null, so no empty
			// brackets are appended.
			if (group == Group.Alphabetic) {
				return new StringBuilder("N/A");
			} else {
				return null;
			}
		}
	}

	/**
	 * Converts a {@link PersonName} to a longer human readable representation:
	 * "$LastName[, $FirstName][ $MiddleName][ $NamePrefix][ $NameSuffix]".
	 * 
	 * @param pn
	 *            the personname
	 * @return the reversed representation
	 */
	public static String personNameToHRReverse(PersonName pn) {
		if (pn == null)
			return null;

		StringBuilder sb = personNameToHRReverse(pn, Group.Alphabetic);
		// Unreachable for non-null input, since the alphabetic group never yields null.
		if (sb == null)
			return "";
		else
			return sb.toString();
	}

	private static StringBuilder personNameToHRReverse(PersonName pn, Group group) {
		if (pn == null)
			return null;

		StringBuilder name = new StringBuilder(32);
		String tmp;

		tmp = pn.get(group, Component.FamilyName);
		if (tmp != null)
			name.append(tmp).append(',');

		tmp = pn.get(group, Component.GivenName);
		if (tmp != null)
			name.append(' ').append(tmp).append(' ');

		tmp = pn.get(group, Component.MiddleName);
		if (tmp != null)
			name.append(tmp).append(' ');

		tmp = pn.get(group, Component.NamePrefix);
		if (tmp != null)
			name.append(tmp).append(' ');

		tmp = pn.get(group, Component.NameSuffix);
		if (tmp != null)
			name.append(tmp).append(' ');

		if (name.length() >= 1) {
			name.deleteCharAt(name.length() - 1);

			if (pn.get(Group.Ideographic, Component.FamilyName) != null &&
					group == Group.Alphabetic) {
				// look if other names exist

				// ideography is shown in round brackets
				StringBuilder buf = personNameToHRReverse(pn, Group.Ideographic);
				if (buf != null)
					name.append('(').append(buf).append(')');

				// phonetic is shown in square brackets
				buf = personNameToHRReverse(pn, Group.Phonetic);
				if (buf != null)
					name.append('[').append(buf).append(']');
			}
			return name;
		} else {
			if (group == Group.Alphabetic) {
				return new StringBuilder("N/A");
			} else {
				return null;
			}
		}
	}

	/**
	 * Converts a {@link PersonName} to a longer human readable representation:
	 * "[$NamePrefix ][$FirstName ][$MiddleName ]$LastName[ $Namesufix]".
	 * 
	 * @param pn
	 *            the personname
	 * @return the long representation
	 */
	public static String personNameToHR(PersonName pn) {
		// A null name gives null, as in the other formatters.
		return Objects.toString(personNameToHR(pn, Group.Alphabetic), null);
	}

	private static StringBuilder personNameToHR(PersonName pn, Group group) {
		if (pn == null)
			return null;

		StringBuilder name = new StringBuilder(32);
		String tmp;

		tmp = pn.get(group, Component.NamePrefix);
		if (tmp != null)
			name.append(tmp).append(' ');

		tmp = pn.get(group, Component.GivenName);
		if (tmp != null)
			name.append(tmp).append(' ');

		tmp = pn.get(group, Component.MiddleName);
		if (tmp != null)
			name.append(tmp).append(' ');

		tmp = pn.get(group, Component.FamilyName);
		if (tmp != null)
			name.append(tmp).append(' ');

		tmp = pn.get(group, Component.NameSuffix);
		if (tmp != null)
			name.append(tmp).append(' ');

		if (name.length() >= 1) {
			name.deleteCharAt(name.length() - 1);

			if (pn.get(Group.Ideographic, Component.FamilyName) != null &&
					group == Group.Alphabetic) {
				// look if other names exist

				// ideography is appended after '='
				StringBuilder buf = personNameToHR(pn, Group.Ideographic);
				if (buf != null)
					name.append('=').append(buf);

				// phonetic is appended after '='
				buf = personNameToHR(pn, Group.Phonetic);
				if (buf != null)
					name.append('=').append(buf);
			}
			return name;
		} else {
			if (group == Group.Alphabetic) {
				return new StringBuilder("N/A");
			} else {
				return null;
			}
		}
	}

	/**
	 * Converts a {@link PersonName} to a short human readable representation:
	 * "$LastName, $FirstName".
	 * 
	 * @param pn
	 *            the personname
	 * @return the short representation
	 */
	public static String personNameToHRShort(PersonName pn) {
		return Objects.toString(personNameToHRShort(pn, Group.Alphabetic), null);
	}

	/**
	 * Unlike the other formatters, nothing is trimmed here and no "N/A" fallback applies, so the
	 * result can keep a trailing space or be empty. An empty other group gives null, so no
	 * dangling '=' is appended.
	 */
	private static StringBuilder personNameToHRShort(PersonName pn, Group group) {
		if (pn == null)
			return null;

		StringBuilder name = new StringBuilder(32);
		String tmp;

		tmp = pn.get(group, Component.FamilyName);
		if (tmp != null)
			name.append(tmp).append(',');

		tmp = pn.get(group, Component.GivenName);
		if (tmp != null)
			name.append(' ').append(tmp).append(' ');

		if (pn.get(Group.Ideographic, Component.FamilyName) != null &&
				group == Group.Alphabetic) {
			// look if other names exist

			// ideography is appended after '='
			StringBuilder buf = personNameToHRShort(pn, Group.Ideographic);
			if (buf != null)
				name.append('=').append(buf);

			// phonetic is appended after '='
			buf = personNameToHRShort(pn, Group.Phonetic);
			if (buf != null)
				name.append('=').append(buf);
		}

		if (name.length() == 0 && group != Group.Alphabetic)
			return null;
		return name;
	}

}

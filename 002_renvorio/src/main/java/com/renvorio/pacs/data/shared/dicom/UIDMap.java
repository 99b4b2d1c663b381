package com.renvorio.pacs.data.shared.dicom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dcm4che3.net.TransferCapability;

/**
 * Class for collecting transfer syntaxes for SOP class.
 * <p/>
 * 
 * Implementations of this class are NOT thread safe unless otherwise specified.
 */
public class UIDMap {
	/**
	 * Keys are SOP class UIDs. The null key holds the default transfer syntaxes that
	 * getTransferSyntaxUIDs falls back to. getClassUIDs and the capability lists leave that
	 * default key out.
	 */
	private Map<String, Set<String>> map = new HashMap<String, Set<String>>();

	/**
	 * Adds transfer syntax to specified SOP class UIDs.
	 * 
	 * @param data
	 *            the presentation context data.
	 */
	public void addTransferSyntaxUID(IPresentationContextData data) {
		String sopClassUID = data.getSOPClassUID();
		String transferSyntaxUID = data.getTransferSyntaxUID();
		// An entry with either UID null is skipped without notice. So this overload can never
		// write the default (null) entry.
		if (sopClassUID != null && transferSyntaxUID != null)
			addTransferSyntaxUID(sopClassUID, transferSyntaxUID);
	}

	/**
	 * Adds transfer syntax to specified SOP class UIDs.
	 * 
	 * @param classUID
	 *            the sopClassUID.
	 * @param transferSyntaxUID
	 *            the transferSyntaxUID to add.
	 */
	public void addTransferSyntaxUID(String classUID, String transferSyntaxUID) {
		// A null classUID reaches the default entry here.
		Set<String> t = map.get(classUID);
		if (t == null) {
			// LinkedHashSet keeps transfer syntaxes in first-added order and drops duplicates.
			// getTransferSyntaxUIDArray returns them in that order.
			t = new LinkedHashSet<>();
			map.put(classUID, t);
		}
		t.add(transferSyntaxUID);
	}

	/**
	 * Adds transfer syntaxes to specified SOP class UIDs.
	 * 
	 * @param classUID
	 *            the sopClassUID.
	 * @param transferSyntaxUIDs
	 *            the transferSyntaxUIDs to add.
	 */
	public void addTransferSyntaxUIDs(String classUID, String[] transferSyntaxUIDs) {
		addTransferSyntaxUIDs(classUID, Arrays.asList(transferSyntaxUIDs));
	}

	/**
	 * Adds transfer syntaxes to specified SOP class UIDs.
	 * 
	 * @param classUID
	 *            the sopClassUID.
	 * @param transferSyntaxUIDs
	 *            the transferSyntaxUIDs to add.
	 */
	public void addTransferSyntaxUIDs(String classUID, Collection<String> transferSyntaxUIDs) {
		Set<String> t = map.get(classUID);
		if (t == null) {
			t = new LinkedHashSet<>();
			map.put(classUID, t);
		}
		t.addAll(transferSyntaxUIDs);
	}

	/**
	 * Adds transfer syntaxes to multiple SOP class UIDs.
	 * 
	 * @param classUIDs
	 *            the sopClassUIDs.
	 * @param transferSyntaxUIDs
	 *            the transferSyntaxUIDs to add.
	 */
	public void addTransferSyntaxUIDs(List<String> classUIDs, Collection<String> transferSyntaxUIDs) {
		for (String classUID : classUIDs)
			addTransferSyntaxUIDs(classUID, transferSyntaxUIDs);
	}

	/**
	 * Sets transfer syntaxes to specified SOP class UIDs.
	 * 
	 * @param classUID
	 *            the sopClassUID.
	 * @param transferSyntaxUIDs
	 *            the transferSyntaxUIDs to add.
	 */
	public void setTransferSyntaxUIDs(String classUID, Set<String> transferSyntaxUIDs) {
		// Stores the caller's set itself. Later changes to it show up here, and later adds for
		// this class write into it.
		map.put(classUID, transferSyntaxUIDs);
	}

	public void addClassUID(String classUID) {
		if (!map.containsKey(classUID)) {
			// An empty set counts as an entry, so lookups for this class no longer fall back to
			// the default. An existing set is left untouched.
			map.put(classUID, new LinkedHashSet<String>());
		}
	}

	public void addUIDMap(UIDMap um) {
		// Merges into existing sets rather than replacing them. The default entry of um is not
		// copied, because getClassUIDs skips null.
		for (String classUID : um.getClassUIDs())
			addTransferSyntaxUIDs(classUID, um.getTransferSyntaxUIDs(classUID));
	}

	/**
	 * Replaces the content of this map by the content of the UID map passed
	 * as argument.
	 * 
	 * @param um
	 *            the UID map.
	 */
	public void replaceByUIDMap(UIDMap um) {
		// Without this check, clear() would also empty the source and nothing would be copied
		// back.
		if (um == this) // Nothing to do, saves the clear()
			return;
		map.clear();
		// Only non-null classes are copied, so afterwards this map has no default entry.
		for (String classUID : um.getClassUIDs())
			addTransferSyntaxUIDs(classUID, um.getTransferSyntaxUIDs(classUID));
	}

	/**
	 * Gets the transfer syntaxes for specified SOP class UID.
	 * <p/>
	 * If there is no entry the transfer syntaxes for the default SOP class UID
	 * (<i>null</i>) are returned if present.
	 * 
	 * @param classUID
	 *            the sopClassUID.
	 * @return the transfer syntaxes or <i>null</i> if not set.
	 */
	public Set<String> getTransferSyntaxUIDs(String classUID) {
		Set<String> l = map.get(classUID);
		// The fallback happens only when no set is stored for the class. An empty set is returned
		// as it is.
		if (l == null)
			l = map.get(null); // default
		return l;
	}

	/**
	 * Gets the transfer syntaxes for specified SOP class UID.
	 * <p/>
	 * If nothing found the transfer syntaxes for the default SOP class UID
	 * (<i>null</i>) are returned if present.
	 * 
	 * @param classUID
	 *            the sopClassUID.
	 * @return the transfer syntaxes array or <i>null</i> if not set.
	 */
	public String[] getTransferSyntaxUIDArray(String classUID) {
		Set<String> l = getTransferSyntaxUIDs(classUID);
		if (l == null)
			return null;
		// Returns a new array in the set's iteration order. Null means there is neither an entry
		// nor a default.
		return l.toArray(new String[l.size()]);
	}

	/**
	 * Removes a transfer syntax from specified SOP class.
	 * 
	 * @param classUID
	 *            the UID.
	 * @param transferSyntaxUID
	 *            the transfer syntax.
	 */
	public void removeTransferSyntaxUID(String classUID, String transferSyntaxUID) {
		if (!map.containsKey(classUID))
			return;
		// A class whose last syntax is removed is dropped entirely, so its lookups then fall back
		// to the default.
		map.get(classUID).remove(transferSyntaxUID);
		if (map.get(classUID).isEmpty())
			map.remove(classUID);
	}

	/**
	 * Removes some transfer syntaxes from specified SOP class.
	 * 
	 * @param classUID
	 *            the UID.
	 * @param transferSyntaxUIDs
	 *            the transfer syntaxes.
	 */
	public void removeTransferUIDs(String classUID, String[] transferSyntaxUIDs) {
		for (String transferSyntaxUID : transferSyntaxUIDs)
			removeTransferSyntaxUID(classUID, transferSyntaxUID);
	}

	/**
	 * Removes all transfer syntaxes from specified SOP class.
	 * 
	 * @param classUID
	 *            the UID.
	 */
	public void removeClassUID(String classUID) {
		map.remove(classUID);
	}

	public Collection<String> getClassUIDs() {
		// Returns a new list without the null key, so changing it does not affect the map.
		List<String> classUIDs = new ArrayList<String>(map.size());
		for (String classUID : map.keySet()) {
			if (classUID != null)
				classUIDs.add(classUID);
		}
		return classUIDs;
	}

	public List<TransferCapability> getTransferCapabilitiesSCP() {
		return getTransferCapabilities(true);
	}

	public List<TransferCapability> getTransferCapabilitiesSCU() {
		return getTransferCapabilities(false);
	}

	private List<TransferCapability> getTransferCapabilities(boolean scp) {
		// Iterates over a copy of the keys.
		List<String> classUIDs = new ArrayList<String>(map.keySet());
		List<TransferCapability> tcs = new ArrayList<TransferCapability>();
		for (String classUID : classUIDs) {
			// The default entry produces no capability of its own.
			if (classUID == null)
				continue;
			TransferCapability tc = new TransferCapability(null, classUID,
					scp ? TransferCapability.Role.SCP : TransferCapability.Role.SCU,
					getTransferSyntaxUIDArray(classUID));
			tcs.add(tc);
		}
		return tcs;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		// The default entry is printed with the key "null".
		for (Map.Entry<String, Set<String>> me : map.entrySet()) {
			sb.append(me.getKey());
			sb.append('\n');
			for (String ts : me.getValue()) {
				sb.append("  ");
				sb.append(ts);
				sb.append('\n');
			}
		}
		return sb.toString();
	}
}

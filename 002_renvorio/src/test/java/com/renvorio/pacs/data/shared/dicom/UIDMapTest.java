/*
 * Checks how UIDMap collects transfer syntaxes per SOP class UID, including the default entry
 * added under a null class, the fallback to that default on lookup, and how merging and replacing
 * treat it.
 */
package com.renvorio.pacs.data.shared.dicom;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class UIDMapTest {

	private static final String CT = "1.2.840.10008.5.1.4.1.1.2";
	private static final String MR = "1.2.840.10008.5.1.4.1.1.4";
	private static final String IMPLICIT = "1.2.840.10008.1.2";
	private static final String EXPLICIT = "1.2.840.10008.1.2.1";

	/**
	 * Builds a presentation context that returns the two given UIDs, so tests can pass a null SOP
	 * class through the interface form of addTransferSyntaxUID.
	 */
	private static IPresentationContextData pc(String sopClass, String ts) {
		return new IPresentationContextData() {
			@Override
			public String getSOPClassUID() {
				return sopClass;
			}

			@Override
			public String getTransferSyntaxUID() {
				return ts;
			}
		};
	}

	@Test
	void collectsTransferSyntaxesAndCapabilitiesPerSOPClass() {
		UIDMap map = new UIDMap();
		map.addTransferSyntaxUID(pc(CT, EXPLICIT));
		map.addTransferSyntaxUID(pc(CT, IMPLICIT));
		map.addTransferSyntaxUID(pc(CT, EXPLICIT));
		// A null SOP class, given either through a presentation context or directly, adds to the
		// default entry instead of to any class.
		map.addTransferSyntaxUID(pc(null, IMPLICIT));
		map.addTransferSyntaxUID(null, IMPLICIT);

		// Syntaxes keep the order they were first added, and the repeated EXPLICIT is not stored
		// twice.
		assertArrayEquals(new String[] { EXPLICIT, IMPLICIT }, map.getTransferSyntaxUIDArray(CT));
		// MR has no entry of its own, so it gets the default.
		assertArrayEquals(new String[] { IMPLICIT }, map.getTransferSyntaxUIDArray(MR));
		// The default entry does not appear among the class UIDs, so the SCP and SCU lists have
		// one entry each, for CT alone.
		assertEquals(Arrays.asList(CT), map.getClassUIDs());
		assertEquals(1, map.getTransferCapabilitiesSCP().size());
		assertEquals(1, map.getTransferCapabilitiesSCU().size());
	}

	@Test
	void defaultIsUsedOnlyWhenTheClassHasNoEntry() {
		UIDMap map = new UIDMap();
		// With no class entry and no default, the lookup gives null.
		assertNull(map.getTransferSyntaxUIDArray(CT));
		map.addTransferSyntaxUID(null, IMPLICIT);
		// addClassUID creates an empty entry for MR, so MR gets the empty set and not the default.
		map.addClassUID(MR);
		assertTrue(map.getTransferSyntaxUIDs(MR).isEmpty());

		map.addTransferSyntaxUID(CT, EXPLICIT);
		// After CT's only syntax is removed, the array lookup for CT gives the default again.
		map.removeTransferSyntaxUID(CT, EXPLICIT);
		assertArrayEquals(new String[] { IMPLICIT }, map.getTransferSyntaxUIDArray(CT));
	}

	@Test
	void mergeAndReplaceLeaveTheDefaultOut() {
		UIDMap source = new UIDMap();
		source.addTransferSyntaxUID(null, IMPLICIT);
		source.addTransferSyntaxUID(CT, IMPLICIT);
		UIDMap target = new UIDMap();
		target.addTransferSyntaxUID(CT, EXPLICIT);
		// The merge adds source's IMPLICIT after target's EXPLICIT for CT, but it does not copy
		// the default, so MR still has nothing.
		target.addUIDMap(source);
		assertArrayEquals(new String[] { EXPLICIT, IMPLICIT }, target.getTransferSyntaxUIDArray(CT));
		assertNull(target.getTransferSyntaxUIDs(MR));

		// Replacing a map with itself leaves its contents unchanged.
		target.replaceByUIDMap(target);
		assertArrayEquals(new String[] { EXPLICIT, IMPLICIT }, target.getTransferSyntaxUIDArray(CT));
		target.addTransferSyntaxUID(MR, EXPLICIT);
		// Replacing drops MR and CT's EXPLICIT, so only source's class entries remain, again
		// without the default.
		target.replaceByUIDMap(source);
		assertEquals(Arrays.asList(CT), target.getClassUIDs());
		assertArrayEquals(new String[] { IMPLICIT }, target.getTransferSyntaxUIDArray(CT));
	}
}

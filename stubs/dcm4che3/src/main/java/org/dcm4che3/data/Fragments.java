// Stand-in for the DICOM toolkit's Fragments (org.dcm4che3.data.Fragments), written from the project's callers.
package org.dcm4che3.data;

import java.util.ArrayList;

/**
 * The fragments of an encapsulated element (for example compressed pixel data). Entries are kept as
 * given (byte arrays, or null for an empty fragment).
 */
public class Fragments extends ArrayList<Object> {

	private static final long serialVersionUID = 1L;

	private final VR vr;

	/**
	 * Unlike dcm4che3's Fragments, this stub keeps no byte order.
	 */
	Fragments(VR vr, int initialCapacity) {
		super(Math.max(initialCapacity, 0));
		this.vr = vr;
	}

	VR vr() {
		return vr;
	}

	/** A copy with copies of the byte array fragments. */
	Fragments copy() {
		Fragments copy = new Fragments(vr, size());
		for (Object f : this) {
			copy.add(f instanceof byte[] ? ((byte[]) f).clone() : f);
		}
		return copy;
	}
}

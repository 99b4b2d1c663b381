// Stand-in for the DICOM toolkit's Sequence (org.dcm4che3.data.Sequence), written from the project's callers.
package org.dcm4che3.data;

import java.util.ArrayList;

/**
 * The items of a sequence (SQ) element. It is the live value of the element: items added or removed
 * here are part of the dataset that holds it.
 */
public class Sequence extends ArrayList<Attributes> {

	private static final long serialVersionUID = 1L;

	/**
	 * Items get no parent here, unlike dcm4che3, whose Sequence ties each added item to the
	 * dataset and element that hold it.
	 */
	Sequence(int initialCapacity) {
		super(Math.max(initialCapacity, 0));
	}

	/** A deep copy: every item is copied too. */
	Sequence deepCopy() {
		Sequence copy = new Sequence(size());
		for (Attributes item : this) {
			copy.add(item == null ? null : new Attributes(item));
		}
		return copy;
	}
}

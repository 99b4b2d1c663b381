// Stand-in for the DICOM toolkit's UIDUtils (org.dcm4che3.util.UIDUtils), written from the project's callers
// and the DICOM standard (PS3.5 B.2: UIDs derived from a UUID under the root 2.25).
package org.dcm4che3.util;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * Creates DICOM unique identifiers.
 */
public final class UIDUtils {

	private UIDUtils() {
	}

	/**
	 * A new UID: "2.25." followed by the decimal value of a random UUID (at most 44 characters).
	 */
	public static String createUID() {
		// The root is always 2.25 here; dcm4che3 lets it be changed with setRoot.
		UUID uuid = UUID.randomUUID();
		byte[] b = ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits())
				.putLong(uuid.getLeastSignificantBits()).array();
		return "2.25." + new BigInteger(1, b);
	}
}

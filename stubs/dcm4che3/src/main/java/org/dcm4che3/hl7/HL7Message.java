// Stand-in for the DICOM toolkit's HL7Message (org.dcm4che3.hl7.HL7Message), written from the project's
// callers and the HL7 v2 encoding rules (segments end with a carriage return, MSH-1 is the field separator).
package org.dcm4che3.hl7;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A received HL7 v2 message, split into segments and fields.
 */
public class HL7Message {

	private final String message;
	private final List<String[]> segments;

	private HL7Message(String message, List<String[]> segments) {
		this.message = message;
		this.segments = segments;
	}

	/**
	 * Parses a message that starts with its MSH segment. Segments are separated by carriage returns
	 * (line feeds are tolerated), fields by the separator that follows "MSH".
	 *
	 * @throws IllegalArgumentException if the message does not start with an MSH segment
	 */
	public static HL7Message parse(String message) {
		if (message == null || !message.startsWith("MSH") || message.length() < 4) {
			throw new IllegalArgumentException("Not an HL7 message (no MSH segment): " + message);
		}
		char separator = message.charAt(3);
		List<String[]> segments = new ArrayList<String[]>();
		for (String segment : message.split("[\r\n]+")) {
			if (segment.isEmpty()) {
				continue;
			}
			String[] fields = segment.split(java.util.regex.Pattern.quote(String.valueOf(separator)), -1);
			if (segment.startsWith("MSH")) {
				// MSH-1 is the separator itself, so that MSH-n stays at index n as in the other segments
				String[] msh = new String[fields.length + 1];
				msh[0] = fields[0];
				msh[1] = String.valueOf(separator);
				System.arraycopy(fields, 1, msh, 2, fields.length - 1);
				fields = msh;
			}
			segments.add(fields);
		}
		return new HL7Message(message, Collections.unmodifiableList(segments));
	}

	/**
	 * The fields of the first segment with that ID, or null if there is none. Index 0 holds the segment
	 * ID and index n field n (for example MSA-1, the acknowledgement code, at index 1).
	 */
	public String[] getSegment(String id) {
		for (String[] fields : segments) {
			if (fields[0].equals(id)) {
				return fields.clone();
			}
		}
		return null;
	}

	/** The message as received, segments separated by carriage returns. */
	@Override
	public String toString() {
		return message;
	}
}

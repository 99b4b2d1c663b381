package com.renvorio.pacs.data.hl7;

import org.dcm4che3.hl7.HL7Message;

/**
 * The HL7 v2 acknowledgement codes (table 0008), as found in MSA-1 of a response.
 */
public enum AcknowledgementCode {

	AA("Application Accept"),
	AE("Application Error"),
	AR("Application Reject"),
	CA("Commit Accept"),
	CE("Commit Error"),
	CR("Commit Reject");

	private final String description;

	private AcknowledgementCode(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Reads MSA-1 of the response.
	 *
	 * @throws IllegalArgumentException if the response has no MSA segment or an unknown code
	 */
	public static AcknowledgementCode fromHL7Message(HL7Message response) {
		// Element 0 is the segment name, so MSA-1 sits at index 1. Fewer than two elements means
		// the code is missing.
		String[] msa = response.getSegment("MSA");
		if (msa == null || msa.length < 2) {
			throw new IllegalArgumentException("Response without acknowledgement code (MSA-1)");
		}
		// valueOf is case-sensitive, so a lowercase or unlisted code throws
		// IllegalArgumentException.
		return valueOf(msa[1].trim());
	}
}

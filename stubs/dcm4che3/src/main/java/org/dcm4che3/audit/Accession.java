// Stand-in for the DICOM toolkit's audit class Accession (org.dcm4che3.audit), written from the project's callers
// and the DICOM audit message schema (PS3.15 A.5).
package org.dcm4che3.audit;

/**
 * An accession number.
 */
public class Accession {

	private String number;

	public void setNumber(String number) {
		this.number = number;
	}
}

// Stand-in for the DICOM toolkit's audit class StudyIDs (org.dcm4che3.audit), written from the project's callers
// and the DICOM audit message schema (PS3.15 A.5).
package org.dcm4che3.audit;

/**
 * A study identified by its Study Instance UID.
 */
public class StudyIDs {

	private String uid;

	public void setUID(String uid) {
		this.uid = uid;
	}
}

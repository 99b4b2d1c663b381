// Stand-in for the DICOM toolkit's audit class ParticipantObjectContainsStudy (org.dcm4che3.audit), written from the project's callers
// and the DICOM audit message schema (PS3.15 A.5).
package org.dcm4che3.audit;

import java.util.ArrayList;
import java.util.List;

/**
 * The studies a participant object contains.
 */
public class ParticipantObjectContainsStudy {

	private final List<StudyIDs> studyIDs = new ArrayList<StudyIDs>();

	/** The live list of study identifiers. */
	public List<StudyIDs> getStudyIDs() {
		return studyIDs;
	}
}

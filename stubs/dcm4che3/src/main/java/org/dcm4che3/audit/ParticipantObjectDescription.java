// Stand-in for the DICOM toolkit's audit class ParticipantObjectDescription (org.dcm4che3.audit), written from the project's callers
// and the DICOM audit message schema (PS3.15 A.5).
package org.dcm4che3.audit;

import java.util.ArrayList;
import java.util.List;

/**
 * Details of a participant object: its accession numbers and the studies it contains.
 */
public class ParticipantObjectDescription {

	private final List<Accession> accession = new ArrayList<Accession>();
	private ParticipantObjectContainsStudy participantObjectContainsStudy;

	/** The live list of accession numbers. */
	public List<Accession> getAccession() {
		return accession;
	}

	/** The contained studies, null until set. */
	public ParticipantObjectContainsStudy getParticipantObjectContainsStudy() {
		return participantObjectContainsStudy;
	}

	public void setParticipantObjectContainsStudy(ParticipantObjectContainsStudy participantObjectContainsStudy) {
		this.participantObjectContainsStudy = participantObjectContainsStudy;
	}
}

// Stand-in for the DICOM toolkit's UID constants (org.dcm4che3.data.UID), written from the project's
// callers; the values are those of the DICOM standard (PS3.6 annex A).
package org.dcm4che3.data;

/**
 * DICOM unique identifiers used by the project.
 */
public final class UID {

	/** Modality Performed Procedure Step SOP Class. */
	public static final String ModalityPerformedProcedureStep = "1.2.840.10008.3.1.2.3.3";

	/**
	 * Only one constant here; dcm4che3's UID holds every standard UID.
	 */
	private UID() {
	}
}

// Stand-in for the DICOM toolkit's audit class EventTypeCode (org.dcm4che3.audit), written from the project's callers
// and the DICOM audit message schema (PS3.15 A.5).
package org.dcm4che3.audit;

/**
 * The type of an audit event (refines its event ID).
 */
public class EventTypeCode extends CodedValueType {

	public EventTypeCode(String code, String codeSystemName, String originalText) {
		super(code, codeSystemName, originalText);
	}
}

// Stand-in for the DICOM toolkit's audit class CodedValueType (org.dcm4che3.audit), written from the project's callers
// and the DICOM audit message schema (PS3.15 A.5).
package org.dcm4che3.audit;

/**
 * A coded value of an audit message: code, coding scheme and display text.
 */
abstract class CodedValueType {

	final String code;
	final String codeSystemName;
	final String originalText;

	CodedValueType(String code, String codeSystemName, String originalText) {
		this.code = code;
		this.codeSystemName = codeSystemName;
		this.originalText = originalText;
	}

	@Override
	public String toString() {
		return code + "^" + codeSystemName + "^" + originalText;
	}
}

// Stand-in for the DICOM toolkit's VR enum (org.dcm4che3.data.VR), written from the project's callers
// and the DICOM standard (PS3.5, value representations).
package org.dcm4che3.data;

/**
 * The DICOM value representations, named by their two-letter codes.
 */
public enum VR {
	AE, AS, AT, CS, DA, DS, DT, FD, FL, IS, LO, LT, OB, OD, OF, OL, OV, OW, PN, SH, SL, SQ, SS, ST, SV, TM, UC, UI,
	UL, UN, UR, US, UT, UV;

	/** Text VRs: values are character strings. */
	boolean isText() {
		switch (this) {
		case AE: case AS: case CS: case DA: case DS: case DT: case IS: case LO: case LT: case PN: case SH: case ST:
		case TM: case UC: case UI: case UR: case UT:
			return true;
		default:
			return false;
		}
	}

	/** Text VRs that hold a single value, where a backslash is not a delimiter. */
	boolean isSingleValueText() {
		return this == LT || this == ST || this == UT || this == UR;
	}
}

// Stand-in for the DICOM toolkit's PhotometricInterpretation (org.dcm4che3.image.PhotometricInterpretation),
// written from the project's callers; the names are the DICOM defined terms (PS3.3 C.7.6.3.1.2).
package org.dcm4che3.image;

/**
 * Photometric interpretations; name() is the value of the Photometric Interpretation attribute.
 */
public enum PhotometricInterpretation {
	/**
	 * Only two values; dcm4che3's enum also has MONOCHROME1, PALETTE_COLOR and the YBR forms.
	 */
	MONOCHROME2, RGB
}

package com.renvorio.pacs.data.shared.code;

/**
 * Codes that the application looks for in data sets.
 */
public final class CodeGlossary {

    /**
     * Concept name (document title) of a mammography preprocessing report. The code is local to this
     * product (private coding scheme), since DICOM defines none for it.
     */
    public static final Code MAMMO_PREPROCESSING_REPORT = new Code("99RENVORIO", "MAMMO-PREPROC", null,
            "Mammography Preprocessing Report");

    /**
     * Holds only constants. Matching compares designator and value alone, so a meaning here never
     * affects lookups.
     */
    private CodeGlossary() {
    }
}

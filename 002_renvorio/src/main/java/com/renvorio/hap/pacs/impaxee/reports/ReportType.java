/*
 * Sorts a DICOM report dataset into one of these report kinds using its SOP Class UID, the code in
 * its ConceptNameCodeSequence title and its Manufacturer string. Each constant holds the SOP Class
 * UIDs it accepts. getReportType tests the constants in a fixed order and returns the first match,
 * or null when none matches. Several constants share UIDs, so that order decides the result:
 * checks on the title code and the manufacturer run before the general structured-report check.
 */
package com.renvorio.hap.pacs.impaxee.reports;

import com.renvorio.hap.pacs.data.FileImportUtils;
import com.renvorio.pacs.data.shared.code.Code;
import com.renvorio.pacs.data.shared.code.CodeGlossary;

import java.util.Arrays;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;

public enum ReportType {

    DoseReport("1.2.840.10008.5.1.4.1.1.88.67"),
    OrbisReport("1.2.840.10008.5.1.4.1.1.88.11", "1.2.840.10008.5.1.4.1.1.88.22", "1.2.840.10008.5.1.4.1.1.88.33"),
    TeachingFileReport("1.2.840.10008.5.1.4.1.1.88.11", "1.2.840.10008.5.1.4.1.1.88.22"),
    MammoPreprocessingReport("1.2.840.10008.5.1.4.1.1.88.11"),
    CDAReport("1.2.840.10008.5.1.4.1.1.104.2"),
    StructuredReport("1.2.840.10008.5.1.4.1.1.88.11", "1.2.840.10008.5.1.4.1.1.88.22", "1.2.840.10008.5.1.4.1.1.88.33", "1.2.840.10008.5.1.4.1.1.88.40"),
    TomTecStructuredReport("1.2.840.10008.5.1.4.1.1.88.33"), // TomTec only
    PDFReport("1.2.840.10008.5.1.4.1.1.104.1"),
    ElectronicFilmPresentation("1.2.840.10008.5.1.4.1.1.88.22");

    private static final Code TEACHING_FILE_CODE = new Code("IHERADTF", "TCE006", null);
    private static final Code ELECTRONIC_FILM_PRESENTATION_CODE = new Code("99GEMS", "AWVF-0001", null);
    private static final String TOMTEC_MANUFACTURER = "TomTec";

    /**
     * SOP Class UIDs this kind accepts; for constants with one UID, getReportType compares only
     * element 0.
     */
    private String[] sopClasses;

    private ReportType(String... sopClasses) {
        this.sopClasses = sopClasses;
    }

    /**
     * Returns null for a null dataset or when no branch matches. Order matters: for a dataset with
     * the .88.33 UID whose manufacturer contains TOMTEC_MANUFACTURER but neither own-manufacturer
     * substring, the OrbisReport branch fails and TomTecStructuredReport is returned. Without that
     * match, it falls through to StructuredReport, unless the manufacturer equals the excluded
     * string ignoring case. A null manufacturer fails every containsIgnoreCase test and passes the
     * exclusion test.
     */
    public static ReportType getReportType(Attributes reportAttributes, boolean filter) {
        if (reportAttributes != null) {
            String manufacturer = reportAttributes.getString(Tag.Manufacturer);

            String sopClassUID = getSOPClassUID(reportAttributes);
            Code title = Code.create(reportAttributes, Tag.ConceptNameCodeSequence);
            // Dose and CDA reports are decided by UID alone, ahead of any title check.
            if (Objects.equals(DoseReport.sopClasses[0], sopClassUID)) {
                return DoseReport;
            } else if (Objects.equals(CDAReport.sopClasses[0], sopClassUID)) {
                return CDAReport;
            } else if (Objects.equals(title, CodeGlossary.MAMMO_PREPROCESSING_REPORT)) {
                return MammoPreprocessingReport;
            } else if (Arrays.asList(TeachingFileReport.sopClasses).contains(sopClassUID) && Objects.equals(TEACHING_FILE_CODE, title)) {
                return TeachingFileReport;
            } else if (Arrays.asList(ElectronicFilmPresentation.sopClasses).contains(sopClassUID) && Objects.equals(ELECTRONIC_FILM_PRESENTATION_CODE, title)) {
                return ElectronicFilmPresentation;
            } else if (Arrays.asList(OrbisReport.sopClasses).contains(sopClassUID) && (isOwnManufacturer(manufacturer))) {
                return OrbisReport;
            } else if (Arrays.asList(TomTecStructuredReport.sopClasses).contains(sopClassUID) && StringUtils.containsIgnoreCase(manufacturer, ReportType.TOMTEC_MANUFACTURER)) {
                return TomTecStructuredReport;
            } else if (Arrays.asList(StructuredReport.sopClasses).contains(sopClassUID) && !"QDOC".equalsIgnoreCase(manufacturer)) {
                return StructuredReport;
            } else if (Objects.equals(PDFReport.sopClasses[0], sopClassUID)) {
                // With filter off a PDF always matches. With filter on, a dataset that
                // FileImportUtils reports as a file import gets null.
                if (filter == false) {
                    return PDFReport;
                } else if (!FileImportUtils.isFileImport(reportAttributes)) {
                    return PDFReport;
                }
            }
        }
        return null;
    }

    private static String getSOPClassUID(Attributes dataset) {
        return dataset.getString(Tag.SOPClassUID);
    }

    private static boolean isOwnManufacturer(String manufacturer) {
        // True if either fixed substring appears, ignoring case; a null manufacturer gives false.
        return StringUtils.containsIgnoreCase(manufacturer, "AGFA") || StringUtils.containsIgnoreCase(manufacturer, "Dedalus");
    }
}

/*
 * Tests ReportType.getReportType, which classifies a dataset by SOP Class UID, Concept Name Code
 * and Manufacturer. It returns null for a null dataset, for classes that are not reports and for
 * excluded cases. report builds the smallest dataset needed and is also used by
 * ReportMetaDataFactoryTest.
 */
package com.renvorio.hap.pacs.impaxee.reports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;
import org.junit.jupiter.api.Test;

import com.renvorio.pacs.data.shared.code.Code;
import com.renvorio.pacs.data.shared.code.CodeGlossary;

class ReportTypeTest {

	/**
	 * This is the prefix shared by the report classes used here; tests add the last component.
	 */
	static final String SR = "1.2.840.10008.5.1.4.1.1.88.";

	/**
	 * Manufacturer and title are set only when given; the title becomes item 0 of Concept Name
	 * Code Sequence.
	 */
	static Attributes report(String sopClass, String manufacturer, Code title) {
		Attributes report = new Attributes();
		report.setString(Tag.SOPClassUID, VR.UI, sopClass);
		if (manufacturer != null)
			report.setString(Tag.Manufacturer, VR.LO, manufacturer);
		if (title != null)
			report.newSequence(Tag.ConceptNameCodeSequence, 1).add(title.toDataset());
		return report;
	}

	private static ReportType type(String sopClass, String manufacturer, Code title) {
		// Passing true is what makes a PDF with Conversion Type WSD give null, as shown below.
		return ReportType.getReportType(report(sopClass, manufacturer, title), true);
	}

	@Test
	void classifiesByClassTitleAndManufacturer() {
		// Class suffix 67 gives DoseReport whatever the manufacturer; suffix 22 takes its type
		// from the title code; suffix 33 takes it from the manufacturer string; suffix 40 with
		// nothing else is a plain StructuredReport.
		assertEquals(ReportType.DoseReport, type(SR + "67", "Agfa", null));
		assertEquals(ReportType.CDAReport, type("1.2.840.10008.5.1.4.1.1.104.2", null, null));
		assertEquals(ReportType.MammoPreprocessingReport, type(SR + "22", null, CodeGlossary.MAMMO_PREPROCESSING_REPORT));
		// codes compare without their meaning
		assertEquals(ReportType.TeachingFileReport, type(SR + "11", "Agfa", new Code("IHERADTF", "TCE006", null, "Teaching file")));
		assertEquals(ReportType.ElectronicFilmPresentation, type(SR + "22", null, new Code("99GEMS", "AWVF-0001", null, "Film")));
		assertEquals(ReportType.OrbisReport, type(SR + "33", "DEDALUS HealthCare", null));
		assertEquals(ReportType.TomTecStructuredReport, type(SR + "33", "TOMTEC Imaging", null));
		assertEquals(ReportType.StructuredReport, type(SR + "40", null, null));
		assertEquals(ReportType.PDFReport, type("1.2.840.10008.5.1.4.1.1.104.1", null, null));
	}

	@Test
	void unknownOrExcludedReportsHaveNoType() {
		assertNull(ReportType.getReportType(null, false));
		// The teaching-file class with this manufacturer and no code has no type.
		assertNull(type(SR + "11", "qdoc", null));
		assertNull(type("1.2.840.10008.5.1.4.1.1.2", "Agfa", null));
		Attributes importedPdf = report("1.2.840.10008.5.1.4.1.1.104.1", null, null);
		importedPdf.setString(0x00080064, VR.CS, "WSD"); // Conversion Type: file imported on a workstation
		// With true the WSD PDF is left out; with false it is still a PDF report.
		assertNull(ReportType.getReportType(importedPdf, true));
		assertEquals(ReportType.PDFReport, ReportType.getReportType(importedPdf, false));
		// a teaching-file code on a class that cannot hold teaching files
		assertEquals(ReportType.OrbisReport, type(SR + "33", "Agfa", new Code("IHERADTF", "TCE006", null)));
	}
}

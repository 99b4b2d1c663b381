/*
 * Tests the default order, date-descending order and latest-report lookup of ReportMetaDataSorter.
 * The samples are StructuredReportMetaData built directly with a given type, so each sorting rule
 * is checked without type detection. ReportMetaDataComparatorFactoryTest reuses reports, labels
 * and DEFAULT_ORDER.
 */
package com.renvorio.hap.pacs.impaxee.reports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;
import org.junit.jupiter.api.Test;

class ReportMetaDataSorterTest {

	/**
	 * Content Label only names the report in assertions; date and flag are left unset when null,
	 * so the sorter sees them as missing.
	 */
	static StructuredReportMetaData meta(String label, ReportType type, String date, String flag) {
		Attributes sr = new Attributes();
		sr.setString(Tag.ContentLabel, VR.CS, label);
		if (date != null)
			sr.setString(Tag.ContentDate, VR.DA, date);
		if (flag != null)
			sr.setString(Tag.VerificationFlag, VR.CS, flag);
		return new StructuredReportMetaData(sr, type);
	}

	/** Given in an order that every rule has to change. */
	static List<IBasicReportMetaData> reports() {
		// A mutable ArrayList is returned so callers can sort it in place.
		return new ArrayList<>(Arrays.asList(
				meta("dose", ReportType.DoseReport, "20240201", null),
				meta("undated", ReportType.StructuredReport, null, null),
				meta("unverified", ReportType.StructuredReport, "20240101", "UNVERIFIED"),
				meta("verified", ReportType.StructuredReport, "20240101", "VERIFIED"),
				meta("pdf", ReportType.PDFReport, "20240110", null)));
	}

	static List<String> labels(List<IBasicReportMetaData> reports) {
		return reports.stream().map(r -> r.getReportAttributes().getString(Tag.ContentLabel)).collect(Collectors.toList());
	}

	/**
	 * Traced: PDF and structured reports come before the dose report even though it is newest;
	 * among them the newer date comes first; on the same date verified comes before unverified;
	 * the undated one comes after those with dates.
	 */
	static final List<String> DEFAULT_ORDER = Arrays.asList("pdf", "verified", "unverified", "undated", "dose");

	@Test
	void sortsRadiologyFirstThenNewestThenVerified() {
		List<IBasicReportMetaData> reports = reports();
		ReportMetaDataSorter.sortReports(reports);
		assertEquals(DEFAULT_ORDER, labels(reports));
	}

	@Test
	void sortsByDateAndFindsLatest() {
		List<IBasicReportMetaData> reports = reports();
		ReportMetaDataSorter.sortReportsByDateDescending(reports);
		// By date only: dose, then pdf, then the two reports of the same day in their input order,
		// and the undated one last.
		assertEquals(Arrays.asList("dose", "pdf", "unverified", "verified", "undated"), labels(reports));
		// findLatestReport picks the newest date whatever the type, and an empty list gives null.
		assertEquals("dose", ReportMetaDataSorter.findLatestReport(reports()).getReportAttributes().getString(Tag.ContentLabel));
		assertNull(ReportMetaDataSorter.findLatestReport(Collections.emptyList()));
	}
}

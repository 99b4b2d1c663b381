/*
 * Tests ReportMetaDataFactory, which builds report metadata from a report dataset. The report type
 * chooses the metadata class; the title comes from the Concept Name Code meaning, the creation
 * date and time from Content Date and Content Time, and the flags from Completion Flag and
 * Verification Flag. A dataset that is not a report gives null. The datasets come from
 * ReportTypeTest.report.
 */
package com.renvorio.hap.pacs.impaxee.reports;

import static com.renvorio.hap.pacs.impaxee.reports.ReportTypeTest.SR;
import static com.renvorio.hap.pacs.impaxee.reports.ReportTypeTest.report;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;
import org.junit.jupiter.api.Test;

import com.renvorio.pacs.data.shared.code.Code;
import com.renvorio.pacs.listtext.dicomobject.type.CompletionFlag;
import com.renvorio.pacs.listtext.dicomobject.type.VerificationFlag;

class ReportMetaDataFactoryTest {

	/**
	 * Calendar months start at 0, so one is subtracted to allow 1-based months; the Date is in the
	 * default time zone, like the expected values.
	 */
	private static Date local(int year, int month, int day, int hour, int minute) {
		return new GregorianCalendar(year, month - 1, day, hour, minute).getTime();
	}

	@Test
	void createsMetaDataWithTitleDateAndFlags() throws Exception {
		Attributes sr = report(SR + "22", null, new Code("DCM", "11528", null, "Radiology Report"));
		sr.setString(Tag.ContentDate, VR.DA, "20240131");
		sr.setString(Tag.ContentTime, VR.TM, "143000");
		sr.setString(Tag.CompletionFlag, VR.CS, "COMPLETE");
		sr.setString(Tag.VerificationFlag, VR.CS, "VERIFIED");

		IReportMetaData meta = ReportMetaDataFactory.createReportMetaData(sr, true);
		assertEquals(ReportType.StructuredReport, meta.getType());
		assertEquals("Radiology Report", meta.getTitle());
		// Date and time together give 14:30; getCreationDate keeps only the day, at midnight.
		assertEquals(local(2024, 1, 31, 14, 30), meta.getCreationDateTime());
		assertEquals(local(2024, 1, 31, 0, 0), meta.getCreationDate());
		assertEquals(CompletionFlag.Complete, meta.getCompletionFlag());
		assertEquals(VerificationFlag.Verified, meta.getVerificationFlag());
		// The title comes first, then the creation day and the flag names in parentheses; the day
		// uses Date's own toString.
		assertEquals("Radiology Report (" + local(2024, 1, 31, 0, 0) + ", Complete, Verified)", meta.toString());
		assertTrue(ReportMetaDataFactory.supportsReport(sr));
	}

	@Test
	void ownAndTeachingFileReportsGetTheirOwnMetaData() throws Exception {
		Attributes own = report(SR + "33", "Agfa", new Code("99X", "1", null, "Storno Befund"));
		own.setString(Tag.SeriesNumber, VR.IS, "17");
		own.setString(Tag.ContentDate, VR.DA, "20240131");
		// The cast shows that this class and manufacturer produce the specialised metadata class.
		OrbisReportMetaData orbis = (OrbisReportMetaData) ReportMetaDataFactory.createReportMetaData(own, false);
		// The Series Number value, 17, is read as the formular ID.
		assertEquals(Integer.valueOf(17), orbis.getFormularID());
		assertTrue(orbis.isInvalid());
		// Because the report is invalid, the HTML digest strikes the title through with <s>.
		assertEquals("<html><s>Storno Befund</s> (" + local(2024, 1, 31, 0, 0) + ")</html>",
				orbis.getHtmlDigest(AbstractReportMetaData.DefaultReportFieldFormatter.INSTANCE));

		// The teaching-file code selects TeachingFileReportMetaData, whose title is the Content
		// Label and not a code meaning.
		Attributes teaching = report(SR + "11", null, new Code("IHERADTF", "TCE006", null));
		teaching.setString(Tag.ContentLabel, VR.CS, "CASE_1");
		IReportMetaData meta = ReportMetaDataFactory.createReportMetaData(teaching, false);
		assertTrue(meta instanceof TeachingFileReportMetaData);
		assertEquals("CASE_1", meta.getTitle());
	}

	@Test
	void missingPartsLeaveDateTimeAndTitleOpen() throws Exception {
		// With no title and no Content Date, a time alone gives no date-time and toString is
		// empty.
		Attributes sr = report(SR + "40", null, null);
		sr.setString(Tag.ContentTime, VR.TM, "120000");
		IReportMetaData meta = ReportMetaDataFactory.createReportMetaData(sr, false);
		assertNull(meta.getCreationDateTime());
		assertNull(meta.getTitle());
		assertEquals("", meta.toString());

		// The metadata reads the dataset when asked, so a date added after creation appears at
		// once, at midnight because there is no time.
		sr.remove(Tag.ContentTime);
		sr.setString(Tag.ContentDate, VR.DA, "20240131");
		assertEquals(local(2024, 1, 31, 0, 0), meta.getCreationDateTime());

		// An image storage class gives no metadata, and supportsReport is false.
		Attributes image = report("1.2.840.10008.5.1.4.1.1.2", null, null);
		assertNull(ReportMetaDataFactory.createReportMetaData(image, false));
		assertFalse(ReportMetaDataFactory.supportsReport(image));
	}
}

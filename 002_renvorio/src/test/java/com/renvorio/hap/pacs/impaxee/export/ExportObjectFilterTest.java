/*
 * Checks ExportObjectFilter, which decides for each object of a collection whether it is left out
 * of an export. It works from a structured report setting, three exclusion flags and a UID
 * configuration that classifies SOP classes. A shared fixture of eleven objects covers an image,
 * structured reports with different dates and verification flags, a report marked by manufacturer
 * and image type, a research trial object, two secondary captures, a PDF and a CC object. Each
 * test compares the sorted set of instance UIDs that are filtered out.
 */
package com.renvorio.hap.pacs.impaxee.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.pacs.data.collection.AttributesCollection;
import com.renvorio.pacs.data.shared.dicom.IUIDConfiguration;
import com.renvorio.pacs.data.shared.dicom.UIDType;

class ExportObjectFilterTest {

	/**
	 * Prefix that this test's UID configuration treats as structured report classes; the suffixes
	 * 11, 22, 33 and 50 below make distinct report classes.
	 */
	private static final String SR = "1.2.840.10008.5.1.4.1.1.88.";
	private static final String SC = "1.2.840.10008.5.1.4.1.1.7";
	private static final String PDF = "1.2.840.10008.5.1.4.1.1.104.1";
	private static final String CC = "1.2.3.4.5.cc";

	/** The caller's UID configuration: SRs by prefix, one secondary capture and one CC class. */
	private static final IUIDConfiguration UIDS = new IUIDConfiguration() {
		@Override
		public UIDType getBaseType(String sopClassUID) {
			return sopClassUID.startsWith(SR) ? UIDType.StructuredReport : UIDType.Image;
		}

		@Override
		public boolean isType(String sopClassUID, UIDType type) {
			return type == getBaseType(sopClassUID) || (type == UIDType.SecondaryCapture && SC.equals(sopClassUID))
					|| (type == UIDType.CC && CC.equals(sopClassUID));
		}
	};

	private static Attributes object(String uid, String sopClass) {
		Attributes obj = new Attributes();
		obj.setString(Tag.SOPInstanceUID, VR.UI, uid);
		obj.setString(Tag.SOPClassUID, VR.UI, sopClass);
		obj.setString(Tag.StudyInstanceUID, VR.UI, "1.2.3");
		return obj;
	}

	/**
	 * Report with an optional content date and a fixed content time; a null date leaves both out,
	 * which makes the report undated.
	 */
	private static Attributes report(String uid, String sopClass, String date, String flag) {
		Attributes sr = object(uid, sopClass);
		if (date != null) {
			sr.setString(Tag.ContentDate, VR.DA, date);
			sr.setString(Tag.ContentTime, VR.TM, "101500");
		}
		sr.setString(Tag.VerificationFlag, VR.CS, flag);
		return sr;
	}

	private static List<Attributes> objects() {
		List<Attributes> list = new ArrayList<>();
		list.add(object("ct", "1.2.840.10008.5.1.4.1.1.2"));
		list.add(report("sr-old", SR + "11", "20240101", "VERIFIED"));
		list.add(report("sr-new", SR + "22", "20240105", "UNVERIFIED"));
		list.add(report("sr-undated", SR + "33", null, "VERIFIED"));
		// Neither mammo-cad nor clinapps appears in any expected set below, so both stay under
		// every report setting tested, whatever their date and flag.
		list.add(report("mammo-cad", SR + "50", "20240101", "UNVERIFIED"));
		Attributes clinApps = report("clinapps", SR + "11", "20240101", "UNVERIFIED");
		clinApps.setString(Tag.Manufacturer, VR.LO, "Agfa");
		clinApps.setString(Tag.ImageType, VR.CS, "DERIVED", "CLINAPPS");
		list.add(clinApps);
		// Marked for research by its clinical trial series description; it is filtered only when
		// the exclusion flags are set.
		Attributes trial = object("trial", "1.2.840.10008.5.1.4.1.1.2");
		trial.setString(Tag.ClinicalTrialSeriesDescription, VR.LO, "IMPAX_ForResearch");
		list.add(trial);
		// Of the two secondary captures, only the one with the device model name set is filtered,
		// and only with the flags set.
		Attributes ownSC = object("sc-own", SC);
		ownSC.setString(Tag.SecondaryCaptureDeviceManufacturerModelName, VR.LO, "DeepUnity Diagnost");
		list.add(ownSC);
		list.add(object("sc-other", SC));
		list.add(object("pdf", PDF));
		list.add(object("cc", CC));
		return list;
	}

	/**
	 * Sets all three exclusion flags to the same value, checks that something survives, and
	 * returns the filtered-out instance UIDs sorted, so sets compare regardless of order.
	 */
	private static TreeSet<String> filtered(List<Attributes> objects, StructuredReportFilter srFilter, boolean exclude) {
		ExportObjectFilter filter = new ExportObjectFilter(new AttributesCollection(objects), srFilter, exclude, exclude,
				exclude, UIDS);
		assertFalse(filter.isAllFilteredOut());
		TreeSet<String> result = new TreeSet<>();
		for (Attributes obj : objects)
			if (filter.isFilteredOut(obj))
				result.add(obj.getString(Tag.SOPInstanceUID));
		return result;
	}

	@Test
	void filtersOlderReportsTrialsOwnCapturesAndPdfs() {
		// MOST_RECENT drops sr-old, the oldest of the dated plain reports, while sr-new and the
		// undated one stay; pdf, trial and sc-own go because of the flags, and cc goes in every
		// case.
		assertEquals(new TreeSet<>(Arrays.asList("cc", "pdf", "sc-own", "sr-old", "trial")),
				filtered(objects(), StructuredReportFilter.MOST_RECENT, true));
	}

	@Test
	void reportSettingDecidesWhichReportsStay() {
		// VALIDATED drops sr-new, the only unverified plain report, and with the flags cleared
		// pdf, trial and sc-own stay.
		assertEquals(new TreeSet<>(Arrays.asList("cc", "sr-new")),
				filtered(objects(), StructuredReportFilter.VALIDATED, false));
		// NONE drops all three plain reports, while ALL keeps them and leaves only cc filtered.
		assertEquals(new TreeSet<>(Arrays.asList("cc", "sr-new", "sr-old", "sr-undated")),
				filtered(objects(), StructuredReportFilter.NONE, false));
		assertEquals(new TreeSet<>(Collections.singleton("cc")), filtered(objects(), StructuredReportFilter.ALL, false));
	}

	@Test
	void allFilteredOutWhenNothingIsLeft() {
		List<Attributes> onlyPdf = Collections.singletonList(object("pdf", PDF));
		// With only a PDF in the collection, the third flag alone decides whether everything is
		// filtered out, so that flag controls the PDF exclusion.
		assertTrue(new ExportObjectFilter(new AttributesCollection(onlyPdf), StructuredReportFilter.ALL, false, false, true, UIDS)
				.isAllFilteredOut());
		assertFalse(new ExportObjectFilter(new AttributesCollection(onlyPdf), StructuredReportFilter.ALL, false, false, false, UIDS)
				.isAllFilteredOut());
	}
}

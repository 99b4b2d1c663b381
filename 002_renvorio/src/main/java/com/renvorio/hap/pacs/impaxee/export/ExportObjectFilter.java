/*
 * Decides at construction which objects of a collection are left out of printing or export,
 * storing their SOP Instance UIDs in one set. init runs three passes: structured reports are
 * selected by the chosen StructuredReportFilter, research clinical-trial series are dropped when
 * requested, and isFiltered drops CC objects, optionally encapsulated PDFs and the product's own
 * secondary captures. Callers then query isFilteredOut per dataset and isAllFilteredOut for the
 * whole collection; neither answer changes after construction.
 */
package com.renvorio.hap.pacs.impaxee.export;

import com.renvorio.hap.pacs.data.collection.IAttributesCollection;
import com.renvorio.hap.pacs.impaxee.reports.IReportMetaData;
import com.renvorio.hap.pacs.impaxee.reports.ReportMetaDataFactory;
import com.renvorio.hap.pacs.impaxee.reports.ReportMetaDataSorter;
import com.renvorio.hap.pacs.impaxee.reports.ReportType;
import com.renvorio.pacs.data.shared.dicom.IUIDConfiguration;
import com.renvorio.pacs.data.shared.dicom.UIDType;
import com.renvorio.pacs.listtext.dicomobject.type.VerificationFlag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExportObjectFilter {

	private final static Logger LOG = LoggerFactory.getLogger(ExportObjectFilter.class);

	/**
	 * Defines the printed product name (and older product versions) which need to be sorted out at the print of secondary captures.
	 */
	private static final String PRODUCT_NAME = "DeepUnity";

	/**
	 * Matched as a case-sensitive substring alongside PRODUCT_NAME, so a manufacturer model name
	 * containing either one counts as an own secondary capture.
	 */
	private static final String OLD_PRODUCT_NAME = "IMPAX";

	/**
	 * duplicated elements are ignored
	 */
	private final Set<String> filteredSOPInstanceUIDs;

	/**
	 * <code>true</code>, when after filtering no object left to print.
	 */
	private final boolean isAllFilteredOut;


	public ExportObjectFilter(IAttributesCollection objects, StructuredReportFilter srFilter, boolean isClinicalTrialSeriesExcluded,
			boolean isOwnSecondaryCapturesExcluded, boolean isEncapsulatedPDFExcluded, IUIDConfiguration uidConfig) {

		this.filteredSOPInstanceUIDs = init(objects, srFilter, isClinicalTrialSeriesExcluded, isOwnSecondaryCapturesExcluded,
				isEncapsulatedPDFExcluded, uidConfig);
		// Because the set holds each UID once, equal counts mean every object was dropped; e.g. 4
		// objects with 4 filtered UIDs gives true, and an empty collection also gives true since 0
		// <= 0.
		this.isAllFilteredOut = (objects.getAttributesCount() <= this.filteredSOPInstanceUIDs.size());
	}

	/**
	 * @param dataset dataset with SOP instance UID
	 *
	 * @return <code>true</code> when given UID has been filtered out
	 */
	public boolean isFilteredOut(Attributes dataset) {
		return this.filteredSOPInstanceUIDs.contains(getSOPInstanceUID(dataset));
	}

	/**
	 * @return <code>true</code>, when after filtering no object left to print.
	 */
	public boolean isAllFilteredOut() {
		return this.isAllFilteredOut;
	}

	/**
	 * @param reports SRs to be filtered for latest reports
	 *
	 * @return UIDs of the latest report per study and of all reports without creation date
	 */
	private static Collection<String> getMostRecentReports(Collection<Attributes> reports) {
		Collection<String> result = new ArrayList<>(reports.size());
		Map<String, List<IReportMetaData>> reportsPerStudy = new HashMap<>();
		for (Attributes reportInfo : reports) {
			IReportMetaData report;
			Date creation;
			try {
				report = ReportMetaDataFactory.createReportMetaData(reportInfo, true);
				// Cleared so that a failing getCreationDateTime below leaves the report treated as
				// undated.
				creation = null;
			} catch (Exception e) {
				LOG.warn("Evaluating structured report failed: " + reportInfo, e);
				// A report whose metadata cannot be built is not returned, so the caller keeps it
				// filtered out.
				continue;
			}
			try {
				creation = report.getCreationDateTime();
			} catch (Exception e) {
				LOG.warn("Reading report date failed for " + report, e);
			}
			// Undated reports cannot be ranked, so each one is kept rather than dropped.
			if (creation == null) {
				result.add(getSOPInstanceUID(reportInfo));
				LOG.info("No report date set for {}", report);
			} else {
				String study = reportInfo.getString(Tag.StudyInstanceUID);
				reportsPerStudy.computeIfAbsent(study, key -> new ArrayList<>()).add(report);
			}
		}

		for (List<IReportMetaData> reportList : reportsPerStudy.values()) {
			// Keeps exactly one report per study: the latest of that study's dated reports as
			// chosen by ReportMetaDataSorter.
			result.add(getSOPInstanceUID(ReportMetaDataSorter.findLatestReport(reportList).getReportAttributes()));
		}
		return result;
	}

	private static String readSCManufacturer(Attributes data) {
		return data.getString(Tag.SecondaryCaptureDeviceManufacturerModelName, null);
	}

	/**
	 * Collects all SOPInstanceUIDs that should be ignored at printing.
	 *
	 * @return filtered out objects
	 */
	private static Set<String> init(IAttributesCollection objects, StructuredReportFilter srSelection,
			boolean isClinicalTrialSeriesExcluded, boolean isOwnSecondaryCapturesExcluded, boolean isEncapsulatedPDFExcluded,
			IUIDConfiguration uidConfig) {
		int objectCount = objects.getAttributesCount();
		Set<String> filteredSOPInstanceUIDs = new HashSet<>();

		// With ALL the structured-report pass is skipped and every report stays printable; with
		// NONE every candidate added below stays filtered, since neither removeAll branch runs.
		if (srSelection != StructuredReportFilter.ALL) {
			List<Attributes> listSRs = new ArrayList<>();
			for (int index = 0; index < objectCount; index++) {
				String sopClassUID = objects.getSOPClassUID(index);
				if (uidConfig.getBaseType(sopClassUID) == UIDType.StructuredReport
						&& !uidConfig.isType(sopClassUID, UIDType.ComputedReport)
						&& !"1.2.840.10008.5.1.4.1.1.88.50".equals(sopClassUID)) { // Mammography CAD SR
					// The merged dataset is used because the checks below read Manufacturer and
					// ImageType, not just the UIDs.
					Attributes reportAttributes = objects.getDicomObjectMerged(index);

					// Clinical-application and mammography preprocessing reports never become
					// candidates, so this pass never filters them.
					if (!isClinAppsReport(reportAttributes) && !isMammoPreprocessingReport(reportAttributes)) {
						listSRs.add(reportAttributes);
						// All candidates are filtered first and the ones to keep are removed
						// afterward. Example with MOST_RECENT: a study with three dated reports
						// has all three added, the latest is removed, and two stay filtered.
						filteredSOPInstanceUIDs.add(getSOPInstanceUID(reportAttributes));
					}
				}
			}

			if (srSelection == StructuredReportFilter.MOST_RECENT) {
				filteredSOPInstanceUIDs.removeAll(getMostRecentReports(listSRs));
			} else if (srSelection == StructuredReportFilter.VALIDATED) {
				filteredSOPInstanceUIDs.removeAll(getVerifiedReports(listSRs));
			}
		}

		if (isClinicalTrialSeriesExcluded) {
			for (int index = 0; index < objectCount; index++) {
				Attributes dataset = objects.getAttributes(index);
				if (dataset.containsValue(Tag.ClinicalTrialSeriesDescription)) { // Clinical Trial Series Module
					String value = dataset.getString(Tag.ClinicalTrialSeriesDescription, null);
					// Exact, case-sensitive match on the research marker value; other
					// clinical-trial series are kept.
					if (value != null && value.equals("IMPAX_ForResearch")) {
						filteredSOPInstanceUIDs.add(getSOPInstanceUID(dataset));
					}
				}
			}
		}

		// This pass reads the UID from the collection by index, whereas the passes above read it
		// from the datasets.
		for (int index = 0; index < objectCount; index++) {
			if (isFiltered(objects, index, isOwnSecondaryCapturesExcluded, isEncapsulatedPDFExcluded, uidConfig)) {
				filteredSOPInstanceUIDs.add(objects.getSOPInstanceUID(index));
			}
		}
		return filteredSOPInstanceUIDs;
	}

	private static boolean isFiltered(IAttributesCollection objects, int index, boolean isOwnSecondaryCapturesExcluded,
			boolean isEncapsulatedPDFExcluded, IUIDConfiguration uidConfig) {
		String sopClassUID = objects.getSOPClassUID(index);
		// CC objects are dropped regardless of the flags; encapsulated PDFs only when
		// isEncapsulatedPDFExcluded is set.
		if (uidConfig.isType(sopClassUID, UIDType.CC)
				|| (isEncapsulatedPDFExcluded && "1.2.840.10008.5.1.4.1.1.104.1".equals(sopClassUID))) { // Encapsulated PDF Storage
			return true;
		} else if (isOwnSecondaryCapturesExcluded && uidConfig.isType(sopClassUID, UIDType.SecondaryCapture)) {
			String value = readSCManufacturer(objects.getDicomObjectMerged(index));
			// A secondary capture without a manufacturer model name yields null, which
			// StringUtils.contains treats as no match, so it is kept.
			return StringUtils.contains(value, PRODUCT_NAME) || StringUtils.contains(value, OLD_PRODUCT_NAME);
		} else {
			return false;
		}
	}

	private static boolean isClinAppsReport(Attributes reportAttributes) {
		// Manufacturer is matched case-insensitively as a substring, while ImageType must contain
		// the exact value; both must hold.
		return StringUtils.containsIgnoreCase(reportAttributes.getString(Tag.Manufacturer), "AGFA")
				&& ArrayUtils.contains(reportAttributes.getStrings(Tag.ImageType), "CLINAPPS");
	}

	private static boolean isMammoPreprocessingReport(Attributes reportAttributes) {
		return ReportType.getReportType(reportAttributes, false) == ReportType.MammoPreprocessingReport;
	}

	/**
	 * @param reports reports to be filtered for verification status
	 *
	 * @return all verified report UIDs
	 */
	private static Collection<String> getVerifiedReports(Collection<Attributes> reports) {
		Collection<String> validatedReports = new ArrayList<>(reports.size());
		for (Attributes reportInfo : reports) {
			try {
				IReportMetaData report = ReportMetaDataFactory.createReportMetaData(reportInfo, true);
				// Only reports flagged Verified are returned; others, and those whose evaluation
				// throws, stay filtered in init.
				if (VerificationFlag.Verified == report.getVerificationFlag()) {
					validatedReports.add(getSOPInstanceUID(reportInfo));
				}
			} catch (Exception e) {
				LOG.warn("Evaluating structured report failed: " + reportInfo, e);
			}
		}
		return validatedReports;
	}

	private static String getSOPInstanceUID(Attributes dataset) {
		// Returns null when the dataset carries no SOP Instance UID.
		return dataset.getString(Tag.SOPInstanceUID);
	}

}

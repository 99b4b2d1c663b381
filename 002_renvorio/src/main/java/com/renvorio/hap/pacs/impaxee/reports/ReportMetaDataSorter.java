/*
 * Static helpers that order report metadata lists in place or pick the newest report, built from
 * enum singleton comparators. The default order chains three comparators: radiology types first,
 * then newer creation date-time first, then verification flag, each consulted only when the
 * previous one ties. List.sort is stable, so reports equal on all three keys keep their input
 * order.
 */
package com.renvorio.hap.pacs.impaxee.reports;

import com.renvorio.pacs.listtext.dicomobject.type.VerificationFlag;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.ObjectUtils;

public class ReportMetaDataSorter {

	private ReportMetaDataSorter() {
	}

	/**
	 * Orbis, CDA, PDF and structured reports count as radiology reports; every other type sorts
	 * after them.
	 */
	private static final Set<ReportType> RADIOLOGY_REPORT_TYPES = EnumSet.of(ReportType.OrbisReport, ReportType.CDAReport, ReportType.PDFReport, ReportType.StructuredReport);

	public static <T extends IBasicReportMetaData> void sortReports(List<T> reports) {
		reports.sort(DefaultComparator.SINGLETON);
	}

	public static <T extends IBasicReportMetaData> void sortReportsByDateDescending(List<T> reports) {
		reports.sort(ReportsByDateDescending.SINGLETON);
	}

	public static <T extends IBasicReportMetaData> T findLatestReport(List<T> reports) {
		// min under the descending comparator is the newest report; an empty list gives null, and
		// undated reports rank after dated ones.
		return reports.stream().min(ReportsByDateDescending.SINGLETON).orElse(null);
	}

	private static enum RadiologyReportsFirst implements Comparator<IBasicReportMetaData> {
		SINGLETON;

		@Override
		public int compare(IBasicReportMetaData report1, IBasicReportMetaData report2) {
			final boolean isRadiologyReport1 = isRadiologyReport(report1);
			final boolean isRadiologyReport2 = isRadiologyReport(report2);

			// -1 moves the radiology report ahead; two reports of the same kind tie here and fall
			// through to the next comparator.
			if (!isRadiologyReport1 && isRadiologyReport2) {
				return 1;
			}
			else if (isRadiologyReport1 && !isRadiologyReport2) {
				return -1;
			}

			return 0;
		}

		private boolean isRadiologyReport(IBasicReportMetaData report) {
			return RADIOLOGY_REPORT_TYPES.contains(report.getType());
		}

	}

	private static enum ReportsByDateDescending implements Comparator<IBasicReportMetaData> {
		SINGLETON;

		@Override
		public int compare(IBasicReportMetaData report1, IBasicReportMetaData report2) {
			final Date date1 = report1.getCreationDateTime();
			final Date date2 = report2.getCreationDateTime();

			// Arguments are swapped for descending order; ObjectUtils treats null as smaller,
			// which with the swap puts reports without a date last.
			return ObjectUtils.compare(date2, date1);
		}
	}

	private static enum ReportsByVerificationFlag implements Comparator<IBasicReportMetaData> {
		SINGLETON;

		@Override
		public int compare(IBasicReportMetaData report1, IBasicReportMetaData report2) {
			final VerificationFlag s1 = report1.getVerificationFlag();
			final VerificationFlag s2 = report2.getVerificationFlag();

			// Natural order of VerificationFlag, with true making a missing flag sort after any
			// set flag.
			return ObjectUtils.compare(s1, s2, true);
		}
	}

	private static enum DefaultComparator implements Comparator<IBasicReportMetaData> {
		SINGLETON;

		private static final List<Comparator<IBasicReportMetaData>> COMPARATORS = Arrays.asList(RadiologyReportsFirst.SINGLETON, ReportsByDateDescending.SINGLETON, ReportsByVerificationFlag.SINGLETON);

		@Override
		public int compare(IBasicReportMetaData report1, IBasicReportMetaData report2) {
			// The same instance short-circuits before any getter runs.
			if (report1 == report2)
				return 0;

			for (Comparator<IBasicReportMetaData> comparator : COMPARATORS) {
				final int result = comparator.compare(report1, report2);
				if (result != 0)
					return result;
			}

			return 0;
		}
	}

}

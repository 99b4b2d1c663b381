/*
 * Checks that the comparator from ReportMetaDataComparatorFactory puts the sample reports of
 * ReportMetaDataSorterTest in the same order as that class's default sort.
 */
package com.renvorio.hap.pacs.impaxee.reports;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class ReportMetaDataComparatorFactoryTest {

	@Test
	void comparatorOrdersLikeTheDefaultSort() {
		List<IBasicReportMetaData> reports = ReportMetaDataSorterTest.reports();
		// reports() returns a new mutable list on each call, so sorting it in place affects no
		// other test.
		reports.sort(ReportMetaDataComparatorFactory.getInstance().createReportComparator());
		assertEquals(ReportMetaDataSorterTest.DEFAULT_ORDER, ReportMetaDataSorterTest.labels(reports));
	}
}

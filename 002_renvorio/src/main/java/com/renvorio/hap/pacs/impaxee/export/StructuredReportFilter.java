package com.renvorio.hap.pacs.impaxee.export;

/**
 * Selects which structured reports survive export: none, the latest per study, verified ones, or
 * all.
 */
public enum StructuredReportFilter {
	NONE, MOST_RECENT, VALIDATED, ALL;
}

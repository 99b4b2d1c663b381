/*
 * Chooses the metadata class for a report from the ReportType that ReportType.getReportType finds
 * in its attributes. supportsReport asks with filtering on, while createReportMetaData passes the
 * caller's filter flag and returns null when no type is found.
 */
package com.renvorio.hap.pacs.impaxee.reports;

import org.dcm4che3.data.Attributes;

public class ReportMetaDataFactory {

	public static boolean supportsReport(Attributes reportAttributes) {
		ReportType rtype = ReportType.getReportType(reportAttributes, true);
		return rtype != null;
	}

	public static IReportMetaData createReportMetaData(Attributes reportAttributes, boolean filter) throws UnsupportedReportTypeException {
		ReportType rtype = ReportType.getReportType(reportAttributes, filter);
		if (rtype != null) {
			// Orbis and teaching-file reports get their own classes; the other listed types share
			// StructuredReportMetaData, which receives the type, and any other type throws
			// UnsupportedReportTypeException.
			switch (rtype) {
			case CDAReport:
				return new StructuredReportMetaData(reportAttributes, rtype);
			case OrbisReport:
				return new OrbisReportMetaData(reportAttributes);
			case TeachingFileReport:
				return new TeachingFileReportMetaData(reportAttributes);
			case StructuredReport:
				return new StructuredReportMetaData(reportAttributes, rtype);
			case PDFReport:
				return new StructuredReportMetaData(reportAttributes, rtype);
			case TomTecStructuredReport:
				return new StructuredReportMetaData(reportAttributes, rtype);
			case DoseReport:
				return new StructuredReportMetaData(reportAttributes, rtype);
			case MammoPreprocessingReport:
				return new StructuredReportMetaData(reportAttributes, rtype);
			case ElectronicFilmPresentation:
				return new StructuredReportMetaData(reportAttributes, rtype);
			default:
				throw new UnsupportedReportTypeException(rtype);
			}
		}

		return null;
	}


	/**
	 * Checked exception whose message names the rejected type.
	 */
	public static class UnsupportedReportTypeException extends Exception {

		public UnsupportedReportTypeException(ReportType type) {
			super("Report type not supported: " + type);
		}
	}

}

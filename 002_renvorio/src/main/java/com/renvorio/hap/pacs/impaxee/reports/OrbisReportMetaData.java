/*
 * Report metadata for the Orbis report type, whose summary shows title and creation date-time but
 * no flags. One private toString builds both the plain form and the HTML digest, which only adds
 * <html> tags around it. A title starting with "STORN", in any letter case, marks the report
 * invalid and is struck through with <s> tags in both forms.
 */
package com.renvorio.hap.pacs.impaxee.reports;

import com.renvorio.hap.pacs.data.DateUtilities;

import java.util.Date;
import java.util.Locale;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;

public class OrbisReportMetaData extends StructuredReportMetaData {

	public OrbisReportMetaData(Attributes reportAttributes) {
		super(reportAttributes, ReportType.OrbisReport);
	}

	@Override
	public String getHtmlDigest(IReportFieldTranslator translator) {
		return toString(translator, true);
	}

	/**
	 * The formular ID is stored in the series number of the report.
	 */
	public Integer getFormularID() {
		Attributes report = getReportAttributes();
		// Returns null, not 0, when the report has no SeriesNumber value.
		if ((report != null) && (report.containsValue(Tag.SeriesNumber)))
			return report.getInt(Tag.SeriesNumber, 0);
		return null;
	}

	@Override
	public String toString() {
		return toString(DefaultReportFieldFormatter.INSTANCE, false);
	}

	@Override
	public String toString(IReportFieldTranslator translator) {
		return toString(translator, false);
	}

	private String toString(IReportFieldTranslator translator, boolean html) {
		String title = getTitle(translator);
		Date date = getCreationDate();
		Date time = getCreationTime();

		String formattedDateTime = null;

		// Date and time together use formatDateTime on the merged value; a date alone uses
		// formatDate; a time alone shows nothing.
		if ((date != null) && (time != null)) {
			Date dateTime = DateUtilities.createDateTime(date, time);
			formattedDateTime = translator.formatDateTime(dateTime);
		}
		else if (date != null)
			formattedDateTime = translator.formatDate(date);

		StringBuilder sbuf = new StringBuilder();
		if (html)
			sbuf.append("<html>");

		if (title != null) {
			boolean strikeThrough = isInvalid();
			if (strikeThrough) {
				sbuf.append("<s>");
				sbuf.append(title);
				sbuf.append("</s>");
			}
			else
				sbuf.append(title);
		}

		if (formattedDateTime != null) {
			sbuf.append(" (");
			sbuf.append(formattedDateTime);
			sbuf.append(')');
		}

		if (html)
			sbuf.append("</html>");

		return sbuf.toString();
	}

	@Override
	public boolean isInvalid() {
		// Uses the stored title without a translator default, so a default title never makes a
		// report invalid; "Storno report" is invalid.
		String title = getTitle();
		if (title != null)
			return title.toUpperCase(Locale.ENGLISH).startsWith("STORN");

		return false;
	}

}

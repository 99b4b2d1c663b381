/*
 * Base for report metadata that keeps the report's DICOM attributes and renders a one-line summary
 * from title, creation date and the completion and verification flags. Subclasses supply those
 * values through the interface getters. toString formats them through a translator, getHtmlDigest
 * wraps that text in an HTML page, and toString() uses a fallback formatter that prints
 * String.valueOf forms. getCreationDateTime merges the separate date and time getters.
 */
package com.renvorio.hap.pacs.impaxee.reports;

import com.renvorio.hap.pacs.data.DateUtilities;
import com.renvorio.pacs.listtext.dicomobject.type.CompletionFlag;
import com.renvorio.pacs.listtext.dicomobject.type.VerificationFlag;

import java.util.Date;

import org.dcm4che3.data.Attributes;

abstract class AbstractReportMetaData implements IReportMetaData {

	private final Attributes reportAttributes;


	AbstractReportMetaData(Attributes reportAttributes) {
		super();
		this.reportAttributes = reportAttributes;
	}

	@Override
	public String getHtmlDigest(IReportFieldTranslator translator) {
		StringBuilder sbuffer = new StringBuilder();

		sbuffer.append("<html><body>");
		sbuffer.append(toString(translator));
		sbuffer.append("</body></html>");

		return sbuffer.toString();
	}

	@Override
	public Attributes getReportAttributes() {
		return reportAttributes;
	}

	@Override
	public Date getCreationDateTime() {
		return getCreationDateTimeInt();
	}

	@Override
	public String toString() {
		return toString(DefaultReportFieldFormatter.INSTANCE);
	}

	@Override
	public String toString(IReportFieldTranslator translator) {
		String title = getTitle(translator);
		Date date = getCreationDate();

		CompletionFlag cstate = getCompletionFlag();
		VerificationFlag vstate = getVerificationFlag();

		StringBuilder sbuf = new StringBuilder();
		// A null title is skipped, so the summary can start with " (" or be empty.
		if (title != null)
			sbuf.append(title);

		// Parentheses appear only when the date or a flag exists, with separators only between
		// present parts: title "CT" with date and verification flag only gives "CT (<date>,
		// <flag>)".
		if (date != null || cstate != null || vstate != null) {
			sbuf.append(" (");
			if (date != null) {
				sbuf.append(translator.formatDate(date));
				if (cstate != null || vstate != null)
					sbuf.append(", ");
			}

			if (cstate != null) {
				sbuf.append(translator.translateCompletionFlag(cstate));
				if (vstate != null)
					sbuf.append(", ");
			}

			if (vstate != null)
				sbuf.append(translator.translateVerificationFlag(vstate));
			sbuf.append(')');
		}

		return sbuf.toString();
	}

	private Date getCreationDateTimeInt() {
		Date date = getCreationDate();
		Date time = getCreationTime();

		// Both parts are merged by DateUtilities.createDateTime; otherwise the date alone is
		// returned, so a time without a date yields null.
		if ((date != null) && (time != null))
			return DateUtilities.createDateTime(date, time);

		if (time == null)
			return date;

		return date;
	}

	/**
	 * Fallback translator used by toString(): it has no default title and renders every value with
	 * String.valueOf.
	 */
	enum DefaultReportFieldFormatter implements IReportFieldTranslator {
		INSTANCE;

		@Override
		public String getDefaultTitle() {
			return null;
		}

		@Override
		public String formatDate(Date date) {
			return String.valueOf(date);
		}

		@Override
		public String formatDateTime(Date dateTime) {
			return String.valueOf(dateTime);
		}

		@Override
		public String translateCompletionFlag(CompletionFlag flag) {
			return String.valueOf(flag);
		}

		@Override
		public String translateVerificationFlag(VerificationFlag flag) {
			return String.valueOf(flag);
		}
	}

}

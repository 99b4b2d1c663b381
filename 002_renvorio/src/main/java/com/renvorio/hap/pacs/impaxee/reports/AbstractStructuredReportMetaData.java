/*
 * Reads structured report metadata from the report's DICOM attributes: ContentDate and ContentTime
 * give creation date and time, CompletionFlag and VerificationFlag give the flags, and the title
 * comes from the subclass hook getTitleInt. Each getter returns null when the attributes or the
 * value are missing. isInvalid answers false unless a subclass overrides it.
 */
package com.renvorio.hap.pacs.impaxee.reports;

import com.renvorio.hap.pacs.data.DateUtilities;
import com.renvorio.pacs.listtext.dicomobject.type.CompletionFlag;
import com.renvorio.pacs.listtext.dicomobject.type.VerificationFlag;

import java.util.Date;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;

abstract class AbstractStructuredReportMetaData extends AbstractReportMetaData {

	private final ReportType type;


	AbstractStructuredReportMetaData(Attributes reportAttributes, ReportType type) {
		super(reportAttributes);

		this.type = type;
	}

	@Override
	public ReportType getType() {
		return type;
	}

	@Override
	public String getTitle() {
		// Passes no translator, so no default title is used and the result may be null.
		return getTitle(null);
	}

	@Override
	public String getTitle(IReportFieldTranslator translator) {
		String title = getTitleInt();
		// The translator's default title is used only when the subclass gives no title.
		if (title == null && translator != null)
			title = translator.getDefaultTitle();

		return title;
	}

	/**
	 * Subclass hook for the title stored in the report; null means none.
	 */
	protected abstract String getTitleInt();

	@Override
	public Date getCreationDate() {
		Date date = null;
		Attributes info = getReportAttributes();
		if (info != null) {
			date = info.getDate(Tag.ContentDate);
			// Date and time are kept as separate values, each passed through DateUtilities, and
			// recombined in getCreationDateTime.
			if (date != null)
				date = DateUtilities.resetTime(date);
		}

		return date;
	}

	@Override
	public Date getCreationTime() {
		Date time = null;
		Attributes info = getReportAttributes();
		if (info != null) {
			time = info.getDate(Tag.ContentTime);
			if (time != null)
				time = DateUtilities.resetDate(time);
		}

		return time;
	}

	@Override
	public CompletionFlag getCompletionFlag() {
		Attributes info = getReportAttributes();
		if (info != null)
			return CompletionFlag.get(info.getString(Tag.CompletionFlag, null));

		return null;
	}

	@Override
	public VerificationFlag getVerificationFlag() {
		Attributes info = getReportAttributes();
		if (info != null)
			return VerificationFlag.get(info.getString(Tag.VerificationFlag));

		return null;
	}

	@Override
	public boolean isInvalid() {
		return false;
	}

}

/*
 * Adds translator-aware rendering to basic report metadata: titles with a default fallback, a
 * plain summary and an HTML digest.
 */
package com.renvorio.hap.pacs.impaxee.reports;

import com.renvorio.pacs.listtext.dicomobject.type.CompletionFlag;
import com.renvorio.pacs.listtext.dicomobject.type.VerificationFlag;

import java.util.Date;

public interface IReportMetaData extends IBasicReportMetaData {

	@Override
	String getTitle();

	String getTitle(IReportFieldTranslator translator);

	String getHtmlDigest(IReportFieldTranslator translator);


	/**
	 * Supplies the default title and the display text for dates, date-times and flags used in
	 * those renderings.
	 */
	public interface IReportFieldTranslator {

		String getDefaultTitle();

		String formatDate(Date date);

		String formatDateTime(Date dateTime);

		String translateCompletionFlag(CompletionFlag flag);

		String translateVerificationFlag(VerificationFlag flag);
	}

	String toString(IReportFieldTranslator translator);
}

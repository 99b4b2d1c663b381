/*
 * Read-only view of a report's metadata: type, title, creation date, time and their combination,
 * completion and verification flags, raw DICOM attributes and validity.
 */
package com.renvorio.hap.pacs.impaxee.reports;

import com.renvorio.pacs.listtext.dicomobject.type.CompletionFlag;
import com.renvorio.pacs.listtext.dicomobject.type.VerificationFlag;

import java.util.Date;

import org.dcm4che3.data.Attributes;

public interface IBasicReportMetaData {

	ReportType getType();

	String getTitle();

	Date getCreationDate();

	Date getCreationTime();

	Date getCreationDateTime();

	CompletionFlag getCompletionFlag();

	VerificationFlag getVerificationFlag();

	Attributes getReportAttributes();

	boolean isInvalid();

}

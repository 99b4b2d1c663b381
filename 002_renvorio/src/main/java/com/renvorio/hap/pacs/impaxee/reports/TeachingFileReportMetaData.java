/*
 * Fixes the report type to TeachingFileReport and reads the title from the ContentLabel attribute
 * of the report dataset.
 */
package com.renvorio.hap.pacs.impaxee.reports;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;

public class TeachingFileReportMetaData extends AbstractStructuredReportMetaData {

    public TeachingFileReportMetaData(Attributes reportAttributes) {
        super(reportAttributes, ReportType.TeachingFileReport);
    }

    @Override
    protected String getTitleInt() {
        return getReportAttributes().getString(Tag.ContentLabel);
    }
}

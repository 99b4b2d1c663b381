/*
 * Takes the report title from the CodeMeaning of the first item in the dataset's
 * ConceptNameCodeSequence. It returns null when the dataset, that sequence or the meaning is
 * absent.
 */
package com.renvorio.hap.pacs.impaxee.reports;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;

public class StructuredReportMetaData extends AbstractStructuredReportMetaData {

    public StructuredReportMetaData(Attributes reportAttributes, ReportType type) {
        super(reportAttributes, type);
    }

    @Override
    protected String getTitleInt() {
        Attributes info = getReportAttributes();
        if (info != null) {
            Attributes object = info.getNestedDataset(Tag.ConceptNameCodeSequence);
            if (object != null) {
                return object.getString(Tag.CodeMeaning, null);
            }
        }
        return null;
    }
}

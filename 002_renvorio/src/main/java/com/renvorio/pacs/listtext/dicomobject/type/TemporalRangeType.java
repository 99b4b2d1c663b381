/*
 * Names six temporal range kinds, each holding the DICOM string that dicom() returns. get is the
 * reverse lookup: it loops over values() and stops at the first constant whose string equals the
 * argument, returning null for unknown, differently cased or null input.
 */
package com.renvorio.pacs.listtext.dicomobject.type;

import com.renvorio.pacs.data.shared.dicom.DicomEnum;

public enum TemporalRangeType implements DicomEnum {

    /**
     * The Temporal Range Type values of the DICOM standard.
     */
    Point("POINT"), MultiPoint("MULTIPOINT"), Segment("SEGMENT"), MultiSegment("MULTISEGMENT"), Begin("BEGIN"), End("END");

    private final String dicomId;

    private TemporalRangeType(String dicomId) {this.dicomId = dicomId;}

    @Override
    public String dicom() {
        return dicomId;
    }

    public static TemporalRangeType get(String dicomId) {
        TemporalRangeType returnValue = null;
        for (TemporalRangeType value : TemporalRangeType.values()) {
            if(value.dicom().equals(dicomId)) {
                returnValue = value;
                break;
            }
        }
        return returnValue;
    }

}

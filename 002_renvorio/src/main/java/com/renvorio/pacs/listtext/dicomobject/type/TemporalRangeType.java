package com.renvorio.pacs.listtext.dicomobject.type;

import com.renvorio.pacs.data.shared.dicom.DicomEnum;

public enum TemporalRangeType implements DicomEnum {

    /**
     * Uses the same DICOM values as GraphicType minus INTERPOLATED, so get("INTERPOLATED") returns
     * null here while GraphicType resolves it.
     */
    Point("POINT"), MultiPoint("MULTIPOINT"), PolyLine("POLYLINE"), Circle("CIRCLE"), Ellipse("ELLIPSE");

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

/*
 * Lists six graphic shapes with their upper-case DICOM strings. get compares the argument against
 * each constant's dicom() with equals, so only the exact string matches; for example
 * get("POLYLINE") returns PolyLine, while get("Polyline") or null returns null.
 */
package com.renvorio.pacs.listtext.dicomobject.type;

import com.renvorio.pacs.data.shared.dicom.DicomEnum;

public enum GraphicType implements DicomEnum {

    Point("POINT"), MultiPoint("MULTIPOINT"), PolyLine("POLYLINE"), Circle("CIRCLE"), Interpolated("INTERPOLATED"), Ellipse(
            "ELLIPSE");

    private final String dicomId;

    private GraphicType(String dicomId) {this.dicomId = dicomId;}

    @Override
    public String dicom() {
        return dicomId;
    }

    public static GraphicType get(String dicomId) {
        GraphicType returnValue = null;
        for (GraphicType value : GraphicType.values()) {
            if(value.dicom().equals(dicomId)) {
                returnValue = value;
                break;
            }
        }
        return returnValue;
    }

}

/*
 * Maps fourteen content value types to their DICOM codes, which are not always the constant name
 * in upper case: Numeric is "NUM", UIDReference "UIDREF", PersonName "PNAME", SpatialCoord
 * "SCOORD". get looks up by that code, so get("NUM") returns Numeric and get("NUMERIC") returns
 * null.
 */
package com.renvorio.pacs.listtext.dicomobject.type;

import com.renvorio.pacs.data.shared.dicom.DicomEnum;

public enum ValueType implements DicomEnum {

    Text("TEXT"), Numeric("NUM"), Code("CODE"), DateTime("DATETIME"), Date("DATE"), Time("TIME"), UIDReference(
            "UIDREF"), PersonName("PNAME"), Composite("COMPOSITE"), Image("IMAGE"), Waveform("WAVEFORM"), SpatialCoord(
            "SCOORD"), TemporalCoord("TCOORD"), Container("CONTAINER");

    private final String dicomId;

    private ValueType(String dicomId) {this.dicomId = dicomId;}

    @Override
    public String dicom() {
        return dicomId;
    }

    public static ValueType get(String dicomId) {
        ValueType returnValue = null;
        for (ValueType value : ValueType.values()) {
            if(value.dicom().equals(dicomId)) {
                returnValue = value;
                break;
            }
        }
        return returnValue;
    }

}

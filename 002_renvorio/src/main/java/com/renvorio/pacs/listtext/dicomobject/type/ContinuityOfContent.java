/*
 * Pairs each continuity state with the DICOM string that dicom() returns. get walks values() in
 * order and returns the first constant whose string equals the argument exactly, so lowercase text
 * or null yields null.
 */
package com.renvorio.pacs.listtext.dicomobject.type;

import com.renvorio.pacs.data.shared.dicom.DicomEnum;

public enum ContinuityOfContent implements DicomEnum {

    Separate("SEPARATE"), Continuous("CONTINUOUS");

    private final String dicomId;

    private ContinuityOfContent(String dicomId) {this.dicomId = dicomId;}

    @Override
    public String dicom() {
        return dicomId;
    }

    public static ContinuityOfContent get(String dicomId) {
        ContinuityOfContent returnValue = null;
        for (ContinuityOfContent value : ContinuityOfContent.values()) {
            if(value.dicom().equals(dicomId)) {
                returnValue = value;
                break;
            }
        }
        return returnValue;
    }

}

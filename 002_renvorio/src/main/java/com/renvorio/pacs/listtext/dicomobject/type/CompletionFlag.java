/*
 * Maps the two completion states to their DICOM strings; get scans the constants for an exact,
 * case-sensitive match of that string and returns null when none matches, including for a null
 * argument.
 */
package com.renvorio.pacs.listtext.dicomobject.type;

import com.renvorio.pacs.data.shared.dicom.DicomEnum;

public enum CompletionFlag implements DicomEnum {

    Complete("COMPLETE"), Partial("PARTIAL");

    private final String dicomId;

    private CompletionFlag(String dicomId) {this.dicomId = dicomId;}

    @Override
    public String dicom() {
        return dicomId;
    }

    public static CompletionFlag get(String dicomId) {
        CompletionFlag returnValue = null;
        for (CompletionFlag value : CompletionFlag.values()) {
            if(value.dicom().equals(dicomId)) {
                returnValue = value;
                break;
            }
        }
        return returnValue;
    }

}

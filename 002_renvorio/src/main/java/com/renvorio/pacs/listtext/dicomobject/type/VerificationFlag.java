/*
 * Maps the verified and unverified states to their DICOM strings. get returns the constant whose
 * dicom() equals the argument exactly, scanning values() in order, and returns null when nothing
 * matches or the argument is null.
 */
package com.renvorio.pacs.listtext.dicomobject.type;

import com.renvorio.pacs.data.shared.dicom.DicomEnum;

public enum VerificationFlag implements DicomEnum {

    Verified("VERIFIED"), Unverified("UNVERIFIED");

    private final String dicomId;

    private VerificationFlag(String dicomId) {this.dicomId = dicomId;}

    @Override
    public String dicom() {
        return dicomId;
    }

    public static VerificationFlag get(String dicomId) {
        VerificationFlag returnValue = null;
        for (VerificationFlag value : VerificationFlag.values()) {
            if(value.dicom().equals(dicomId)) {
                returnValue = value;
                break;
            }
        }
        return returnValue;
    }

}

/*
 * Settings for a generated share PDF, including an optional QR code and which patient identifier,
 * if any, it shows.
 */
package com.renvorio.hap.pacs.impaxee.studyshare;

public interface IStudySharePDFOptions
{

    String getInstitutionName();


    String getDepartmentName();


    boolean isQRCodeEnabled();


    PatientIdentificationType getPatientIdentificationType();

    static enum PatientIdentificationType
    {
        NONE, PATIENT_NAME, PATIENT_INITIALS, PATIENT_ID;
    }

}

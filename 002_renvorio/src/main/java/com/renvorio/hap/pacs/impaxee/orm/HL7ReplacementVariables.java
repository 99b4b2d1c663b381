/*
 * Defines the fixed $Name placeholders that createHL7Message substitutes first. Each resolves to a
 * value from the DICOM attributes, the current time or the caller's properties. getName gives the
 * literal text searched for in a segment, and getReplacement produces the value; null there means
 * the variable cannot be filled and aborts message creation.
 */
package com.renvorio.hap.pacs.impaxee.orm;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;

public enum HL7ReplacementVariables {
    ACCESSION_NUMBER("$AccessionNumber"), DATE_AND_TIME_OF_MESSAGE("$DateAndTimeOfMessage"), STUDY_DATE("$StudyDate"), ISSUER_OF_PATIENT_ID(
        "$IssuerOfPatientID"), PATIENT_ID("$PatientID"), PATIENT_NAME("$PatientName"), PATIENT_BIRTH_DATE(
            "$PatientBirthDate"), PATIENT_SEX("$PatientSex"), STUDY_INSTANCE_UID("$StudyInstanceUID"), ENCOUNTER_ID(
                "$EncounterID"), ENCOUNTER_EPISODE_OF_CARE_ID("$EncounterEpisodeOfCareID"), ENCOUNTER_ORG_UNIT1(
                    "$EncounterOrgUnit1"), ENCOUNTER_ORG_UNIT2("$EncounterOrgUnit2"), USER("$OrderUser"), MODALITIES(
                        "$Modalities");

    /**
     * Both patterns use the JVM default time zone; the date-time form gives 14 digits from year to
     * second, with no separators.
     */
    private static final String DATE_TIME_FORMAT = "yyyyMMddHHmmss";
    private static final String DATE_FORMAT = "yyyyMMdd";

    private final String varName;

    private HL7ReplacementVariables(String name) {
        this.varName = name;
    }

    public String getName() {
        return varName;
    }

    /**
     * Accession number, issuer and the two dates fall back to an empty string. Patient ID, name,
     * sex and study instance UID return null when absent, which makes createHL7Message throw.
     */
    public String getReplacement(Attributes attr, Properties properties) {
        String replacement = null;

        switch (this) {
            case ACCESSION_NUMBER:
                replacement = attr.getString(Tag.AccessionNumber);
                if (replacement == null) {
                    replacement = "";
                }
                break;
            case DATE_AND_TIME_OF_MESSAGE:
                // Creating a formatter per call avoids sharing a SimpleDateFormat, which is not
                // thread-safe, between threads.
                DateFormat format = new SimpleDateFormat(DATE_TIME_FORMAT);
                replacement = format.format(Calendar.getInstance().getTime());
                break;
            case STUDY_DATE:
                replacement = getFormattedDate(attr.getDate(Tag.StudyDate));
                break;
            case ISSUER_OF_PATIENT_ID:
                replacement = attr.getString(Tag.IssuerOfPatientID);
                if (replacement == null) {
                    replacement = "";
                }
                break;
            case PATIENT_ID:
                replacement = attr.getString(Tag.PatientID);
                break;
            case PATIENT_NAME:
                replacement = attr.getString(Tag.PatientName);
                break;
            case PATIENT_BIRTH_DATE:
                replacement = getFormattedDate(attr.getDate(Tag.PatientBirthDate));
                break;
            case PATIENT_SEX:
                replacement = attr.getString(Tag.PatientSex);
                break;
            case STUDY_INSTANCE_UID:
                replacement = attr.getString(Tag.StudyInstanceUID);
                break;
            case ENCOUNTER_ID:
                // fall through
            case ENCOUNTER_EPISODE_OF_CARE_ID:
                // fall through
            case ENCOUNTER_ORG_UNIT1:
                // fall through
            case ENCOUNTER_ORG_UNIT2:
                // fall through
            case USER:
                // Looked up by the constant's name, e.g. the key "ENCOUNTER_ID" rather than the
                // "$EncounterID" placeholder text; a missing key returns null.
                replacement = properties.getProperty(name());
                break;
            case MODALITIES:
                // A property takes priority over the DICOM value. Otherwise the ModalitiesInStudy
                // values are joined, e.g. CT and MR give "CT,MR", and a missing attribute gives
                // null.
                replacement = properties.getProperty(name());
                if (replacement == null) {
                    replacement = StringUtils.join(attr.getStrings(Tag.ModalitiesInStudy), ",");
                }
                break;
            default:
                break;
        }

        return replacement;
    }

    /**
     * Returns an empty string rather than null for a missing date, so the date variables never
     * abort message creation.
     */
    private static String getFormattedDate(Date date) {
        if (date != null) {
            DateFormat format = new SimpleDateFormat(DATE_FORMAT);
            return format.format(date);
        } else {
            return "";
        }
    }
}

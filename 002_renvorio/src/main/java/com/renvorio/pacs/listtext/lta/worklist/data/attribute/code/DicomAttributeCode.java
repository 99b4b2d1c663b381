/*
 * Defines the DICOM attributes the worklist handles. Each constant holds a 32-bit tag, with the
 * group number in the upper 16 bits and the element number in the lower 16. A constant's id is its
 * Java name, so string lookups through get or BasicAttributeCodeFinder use names such as
 * "STUDY_DATE", while getTag supplies the numeric tag. The tag is set once by the constructor.
 * Tags do not identify a constant uniquely: PATIENT_AGE and PATIENTS_AGE both hold 0x00101010, and
 * MutableAttributeCode reuses several tags from this list.
 */
package com.renvorio.pacs.listtext.lta.worklist.data.attribute.code;

/**
 * As an example of the packing, PATIENT_NAME(0x00100010) splits into group 0x0010 and element
 * 0x0010, and COMPLETION_FLAG(0x0040A491) splits into group 0x0040 and element 0xA491. Lookup is
 * by name and BasicAttributeCodeFinder searches OtherAttributeCode first. A constant added here
 * under a name that already exists in that enum would therefore never be returned by the finder.
 */
public enum DicomAttributeCode implements IDicomAttributeCode {

    // LOCAL AND DOWNLOAD
    PATIENT_NAME(0x00100010), PATIENT_ID(0x00100020), PATIENT_SEX(0x00100040), PATIENT_BIRTHDATE(0x00100030),

    // LOCAL
    NUMBER_OF_PATIENT_RELATED_STUDIES(0x00201200), NUMBER_OF_PATIENT_RELATED_SERIES(0x00201202), NUMBER_OF_PATIENT_RELATED_INSTANCES(
            0x00201204), RESPONSIBLE_ORGANIZATION(0x00102299), CONFIDENTIALITY_CONSTRAINT(0x00403001),

    // LOCAL AND DOWNLOAD
    PATIENT_AGE(0x00101010),

    // LOCAL
    PROCEDURE_CODE(0x00081032),

    // LOCAL AND DOWNLOAD
    STUDY_DATE(0x00080020), STUDY_TIME(0x00080030), ACCESSION_NR(0x00080050), STUDY_ID(0x00200010), STUDY_STATUS(
            0x0032000A), MODALITIES_IN_STUDY(0x00080061), REF_PHYSICIAN_NAME(0x00080090), STUDY_DESCRIPTION(0x00081030),

    // LOCAL
    NUMBER_OF_STUDY_RELATED_SERIES(0x00201206), NUMBER_OF_STUDY_RELATED_INSTANCES(0x00201208),

    // LOCAL AND DOWNLOAD
    STUDY_PRIORITY(0x0032000C),

    // LOCAL
    STUDY_COMMENTS(0x00324000),

    // LOCAL AND DOWNLOAD
    MODALITY(0x00080060), SERIES_NR(0x00200011), SERIES_DATE(0x00080021), SERIES_TIME(0x00080031), SERIES_INSTANCE_UID(
            0x0020000E),

    // LOCAL AND ONLINE
    SERIES_DESCRIPTION(0x0008103E),

    // LOCAL AND DOWNLOAD
    REQUESTING_SERVICE(0x00321033), REQUESTING_PHYSICIAN(0x00321032),

    // LOCAL
    NUMBER_OF_SERIES_RELATED_INSTANCES(0x00201209), INSTITUTION(0x00080080),

    // LOCAL AND DOWNLOAD
    INSTITUTIONAL_DEPARTMENT(0x00081040),

    // LOCAL AND ONLINE
    STATION_AET(0x00430014),

    // LOCAL AND DOWNLOAD
    STATION_NAME(0x00081010),

    // LOCAL
    CLINICAL_TRIAL_SERIES_DESCRIPTION(0x00120072),

    // LOCAL AND ONLINE
    INSTANCE_NR(0x00200013), OVERLAY_NR(0x00200022), CURVE_NR(0x00200024), LUT_NR(0x00200026), ROWS(0x00280010), COLUMNS(
            0x00280011), BITS_ALLOCATED(0x00280100), NUMBER_OF_FRAMES(0x00280008),

    // PR
    // LOCAL AND DOWNLOAD
    CONTENT_LABEL(0x00700080), CONTENT_DESCRIPTION(0x00700081), PRESENTATION_CREATION_DATE(
            0x00700082), PRESENTATION_CREATION_TIME(0x00700083),

    // SR
    COMPLETION_FLAG(0x0040A491), VERIFICATION_FLAG(0x0040A493), CONTENT_DATE(0x00080023), CONTENT_TIME(
            0x00080033), OBSERVATION_DATE_TIME(0x0040A032), BODYPART_EXAMINED(0x00180015),

    // DOWNLOAD
    // GENERAL WORKLIST ITEM MODULE
    SCHEDULED_WORKITEM_CODESEQUENCE(0x00404018), SCHEDULED_HUMAN_PERFORMER_CODESEQUENCE(
            0x00404034), SCHEDULED_STATION_CLASS_CODESEQUENCE(
                    0x00404026), SCHEDULED_STATION_GEOGRAPHIC_LOCATION_CODESEQUENCE(
                            0x00404027), SCHEDULED_PROCESSING_APPLICATIONS_CODESEQUENCE(
                                    0x00404004), GENERAL_PURPOSE_SCHEDULED_PROCEDURE_STEP_STATUS(
                                            0x00404001), SCHEDULED_PROCEDURE_STEP_START_DATE(
                                                    0x00400002), SCHEDULED_PROCEDURE_STEP_START_TIME(
                                                            0x00400003), SCHEDULED_PROCEDURE_STEP_START_DATETIME(
                                                                    0x00404005), EXPECTED_COMPLETION_DATETIME(
                                                                            0x00404011), COMMENTS_ON_SCHEDULED_PROCEDURE_STEP(
                                                                                    0x00400400), SCHEDULED_PROCEDURE_STEP_ID(
                                                                                            0x00400009), REQUESTED_PROCEDURE_ID(
                                                                                                    0x00401001), PERFORMED_PROCEDURE_STEP_ID(
                                                                                                            0x00400253), PERFORMED_PROCEDURE_STEP_START_DATE(
                                                                                                                    0x00400244), PERFORMED_PROCEDURE_STEP_START_TIME(
                                                                                                                            0x00400245), INPUT_AVAILABILITY_FLAG(
                                                                                                                                    0x00404020), GENERAL_PURPOSE_SCHEDULED_PROCEDURE_STEP_PRIORITY(
                                                                                                                                            0x00404003),

    // PATIENT MODULE
    ISSUER_OF_PATIENT_ID(0x00100021), PATIENTS_BIRTHTIME(0x00100032), OTHER_PATIENTS_IDS(0x00101000), OTHER_PATIENTS_NAMES(
            0x00101001), PATIENT_COMMENTS(0x00104000), MEDICAL_ALERTS(0x00102000), CONTRAST_ALLERGIES(
                    0x00102110), SMOKING_STATUS(0x001021A0), ADDITIONAL_PATIENT_HISTORY(
                            0x001021B0), PREGNANCY_STATUS(0x001021C0), LAST_MENSTRUAL_DATE(0x001021D0), SPECIAL_NEEDS(
                                    0x00380050), PATIENT_STATE(0x00380500),

    // GENERAL STUDY MODULE
    PATIENTS_AGE(0x00101010), OCCUPATION(0x00102180),

    // PATIENT IDENTIFICATION MODULE
    PATIENTS_SIZE(0x00101020), PATIENTS_WEIGHT(0x00101030), PATIENTS_ADDRESS(0x00101040),

    // PATIENT DEMOGRAPHIC MODULE
    MILITARY_RANK(0x00101080), BRANCH_OF_SERVICE(0x00101081), COUNTRY_OF_RESIDENCE(0x00102150), REGION_OF_RESIDENCE(
            0x00102152), PATIENTS_TELEPHONE_NUMBERS(0x00102154), ETHNIC_GROUP(0x00102160), PATIENTS_RELIGIOUS_PREFERENCE(
                    0x001021F0),

    // PATIENT MEDICAL MODULE
    PATIENTS_BIRTH_NAME(0x00101005), PATIENTS_MOTHERS_BIRTHNAME(0x00101060), MEDICAL_RECORD_LOCATOR(0x00101090),;

    /**
     * Packed group and element tag. Several constants may hold the same value, so a map keyed by
     * this field would see collisions.
     */
    private final int tag;

    private DicomAttributeCode(int tag) {
        this.tag = tag;
    }

    /**
     * Returns the constant's Java name, which is what BasicAttributeCodeFinder compares ids
     * against. Renaming a constant changes its id, and lookups by the old name then return null.
     */
    @Override
    public String getId() {
        return name();
    }

    /**
     * Returns the packed tag. For STUDY_DESCRIPTION this is 0x00081030, the same value that
     * MUTABLE_DESCRIPTION returns.
     */
    @Override
    public int getTag() {
        return tag;
    }

    /**
     * Looks up an exact constant name through valueOf and turns the IllegalArgumentException for
     * an unknown name into null. Unlike BasicAttributeCodeFinder, it searches only this enum. A
     * null id makes valueOf throw NullPointerException, which is not caught here.
     */
    public static DicomAttributeCode get(String id) {
        try {
            return valueOf(id);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}

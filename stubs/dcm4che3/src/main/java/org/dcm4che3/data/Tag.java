// Stand-in for the DICOM toolkit's Tag constants (org.dcm4che3.data.Tag), written from the project's
// callers; the values are those of the DICOM data dictionary (PS3.6).
package org.dcm4che3.data;

/**
 * DICOM attribute tags (group in the high, element in the low 16 bits). The long *DateAndTime constants
 * pack the date tag into the high and the time tag into the low 32 bits.
 */
public final class Tag {

	/** (0008,0050) SH */
	public static final int AccessionNumber = 0x00080050;

	/** (0038,0010) LO */
	public static final int AdmissionID = 0x00380010;

	/** (0038,0020) DA */
	public static final int AdmittingDate = 0x00380020;

	/** (0400,0562) DT */
	public static final int AttributeModificationDateTime = 0x04000562;

	/** (0028,0100) US */
	public static final int BitsAllocated = 0x00280100;

	/** (0028,0101) US */
	public static final int BitsStored = 0x00280101;

	/** (0012,0072) LO */
	public static final int ClinicalTrialSeriesDescription = 0x00120072;

	/** (0008,0104) LO */
	public static final int CodeMeaning = 0x00080104;

	/** (0028,0011) US */
	public static final int Columns = 0x00280011;

	/** (0040,A491) CS */
	public static final int CompletionFlag = 0x0040A491;

	/** (0040,A043) SQ */
	public static final int ConceptNameCodeSequence = 0x0040A043;

	/** (0008,0023) DA */
	public static final int ContentDate = 0x00080023;

	/** (0070,0080) CS */
	public static final int ContentLabel = 0x00700080;

	/** (0040,A730) SQ */
	public static final int ContentSequence = 0x0040A730;

	/** (0040,A504) SQ */
	public static final int ContentTemplateSequence = 0x0040A504;

	/** (0008,0033) TM */
	public static final int ContentTime = 0x00080033;

	/** (0040,A050) CS */
	public static final int ContinuityOfContent = 0x0040A050;

	/** (0038,0300) LO */
	public static final int CurrentPatientLocation = 0x00380300;

	/** (0040,A375) SQ */
	public static final int CurrentRequestedProcedureEvidenceSequence = 0x0040A375;

	/** (0028,0102) US */
	public static final int HighBit = 0x00280102;

	/** (0008,0008) CS */
	public static final int ImageType = 0x00080008;

	/** (0020,0013) IS */
	public static final int InstanceNumber = 0x00200013;

	/** (0008,0080) LO */
	public static final int InstitutionName = 0x00080080;

	/** (0008,1040) LO */
	public static final int InstitutionalDepartmentName = 0x00081040;

	/** (0038,0014) SQ */
	public static final int IssuerOfAdmissionIDSequence = 0x00380014;

	/** (0010,0021) LO */
	public static final int IssuerOfPatientID = 0x00100021;

	/** (0028,3002) US */
	public static final int LUTDescriptor = 0x00283002;

	/** (0008,0070) LO */
	public static final int Manufacturer = 0x00080070;

	/** (0008,0105) CS */
	public static final int MappingResource = 0x00080105;

	/** (0008,0061) CS */
	public static final int ModalitiesInStudy = 0x00080061;

	/** (0008,0060) CS */
	public static final int Modality = 0x00080060;

	/** (0400,0550) SQ */
	public static final int ModifiedAttributesSequence = 0x04000550;

	/** (0400,0563) LO */
	public static final int ModifyingSystem = 0x04000563;

	/** (0028,0008) IS */
	public static final int NumberOfFrames = 0x00280008;

	/** (0020,1204) IS */
	public static final int NumberOfPatientRelatedInstances = 0x00201204;

	/** (0020,1202) IS */
	public static final int NumberOfPatientRelatedSeries = 0x00201202;

	/** (0020,1200) IS */
	public static final int NumberOfPatientRelatedStudies = 0x00201200;

	/** (0020,1209) IS */
	public static final int NumberOfSeriesRelatedInstances = 0x00201209;

	/** (0020,1208) IS */
	public static final int NumberOfStudyRelatedInstances = 0x00201208;

	/** (0020,1206) IS */
	public static final int NumberOfStudyRelatedSeries = 0x00201206;

	/** (0040,A032) DT */
	public static final int ObservationDateTime = 0x0040A032;

	/** (0400,0561) SQ */
	public static final int OriginalAttributesSequence = 0x04000561;

	/** (0010,1000) LO */
	public static final int OtherPatientIDs = 0x00101000;

	/** (0010,0030) DA */
	public static final int PatientBirthDate = 0x00100030;

	/** (0010,0020) LO */
	public static final int PatientID = 0x00100020;

	/** (0010,0010) PN */
	public static final int PatientName = 0x00100010;

	/** (0010,0040) CS */
	public static final int PatientSex = 0x00100040;

	/** (0040,0254) LO */
	public static final int PerformedProcedureStepDescription = 0x00400254;

	/** (0040,0253) SH */
	public static final int PerformedProcedureStepID = 0x00400253;

	/** (0040,0252) CS */
	public static final int PerformedProcedureStepStatus = 0x00400252;

	/** (0040,0340) SQ */
	public static final int PerformedSeriesSequence = 0x00400340;

	/** (0040,0241) AE */
	public static final int PerformedStationAETitle = 0x00400241;

	/** (0028,0004) CS */
	public static final int PhotometricInterpretation = 0x00280004;

	/** (0028,0103) US */
	public static final int PixelRepresentation = 0x00280103;

	/** (0028,0006) US */
	public static final int PlanarConfiguration = 0x00280006;

	/** (0008,1032) SQ */
	public static final int ProcedureCodeSequence = 0x00081032;

	/** (0018,1030) LO */
	public static final int ProtocolName = 0x00181030;

	/** (0400,0565) CS */
	public static final int ReasonForTheAttributeModification = 0x04000565;

	/** (0040,DB73) UL */
	public static final int ReferencedContentItemIdentifier = 0x0040DB73;

	/** (0008,1160) IS */
	public static final int ReferencedFrameNumber = 0x00081160;

	/** (0008,1140) SQ */
	public static final int ReferencedImageSequence = 0x00081140;

	/** (0040,0220) SQ */
	public static final int ReferencedNonImageCompositeSOPInstanceSequence = 0x00400220;

	/** (0008,1111) SQ */
	public static final int ReferencedPerformedProcedureStepSequence = 0x00081111;

	/** (0008,114B) SQ */
	public static final int ReferencedRealWorldValueMappingInstanceSequence = 0x0008114B;

	/** (0008,1150) UI */
	public static final int ReferencedSOPClassUID = 0x00081150;

	/** (0008,1155) UI */
	public static final int ReferencedSOPInstanceUID = 0x00081155;

	/** (0008,1199) SQ */
	public static final int ReferencedSOPSequence = 0x00081199;

	/** (0008,1115) SQ */
	public static final int ReferencedSeriesSequence = 0x00081115;

	/** (0008,1110) SQ */
	public static final int ReferencedStudySequence = 0x00081110;

	/** (0040,A0B0) US */
	public static final int ReferencedWaveformChannels = 0x0040A0B0;

	/** (0008,0090) PN */
	public static final int ReferringPhysicianName = 0x00080090;

	/** (0040,A010) CS */
	public static final int RelationshipType = 0x0040A010;

	/** (0040,0275) SQ */
	public static final int RequestAttributesSequence = 0x00400275;

	/** (0032,1070) LO */
	public static final int RequestedContrastAgent = 0x00321070;

	/** (0032,1064) SQ */
	public static final int RequestedProcedureCodeSequence = 0x00321064;

	/** (0032,1060) LO */
	public static final int RequestedProcedureDescription = 0x00321060;

	/** (0040,1001) SH */
	public static final int RequestedProcedureID = 0x00401001;

	/** (0040,1003) SH */
	public static final int RequestedProcedurePriority = 0x00401003;

	/** (0032,1032) PN */
	public static final int RequestingPhysician = 0x00321032;

	/** (0008,0054) AE */
	public static final int RetrieveAETitle = 0x00080054;

	/** (0028,0010) US */
	public static final int Rows = 0x00280010;

	/** (0008,0016) UI */
	public static final int SOPClassUID = 0x00080016;

	/** (0008,0018) UI */
	public static final int SOPInstanceUID = 0x00080018;

	/** (0028,0002) US */
	public static final int SamplesPerPixel = 0x00280002;

	/** (0040,0006) PN */
	public static final int ScheduledPerformingPhysicianName = 0x00400006;

	/** (0040,0007) LO */
	public static final int ScheduledProcedureStepDescription = 0x00400007;

	/** (0040,0009) SH */
	public static final int ScheduledProcedureStepID = 0x00400009;

	/** (0040,0100) SQ */
	public static final int ScheduledProcedureStepSequence = 0x00400100;

	/** (0040,0002) DA */
	public static final int ScheduledProcedureStepStartDate = 0x00400002;

	/** (0040,0003) TM */
	public static final int ScheduledProcedureStepStartTime = 0x00400003;

	/** (0040,0020) CS */
	public static final int ScheduledProcedureStepStatus = 0x00400020;

	/** (0040,0008) SQ */
	public static final int ScheduledProtocolCodeSequence = 0x00400008;

	/** (0040,0001) AE */
	public static final int ScheduledStationAETitle = 0x00400001;

	/** (0040,0010) SH */
	public static final int ScheduledStationName = 0x00400010;

	/** (0040,0270) SQ */
	public static final int ScheduledStepAttributesSequence = 0x00400270;

	/** (0018,1018) LO */
	public static final int SecondaryCaptureDeviceManufacturerModelName = 0x00181018;

	/** (0008,0021) DA */
	public static final int SeriesDate = 0x00080021;

	/** (0008,103E) LO */
	public static final int SeriesDescription = 0x0008103E;

	/** (0020,000E) UI */
	public static final int SeriesInstanceUID = 0x0020000E;

	/** (0020,0011) IS */
	public static final int SeriesNumber = 0x00200011;

	/** (0008,0031) TM */
	public static final int SeriesTime = 0x00080031;

	/** (5200,9229) SQ */
	public static final int SharedFunctionalGroupsSequence = 0x52009229;

	/** (0008,0005) CS */
	public static final int SpecificCharacterSet = 0x00080005;

	/** (0008,0020) DA */
	public static final int StudyDate = 0x00080020;

	/** (0008,1030) LO */
	public static final int StudyDescription = 0x00081030;

	/** (0020,0010) SH */
	public static final int StudyID = 0x00200010;

	/** (0020,000D) UI */
	public static final int StudyInstanceUID = 0x0020000D;

	/** (0040,DB00) CS */
	public static final int TemplateIdentifier = 0x0040DB00;

	/** (0040,A040) CS */
	public static final int ValueType = 0x0040A040;

	/** (0040,A493) CS */
	public static final int VerificationFlag = 0x0040A493;

	/** (0038,0008) CS */
	public static final int VisitStatusID = 0x00380008;

	/** (0008,0023) date and (0008,0033) time */
	public static final long ContentDateAndTime = 0x0008002300080033L;

	/** (0008,0012) date and (0008,0013) time */
	public static final long InstanceCreationDateAndTime = 0x0008001200080013L;

	/** (0040,0250) date and (0040,0251) time */
	public static final long PerformedProcedureStepEndDateAndTime = 0x0040025000400251L;

	/** (0040,0244) date and (0040,0245) time */
	public static final long PerformedProcedureStepStartDateAndTime = 0x0040024400400245L;

	/** (0040,0002) date and (0040,0003) time */
	public static final long ScheduledProcedureStepStartDateAndTime = 0x0040000200400003L;

	/** (0008,0020) date and (0008,0030) time */
	public static final long StudyDateAndTime = 0x0008002000080030L;

	/**
	 * Unlike dcm4che3's Tag, which defines every tag of the data dictionary, only the constants
	 * listed above exist here.
	 */
	private Tag() {
	}
}

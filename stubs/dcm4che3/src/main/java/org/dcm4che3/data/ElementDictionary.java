// Stand-in for the DICOM toolkit's ElementDictionary (org.dcm4che3.data.ElementDictionary), written from the
// project's callers; the VRs are those of the DICOM data dictionary (PS3.6).
package org.dcm4che3.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks up the value representation of a tag. It covers the standard tags that the project names;
 * private tags and tags it does not know give null.
 */
public class ElementDictionary {

	private static final ElementDictionary STANDARD = new ElementDictionary();

	private static final Map<Integer, VR> VRS = new HashMap<Integer, VR>();

	static {
		put(Tag.AccessionNumber, VR.SH);
		put(Tag.AdmissionID, VR.LO);
		put(Tag.AdmittingDate, VR.DA);
		put(Tag.AttributeModificationDateTime, VR.DT);
		put(Tag.BitsAllocated, VR.US);
		put(Tag.BitsStored, VR.US);
		put(Tag.ClinicalTrialSeriesDescription, VR.LO);
		put(Tag.CodeMeaning, VR.LO);
		put(Tag.Columns, VR.US);
		put(Tag.CompletionFlag, VR.CS);
		put(Tag.ConceptNameCodeSequence, VR.SQ);
		put(Tag.ContentDate, VR.DA);
		put(Tag.ContentLabel, VR.CS);
		put(Tag.ContentSequence, VR.SQ);
		put(Tag.ContentTemplateSequence, VR.SQ);
		put(Tag.ContentTime, VR.TM);
		put(Tag.ContinuityOfContent, VR.CS);
		put(Tag.CurrentPatientLocation, VR.LO);
		put(Tag.CurrentRequestedProcedureEvidenceSequence, VR.SQ);
		put(Tag.HighBit, VR.US);
		put(Tag.ImageType, VR.CS);
		put(Tag.InstanceNumber, VR.IS);
		put(Tag.InstitutionName, VR.LO);
		put(Tag.InstitutionalDepartmentName, VR.LO);
		put(Tag.IssuerOfAdmissionIDSequence, VR.SQ);
		put(Tag.IssuerOfPatientID, VR.LO);
		put(Tag.LUTDescriptor, VR.US);
		put(Tag.Manufacturer, VR.LO);
		put(Tag.MappingResource, VR.CS);
		put(Tag.ModalitiesInStudy, VR.CS);
		put(Tag.Modality, VR.CS);
		put(Tag.ModifiedAttributesSequence, VR.SQ);
		put(Tag.ModifyingSystem, VR.LO);
		put(Tag.NumberOfFrames, VR.IS);
		put(Tag.NumberOfPatientRelatedInstances, VR.IS);
		put(Tag.NumberOfPatientRelatedSeries, VR.IS);
		put(Tag.NumberOfPatientRelatedStudies, VR.IS);
		put(Tag.NumberOfSeriesRelatedInstances, VR.IS);
		put(Tag.NumberOfStudyRelatedInstances, VR.IS);
		put(Tag.NumberOfStudyRelatedSeries, VR.IS);
		put(Tag.ObservationDateTime, VR.DT);
		put(Tag.OriginalAttributesSequence, VR.SQ);
		put(Tag.OtherPatientIDs, VR.LO);
		put(Tag.PatientBirthDate, VR.DA);
		put(Tag.PatientID, VR.LO);
		put(Tag.PatientName, VR.PN);
		put(Tag.PatientSex, VR.CS);
		put(Tag.PerformedProcedureStepDescription, VR.LO);
		put(Tag.PerformedProcedureStepID, VR.SH);
		put(Tag.PerformedProcedureStepStatus, VR.CS);
		put(Tag.PerformedSeriesSequence, VR.SQ);
		put(Tag.PerformedStationAETitle, VR.AE);
		put(Tag.PhotometricInterpretation, VR.CS);
		put(Tag.PixelRepresentation, VR.US);
		put(Tag.PlanarConfiguration, VR.US);
		put(Tag.ProcedureCodeSequence, VR.SQ);
		put(Tag.ProtocolName, VR.LO);
		put(Tag.ReasonForTheAttributeModification, VR.CS);
		put(Tag.ReferencedContentItemIdentifier, VR.UL);
		put(Tag.ReferencedFrameNumber, VR.IS);
		put(Tag.ReferencedImageSequence, VR.SQ);
		put(Tag.ReferencedNonImageCompositeSOPInstanceSequence, VR.SQ);
		put(Tag.ReferencedPerformedProcedureStepSequence, VR.SQ);
		put(Tag.ReferencedRealWorldValueMappingInstanceSequence, VR.SQ);
		put(Tag.ReferencedSOPClassUID, VR.UI);
		put(Tag.ReferencedSOPInstanceUID, VR.UI);
		put(Tag.ReferencedSOPSequence, VR.SQ);
		put(Tag.ReferencedSeriesSequence, VR.SQ);
		put(Tag.ReferencedStudySequence, VR.SQ);
		put(Tag.ReferencedWaveformChannels, VR.US);
		put(Tag.ReferringPhysicianName, VR.PN);
		put(Tag.RelationshipType, VR.CS);
		put(Tag.RequestAttributesSequence, VR.SQ);
		put(Tag.RequestedContrastAgent, VR.LO);
		put(Tag.RequestedProcedureCodeSequence, VR.SQ);
		put(Tag.RequestedProcedureDescription, VR.LO);
		put(Tag.RequestedProcedureID, VR.SH);
		put(Tag.RequestedProcedurePriority, VR.SH);
		put(Tag.RequestingPhysician, VR.PN);
		put(Tag.RetrieveAETitle, VR.AE);
		put(Tag.Rows, VR.US);
		put(Tag.SOPClassUID, VR.UI);
		put(Tag.SOPInstanceUID, VR.UI);
		put(Tag.SamplesPerPixel, VR.US);
		put(Tag.ScheduledPerformingPhysicianName, VR.PN);
		put(Tag.ScheduledProcedureStepDescription, VR.LO);
		put(Tag.ScheduledProcedureStepID, VR.SH);
		put(Tag.ScheduledProcedureStepSequence, VR.SQ);
		put(Tag.ScheduledProcedureStepStartDate, VR.DA);
		put(Tag.ScheduledProcedureStepStartTime, VR.TM);
		put(Tag.ScheduledProcedureStepStatus, VR.CS);
		put(Tag.ScheduledProtocolCodeSequence, VR.SQ);
		put(Tag.ScheduledStationAETitle, VR.AE);
		put(Tag.ScheduledStationName, VR.SH);
		put(Tag.ScheduledStepAttributesSequence, VR.SQ);
		put(Tag.SecondaryCaptureDeviceManufacturerModelName, VR.LO);
		put(Tag.SeriesDate, VR.DA);
		put(Tag.SeriesDescription, VR.LO);
		put(Tag.SeriesInstanceUID, VR.UI);
		put(Tag.SeriesNumber, VR.IS);
		put(Tag.SeriesTime, VR.TM);
		put(Tag.SharedFunctionalGroupsSequence, VR.SQ);
		put(Tag.SpecificCharacterSet, VR.CS);
		put(Tag.StudyDate, VR.DA);
		put(Tag.StudyDescription, VR.LO);
		put(Tag.StudyID, VR.SH);
		put(Tag.StudyInstanceUID, VR.UI);
		put(Tag.TemplateIdentifier, VR.CS);
		put(Tag.ValueType, VR.CS);
		put(Tag.VerificationFlag, VR.CS);
		put(Tag.VisitStatusID, VR.CS);
		put(0x00080012, VR.DA); // InstanceCreationDate
		put(0x00080013, VR.TM); // InstanceCreationTime
		put(0x00080030, VR.TM); // StudyTime
		put(0x00400244, VR.DA); // PerformedProcedureStepStartDate
		put(0x00400245, VR.TM); // PerformedProcedureStepStartTime
		put(0x00400250, VR.DA); // PerformedProcedureStepEndDate
		put(0x00400251, VR.TM); // PerformedProcedureStepEndTime
		put(0x00081197, VR.US); // FailureReason
		put(0x00081198, VR.SQ); // FailedSOPSequence
		put(0x00180081, VR.DS); // EchoTime
		put(0x00180082, VR.DS); // InversionTime
		put(0x00201041, VR.DS); // SliceLocation
		put(0x00880130, VR.SH); // StorageMediaFileSetID
		put(0x00880140, VR.UI); // StorageMediaFileSetUID
		put(0x20000010, VR.IS); // NumberOfCopies
		put(0x21000020, VR.CS); // ExecutionStatus
		put(0x21000030, VR.CS); // ExecutionStatusInfo
		put(0x22000001, VR.CS); // LabelUsingInformationExtractedFromInstances
		put(0x22000002, VR.UT); // LabelText
		put(0x22000003, VR.CS); // LabelStyleSelection
		put(0x22000004, VR.LT); // MediaDisposition
		put(0x22000005, VR.LT); // BarcodeValue
		put(0x22000006, VR.CS); // BarcodeSymbology
		put(0x22000007, VR.CS); // AllowMediaSplitting
		put(0x22000008, VR.CS); // IncludeNonDICOMObjects
		put(0x22000009, VR.CS); // IncludeDisplayApplication
		put(0x2200000A, VR.CS); // PreserveCompositeInstancesAfterMediaCreation
		put(0x2200000B, VR.US); // TotalNumberOfPiecesOfMediaCreated
		put(0x2200000C, VR.LO); // RequestedMediaApplicationProfile
		put(0x2200000D, VR.SQ); // ReferencedStorageMediaSequence
		put(0x2200000F, VR.CS); // AllowLossyCompression
		put(0x22000020, VR.CS); // RequestPriority
		put(0x00102299, VR.LO); // ResponsibleOrganization
		put(0x00403001, VR.LO); // ConfidentialityConstraintOnPatientDataDescription
		put(0x00101010, VR.AS); // PatientAge
		put(0x0032000A, VR.CS); // StudyStatusID
		put(0x0032000C, VR.CS); // StudyPriorityID
		put(0x00324000, VR.LT); // StudyComments
		put(0x00321033, VR.LO); // RequestingService
		put(0x00081010, VR.SH); // StationName
		put(0x00200022, VR.IS); // OverlayNumber
		put(0x00200024, VR.IS); // CurveNumber
		put(0x00200026, VR.IS); // LUTNumber
		put(0x00700081, VR.LO); // ContentDescription
		put(0x00700082, VR.DA); // PresentationCreationDate
		put(0x00700083, VR.TM); // PresentationCreationTime
		put(0x00180015, VR.CS); // BodyPartExamined
		put(0x00404018, VR.SQ); // ScheduledWorkitemCodeSequence
		put(0x00404034, VR.SQ); // ScheduledHumanPerformersSequence
		put(0x00404026, VR.SQ); // ScheduledStationClassCodeSequence
		put(0x00404027, VR.SQ); // ScheduledStationGeographicLocationCodeSequence
		put(0x00404004, VR.SQ); // ScheduledProcessingApplicationsCodeSequence
		put(0x00404001, VR.CS); // GeneralPurposeScheduledProcedureStepStatus
		put(0x00404005, VR.DT); // ScheduledProcedureStepStartDateTime
		put(0x00404011, VR.DT); // ExpectedCompletionDateTime
		put(0x00400400, VR.LT); // CommentsOnTheScheduledProcedureStep
		put(0x00404020, VR.CS); // InputAvailabilityFlag
		put(0x00404003, VR.CS); // GeneralPurposeScheduledProcedureStepPriority
		put(0x00100032, VR.TM); // PatientBirthTime
		put(0x00101001, VR.PN); // OtherPatientNames
		put(0x00104000, VR.LT); // PatientComments
		put(0x00102000, VR.LO); // MedicalAlerts
		put(0x00102110, VR.LO); // Allergies
		put(0x001021A0, VR.CS); // SmokingStatus
		put(0x001021B0, VR.LT); // AdditionalPatientHistory
		put(0x001021C0, VR.US); // PregnancyStatus
		put(0x001021D0, VR.DA); // LastMenstrualDate
		put(0x00380050, VR.LO); // SpecialNeeds
		put(0x00380500, VR.LO); // PatientState
		put(0x00102180, VR.SH); // Occupation
		put(0x00101020, VR.DS); // PatientSize
		put(0x00101030, VR.DS); // PatientWeight
		put(0x00101040, VR.LO); // PatientAddress
		put(0x00101080, VR.LO); // MilitaryRank
		put(0x00101081, VR.LO); // BranchOfService
		put(0x00102150, VR.LO); // CountryOfResidence
		put(0x00102152, VR.LO); // RegionOfResidence
		put(0x00102154, VR.SH); // PatientTelephoneNumbers
		put(0x00102160, VR.SH); // EthnicGroup
		put(0x001021F0, VR.LO); // PatientReligiousPreference
		put(0x00101005, VR.PN); // PatientBirthName
		put(0x00101060, VR.PN); // PatientMotherBirthName
		put(0x00101090, VR.LO); // MedicalRecordLocator
	}

	private static void put(int tag, VR vr) {
		VRS.put(tag, vr);
	}

	ElementDictionary() {
	}

	/**
	 * The dictionary of the standard (non-private) data elements.
	 */
	public static ElementDictionary getStandardElementDictionary() {
		return STANDARD;
	}

	/**
	 * VR of the tag in the standard dictionary, or null if unknown.
	 */
	public VR vrOf(int tag) {
		// Only the tags entered in the static block are found here, and every other tag gives
		// null. The toolkit's standard dictionary instead covers all standard tags, gives UL for
		// group length tags (element number 0000), and gives UN for tags it does not know.
		return VRS.get(tag);
	}

	/**
	 * VR of the tag; with a private creator the tag is private and has no known VR (null).
	 */
	public static VR vrOf(int tag, String privateCreator) {
		// Here any non-null private creator gives null. The toolkit instead looks the tag up in
		// the private dictionary loaded for that creator, and gives UN when that dictionary does
		// not know the tag. With a null creator, this stub gives null for unknown tags where the
		// toolkit gives UN.
		return privateCreator == null ? STANDARD.vrOf(tag) : null;
	}
}

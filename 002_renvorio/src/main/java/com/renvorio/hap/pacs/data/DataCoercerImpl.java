/*
 * Coerces imported DICOM objects to a worklist item and produces the MPPS messages that report the
 * import. prepareProcessing stores the coercion settings from the properties and, for each given
 * study, builds an ImportingInformation and an in-progress MPPS. process then rewrites each object
 * with its study's replacement attributes, followed by the default, series and object coercions. A
 * study not announced beforehand gets its state on the fly, with a delayed MPPS fed by the series
 * it sees. generateMPPSComplete emits those delayed MPPS plus a COMPLETED update per study, and
 * cleanUp resets the shared state.
 */
package com.renvorio.hap.pacs.data;

import com.renvorio.pacs.data.shared.code.Code;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Sequence;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.UID;
import org.dcm4che3.data.VR;
import org.dcm4che3.util.UIDUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataCoercerImpl {

	private static final Logger LOG = LoggerFactory.getLogger(DataCoercerImpl.class);
	
	public static final String MWL_ITEM = "MWL_ITEM";
	public static final String MWL_NODE = "MWL_NODE";
	public static final String DEFAULT_COERCION = "DEFAULT_COERCION"; //$NON-NLS-1$
	private static final String STUDY_TO_ACCESSION_NUMBER = "studyToAccessionNumber";
	public static final String SERIES_COERCION = "SERIES_COERCION"; //$NON-NLS-1$
	public static final String OBJECT_COERCION = "OBJECT_COERCION"; //$NON-NLS-1$
	public static final String SEND_MPPS = "sendMpps"; //$NON-NLS-1$

	protected static final String PROTOCOL_NAME = "Import";
	/**
	 * Key under which objects without a StudyInstanceUID are grouped in importObjects.
	 * setMPPSDelayed also compares the replacement UID with it before falling back to the
	 * empty-string entry of the accession number map.
	 */
	protected static final String DEFAULT_STUDY_UID = "XX";
	
	private final String productName;
	
	private final String stationAET;
	
	/**
	 * When true, prepareReplacementDataset takes the worklist's study UID, or a fresh one, instead
	 * of the data's. Without a worklist item, fresh UIDs are generated per study.
	 */
	private final boolean studyUIDFromMWL;
	
	private Attributes mwlItem = null;
	/**
	 * Per-study import state keyed by the study UID found in the data. Because it is a Hashtable,
	 * each single get or put is synchronized for concurrent process calls.
	 */
	private Map<String, ImportingInformation> importObjects = new Hashtable<>();
	private Attributes defaultCoercion;
	private Map<String, Attributes> seriesCoercion = null;
	private Map<String, Attributes> objectCoercion = null;
	private String targetAET;
	private Map<String, String> study2accNRMap;
	
	public DataCoercerImpl(String productName, String stationAET) {
		this(productName, stationAET, false);
	}

	public DataCoercerImpl(String productName, String stationAET, boolean useStudyUIDFromMWL) {
		this.productName = productName;
		this.stationAET = stationAET;
		studyUIDFromMWL = useStudyUIDFromMWL;
	}

	/**
	 * Import state of one study. It holds the replacement attributes merged into each of its
	 * objects and the coercion record appended to their OriginalAttributesSequence. It also holds
	 * the MPPS dataset, which gets a new SOP instance UID at construction.
	 */
	private static class ImportingInformation {
		private final Attributes studyReplacement = new Attributes();
		private final Attributes originalAttributesSequenceItem = new Attributes();
		private final Attributes mpps = new Attributes();
		private boolean mppsCreationDelayed;
		public Map<String, Attributes> seriesMap;
		private Attributes studyData;
		private String targetAET;
		
		public ImportingInformation(String targetAET) {
			mpps.setString(Tag.SOPClassUID, VR.UI, UID.ModalityPerformedProcedureStep);
			mpps.setString(Tag.SOPInstanceUID, VR.UI, UIDUtils.createUID());
			this.targetAET = targetAET;
		}

		/**
		 * Switches this study to delayed MPPS creation and takes the study data from this first
		 * object. The study UID falls back to the given replacement when neither the worklist nor
		 * the object provides one. seriesMap is created here, so addInstance works only after this
		 * call.
		 */
		public void setMPPSDelayed(Attributes oneImage, String replacementStudyInstanceUID, Map<String, String> study2accNRMap) {
			mppsCreationDelayed = true;
			seriesMap = new Hashtable<>();
			studyData = new Attributes(oneImage, new int[] {Tag.AccessionNumber, Tag.StudyInstanceUID});
			if(!studyReplacement.containsValue(Tag.StudyInstanceUID)) {
				studyReplacement.setString(Tag.StudyInstanceUID, VR.UI, replacementStudyInstanceUID);				
			}
			if(!studyData.containsValue(Tag.StudyInstanceUID)) {
				studyData.addSelected(studyReplacement, new int[] {Tag.StudyInstanceUID});						
			}
			if (study2accNRMap != null) {
				String accessionNumber = study2accNRMap.get(studyData.getString(Tag.StudyInstanceUID));
				// The empty-string entry serves as a default only for objects that had no study
				// UID and kept the placeholder.
				if (accessionNumber == null && replacementStudyInstanceUID.equals(DEFAULT_STUDY_UID)) {
					accessionNumber = study2accNRMap.get("");
				}
				if (accessionNumber != null) {
					mpps.ensureSequence(Tag.ScheduledStepAttributesSequence, 1).get(0).setString(Tag.AccessionNumber, VR.SH, accessionNumber);
				}
			}
		}

		public Attributes getStudyData() {
			return studyData;
		}

		/**
		 * Objects with a PhotometricInterpretation value go into the referenced image sequence,
		 * and others go into the non-image sequence. The first object of a series creates the
		 * series entry with its modality, description and protocol name Import.
		 */
		public synchronized void addInstance(Attributes object) {
			String seriesUID = object.getString(Tag.SeriesInstanceUID);
			Attributes serie = seriesMap.get(seriesUID);
			boolean image = object.containsValue(Tag.PhotometricInterpretation);
			int seqTag = image? Tag.ReferencedImageSequence: Tag.ReferencedNonImageCompositeSOPInstanceSequence;
			if(serie==null) {
				serie = new Attributes();
				serie.addSelected(object, new int[] {Tag.Modality, Tag.SeriesDescription, Tag.SeriesInstanceUID});
				serie.setString(Tag.ProtocolName, VR.LO, PROTOCOL_NAME);
				serie.newSequence(Tag.ReferencedImageSequence, 10);
				serie.newSequence(Tag.ReferencedNonImageCompositeSOPInstanceSequence, 2);
				seriesMap.put(seriesUID, serie);
			}
			Sequence seq = serie.getSequence(seqTag);
			Attributes item = new Attributes(3);
			item.setString(Tag.ReferencedSOPClassUID, VR.UI, object.getString(Tag.SOPClassUID));
			item.setString(Tag.ReferencedSOPInstanceUID, VR.UI, object.getString(Tag.SOPInstanceUID));
			item.setString(Tag.RetrieveAETitle, VR.AE, targetAET);
			seq.add(item);
		}

		/**
		 * addAll overwrites the object's values with the study replacement. The coercion record is
		 * appended as a copy in the object's byte order, so items already in
		 * OriginalAttributesSequence stay.
		 */
		void applyReplacementDatasetsTo(Attributes destination) {
			destination.addAll(studyReplacement);
			destination.ensureSequence(Tag.OriginalAttributesSequence, 1)
					.add(new Attributes(originalAttributesSequenceItem, destination.bigEndian()));
		}
	}
	
	/**
	 * Returns one in-progress MPPS per study in the map, or an empty list for an empty map. Each
	 * study's state is stored under its original study UID so that process finds it later.
	 */
	public List<MPPSMessage> prepareProcessing(Properties properties, Map<Attributes, List<Attributes>> studies2seriesRefs, String targetAET) {
		this.mwlItem = (Attributes) properties.get(MWL_ITEM);
		this.defaultCoercion = (Attributes) properties.get(DEFAULT_COERCION);
		this.seriesCoercion = (Map<String, Attributes>) properties.get(SERIES_COERCION);
		this.objectCoercion = (Map<String, Attributes>) properties.get(OBJECT_COERCION);
		this.targetAET = targetAET;
		this.study2accNRMap = (Map<String, String>) properties.get(STUDY_TO_ACCESSION_NUMBER);

		if(this.studyUIDFromMWL) {
			LOG.info("Creating new Study Instance UIDs for imported studies");
		}
		
		if(!studies2seriesRefs.isEmpty()) {
			List<MPPSMessage> mppss = new ArrayList<>();
			for (Map.Entry<Attributes, List<Attributes>> study2seriesRefs : studies2seriesRefs.entrySet()) {
				ImportingInformation studyReplacement = new ImportingInformation(targetAET);
				importObjects.put(study2seriesRefs.getKey().getString(Tag.StudyInstanceUID), studyReplacement);
				if (mwlItem != null) {
					prepareReplacementDataset(mwlItem, studyReplacement, study2seriesRefs.getKey(), studyUIDFromMWL, productName);
				}
				else if(studyUIDFromMWL) {
					String studyUID = UIDUtils.createUID();
					studyReplacement.studyReplacement.setString(Tag.StudyInstanceUID, VR.UI, studyUID);
					studyReplacement.mpps.setString(Tag.StudyInstanceUID, VR.UI, studyUID);
				}
				mppss.add(createMPPS(studyReplacement, study2seriesRefs.getKey(), study2seriesRefs.getValue(), targetAET));
			}
			return mppss;
		}
		
		return Collections.emptyList();
	}
	
	/**
	 * Works without instance state and returns a copy of the study with the worklist-derived
	 * replacement and coercion record applied. The record's modifying system is empty because no
	 * product name is passed.
	 */
	public static Attributes performMWLCoercion(Attributes study, Attributes mwl, boolean useStudyUIDfromMWL) {
		ImportingInformation importObj = new ImportingInformation(null);
		prepareReplacementDataset(mwl, importObj, study, useStudyUIDfromMWL, "");
		Attributes result = new Attributes(study);
		importObj.applyReplacementDatasetsTo(result);
		return result;
	}

	private Attributes getImportCode() {
		return new Code("DCM", "IMPORT", null, "Import Action").toDataset();
	}

	/**
	 * With a study, the series references come from the caller. With null, as for delayed studies,
	 * the study data and series come from what setMPPSDelayed and addInstance collected.
	 */
	private MPPSMessage createMPPS(ImportingInformation importObj, Attributes study, List<Attributes> seriesRefs, String targetAET) {
		Attributes mpps = importObj.mpps;
		// A scheduled procedure step from the worklist that has no requested procedure code gets
		// the DCM IMPORT code.
		if (mpps.containsValue(Tag.ScheduledProcedureStepSequence)) {
			Attributes scheduledProc = mpps.getSequence(Tag.ScheduledProcedureStepSequence).get(0);
			if(!scheduledProc.containsValue(Tag.RequestedProcedureCodeSequence))
				scheduledProc.newSequence(Tag.RequestedProcedureCodeSequence, 1).add(getImportCode());
		}
		// This is built only when prepareReplacementDataset did not already supply a scheduled
		// step from a worklist item.
		if (!mpps.containsValue(Tag.ScheduledStepAttributesSequence)) {
			Attributes scheduledStep = new Attributes();
			if(study==null) {
				scheduledStep.addSelected(importObj.getStudyData(), new int[] {Tag.AccessionNumber, Tag.StudyInstanceUID});
			}
			else {
				scheduledStep.addSelected(study, new int[] {Tag.AccessionNumber, Tag.StudyInstanceUID});
			}
			scheduledStep.newSequence(Tag.ScheduledProtocolCodeSequence, 1).add(getImportCode());
			mpps.newSequence(Tag.ScheduledStepAttributesSequence, 1).add(scheduledStep);
		}
		
		// The accession number map, keyed by the data's study UID, overrides the scheduled step's
		// accession number.
		if (study2accNRMap != null && study != null) {
			String accessionNumber = study2accNRMap.get(study.getString(Tag.StudyInstanceUID));
			if (accessionNumber != null) {
				mpps.ensureSequence(Tag.ScheduledStepAttributesSequence, 1).get(0).setString(Tag.AccessionNumber, VR.SH, accessionNumber);
			}
		}
		
		String modality = null;
		Sequence refSeries = mpps.newSequence(Tag.PerformedSeriesSequence, 10);
		if (study != null) {
			for (Attributes serieRef : seriesRefs) {
				if(modality==null) {
					modality = serieRef.getString(Tag.Modality);
				}
				// Adds an empty non-image sequence to the caller's own series reference, which is
				// then put into the MPPS as it is.
				if (serieRef.getSequence(Tag.ReferencedNonImageCompositeSOPInstanceSequence) == null) {
					serieRef.newSequence(Tag.ReferencedNonImageCompositeSOPInstanceSequence, 0);
				}
				refSeries.add(serieRef);
			}
		}
		else {
			for (Attributes el : importObj.seriesMap.values()) {
				if(modality==null) {
					modality = el.getString(Tag.Modality);
				}
				refSeries.add(el);
			}
		}
		// The first series that has a modality decides. If the first series has none and the
		// second is CT, the MPPS modality is CT.
		mpps.setString(Tag.Modality, VR.CS, modality);
		
		// The worklist or the data may already have set an ID; otherwise the ID is 1.
		if (!mpps.containsValue(Tag.PerformedProcedureStepID)) {
			mpps.setString(Tag.PerformedProcedureStepID, VR.SH, "1");
		}
		Date now = new Date();
		mpps.setDate(Tag.PerformedProcedureStepStartDateAndTime, now);
		mpps.setString(Tag.PerformedStationAETitle, VR.AE, getStationAET());
		mpps.setString(Tag.PerformedProcedureStepStatus, VR.CS, "IN PROGRESS");
		return new MPPSMessage(importObj.targetAET, mpps, true);
	}

	private String getStationAET() {
		return stationAET;
	}

	/**
	 * Builds the study replacement from the worklist item msps. Worklist values win for patient
	 * and request attributes, and the data's replaced values are gathered in originals for the
	 * coercion record. The whole worklist item is first copied into the MPPS, which then receives
	 * the study ID, UIDs, dates and scheduled step.
	 */
	private static void prepareReplacementDataset(Attributes msps, ImportingInformation study, Attributes studyData, boolean useStudyUIDfromMWL, String productName) {
		Attributes replacement = study.studyReplacement;
		Attributes originals = new Attributes();
		study.mpps.addAll(msps);
		Attributes mpps = study.mpps;

		// standard attributes
		copyOver(replacement, Tag.SpecificCharacterSet, msps, originals, studyData);
		copyOver(replacement, Tag.PatientName, msps, originals, studyData);
		copyOver(replacement, Tag.PatientID, msps, originals, studyData);
		copyOver(replacement, Tag.IssuerOfPatientID, msps, originals, studyData);
		mergeOtherPatientIDs(replacement, msps, studyData, originals);
		copyOver(replacement, Tag.PatientBirthDate, msps, originals, studyData);
		copyOver(replacement, Tag.PatientSex, msps, originals, studyData);

		mergeSequence(replacement, Tag.ReferencedStudySequence, msps, studyData);

		// The accession number is taken from the worklist item, and the data's value is always
		// recorded as original.
		replacement.addSelected(msps, new int[]{Tag.AccessionNumber});
		originals.addSelected(studyData, new int[]{Tag.AccessionNumber});
		Attributes newReq = new Attributes();
		copyOver(newReq, Tag.RequestedProcedureID, msps, originals, studyData);
		copyOver(newReq, Tag.RequestedProcedureDescription, msps, originals, studyData);
		copySPSID(newReq, msps);
		copyOver(newReq, Tag.ScheduledProcedureStepID, msps, originals, studyData);
		newReq.addSelected(studyData, new int[] {Tag.ScheduledProcedureStepDescription});
		replacement.newSequence(Tag.RequestAttributesSequence, 1).add(newReq);
		// The data's StudyID is kept, in the objects as in the MPPS; without one, RequestedProcedureID is set.
		if(studyData.contains(Tag.StudyID)) {
			replacement.addSelected(studyData, new int[] {Tag.StudyID});
			mpps.addSelected(studyData, new int[] {Tag.StudyID});			
		}
		else {
			String id = msps.getString(Tag.RequestedProcedureID);
			mpps.setString(Tag.StudyID, VR.SH, id);
			replacement.setString(Tag.StudyID, VR.SH, id);
		}
		mpps.addSelected(studyData, new int[] {Tag.PerformedProcedureStepID, Tag.PerformedProcedureStepDescription});
		// The worklist's requested procedure codes become ProcedureCodeSequence, both in the
		// objects and in the MPPS.
		copySeq(replacement, Tag.RequestedProcedureCodeSequence, Tag.ProcedureCodeSequence, msps);
		mpps.addSelected(replacement, new int[] {Tag.ProcedureCodeSequence});
		// Each object references this study's MPPS by its SOP class and instance UID.
		Attributes newRef = new Attributes(2);
		newRef.setString(Tag.ReferencedSOPClassUID, VR.UI, mpps.getString(Tag.SOPClassUID));
		newRef.setString(Tag.ReferencedSOPInstanceUID, VR.UI, mpps.getString(Tag.SOPInstanceUID));
		replacement.newSequence(Tag.ReferencedPerformedProcedureStepSequence, 1).add(newRef);

		// A worklist UID, or else a fresh one, replaces the data's UID when the flag is set or the
		// data has none.
		if(useStudyUIDfromMWL || !studyData.containsValue(Tag.StudyInstanceUID)) {
			if(msps.containsValue(Tag.StudyInstanceUID)) {
				replacement.addSelected(msps, new int[] {Tag.StudyInstanceUID});									
				mpps.addSelected(msps, new int[] {Tag.StudyInstanceUID});									
			}
			else {
				String studyUID = UIDUtils.createUID();
				replacement.setString(Tag.StudyInstanceUID, VR.UI, studyUID);
				mpps.setString(Tag.StudyInstanceUID, VR.UI, studyUID);
			}
		}
		else {
			// keep the study UID of the data
			mpps.addSelected(studyData, new int[] {Tag.StudyInstanceUID});
		}
		
		// The study date is taken from the data first, then from the worklist's study date, then
		// from the start date of the first scheduled step, and finally from the current time. The
		// replacement receives the date only when the data has none, but the MPPS always receives
		// it.
		Date studyDate = studyData.getDate(Tag.StudyDateAndTime);
		if(studyDate==null) {
			if(mpps.containsValue(Tag.StudyDate)) {
				studyDate = mpps.getDate(Tag.StudyDateAndTime);
			}
			else {
				Sequence sps = msps.getSequence(Tag.ScheduledProcedureStepSequence);
				if(sps!=null && !sps.isEmpty()) {
					Attributes dcm = sps.get(0);
					if(dcm.containsValue(Tag.ScheduledProcedureStepStartDate)) {
						studyDate = dcm.getDate(Tag.ScheduledProcedureStepStartDateAndTime);
					}
				}
				if(studyDate==null) {
					studyDate = new Date();
				}
			}
			replacement.setDate(Tag.StudyDateAndTime, studyDate);
		}
		mpps.setDate(Tag.StudyDateAndTime, studyDate);

		// The worklist description is used only when the data has no StudyDescription element.
		if(!studyData.contains(Tag.StudyDescription) && mpps.contains(Tag.StudyDescription)) {
			replacement.addSelected(mpps, new int[] {Tag.StudyDescription});
		}
		replacement.addSelected(studyData, new int[] {Tag.StudyDescription});
		
		if(msps.containsValue(Tag.AdmissionID)) {
			replacement.addSelected(msps, new int[] {Tag.AdmissionID, Tag.IssuerOfAdmissionIDSequence});					
		}
		
		// The scheduled step item holds the accession number and study UID now in the MPPS, the
		// data's referenced studies and the request attributes built above. The top-level
		// accession number is then removed from the MPPS.
		Attributes scheduled = new Attributes();
		scheduled.addSelected(mpps, new int[]{Tag.AccessionNumber, Tag.StudyInstanceUID});
		scheduled.addSelected(studyData, new int[]{Tag.ReferencedStudySequence});
		if(replacement.contains(Tag.RequestAttributesSequence)) {
			scheduled.addAll(replacement.getNestedDataset(Tag.RequestAttributesSequence));
		}
		copySeq(scheduled, Tag.ScheduledProtocolCodeSequence, msps);
		mpps.newSequence(Tag.ScheduledStepAttributesSequence, 2).add(scheduled);
		mpps.remove(Tag.AccessionNumber);
		
		// set coercion record
		Attributes ourElement = study.originalAttributesSequenceItem;
		ourElement.setDate(Tag.AttributeModificationDateTime, VR.DT, new Date());
		ourElement.setString(Tag.ModifyingSystem, VR.CS, productName);
		ourElement.setString(Tag.ReasonForTheAttributeModification, VR.CS, "COERCE");
		ourElement.newSequence(Tag.ModifiedAttributesSequence, 1).add(originals);
	}

	/**
	 * Takes the step ID from the first scheduled procedure step item only.
	 */
	private static void copySPSID(Attributes newReq, Attributes msps) {
		Sequence sps = msps.getSequence(Tag.ScheduledProcedureStepSequence);
		if(sps!=null && !sps.isEmpty() && sps.get(0).contains(Tag.ScheduledProcedureStepID)) {
			newReq.addSelected(sps.get(0), Tag.ScheduledProcedureStepID);
		}
	}
	
	/**
	 * If main holds the element, even with an empty value, main's value is used and the data's is
	 * recorded in originals. Otherwise the data's element is kept.
	 */
	private static void copyOver(Attributes target, int tag, Attributes main, Attributes originals,
			Attributes data) {
		if(main.contains(tag)) {
			target.addSelected(main, new int[] {tag});
			originals.addSelected(data, new int[] {tag});
		}
		else {
			target.addSelected(data, new int[] {tag});
		}
	}

	private static void copySeq(Attributes target, int tag, Attributes main) {
		Sequence seq = main.getSequence(tag);
		if(seq!=null) {
			addSeq(target, tag, seq);
		}
	}
	
	private static void copySeq(Attributes target, int srcTag, int targetTag, Attributes main) {
		Sequence seq = main.getSequence(srcTag);
		if(seq!=null) {
			addSeq(target, targetTag, seq);
		}
	}
	
	private static void addSeq(Attributes target, int tag, Sequence seq) {
		Sequence newSeq = target.newSequence(tag, seq.size());
		for(int i=0 ; i<seq.size() ; i++) {
			newSeq.add(new Attributes(seq.get(i)));
		}
	}

	/**
	 * Data IDs come first, then worklist IDs, so data [A] and worklist [B, C] give [A, B, C] with
	 * [A] recorded as original. Without worklist IDs the target gets no value.
	 */
	private static void mergeOtherPatientIDs(Attributes target, Attributes mwl, Attributes data, Attributes originals) {
		String[] mwlID = mwl.getStrings(Tag.OtherPatientIDs);
		String[] sourceID = data.getStrings(Tag.OtherPatientIDs);
		if(sourceID==null) sourceID = new String[0];
		if(mwlID != null) {
			String[] allID = Arrays.copyOf(sourceID, sourceID.length+mwlID.length);
			for(int i=sourceID.length; i<allID.length; i++) {
				allID[i] = mwlID[i-sourceID.length];
			}
			target.setString(Tag.OtherPatientIDs, VR.LO, allID);
			if(sourceID.length!=0) {
				originals.setString(Tag.OtherPatientIDs, VR.LO, sourceID);
			}
		}
	}

	/**
	 * The target sequence holds copies of src1's items followed by src2's items. Nothing is set
	 * when both sources lack the sequence.
	 */
	private static void mergeSequence(Attributes target, int tag, Attributes src1, Attributes src2) {
		Sequence seq1 = src1.getSequence(tag);
		Sequence seq2 = src2.getSequence(tag);
		if(seq1==null && seq2==null) return;
		Sequence seq = target.newSequence(tag, 4);
		if(seq1!=null) {
			for(int i=0 ; i<seq1.size() ; i++) {
				seq.add(new Attributes(seq1.get(i)));
			}
		}
		if(seq2!=null) {
			for(int i=0 ; i<seq2.size() ; i++) {
				seq.add(new Attributes(seq2.get(i)));
			}
		}
		if(seq1==null || seq2==null) {
			addSeq(target, tag, seq1==null? seq2: seq1);
		}
	}

	/**
	 * For each delayed study, an in-progress MPPS is created first, which fills its
	 * PerformedSeriesSequence. Each study then gets a COMPLETED message that copies those series
	 * and the SOP instance UID, so the in-progress message must come first.
	 */
	public List<MPPSMessage> generateMPPSComplete(){
		List<MPPSMessage> mppss = new ArrayList<>();
		
		for (ImportingInformation el : importObjects.values()) {
			if(el.mppsCreationDelayed) {
				// the in-progress MPPS was delayed: create it now with the collected series
				mppss.add(createMPPS(el, null, null, el.targetAET));
			}
			if(el.mpps != null) {
				Attributes change = new Attributes();
				change.setString(Tag.PerformedProcedureStepStatus, VR.CS, "COMPLETED");
				change.setDate(Tag.PerformedProcedureStepEndDateAndTime, new Date());
				change.addSelected(el.mpps, new int[] {Tag.PerformedSeriesSequence});
				change.addSelected(el.mpps, new int[] {Tag.SOPInstanceUID});
				mppss.add(new MPPSMessage(el.targetAET, change, false));
			}
		}
		return mppss;
	}
	
	/**
	 * The series and object coercion maps are the same objects passed in the properties, so
	 * clearing them also empties the caller's maps.
	 */
	public void cleanUp() {
		importObjects.clear();
		defaultCoercion = null;
		if (seriesCoercion != null) {
			seriesCoercion.clear();
		}
		if (objectCoercion != null) {
			objectCoercion.clear();
		}
		mwlItem = null;
	}
	
	/**
	 * The double-checked lookup creates one ImportingInformation per study UID even under
	 * concurrent calls. Coercions apply in the order study replacement, default, series, object,
	 * so later ones overwrite earlier values. The element itself is modified and returned.
	 */
	public Object process(Attributes element) {
		String studyUID = element.getString(Tag.StudyInstanceUID); 
		if(studyUID==null) {
			studyUID = DEFAULT_STUDY_UID;
		}
		ImportingInformation study = importObjects.get(studyUID);
		if(study==null) {
			synchronized (this) {
				study = importObjects.get(studyUID);
				if(study==null) {
					study = new ImportingInformation(targetAET);
					if (mwlItem != null) {
						prepareReplacementDataset(mwlItem, study, element, studyUIDFromMWL, productName);
					}
					// The replacement UID is fresh when worklist UIDs are requested; otherwise it
					// is the object's own UID or XX.
					study.setMPPSDelayed(element, studyUIDFromMWL? UIDUtils.createUID(): studyUID, study2accNRMap); 
					importObjects.put(studyUID, study);
				}
			}
		}
		// Only studies not announced in prepareProcessing collect instances for their delayed
		// MPPS.
		if(study.mppsCreationDelayed) {
			study.addInstance(element);
		}
		study.applyReplacementDatasetsTo(element);
		if(defaultCoercion != null) {
			element.addAll(defaultCoercion);
		}
		if(seriesCoercion!=null) {
			Attributes coercion = seriesCoercion.get(element.getString(Tag.SeriesInstanceUID));
			if(coercion!=null) {
				element.addAll(coercion);
			}
		}
		if(objectCoercion!=null) {
			Attributes coercion = objectCoercion.get(element.getString(Tag.SOPInstanceUID));
			if(coercion!=null) {
				element.addAll(coercion);
			}
		}
		return element;
	} 
	
}

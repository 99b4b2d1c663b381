/*
 * Models the top level of a study, series and SOP reference tree: a study UID and its list of
 * ReferencedSeries. It is parsed from a dataset item with create or createList, which in turn
 * parse the nested series and SOPs, or it is built in code. toDataset writes the study UID and the
 * series sequence back.
 */
package com.renvorio.pacs.listtext.dicomobject.general;

import com.renvorio.pacs.data.shared.data.AbstractDatasetSource;
import com.renvorio.pacs.data.shared.data.DatasetAccessor;

import java.util.ArrayList;
import java.util.List;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Sequence;
import org.dcm4che3.data.Tag;

public class SOPInstanceReference extends AbstractDatasetSource {
	private String studyInstanceUID;
	private List<ReferencedSeries> referencedSeries;
	
	public SOPInstanceReference(String studyInstanceUID) {
		this.referencedSeries = new ArrayList<>();
		this.studyInstanceUID = studyInstanceUID;
	}
	
	/**
	 * Builds a reference with one study, one series and one instance; in the argument order the
	 * SOP instance UID comes before the class UID.
	 */
	public SOPInstanceReference(String studyInstanceUID, String seriesInstanceUID, String sopInstanceUID, String sopClassUID) {
		this(studyInstanceUID);
		this.referencedSeries.add(new ReferencedSeries(seriesInstanceUID, sopInstanceUID, sopClassUID));
	}
	
	/**
	 * Series parsed here get no study back-reference.
	 */
	private SOPInstanceReference(Attributes ds) {
		this.studyInstanceUID = getString(ds, Tag.StudyInstanceUID);
		this.referencedSeries = ReferencedSeries.createList(ds, Tag.ReferencedSeriesSequence);
	}
	
	public static SOPInstanceReference create(Attributes ds) {
		if (ds == null) {
			return null;
		}
		if (ds.contains(Tag.StudyInstanceUID) && 
			ds.contains(Tag.ReferencedSeriesSequence)) {
			return new SOPInstanceReference(ds);
		}
		return null;
	}
	
	public static List<SOPInstanceReference> createList(Attributes ds, int tag) {
		List<SOPInstanceReference> l = new ArrayList<>();
		Sequence de = ds.getSequence(tag);
		if (de == null) {
			return l;
		}
		for (int i = 0; i < de.size(); i++) {
			SOPInstanceReference e = SOPInstanceReference.create(de.get(i));
			if (e != null) {
				l.add(e);
			}
		}
		return l;
	}
	
	public String getStudyInstanceUID() {
		return studyInstanceUID;
	}
	
	/**
	 * Returns the live list; adding through it skips the back-reference that addReferencedSeries
	 * sets.
	 */
	public List<ReferencedSeries> referencedSeries() {
		return referencedSeries;
	}
	
	@Override
	public Attributes toDataset() {
		Attributes dataset = new Attributes();
		set(studyInstanceUID, dataset, Tag.StudyInstanceUID, DatasetAccessor.Type.Mandatory);
		set(referencedSeries, dataset, Tag.ReferencedSeriesSequence, DatasetAccessor.Type.Mandatory);
		return dataset;
	}
	
	/**
	 * Keeps both directions linked: the series is appended here and pointed back at this study.
	 */
	public void addReferencedSeries(ReferencedSeries ref) {
		this.referencedSeries.add(ref);
		ref.setStudyRef(this);
	}

}

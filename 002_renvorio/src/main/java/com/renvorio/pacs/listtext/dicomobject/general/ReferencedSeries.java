/*
 * Models one series entry in a reference tree: a series UID, optional retrieve AE titles and
 * location UID, the referenced SOP instances, and a link up to its study reference. It is parsed
 * from a dataset item via create or createList, built directly, or extended with
 * addReferencedSOPs. toDataset writes the series UID, AE titles and SOP sequence back.
 */
package com.renvorio.pacs.listtext.dicomobject.general;

import com.renvorio.pacs.data.shared.data.AbstractDatasetSource;
import com.renvorio.pacs.data.shared.data.DatasetAccessor;

import java.util.ArrayList;
import java.util.List;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Sequence;
import org.dcm4che3.data.Tag;

public class ReferencedSeries extends AbstractDatasetSource {
	private String seriesInstanceUID;
	private String[] retrieveAETs;
	private String retrieveLocationUID;
	/**
	 * Returned directly by referencedSOP(), so callers can modify this list in place.
	 */
	private List<ReferencedSOP> referencedSOP;
	private SOPInstanceReference studyRef;
	
	public ReferencedSeries(String seriesInstanceUID) {
		this.seriesInstanceUID = seriesInstanceUID;
		this.referencedSOP = new ArrayList<>();
	}
	
	public ReferencedSeries(String seriesInstanceUID, String sopInstanceUID, String sopClassUID) {
		this(seriesInstanceUID);
		this.referencedSOP.add(new ReferencedSOP(sopClassUID, sopInstanceUID));
	}
	
	/**
	 * SOPs parsed here get no back-reference to this series, and retrieveLocationUID stays null.
	 */
	private ReferencedSeries(Attributes ds) {
		this.seriesInstanceUID = getString(ds, Tag.SeriesInstanceUID);
		this.retrieveAETs = getStrings(ds, Tag.RetrieveAETitle);
		this.referencedSOP = ReferencedSOP.createList(ds, Tag.ReferencedSOPSequence);
	}
	
	/**
	 * Requires both the series UID and the referenced SOP sequence; an item whose sequence is
	 * present but empty still qualifies and yields a series with no SOPs.
	 */
	public static ReferencedSeries create(Attributes ds) {
		if (ds == null) {
			return null;
		}
		if (ds.contains(Tag.SeriesInstanceUID) && 
			ds.contains(Tag.ReferencedSOPSequence)) {
			return new ReferencedSeries(ds);
		}
		return null;
	}
	
	public static List<ReferencedSeries> createList(Attributes ds, int tag) {
		List<ReferencedSeries> l = new ArrayList<>();
		Sequence de = ds.getSequence(tag);
		if (de == null) {
			return l;
		}
		for (int i = 0; i < de.size(); i++) {
			ReferencedSeries e = ReferencedSeries.create(de.get(i));
			if (e != null) {
				l.add(e);
			}
		}
		return l;
	}
	
	public String getSeriesInstanceUID() {
		return seriesInstanceUID;
	}
	
	public String[] getRetrieveAETs() {
		return copyArray(retrieveAETs);
	}
	
	public void setRetrieveAETs(String[] retrieveAETs) {
		this.retrieveAETs = copyArray(retrieveAETs);
	}
	
	public String getRetrieveLocationUID() {
		return retrieveLocationUID;
	}
	
	public void setRetrieveLocationUID(String retUID) {
		this.retrieveLocationUID = retUID;
	}
	
	public List<ReferencedSOP> referencedSOP() {
		return referencedSOP;
	}
	
	/**
	 * Sets each SOP's back-reference to this series before appending it, keeping the order of
	 * refs.
	 */
	public void addReferencedSOPs(List<ReferencedSOP> refs) {
		for (ReferencedSOP el : refs) {
			el.setSeries(this);
			this.referencedSOP.add(el);
		}
	}
	
	@Override
	public Attributes toDataset() {
		Attributes dataset = new Attributes();
		set(seriesInstanceUID, dataset, Tag.SeriesInstanceUID, DatasetAccessor.Type.Mandatory);
		set(retrieveAETs, dataset, Tag.RetrieveAETitle, DatasetAccessor.Type.Optional);
		set(referencedSOP, dataset, Tag.ReferencedSOPSequence, DatasetAccessor.Type.Mandatory);
		return dataset;
	}

	public SOPInstanceReference getStudyRef() {
		return studyRef;
	}

	public void setStudyRef(SOPInstanceReference studyRef) {
		this.studyRef = studyRef;
	}

}

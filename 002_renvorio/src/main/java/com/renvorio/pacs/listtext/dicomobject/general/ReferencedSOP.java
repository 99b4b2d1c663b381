/*
 * Represents one referenced SOP instance by its class and instance UIDs, read from or written to a
 * dcm4che dataset item. Items are parsed through create or createList, which skip any item lacking
 * either UID, and toDataset writes both UIDs back. An instance can also point to the
 * ReferencedSeries that owns it, which that series sets when it adopts the instance.
 */
package com.renvorio.pacs.listtext.dicomobject.general;

import com.renvorio.pacs.data.shared.data.AbstractDatasetSource;
import com.renvorio.pacs.data.shared.data.DatasetAccessor;
import com.renvorio.pacs.listtext.dicomobject.interfaces.IInstanceRef;

import java.util.ArrayList;
import java.util.List;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Sequence;
import org.dcm4che3.data.Tag;

public class ReferencedSOP extends AbstractDatasetSource implements IInstanceRef {
	private String sopInstanceUID;
	private String sopClassUID;
	/**
	 * Back-reference to the owning series; it stays null for SOPs that a series creates itself
	 * through its constructors, and only addReferencedSOPs sets it.
	 */
	private ReferencedSeries series;
	
	private ReferencedSOP(Attributes ds) {
		this.sopClassUID = getString(ds, Tag.ReferencedSOPClassUID);
		this.sopInstanceUID = getString(ds, Tag.ReferencedSOPInstanceUID);
	}
	
	public ReferencedSOP(String classUID, String instanceUID) {
		this.sopClassUID = classUID;
		this.sopInstanceUID = instanceUID;
	}
	
	public static ReferencedSOP create(Attributes ds) {
		if (ds == null) {
			return null;
		}
		if (ds.contains(Tag.ReferencedSOPClassUID) && 
			ds.contains(Tag.ReferencedSOPInstanceUID)) {
			return new ReferencedSOP(ds);
		}
		return null;
	}
	
	public ReferencedSeries getSeries() {
		return series;
	}
	
	public void setSeries(ReferencedSeries series) {
		this.series = series;
	}
	
	/**
	 * Returns an empty, never null, list when the sequence is absent; items lacking either UID are
	 * dropped, so the result may be shorter than the sequence.
	 */
	public static List<ReferencedSOP> createList(Attributes ds, int tag) {
		List<ReferencedSOP> l = new ArrayList<>();
		Sequence de = ds.getSequence(tag);
		if (de == null) {
			return l;
		}
		for (int i = 0; i < de.size(); i++) {
			ReferencedSOP e = ReferencedSOP.create(de.get(i));
			if (e != null) {
				l.add(e);
			}
		}
		return l;
	}

	public String getSOPClassUID() {
		return sopClassUID;
	}
	
	public String getSOPInstanceUID() {
		return sopInstanceUID;
	}
	
	public void setSOPClassUID(String sopClassUID) {
		this.sopClassUID = sopClassUID;
	}
	
	public void setSOPInstanceUID(String sopInstanceUID) {
		this.sopInstanceUID = sopInstanceUID;
	}

	@Override
	public Attributes toDataset() {
		Attributes ds = new Attributes();
		set(sopClassUID, ds, Tag.ReferencedSOPClassUID, DatasetAccessor.Type.Mandatory);
		set(sopInstanceUID, ds, Tag.ReferencedSOPInstanceUID, DatasetAccessor.Type.Mandatory);
		return ds;
	}
}

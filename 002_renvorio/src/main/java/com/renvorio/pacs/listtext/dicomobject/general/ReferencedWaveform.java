/*
 * Represents one referenced waveform instance: SOP class and instance UIDs plus an array of
 * channel numbers. Instances are read from dataset items through create or createList, or built
 * with the public constructor. toDataset writes the UIDs and the channels back.
 */
package com.renvorio.pacs.listtext.dicomobject.general;

import com.renvorio.pacs.data.shared.data.AbstractDatasetSource;
import com.renvorio.pacs.data.shared.data.DatasetAccessor;

import java.util.ArrayList;
import java.util.List;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Sequence;
import org.dcm4che3.data.Tag;

public class ReferencedWaveform extends AbstractDatasetSource {
	
	private String sopInstanceUID;
	private String sopClassUID;
	
	private int[] referencedWaveformChannels;
	
	private ReferencedWaveform(Attributes ds) {
		this.sopClassUID = getString(ds, Tag.ReferencedSOPClassUID);
		this.sopInstanceUID = getString(ds, Tag.ReferencedSOPInstanceUID);
		this.referencedWaveformChannels = getIntegers(ds, Tag.ReferencedWaveformChannels);
	}
	
	/**
	 * itemNo supplies the channel numbers stored in referencedWaveformChannels.
	 */
	public ReferencedWaveform(String classUID, String instanceUID, int[] itemNo) {
		this.sopClassUID = classUID;
		this.sopInstanceUID = instanceUID;
		this.referencedWaveformChannels = copyArray(itemNo);
	}
	
	/**
	 * Channels are written as conditionally mandatory, unlike the two mandatory UIDs.
	 */
	@Override
	public Attributes toDataset() {
		Attributes ds = new Attributes();
		set(sopClassUID, ds, Tag.ReferencedSOPClassUID, DatasetAccessor.Type.Mandatory);
		set(sopInstanceUID, ds, Tag.ReferencedSOPInstanceUID, DatasetAccessor.Type.Mandatory);
		set(referencedWaveformChannels, ds, Tag.ReferencedWaveformChannels, DatasetAccessor.Type.ConditionalMandatory);
		return ds;
	}
	
	/**
	 * Channels are not needed for acceptance; only the two UIDs must be present.
	 */
	public static ReferencedWaveform create(Attributes ds) {
		if (ds == null) {
			return null;
		}
		if (ds.contains(Tag.ReferencedSOPClassUID) && 
			ds.contains(Tag.ReferencedSOPInstanceUID)) {
			return new ReferencedWaveform(ds);
		}
		return null;
	}
	
	/**
	 * Returns an empty list, never null, if the sequence is missing; items without both UIDs are
	 * skipped.
	 */
	public static List<ReferencedWaveform> createList(Attributes ds, int tag) {
		List<ReferencedWaveform> l = new ArrayList<>();
		Sequence de = ds.getSequence(tag);
		if (de == null) {
			return l;
		}
		for (int i = 0; i < de.size(); i++) {
			ReferencedWaveform e = ReferencedWaveform.create(de.get(i));
			if (e != null) {
				l.add(e);
			}
		}
		return l;
	}
	
	public int[] getReferencedWaveformChannels() {
		return copyArray(referencedWaveformChannels);
	}
	
	public String getSOPClassUID() {
		return sopClassUID;
	}
	
	public String getSOPInstanceUID() {
		return sopInstanceUID;
	}

}

/*
 * Read-only view over the status dataset returned by DicomMediaCreationClient.statusOfCreation.
 * Each getter reads the wrapped dataset on demand. The list getters build a new list on each call
 * from a sequence and wrap each item in an inner class that reads its own item dataset. Unknown or
 * absent codes come back as null from the enum lookups.
 */
package com.renvorio.pacs.data.export.dmcdw.core;

import java.util.ArrayList;
import java.util.List;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Sequence;
import org.dcm4che3.data.Tag;

public class DicomMediaCreationStatus {

	private Attributes dataset;
	
	public DicomMediaCreationStatus(Attributes ds ) {
		dataset=ds;
	}

	public ExecutionStatus getExecutionStatus() {
		return ExecutionStatus.get(dataset.getString(0x21000020));
	}
	
	public ExecutionStatusInfo getExecutionStatusInfo() {
		return ExecutionStatusInfo.get(dataset.getString(0x21000030));
	}
	
	public int getTotalNumberOfPiecesOfMediaCreated() {
		// Returns -1 when the attribute is absent, which keeps it apart from a real count of zero.
		return dataset.getInt(0x2200000B, -1);
	}
	
	/**
	 * Returns a new list on each call, so callers may change it without affecting the status.
	 */
	public List<FailedInstance> getFailedInstances() {
		List<FailedInstance> fi=new ArrayList<FailedInstance>();
		// getSequence returns null when the sequence is absent, e.g. when nothing failed.
		Sequence de = dataset.getSequence(0x00081198);
		if (de==null) return fi;
		for (int i=0; i<de.size(); ++i) {
			Attributes ds = de.get(i);
			fi.add(new FailedInstance(ds));
		}
		return fi;
	}
	
	public List<MediaFileSet> getCreatedMediaFileSets() {
		List<MediaFileSet> fs=new ArrayList<MediaFileSet>();
		Sequence de = dataset.getSequence(0x2200000D);
		if (de==null) return fs;
		for (int i=0; i<de.size(); ++i) {
			Attributes ds = de.get(i);
			fs.add(new MediaFileSet(ds));
		}
		return fs;
	}
	
	/**
	 * As an inner class, each instance keeps a reference to the enclosing status object as well as
	 * its own item dataset.
	 */
	public class FailedInstance {
		private final Attributes dataset;
		public FailedInstance(Attributes ds) {
			this.dataset=ds;
		}
		public String getReason() {
			return dataset.getString(0x00081197);
		}
		/**
		 * Returns null when the attribute is absent, as dcm4che getInts does.
		 */
		public int[] getAttributes() {
			// Failure Attributes, the tags of the attributes that caused the failure.
			return dataset.getInts(0x2200000E);
		}
		public String getRequestedMediaApplicationProfile() {
			return dataset.getString(0x2200000C);
		}
		public String getReferencedSOPInstanceUID() {
			return dataset.getString(Tag.ReferencedSOPInstanceUID);
		}
		public String getReferencedSOPClassUID() {
			return dataset.getString(Tag.ReferencedSOPClassUID);
		}
	}
	
	public class MediaFileSet {
		private final Attributes dataset;
		public MediaFileSet(Attributes ds) {
			this.dataset=ds;
		}
		public String getStorageMediaFileSetID() {
			return dataset.getString(0x00880130);
		}
		public String getStorageMediaFileSetUID() {
			return dataset.getString(0x00880140);
		}
	}
}

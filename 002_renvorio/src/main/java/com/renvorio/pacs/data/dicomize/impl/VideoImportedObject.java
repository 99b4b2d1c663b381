/*
 * Wraps a dataset and a video source so that the produced DICOM attributes carry the whole video
 * as encapsulated pixel data. The constructor captures the source's file and length. toAttribute
 * builds the dataset through the parent class and then adds PixelData that points at the file by
 * URI, or at the import object through an InputStreamBulkData when there is no file.
 */
package com.renvorio.pacs.data.dicomize.impl;

import com.renvorio.pacs.data.dicomize.IImportObject;

import java.io.File;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.BulkData;
import org.dcm4che3.data.Fragments;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;
import org.dcm4che3.data.Value;

public class VideoImportedObject extends DefaultImportedObject {
	private File videoFile = null;
	private IImportObject importObject = null;
	
	private long length;

	/**
	 * Constructor
	 * @param object
	 * 		  Attributes to use
	 * @param toBeImported
	 * 		  Import object to use
	 */
	public VideoImportedObject(Attributes object, IImportObject toBeImported) {
		super(object);
		videoFile = toBeImported.getFile();
		length = toBeImported.getLength();
		// The import object is kept only when no file exists, so it becomes the stream source used
		// in place of a URI.
		if (videoFile == null) {
			importObject = toBeImported;
		}
	}

	/**
	 * Returns the new Attributes
	 * @see com.renvorio.pacs.data.dicomize.impl.DefaultImportedObject#toAttribute()
	 * @return The newly created Attributes
	 */
	@Override
	public Attributes toAttribute() {
		Attributes result = super.toAttribute();

		writeVideoPixelData(result);
		return result;
	}

	/**
	 * Writes the Video PixelData
	 * @param result
	 * 		  Attributes to use
	 */
	private void writeVideoPixelData(Attributes result) {
		// BulkData takes an int length, so larger videos are rejected here rather than cut short
		// by the casts below.
		if (length > Integer.MAX_VALUE) {
			throw new IllegalStateException("Maximum length exceeded: " + length);
		}

		Fragments fragments = new Fragments(VR.OB, false, 2);
		// The first item stays empty as the basic offset table; the single fragment added after it
		// holds the entire video.
		fragments.add(Value.NULL);

		BulkData fragment;
		if (videoFile == null) {
			fragment =
				new InputStreamBulkData(importObject, 0,
					(int) length);
		} else {
			fragment = new BulkData(videoFile.toURI()
					.toString(), 0, (int) length, fragments.bigEndian());
		}
		fragments.add(fragment);

		result.setValue(Tag.PixelData, VR.OB, fragments);
	}

}

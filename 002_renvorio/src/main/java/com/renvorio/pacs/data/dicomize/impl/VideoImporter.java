/*
 * Turns a video import object into a DICOM dataset. dicomize stamps the object's name and date and
 * fills fixed video image attributes. A metadata extractor chosen by MIME type may then add or
 * replace values, and the dataset is wrapped in a VideoImportedObject that supplies the pixel
 * data. canHandleMimeType matches case-insensitively against a fixed set of six video MIME types.
 * Modality, SOP class UID and transfer syntax UID are constants.
 */
package com.renvorio.pacs.data.dicomize.impl;

import com.renvorio.pacs.data.dicomize.FileImportException;
import com.renvorio.pacs.data.dicomize.IFileMetadataExtractor;
import com.renvorio.pacs.data.dicomize.IFileTypeImporter;
import com.renvorio.pacs.data.dicomize.IImportObject;
import com.renvorio.pacs.data.dicomize.IImportedObject;
import com.renvorio.pacs.data.dicomize.MetadataExtractorException;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;
import org.dcm4che3.image.PhotometricInterpretation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Importer for Video files.
 */
public class VideoImporter implements IFileTypeImporter
{
    private static final Logger LOG = LoggerFactory.getLogger(VideoImporter.class);

    public static final String TYPE = "VIDEO";

    /**
     * Lookups lowercase the incoming type, so every entry here must itself be lowercase or it can
     * never match.
     */
    private final Set<String> mimeTypes = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(new String[]
    {
            "video/avi",
            "video/quicktime",
            "video/mpeg",
            "video/dvd",
            "video/mp4",
            "video/mp2t"
    })));


    /**
     * The same constant is written into each dataset and returned by getTransferSyntaxUID, so the
     * header and the reported syntax always agree.
     */
    private static final String transferSyntaxUID = "1.2.840.10008.1.2.4.100";

    @Override
    public boolean canHandleMimeType(String mimeType)
    {
        // StringUtils.lowerCase returns null for a null type and the set holds no null, so null
        // yields false; Locale.ENGLISH keeps the casing independent of the default locale.
        return mimeTypes.contains(StringUtils.lowerCase(mimeType, Locale.ENGLISH));
    }

    /**
     * Set the DICOM file attributes to default values for an Video file
     *
     * @param dataset
     * the DICOM header to modify
     */
    protected void setDefaultVideoAttributes(Attributes dataset)
    {
        // Defaults assume a single frame; FrameIncrementPointer below names FrameTime as the
        // attribute that gives the per-frame timing.
        dataset.setInt(Tag.NumberOfFrames, VR.IS, 1);
        // frame time in milliseconds, matching the cine rate of 25 frames per second
        dataset.setDouble(Tag.FrameTime, VR.DS, 40);
        dataset.setInt(Tag.CineRate, VR.IS, 25);

        dataset.setInt(Tag.FrameIncrementPointer, VR.AT, Tag.FrameTime);

        dataset.setString(Tag.TransferSyntaxUID, VR.UI, transferSyntaxUID);
        dataset.setInt(Tag.SamplesPerPixel, VR.US, 3);
        // Three 8-bit samples per pixel in partial 4:2:0 YBR, as the MPEG2 MP@ML transfer syntax
        // requires, consistent with SamplesPerPixel 3 and HighBit 7.
        dataset.setString(Tag.PhotometricInterpretation, VR.CS, PhotometricInterpretation.YBR_PARTIAL_420.name());
        dataset.setInt(Tag.BitsAllocated, VR.US, 8);
        dataset.setInt(Tag.BitsStored, VR.US, 8);
        dataset.setInt(Tag.HighBit, VR.US, 7);
        dataset.setInt(Tag.PixelRepresentation, VR.US, 0);


        //value may be initialized afterwards
        dataset.setInt(Tag.Rows, VR.US, 576);
        // The defaults give a 720 by 576 frame.
        dataset.setInt(Tag.Columns, VR.US, 720);
        // A value of 0 stores the three samples of each pixel together, one pixel after another.
        dataset.setInt(Tag.PlanarConfiguration, VR.US, 0);
    }

    @Override
    public IImportedObject dicomize(Attributes dataset, IImportObject importObject, Properties properties) throws FileImportException
    {
    	// Name and date are set before the defaults and the extraction, so an extractor can still
    	// replace them.
    	dataset.setString(Tag.ContentLabel, VR.CS, importObject.getName());
        dataset.setDate(Tag.ContentDate, VR.DA, importObject.getDate());
        setDefaultVideoAttributes(dataset);

        // Extraction runs after the defaults, so any value it writes takes precedence over the
        // fixed ones set above.
        getFileMetaData(importObject, dataset);

        return new VideoImportedObject(dataset, importObject);
    }

    protected void getFileMetaData(IImportObject file, Attributes dataset) {
        // The extractor lookup is shared with the image importers; when none is returned, the
        // defaults stay as they are.
        IFileMetadataExtractor metadataExtractor = AbstractImageImporter.getMetadataExtractor(file.getMimeType());
        if (metadataExtractor != null) {
            try {
                metadataExtractor.getFileMetaData(file, dataset);
            }
            catch (MetadataExtractorException e) {
                // A failed extraction is only logged, so the import still goes ahead using the
                // default attributes.
                LOG.warn("Error extracting Metadata from file", e);
            }
        }
    }

    @Override
    public String getModality()
    {
        return "ES";
    }

    @Override
    public String getSOPClassUID()
    {
        return "1.2.840.10008.5.1.4.1.1.77.1.1.1";
    }

    @Override
    public String getTransferSyntaxUID()
    {
        return transferSyntaxUID;
    }

    @Override
    public String getName()
    {
        return TYPE;
    }
}

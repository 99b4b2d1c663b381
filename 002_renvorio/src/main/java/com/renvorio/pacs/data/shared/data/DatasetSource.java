package com.renvorio.pacs.data.shared.data;

import org.dcm4che3.data.Attributes;

/**
 * An object that can be written as a DICOM data set.
 */
public interface DatasetSource {

    /**
     * @return a new data set holding the values of this object
     */
    Attributes toDataset();
}

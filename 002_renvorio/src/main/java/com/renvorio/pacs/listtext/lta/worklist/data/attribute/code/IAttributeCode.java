package com.renvorio.pacs.listtext.lta.worklist.data.attribute.code;

/**
 * Represents a special attribute ID. Could be a dicom or an arbitrary string (in the case of additional attributes).
 * 
 * @see DicomAttributeCode
 * @see OtherAttributeCode
 */
public interface IAttributeCode {

    /**
     * BasicAttributeCodeFinder matches this id with equals, so it must be unique across all
     * implementing enums.
     */
    public String getId();

}

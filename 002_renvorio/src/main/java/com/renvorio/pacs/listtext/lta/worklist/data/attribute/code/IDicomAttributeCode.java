/*
 * Extends attribute codes with a numeric DICOM tag, which getTag returns as an int.
 */
package com.renvorio.pacs.listtext.lta.worklist.data.attribute.code;

public interface IDicomAttributeCode extends IAttributeCode {

    public int getTag();

}

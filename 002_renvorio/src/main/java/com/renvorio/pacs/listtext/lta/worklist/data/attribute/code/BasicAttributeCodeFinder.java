/*
 * Resolves a string id to an attribute code by trying OtherAttributeCode, then DicomAttributeCode,
 * then MutableAttributeCode, and returning the first constant whose getId() equals it. Because
 * getId() is the constant name, find("MUTABLE_DATE") misses the first two enums and is resolved by
 * the third.
 */
package com.renvorio.pacs.listtext.lta.worklist.data.attribute.code;

public class BasicAttributeCodeFinder {

    private BasicAttributeCodeFinder() {}

    public static IAttributeCode find(String id) {
        IAttributeCode returnValue = find(OtherAttributeCode.values(), id);

        if(returnValue == null) {
            returnValue = find(DicomAttributeCode.values(), id);
        }

        if(returnValue == null) {
            returnValue = find(MutableAttributeCode.values(), id);
        }

        return returnValue;
    }

    /**
     * Linear scan that returns null, without throwing, when the array or id is null or when no id
     * matches.
     */
    private static IAttributeCode find(IAttributeCode[] attributeCodes, String id) {
        IAttributeCode returnValue = null;

        if(attributeCodes != null && id != null) {
            for (IAttributeCode attributeCode : attributeCodes) {
                if(id.equals(attributeCode.getId())) {
                    returnValue = attributeCode;
                    break;
                }
            }
        }

        return returnValue;
    }

}

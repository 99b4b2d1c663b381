/*
 * Holds attribute ids that are not DICOM codes. The tag is an Integer that the no-argument
 * constructor sets to null, so getTag returns null for LOAD_DATA, ARCHIVE_NODE, ITEM_NATURE and
 * MPI_ID. This enum does not implement IDicomAttributeCode.
 */
package com.renvorio.pacs.listtext.lta.worklist.data.attribute.code;

public enum OtherAttributeCode implements IAttributeCode {

    DATA_TREE(0x00100010),

    LOAD_DATA,

    OBJECT_COUNT(0x00201208),

    ARCHIVE_NODE,

    ITEM_NATURE,

    MPI_ID;

    private final Integer tag;

    private OtherAttributeCode() {
        this(null);
    }

    private OtherAttributeCode(Integer tag) {
        this.tag = tag;
    }

    @Override
    public String getId() {
        return name();
    }

    public Integer getTag() {
        return tag;
    }

    public static OtherAttributeCode get(String id) {
        try {
            return valueOf(id);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

}

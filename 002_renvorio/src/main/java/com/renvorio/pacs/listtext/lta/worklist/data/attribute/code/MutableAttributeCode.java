/*
 * Gives the four reused tags separate ids prefixed MUTABLE_, so a lookup by id reaches these
 * constants rather than the DicomAttributeCode ones with the same tag. get returns the constant
 * with that exact name, or null for an unknown name.
 */
package com.renvorio.pacs.listtext.lta.worklist.data.attribute.code;

public enum MutableAttributeCode implements IDicomAttributeCode {

    // Separate codes sharing the tags of STUDY_DESCRIPTION, STUDY_DATE, STUDY_TIME and MODALITIES_IN_STUDY

    MUTABLE_DESCRIPTION(0x00081030), MUTABLE_DATE(0x00080020), MUTABLE_TIME(0x00080030), MUTABLE_MODALITIES(
            0x00080061);

    private final int tag;

    private MutableAttributeCode(int tag) {
        this.tag = tag;
    }

    @Override
    public String getId() {
        return name();
    }

    @Override
    public int getTag() {
        return tag;
    }

    public static MutableAttributeCode get(String id) {
        try {
            return valueOf(id);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}

/*
 * Maps seven relationship kinds to DICOM strings, some of which are abbreviated and contain
 * spaces, such as "HAS OBS CONTEXT". get matches the argument with equals against each constant's
 * string, so get("HAS OBS CONTEXT") returns HasObserverContext, while "HasObserverContext" or
 * "HAS_OBS_CONTEXT" returns null.
 */
package com.renvorio.pacs.listtext.dicomobject.type;

import com.renvorio.pacs.data.shared.dicom.DicomEnum;

public enum RelationshipType implements DicomEnum {

    Contains("CONTAINS"), HasProperties("HAS PROPERTIES"), HasObserverContext("HAS OBS CONTEXT"), HasAcquisitionContext(
            "HAS ACQ CONTEXT"), InferredFrom("INFERRED FROM"), SelectedFrom("SELECTED FROM"), HasConceptModifier(
            "HAS CONCEPT MOD");

    private final String dicomId;

    private RelationshipType(String dicomId) {this.dicomId = dicomId;}

    @Override
    public String dicom() {
        return dicomId;
    }

    public static RelationshipType get(String dicomId) {
        RelationshipType returnValue = null;
        for (RelationshipType value : RelationshipType.values()) {
            if(value.dicom().equals(dicomId)) {
                returnValue = value;
                break;
            }
        }
        return returnValue;
    }

}

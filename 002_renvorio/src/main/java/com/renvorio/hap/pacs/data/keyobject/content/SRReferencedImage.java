package com.renvorio.hap.pacs.data.keyobject.content;

import com.renvorio.pacs.data.shared.data.AbstractDatasetSource;
import com.renvorio.pacs.data.shared.data.DatasetAccessor;
import com.renvorio.pacs.listtext.dicomobject.general.ReferencedSOP;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;

/**
 * An SR REFERENCED IMAGE content item.
 */
public class SRReferencedImage extends AbstractDatasetSource {

    /** Required, Referenced SOP Instance UID (0008,1155), {@code UI} */
    private String sopInstanceUID;

    /** Required, Referenced SOP Class UID (0008,1150), {@code UI} */
    private String sopClassUID;

    /** Conditional, Referenced Frame Number (0008,1160), {@code IS}, 1-n.
     */
    private int[] referencedFrameNumber;

    /** Optional, Softcopy Presentation State Reference, Referenced SOP Sequence (0008,1199). */
    private ReferencedSOP softcopyPresentationState;

    /** Optional, Real World Value Mapping Reference (0008,114B). */
    private ReferencedSOP realWorldValueMapping;

    private SRReferencedImage(final Attributes ds) {
        this.sopClassUID = getString(ds, Tag.ReferencedSOPClassUID);
        this.sopInstanceUID = getString(ds, Tag.ReferencedSOPInstanceUID);
        this.referencedFrameNumber = getIntegers(ds, Tag.ReferencedFrameNumber);
        // The presentation state is read from the nested Referenced SOP Sequence, the same tag
        // under which toDataset writes it back.
        this.softcopyPresentationState = ReferencedSOP.create(ds.getNestedDataset(Tag.ReferencedSOPSequence));
        this.realWorldValueMapping = ReferencedSOP.create(
                ds.getNestedDataset(Tag.ReferencedRealWorldValueMappingInstanceSequence));
    }

    /**
     * Creates an SRReferencedImage item based on the UIDs and the frame numbers.
     * 
     * @param itemNo may be {@code null}.
     */
    public SRReferencedImage(final String classUID, final String instanceUID, final int[] itemNo) {
        this.sopClassUID = classUID;
        this.sopInstanceUID = instanceUID;
        // Frame numbers are copied so the caller's array can change afterward without effect; null
        // stays allowed.
        this.referencedFrameNumber = copyArray(itemNo);
    }

    @Override
    public Attributes toDataset() {
        final Attributes ds = new Attributes();
        final DatasetAccessor.Type mandatory = DatasetAccessor.Type.Mandatory;

        set(sopClassUID, ds, Tag.ReferencedSOPClassUID, mandatory);
        set(sopInstanceUID, ds, Tag.ReferencedSOPInstanceUID, mandatory);

        set(referencedFrameNumber, ds, Tag.ReferencedFrameNumber, DatasetAccessor.Type.ConditionalMandatory);

        set(softcopyPresentationState, ds, Tag.ReferencedSOPSequence, DatasetAccessor.Type.Optional);
        set(realWorldValueMapping, ds, Tag.ReferencedRealWorldValueMappingInstanceSequence,
                DatasetAccessor.Type.Optional);

        return ds;
    }

    /**
     * Creates an SRReferenceImage based on the information contained in {@code ds}.
     * 
     * @param ds may be {@code null}.
     * @return the created object, or {@code null} if {@code ds} is {@code null} or the Referenced SOP Class UID or
     *         Referenced SOP Instance UID tag does not exist in {@code ds}
     */
    public static SRReferencedImage create(final Attributes ds) {
        if (ds == null) {
            return null;
        } else if (!ds.contains(Tag.ReferencedSOPClassUID) || !ds.contains(Tag.ReferencedSOPInstanceUID)) {
            return null;
        }
        return new SRReferencedImage(ds);
    }

    // | Getters |

    public int[] getReferencedFrameNumbers() {
        return copyArray(referencedFrameNumber);
    }

    public ReferencedSOP getSoftcopyPresentationState() {
        return softcopyPresentationState;
    }

    public String getSOPClassUID() {
        return sopClassUID;
    }

    public String getSOPInstanceUID() {
        return sopInstanceUID;
    }
}

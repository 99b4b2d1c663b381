package com.renvorio.hap.pacs.data.keyobject.content;

import com.renvorio.pacs.data.shared.data.AbstractDatasetSource;
import com.renvorio.pacs.data.shared.data.DatasetAccessor;
import com.renvorio.pacs.listtext.dicomobject.general.ReferencedSOP;
import com.renvorio.pacs.listtext.dicomobject.general.ReferencedWaveform;
import com.renvorio.pacs.listtext.dicomobject.type.ValueType;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;

/**
 * <p>
 * Describes the content of the Document Content Macro. The base class writes the Value Type (0040,A040), the
 * subclasses add the referenced object in the Referenced SOP Sequence (0008,1199).
 * </p>
 */
public abstract class DocumentContent extends AbstractDatasetSource {

    /**
     * Required, Value Type (0040,A040), {@code CS}, see {@link ValueType}
     */
    private ValueType valueType;

    /**
     * Creates the DocumentContent with the attribute values.
     */
    private DocumentContent(ValueType vt) {
        // Private constructor: only the nested subclasses can extend this class, fixing the set of
        // value types to Composite, Image and Waveform.
        this.valueType = vt;
    }

    @Override
    public String toString() {
        // Throws if the value type were null; every subclass passes a constant.
        return valueType.toString();
    }

    @Override
    public Attributes toDataset() {
        final Attributes ds = new Attributes();
        final DatasetAccessor.Type mandatory = DatasetAccessor.Type.Mandatory;

        set(valueType, ds, Tag.ValueType, mandatory);

        return ds;
    }

    /**
     * An SR COMPOSITE content item.
     */
    public static class CompositeContent extends DocumentContent {

        /** Required, SOP Instance and Classes Macro content, one or more instances (not just images) */
        private ReferencedSOP referencedSOP;

        /** @param referencedSOP not {@code null} */
        public CompositeContent(ReferencedSOP referencedSOP) {
            super(ValueType.Composite);
            this.referencedSOP = referencedSOP;
        }

        @Override
        public Attributes toDataset() {
            // The subclass adds its reference to the base dataset, so Value Type is always written
            // before the Referenced SOP Sequence.
            final Attributes ds = super.toDataset();
            final DatasetAccessor.Type mandatory = DatasetAccessor.Type.Mandatory;

            set(referencedSOP, ds, Tag.ReferencedSOPSequence, mandatory);

            return ds;
        }
    }

    /**
     * An SR IMAGE content item.
     */
    public static class ImageContent extends DocumentContent {

        /** Required, SOP Instance and Classes Macro content with additional attributes */
        private SRReferencedImage referencedImage;

        /** @param referencedImage not {@code null} */
        public ImageContent(SRReferencedImage referencedImage) {
            super(ValueType.Image);
            this.referencedImage = referencedImage;
        }

        @Override
        public Attributes toDataset() {
            final Attributes ds = super.toDataset();
            final DatasetAccessor.Type mandatory = DatasetAccessor.Type.Mandatory;

            set(referencedImage, ds, Tag.ReferencedSOPSequence, mandatory);

            return ds;
        }
    }

    /**
     * An SR WAVEFORM content item.
     */
    public static class WaveformContent extends DocumentContent {

        /** Required, ReferencedWaveform */
        private ReferencedWaveform referencedWaveform;

        /** @param referencedWaveform not {@code null} */
        public WaveformContent(ReferencedWaveform referencedWaveform) {
            super(ValueType.Waveform);
            this.referencedWaveform = referencedWaveform;
        }

        @Override
        public Attributes toDataset() {
            final Attributes ds = super.toDataset();
            final DatasetAccessor.Type mandatory = DatasetAccessor.Type.Mandatory;

            set(referencedWaveform, ds, Tag.ReferencedSOPSequence, mandatory);

            return ds;
        }
    }
}

package com.renvorio.hap.pacs.data.keyobject;

import com.renvorio.hap.pacs.data.keyobject.content.Content;
import com.renvorio.hap.pacs.data.keyobject.content.ContentTemplate;
import com.renvorio.hap.pacs.data.keyobject.content.DocumentContent;
import com.renvorio.hap.pacs.data.keyobject.content.SRReferencedImage;
import com.renvorio.pacs.data.shared.code.Code;
import com.renvorio.pacs.data.shared.data.DatasetSource;
import com.renvorio.pacs.data.shared.dicom.UIDType;
import com.renvorio.pacs.listtext.dicomobject.general.ReferencedSOP;
import com.renvorio.pacs.listtext.dicomobject.general.ReferencedSeries;
import com.renvorio.pacs.listtext.dicomobject.general.ReferencedWaveform;
import com.renvorio.pacs.listtext.dicomobject.general.SOPInstanceReference;
import com.renvorio.pacs.listtext.dicomobject.type.ContinuityOfContent;
import com.renvorio.pacs.listtext.dicomobject.type.RelationshipType;
import com.renvorio.pacs.listtext.dicomobject.type.ValueType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Sequence;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;
import org.dcm4che3.util.UIDUtils;

/**
 * The {@code KeyObjectBuilder} provides easier access to the creation of specific DICOM Key Objects.
 *
 */
public class KeyObjectBuilder implements DatasetSource {

    private static final ContentTemplate KEY_OBJECT_CONTENT_TEMPLATE = new ContentTemplate("2010", "DCMR");

    private final Attributes attributes;
    private final Sequence contentSequence;
    private final List<SOPInstanceReference> studyReferences;
    private String retrieveAET;

    public KeyObjectBuilder(final Code keyObjectType, final Attributes baseAttributes) {
        this(keyObjectType, baseAttributes, false);
    }

    public KeyObjectBuilder(final Code keyObjectType, final Attributes baseAttributes, final boolean isRetrieveAETStored) {
        attributes = initAttributes(keyObjectType, baseAttributes);
        // The retrieve AE title is taken from the base attributes before it is removed, so it can
        // only be kept through this flag; when kept it is later written per referenced series.
        retrieveAET = isRetrieveAETStored ? attributes.getString(Tag.RetrieveAETitle) : null;
        // Removed in every case so the title never appears at the top level of the key object.
        attributes.remove(Tag.RetrieveAETitle);
        // The content sequence is created once and filled in place by insertReference; the 10 is
        // only an initial capacity.
        contentSequence = attributes.newSequence(Tag.ContentSequence, 10);
        studyReferences = new ArrayList<SOPInstanceReference>(1);
    }

    private static Attributes initAttributes(final Code keyObjectType, final Attributes baseAttributes) {
        // Works on a copy, so the caller's base attributes are never changed.
        final Attributes ko = new Attributes(baseAttributes);
        final Date now = new Date();

        // Modality, SOP class and instance UID, creation and content time are always overwritten,
        // so each builder yields a new instance even when the base is an existing key object.
        ko.setString(Tag.Modality, VR.CS, "KO");
        // Series values from the base win only when they hold a value; an empty element counts as
        // missing and gets the generated UID, date or time.
        setIfNotExists(ko, Tag.SeriesInstanceUID, VR.UI, UIDUtils.createUID());
        setIfNotExists(ko, Tag.SeriesDate, VR.DA, now);
        setIfNotExists(ko, Tag.SeriesTime, VR.TM, now);
        // Unlike the other series values, an existing but empty Series Number is kept as it is,
        // and only an absent one is added as empty.
        if (!ko.contains(Tag.SeriesNumber)) {
            ko.setNull(Tag.SeriesNumber, VR.IS);
        }
        // The default description embeds the code meaning, e.g. "Flag [Rejected]".
        setIfNotExists(ko, Tag.SeriesDescription, VR.LO, "Flag [" + keyObjectType.getCodeMeaning() + "]");
        ko.setString(Tag.SOPClassUID, VR.UI, "1.2.840.10008.5.1.4.1.1.88.59");
        ko.setString(Tag.SOPInstanceUID, VR.UI, UIDUtils.createUID());
        // One Date serves all timestamps, so series, creation and content times match when
        // generated here.
        ko.setDate(Tag.InstanceCreationDateAndTime, now);
        ko.setInt(Tag.InstanceNumber, VR.IS, 1);
        ko.setDate(Tag.ContentDateAndTime, now);
        ko.setNull(Tag.ReferencedPerformedProcedureStepSequence, VR.SQ);

        ko.setString(Tag.ValueType, VR.CS, ValueType.Container.dicom());
        final Sequence conceptNameCode = ko.newSequence(Tag.ConceptNameCodeSequence, 1);
        conceptNameCode.add(keyObjectType.toDataset());
        ko.setString(Tag.ContinuityOfContent, VR.CS, ContinuityOfContent.Separate.dicom());

        final Sequence contentTemplate = ko.newSequence(Tag.ContentTemplateSequence, 1);
        contentTemplate.add(KEY_OBJECT_CONTENT_TEMPLATE.toDataset());
        return ko;
    }

    private static void setIfNotExists(final Attributes dataset, final int tag, final VR vr, final String value) {
        if (!dataset.containsValue(tag)) {
            dataset.setString(tag, vr, value);
        }
    }

    private static void setIfNotExists(final Attributes dataset, final int tag, final VR vr, final Date value) {
        if (!dataset.containsValue(tag)) {
            // Wrapped in a one-element array so the VR chooses DA or TM formatting of the same
            // instant.
            dataset.setDate(tag, vr, new Date[] { value });
        }
    }

    @Override
    public Attributes toDataset() {
        // Evidence is built on a copy on each call, so repeated calls never accumulate duplicate
        // evidence sequences in the stored attributes.
        final Attributes dcm = new Attributes(attributes);
        final Sequence currentRequestedProcedureEvidence = dcm.newSequence(Tag.CurrentRequestedProcedureEvidenceSequence,
                studyReferences.size());

        for (SOPInstanceReference studyRef : studyReferences) {
            currentRequestedProcedureEvidence.add(studyRef.toDataset());
        }
        return dcm;
    }

    /**
     * Adds a reference to the instance specified by the given parameters to the Key Object.
     *
     * @param type Type of the referenced object.
     * @param classUID SOP Class UID of the referenced instance.
     * @param instanceUID SOP Instance UID of the referenced instance.
     * @param seriesUID Series Instance UID of the referenced instance's series.
     * @param studyUID Study Instance UID of the referenced instance's study.
     * @param itemNumbers The item numbers (or null if “not referenced”).
     */
    public void insertReference(final UIDType type, final String classUID, final String instanceUID, final String seriesUID,
            final String studyUID, final int[] itemNumbers) {
        // The content item is added first; for an unsupported type it is skipped, yet the instance
        // is still listed as evidence.
        addToContentSequence(type, classUID, instanceUID, itemNumbers);
        addToStudyReferences(classUID, instanceUID, seriesUID, studyUID);
    }

    /**
     * Inserts the reference to the object into the key object content. Unsupported types are ignored.
     */
    private void addToContentSequence(final UIDType type, final String classUID,
            final String instanceUID, final int[] itemNumbers) {
        final DocumentContent cont;
        switch (type) {
        case Image:
            cont = new DocumentContent.ImageContent(new SRReferencedImage(classUID, instanceUID, itemNumbers));
            break;
        case Composite:
        case KeyObject:
        case Presentation:
        case StructuredReport:
            cont = new DocumentContent.CompositeContent(new ReferencedSOP(classUID, instanceUID));
            break;
        case Waveform:
            cont = new DocumentContent.WaveformContent(new ReferencedWaveform(classUID, instanceUID, itemNumbers));
            break;
        default:
            return;
        }
        contentSequence.add(new Content(RelationshipType.Contains, cont, null).toDataset());
    }

    /**
     * Inserts the reference into the study references, grouped by study and series.
     */
    private void addToStudyReferences(final String classUID, final String instanceUID,
            final String seriesUID, final String studyUID) {
        // check if already seen this study
        SOPInstanceReference refStudy = null;
        for (SOPInstanceReference study : studyReferences) {
            // Study UIDs are compared with equals on the stored value, so a null study UID on an
            // existing reference throws here.
            if (study.getStudyInstanceUID().equals(studyUID)) {
                refStudy = study;
                break;
            }
        }
        if (refStudy == null) {
            // new study, create new Refs
            refStudy = new SOPInstanceReference(studyUID);
            studyReferences.add(refStudy);
        }

        // check if we have already seen this series
        ReferencedSeries refSeries = null;
        for (ReferencedSeries series : refStudy.referencedSeries()) {
            if (series.getSeriesInstanceUID().equals(seriesUID)) {
                refSeries = series;
                break;
            }
        }
        if (refSeries == null) {
            // new series, create new Series reference
            refSeries = new ReferencedSeries(seriesUID);
            // The retrieve AE title is attached only when a series is first created, so every
            // series gets it once.
            if (retrieveAET != null) {
                refSeries.setRetrieveAETs(new String[] { retrieveAET });
            }
            refStudy.referencedSeries().add(refSeries);
        }

        // in any case the SOP reference is added to the series
        refSeries.referencedSOP().add(new ReferencedSOP(classUID, instanceUID));
    }
}

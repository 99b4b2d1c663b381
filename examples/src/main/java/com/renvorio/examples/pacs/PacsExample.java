/*
 * Builds small DICOM data sets in memory with dcm4che Attributes and runs seven local jobs on them
 * in a fixed order, each printing its inputs and results to one PrintStream. main then hands the
 * same stream to PacsLibraryJobs and ServerJobsExample, so the whole run is one sequential
 * printout. Every job builds its own data sets, mostly through object(), and keeps nothing between
 * calls. Only the audit job reaches into library objects by reflection, through field().
 */
package com.renvorio.examples.pacs;

import com.renvorio.hap.pacs.data.AgeUtil;
import com.renvorio.hap.pacs.data.AttributesSizeEstimationUtils;
import com.renvorio.hap.pacs.data.DataCoercerImpl;
import com.renvorio.hap.pacs.data.MPPSMessage;
import com.renvorio.hap.pacs.data.collection.AttributesCollection;
import com.renvorio.hap.pacs.data.dicom.DataTypeForVR;
import com.renvorio.hap.pacs.data.keyobject.KeyObjectBuilder;
import com.renvorio.hap.pacs.data.keyobject.content.Content;
import com.renvorio.hap.pacs.data.keyobject.content.DocumentContent;
import com.renvorio.hap.pacs.data.keyobject.content.SRReferencedImage;
import com.renvorio.hap.pacs.impaxee.import_.coercion.IMPAX6Tagger;
import com.renvorio.pacs.auditing.ReferencedData;
import com.renvorio.pacs.base.util.ImageUtils;
import com.renvorio.pacs.base.util.PersonNameUtilities;
import com.renvorio.pacs.data.shared.code.Code;
import com.renvorio.pacs.data.shared.dicom.IPresentationContextData;
import com.renvorio.pacs.data.shared.dicom.UIDMap;
import com.renvorio.pacs.data.shared.dicom.UIDType;
import com.renvorio.pacs.data.shared.dicom.YesNo;
import com.renvorio.pacs.data.shared.util.PatientKeyUtils;
import com.renvorio.pacs.listtext.dicomobject.general.ReferencedSOP;
import com.renvorio.pacs.listtext.dicomobject.general.ReferencedWaveform;
import com.renvorio.pacs.listtext.dicomobject.general.SOPInstanceReference;
import com.renvorio.pacs.listtext.dicomobject.type.RelationshipType;
import com.renvorio.pacs.listtext.dicomobject.type.ValueType;

import java.awt.image.BufferedImage;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.dcm4che3.audit.AuditMessage;
import org.dcm4che3.audit.ParticipantObjectIdentification;
import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.PersonName;
import org.dcm4che3.data.Sequence;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;

/**
 * Runs the jobs of 002_renvorio (DICOM data): the local jobs 1-7 here, 8-15 in PacsLibraryJobs, the server
 * jobs in ServerJobsExample, on data sets built here, and prints each
 * result.
 */
public class PacsExample {

    /**
     * SOP class and transfer syntax UIDs shared by several jobs: CT is the class object() writes
     * into every data set, and the two transfer syntaxes feed the UIDMap job.
     */
    private static final String CT = "1.2.840.10008.5.1.4.1.1.2";
    private static final String IMPLICIT_LE = "1.2.840.10008.1.2";
    private static final String EXPLICIT_LE = "1.2.840.10008.1.2.1";

    /**
     * Runs the three groups one after another on System.out; main declares Exception and catches
     * nothing, so a failure in one group ends the run before the groups after it.
     */
    public static void main(String[] args) throws Exception {
        runLocalJobs(System.out);
        PacsLibraryJobs.run(System.out);
        ServerJobsExample.runServerJobs(System.out);
    }

    /**
     * Jobs 1-7: accession numbers, coercion and MPPS, key objects, size estimation, patient keys /
     * ages / names, pixel descriptions / VR types / UID maps / enums, audit participants.
     */
    public static void runLocalJobs(PrintStream out) throws Exception {
        tagger(out);
        coercion(out);
        keyObject(out);
        sizeEstimation(out);
        patientsAgesNames(out);
        imagesAndTypes(out);
        auditParticipants(out);
    }

    /**
     * Builds a minimal composite object with fixed patient name, CT class and modality, and an
     * accession number derived from the study UID, so object("P1", "1.1", ...) gets ACC-1.1; that
     * derived value makes it visible in the printouts when a job has replaced the accession
     * number.
     */
    private static Attributes object(String patient, String study, String series, String sop) {
        Attributes ds = new Attributes();
        ds.setString(Tag.PatientName, VR.PN, "DOE^JOHN");
        ds.setString(Tag.PatientID, VR.LO, patient);
        ds.setString(Tag.StudyInstanceUID, VR.UI, study);
        ds.setString(Tag.SeriesInstanceUID, VR.UI, series);
        ds.setString(Tag.SOPInstanceUID, VR.UI, sop);
        ds.setString(Tag.SOPClassUID, VR.UI, CT);
        ds.setString(Tag.Modality, VR.CS, "CT");
        ds.setString(Tag.AccessionNumber, VR.SH, "ACC-" + study);
        return ds;
    }

    /**
     * Runs the tagger once per accession number scheme on the same three objects, then once with a
     * preset number, printing the accession numbers each object ends up with.
     */
    private static void tagger(PrintStream out) {
        out.println("== 1. IMPAX6Tagger");
        out.println("main() prints the base time and three CompressedShort accession numbers:");
        IMPAX6Tagger.main(new String[0]);

        // put is used rather than setProperty because the station tag is stored as an Integer, and
        // setProperty only accepts strings.
        Properties p = new Properties();
        p.put(IMPAX6Tagger.OVERRIDE_STATION_AET, "true");
        p.put(IMPAX6Tagger.STATION_AET_TAG, Tag.PerformedStationAETitle);
        p.put(IMPAX6Tagger.STATION_AET_VALUE, "IMPORTER");
        p.put(IMPAX6Tagger.GENERATE_NEW_ACCESSION_NR, "true");
        // The same Properties object is reused for every scheme, so only the scheme entry changes
        // between passes, and a fresh tagger is built from it each time.
        for (String scheme : new String[] { "Plain", "Compressed", "CompressedShort" }) {
            p.put(IMPAX6Tagger.ACCESSION_NR_GENERATION_SCHEME, scheme);
            IMPAX6Tagger tagger = new IMPAX6Tagger(p);
            // Handed the UIDs of both studies that the three objects below belong to, before any
            // object is processed.
            tagger.prepareProcessing(p, Arrays.asList("1.1", "1.2"));
            // a and b share study 1.1 and c is in study 1.2, so the printed line shows whether
            // objects of one study get the same number and objects of another study a different
            // one.
            Attributes a = object("P1", "1.1", "1.1.1", "1.1.1.1");
            Attributes b = object("P1", "1.1", "1.1.1", "1.1.1.2");
            Attributes c = object("P1", "1.2", "1.2.1", "1.2.1.1");
            for (Attributes ds : Arrays.asList(a, b, c)) {
                tagger.process(ds);
            }
            out.printf("%-15s study 1.1: %s, %s  study 1.2: %s  station AET: %s%n", scheme, a.getString(Tag.AccessionNumber),
                    b.getString(Tag.AccessionNumber), c.getString(Tag.AccessionNumber), a.getString(Tag.PerformedStationAETitle));
        }
        // This tagger gets only the preset number, with no scheme and no prepareProcessing call,
        // and works on an object of a study not named before, 1.3.
        Properties given = new Properties();
        given.put(IMPAX6Tagger.NEW_ACCESSION_NR, "ACC-GIVEN");
        Attributes d = object("P1", "1.3", "1.3.1", "1.3.1.1");
        new IMPAX6Tagger(given).process(d);
        out.println("given accession number: " + d.getString(Tag.AccessionNumber));
    }

    /**
     * Sets up a worklist item plus default and per-series coercions, then runs the coercer through
     * prepare, process, MPPS completion and clean-up in that order. Finally it calls the static
     * worklist coercion on its own.
     */
    private static void coercion(PrintStream out) {
        out.println("== 2. DataCoercerImpl");
        Attributes mwl = new Attributes();
        mwl.setString(Tag.PatientName, VR.PN, "MWL^PATIENT");
        mwl.setString(Tag.PatientID, VR.LO, "P-MWL");
        mwl.setString(Tag.AccessionNumber, VR.SH, "ACC-MWL");
        mwl.setString(Tag.RequestedProcedureID, VR.SH, "RP1");
        Attributes defaultCoercion = new Attributes();
        defaultCoercion.setString(Tag.InstitutionName, VR.LO, "Clinic");
        Attributes seriesCoercion = new Attributes();
        seriesCoercion.setString(Tag.SeriesDescription, VR.LO, "coerced series");
        // Keyed by series instance UID; 1.1.1 is the series of the object processed below, so the
        // key matches it, while the per-object map stays empty.
        Map<String, Attributes> seriesCoercions = new HashMap<>();
        seriesCoercions.put("1.1.1", seriesCoercion);
        Properties p = new Properties();
        p.put(DataCoercerImpl.MWL_ITEM, mwl);
        p.put(DataCoercerImpl.DEFAULT_COERCION, defaultCoercion);
        p.put(DataCoercerImpl.SERIES_COERCION, seriesCoercions);
        p.put(DataCoercerImpl.OBJECT_COERCION, new HashMap<String, Attributes>());

        // prepareProcessing takes the studies as a map from study attributes to their series; here
        // that is one study, 1.1, with one CT series, 1.1.1.
        Attributes study = new Attributes();
        study.setString(Tag.StudyInstanceUID, VR.UI, "1.1");
        study.setString(Tag.PatientID, VR.LO, "P1");
        Attributes seriesRef = new Attributes();
        seriesRef.setString(Tag.SeriesInstanceUID, VR.UI, "1.1.1");
        seriesRef.setString(Tag.Modality, VR.CS, "CT");

        DataCoercerImpl coercer = new DataCoercerImpl("Importer", "STATION");
        // The returned messages are printed right away, each with its target AET next to its
        // status.
        List<MPPSMessage> mpps = coercer.prepareProcessing(p, Collections.singletonMap(study, Arrays.asList(seriesRef)), "ARCHIVE");
        printMPPS(out, mpps);
        Attributes obj = object("P1", "1.1", "1.1.1", "1.1.1.1");
        coercer.process(obj);
        out.printf("coerced object: patient %s / %s, accession %s, institution %s, series description %s%n",
                obj.getString(Tag.PatientName), obj.getString(Tag.PatientID), obj.getString(Tag.AccessionNumber),
                obj.getString(Tag.InstitutionName), obj.getString(Tag.SeriesDescription));
        // The printing below needs process to have added an Original Attributes Sequence holding a
        // Modified Attributes Sequence. getNestedDataset returns null when a sequence is absent,
        // so without them the next statement throws a NullPointerException.
        Attributes record = obj.getNestedDataset(Tag.OriginalAttributesSequence);
        out.printf("Original Attributes Sequence: system %s, reason %s, replaced patient id %s%n", record.getString(Tag.ModifyingSystem),
                record.getString(Tag.ReasonForTheAttributeModification),
                record.getNestedDataset(Tag.ModifiedAttributesSequence).getString(Tag.PatientID));
        // Completion messages are generated only after the object has been processed, and cleanUp
        // comes last, after all printing.
        printMPPS(out, coercer.generateMPPSComplete());
        coercer.cleanUp();

        // unchanged is printed after the call next to the result, so the output shows whether
        // performMWLCoercion wrote into its input or returned a separate data set.
        Attributes unchanged = object("P2", "2.1", "2.1.1", "2.1.1.1");
        Attributes coerced = DataCoercerImpl.performMWLCoercion(unchanged, mwl, false);
        out.printf("performMWLCoercion: %s -> %s (input still %s)%n", "P2", coerced.getString(Tag.PatientID),
                unchanged.getString(Tag.PatientID));
    }

    /**
     * Prints one line per message, N-CREATE when isCreate is true and N-SET otherwise. Each data
     * set must carry a Performed Series Sequence, since getSequence returns null when it is absent
     * and size() would then throw.
     */
    private static void printMPPS(PrintStream out, List<MPPSMessage> messages) {
        for (MPPSMessage m : messages) {
            Attributes ds = m.getDataset();
            out.printf("MPPS %s to %s: status %s, modality %s, performed series %d%n", m.isCreate() ? "N-CREATE" : "N-SET",
                    m.getTargetAET(), ds.getString(Tag.PerformedProcedureStepStatus), ds.getString(Tag.Modality),
                    ds.getSequence(Tag.PerformedSeriesSequence).size());
        }
    }

    /**
     * Builds a key object over three references of different types and prints its content items
     * and evidence studies. It then reads waveform references back from a hand-built sequence and
     * renders two single content items.
     */
    private static void keyObject(PrintStream out) {
        out.println("== 3. KeyObjectBuilder and references");
        Attributes base = object("P1", "1.1", "1.1.1", "1.1.1.1");
        base.setString(Tag.RetrieveAETitle, VR.AE, "ARCHIVE");
        KeyObjectBuilder builder = new KeyObjectBuilder(new Code("DCM", "113001", null, "Rejected for Quality Reasons"), base, true);
        // An image reference with frames 1 and 2 in study 1.1; the presentation reference below
        // passes null where frame numbers go, and the waveform one lies in a second study, 2.1.
        builder.insertReference(UIDType.Image, CT, "1.1.1.1", "1.1.1", "1.1", new int[] { 1, 2 });
        builder.insertReference(UIDType.Presentation, "1.2.840.10008.5.1.4.1.1.11.1", "1.1.2.1", "1.1.2", "1.1", null);
        builder.insertReference(UIDType.Waveform, "1.2.840.10008.5.1.4.1.1.9.1.1", "2.1.1.1", "2.1.1", "2.1", new int[] { 1 });
        Attributes ko = builder.toDataset();
        out.printf("key object: modality %s, series description \"%s\"%n", ko.getString(Tag.Modality), ko.getString(Tag.SeriesDescription));
        Sequence content = ko.getSequence(Tag.ContentSequence);
        for (int i = 0; i < content.size(); i++) {
            Attributes item = content.get(i);
            out.printf("content %d: %s %s -> %s%n", i + 1, item.getString(Tag.RelationshipType), item.getString(Tag.ValueType),
                    item.getNestedDataset(Tag.ReferencedSOPSequence).getString(Tag.ReferencedSOPInstanceUID));
        }
        // Evidence is read back per study: the references above name study 1.1 with series 1.1.1
        // and 1.1.2, and study 2.1 with series 2.1.1. get(0) needs every listed study to have at
        // least one series.
        for (SOPInstanceReference study : SOPInstanceReference.createList(ko, Tag.CurrentRequestedProcedureEvidenceSequence)) {
            out.printf("evidence study %s: %d series, retrieve AET %s%n", study.getStudyInstanceUID(), study.referencedSeries().size(),
                    Arrays.toString(study.referencedSeries().get(0).getRetrieveAETs()));
        }

        Attributes holder = new Attributes();
        // The sequence gets two items, a waveform reference with channels 1 and 3 and an empty
        // item, so the printed count out of 2 shows how createList treats an item without a
        // reference.
        holder.newSequence(Tag.ReferencedSOPSequence, 2).add(new ReferencedWaveform("1.2.4", "3.1.1.1", new int[] { 1, 3 }).toDataset());
        holder.getSequence(Tag.ReferencedSOPSequence).add(new Attributes());
        List<ReferencedWaveform> waveforms = ReferencedWaveform.createList(holder, Tag.ReferencedSOPSequence);
        // get(0) requires createList to return at least the waveform item.
        out.printf("ReferencedWaveform.createList: %d of 2 items, channels %s%n", waveforms.size(),
                Arrays.toString(waveforms.get(0).getReferencedWaveformChannels()));
        // An image content item with a single frame, 5, whose number is read back from its
        // Referenced SOP Sequence; the composite item beside it carries a SOP reference without
        // frames.
        Attributes image = new Content(RelationshipType.Contains,
                new DocumentContent.ImageContent(new SRReferencedImage(CT, "1.1.1.1", new int[] { 5 })), null).toDataset();
        out.printf("image content item: %s, frame %s; composite content value type %s%n", image.getString(Tag.ValueType),
                image.getNestedDataset(Tag.ReferencedSOPSequence).getString(Tag.ReferencedFrameNumber),
                new DocumentContent.CompositeContent(new ReferencedSOP(CT, "1.1.1.1")).toDataset().getString(Tag.ValueType));
    }

    /**
     * Estimates sizes for a list of three objects once without and once with the HTML option,
     * again through a collection that reports a frame count, and for the SR alone.
     */
    private static void sizeEstimation(PrintStream out) {
        out.println("== 4. AttributesSizeEstimationUtils");
        Attributes ct = object("P1", "1.1", "1.1.1", "1.1.1.1");
        // 512 x 512 pixels at 16 bits allocated describe 524,288 bytes of pixel data, though no
        // pixel data element is set; only Rows, Columns and Bits Allocated carry the image size.
        ct.setInt(Tag.Rows, VR.US, 512);
        ct.setInt(Tag.Columns, VR.US, 512);
        ct.setInt(Tag.BitsAllocated, VR.US, 16);
        Attributes sr = object("P1", "1.1", "1.1.9", "1.1.9.1");
        sr.setString(Tag.Modality, VR.CS, "SR");
        Attributes ko = object("P1", "1.1", "1.1.8", "1.1.8.1");
        ko.setString(Tag.Modality, VR.CS, "KO");
        List<Attributes> data = Arrays.asList(ct, sr, ko);
        out.println("CT 512x512x16 + SR + KO: " + AttributesSizeEstimationUtils.estimateSize(data, false) + " bytes, with HTML "
                + AttributesSizeEstimationUtils.estimateSize(data, true));
        // Index 0 is the CT, the first element of data; the SR and KO get null from the override
        // rather than a number.
        AttributesCollection tenFrames = new AttributesCollection(data) {
            @Override
            public Integer getFrameCount(int index) {
                return index == 0 ? 10 : null;
            }
        };
        out.println("same over a collection that knows 10 frames of the CT: " + AttributesSizeEstimationUtils.estimateSize(tenFrames, false));
        out.println("SR only: " + AttributesSizeEstimationUtils.estimateSize(Arrays.asList(sr), false));
    }

    /**
     * Builds a patient key and takes it apart again, computes ages at four offsets from one birth
     * date, and converts person names between DICOM and reverse short text.
     */
    private static void patientsAgesNames(PrintStream out) throws Exception {
        out.println("== 5. PatientKeyUtils, AgeUtil, PersonNameUtilities");
        Attributes ds = object("123", "1.1", "1.1.1", "1.1.1.1");
        // The name ends with an empty component after the last caret and an issuer is set, so the
        // key has an issuer to carry and the printed name shows how the trailing caret is treated.
        ds.setString(Tag.PatientName, VR.PN, "Doe^John^");
        ds.setString(Tag.IssuerOfPatientID, VR.LO, "HOSP");
        String key = PatientKeyUtils.generatePatientKey(ds);
        out.printf("patient key %s -> id %s, name %s, issuer %s%n", key, PatientKeyUtils.extractPatientId(key),
                PatientKeyUtils.extractPatientName(key), PatientKeyUtils.extractIssuerOfPatientId(key));
        LocalDate birth = LocalDate.of(1940, 3, 15);
        // The birth date becomes a java.util.Date at the start of that day in the system default
        // time zone, while the comparison dates stay LocalDate values.
        Date birthDate = Date.from(birth.atStartOfDay(ZoneId.systemDefault()).toInstant());
        // Offsets of 9 days, 60 days, 20 months and 87 years, so the printed ages span several
        // orders of size, each shown next to its anonymized form.
        for (LocalDate when : new LocalDate[] { birth.plusDays(9), birth.plusDays(60), birth.plusMonths(20), birth.plusYears(87) }) {
            AgeUtil.Age age = AgeUtil.calculateAge(birthDate, when);
            out.printf("age on %s: %s (anonymized %s)%n", when, age, age.anonymize());
        }
        // Three input shapes: family and given name split by a comma with a middle initial, split
        // by a space, and four words. A null result is printed as not parseable.
        for (String name : new String[] { "Doe,John Q", "Doe John", "Doe John Quincy Adams" }) {
            PersonName pn = PersonNameUtilities.parseFromReverseShort(name);
            out.printf("\"%s\" -> %s%n", name, pn == null ? "not parseable" : PersonNameUtilities.personNameToHRReverseShort(pn));
        }
        // A DICOM person name with three component groups separated by '=': alphabetic,
        // ideographic and phonetic.
        out.println("multi-language: "
                + PersonNameUtilities.personNameToHRReverseShortMultiLanguage(new PersonName("Yamada^Tarou=山田^太郎=やまだ^たろう")));
        // All five components in DICOM order: family, given, middle, prefix and suffix.
        out.println("long form: " + PersonNameUtilities.personNameToHRReverse(new PersonName("Doe^John^Q^Dr.^Jr.")));
    }

    /**
     * Reads image attributes from three blank images, maps VR codes to data types, builds a
     * transfer syntax map and prints a few enum conversions.
     */
    private static void imagesAndTypes(PrintStream out) {
        out.println("== 6. ImageUtils, DataTypeForVR, UIDMap, DicomEnum");
        for (int type : new int[] { BufferedImage.TYPE_BYTE_GRAY, BufferedImage.TYPE_USHORT_GRAY, BufferedImage.TYPE_INT_RGB }) {
            // Width 64 and height 32 differ so that Columns and Rows can be told apart; getInt
            // with default 0 prints 0 for any attribute the reader left out.
            Attributes ds = ImageUtils.readImageAttributes(new BufferedImage(64, 32, type));
            out.printf("image type %d: %dx%d, %d samples, %d bits, %s%n", type, ds.getInt(Tag.Columns, 0), ds.getInt(Tag.Rows, 0),
                    ds.getInt(Tag.SamplesPerPixel, 0), ds.getInt(Tag.BitsAllocated, 0), ds.getString(Tag.PhotometricInterpretation));
        }
        // XX is not a DICOM VR and shows what getDataType gives for an unknown code.
        for (String vr : new String[] { "PN", "US", "DS", "DA", "TM", "DT", "XX" }) {
            out.printf("VR %s -> %s%n", vr, DataTypeForVR.getDataType(vr));
        }
        // The map gets CT with explicit little endian through the presentation context interface,
        // and CT with implicit little endian through the string form. It also gets implicit little
        // endian under a null class, which the printout labels the default for other classes.
        UIDMap map = new UIDMap();
        map.addTransferSyntaxUID(new IPresentationContextData() {
            @Override
            public String getSOPClassUID() {
                return CT;
            }

            @Override
            public String getTransferSyntaxUID() {
                return EXPLICIT_LE;
            }
        });
        map.addTransferSyntaxUID(CT, IMPLICIT_LE);
        map.addTransferSyntaxUID(null, IMPLICIT_LE);
        // The second lookup uses a class never added to the map, so it shows what the map returns
        // for a class it has no entry for.
        out.println("UIDMap CT: " + Arrays.toString(map.getTransferSyntaxUIDArray(CT)) + ", other classes (default): "
                + Arrays.toString(map.getTransferSyntaxUIDArray("1.2.840.10008.5.1.4.1.1.4")) + ", SCP capabilities: "
                + map.getTransferCapabilitiesSCP().size());
        out.println("enums: YesNo.get(\"YES\") = " + YesNo.get("YES") + ", ValueType.get(\"CONTAINER\") = " + ValueType.get("CONTAINER")
                + ", UIDType.Image.dicom() = " + UIDType.Image.dicom() + ", RelationshipType.Contains.dicom() = "
                + RelationshipType.Contains.dicom());
    }

    /**
     * Feeds three objects to ReferencedData: a and b of one patient, study and series, and c of a
     * second patient with an issuer. It adds the result to an empty audit message and prints every
     * participant object that message holds.
     */
    private static void auditParticipants(PrintStream out) throws ReflectiveOperationException {
        out.println("== 7. ReferencedData");
        Attributes a = object("P1", "1.1", "1.1.1", "1.1.1.1");
        Attributes b = object("P1", "1.1", "1.1.1", "1.1.1.2");
        Attributes c = object("P2", "2.1", "2.1.1", "2.1.1.1");
        c.setString(Tag.IssuerOfPatientID, VR.LO, "HOSP");
        ReferencedData data = new ReferencedData();
        data.addData(Arrays.asList(a, b, c));
        AuditMessage message = new AuditMessage();
        data.addToMessage(message);
        for (ParticipantObjectIdentification poi : message.getParticipantObjectIdentification()) {
            // the audit beans of the toolkit stand-in have setters only, so their fields are read
            out.printf("participant %s: type %s, role %s%n", field(poi, "participantObjectID"), field(poi, "participantObjectTypeCode"),
                    field(poi, "participantObjectTypeCodeRole"));
        }
    }

    /**
     * Reads a field by name, including private ones, through setAccessible; getDeclaredField
     * searches only the bean's own class, so a field declared in a superclass throws
     * NoSuchFieldException.
     */
    private static Object field(Object bean, String name) throws ReflectiveOperationException {
        Field f = bean.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(bean);
    }
}

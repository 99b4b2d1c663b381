/*
 * De-identifies DICOM datasets in place through a per-tag action table, per-patient pseudonyms and
 * a per-patient date shift, and can attach the original identifiers in RSA-encrypted form.
 * prepareProcessing must run first: it reads the retain and replacement options from a Properties
 * object and fills the tag-to-action table that every patient handler reads. deidentify then
 * routes each dataset by patient key to one PersonDeidentifier, which is created once and cached.
 * That handler keeps the patient's UID map, value replacements, per-study age and size data and
 * random time shift, so all datasets of a patient change consistently. It walks the tags and
 * nested sequences, applies the action or the date shift, then overlays the replacement datasets
 * and writes the de-identification markers.
 */
package com.renvorio.hap.pacs.data;

import com.renvorio.hap.pacs.data.deidentify.BasicProfileDelete;
import com.renvorio.hap.pacs.data.deidentify.BasicProfileReplace;
import com.renvorio.hap.pacs.data.deidentify.BasicProfileUID;
import com.renvorio.hap.pacs.data.deidentify.CryptoKey;
import com.renvorio.hap.pacs.data.deidentify.DicomDeidentificationCodes;
import com.renvorio.hap.pacs.data.deidentify.IDeidentificationSettings;
import com.renvorio.hap.pacs.data.deidentify.IPatientReplacementInitializer;
import com.renvorio.hap.pacs.data.deidentify.IncrementingPatientIDGenerator;
import com.renvorio.hap.pacs.data.deidentify.PreserveProfile;
import com.renvorio.hap.pacs.data.deidentify.SafePrivateTags;
import com.renvorio.pacs.base.util.Dcm4cheUtils;
import com.renvorio.pacs.data.shared.code.Code;
import com.renvorio.pacs.data.shared.code.CodeGlossary;
import com.renvorio.pacs.data.shared.dicom.YesNo;
import com.renvorio.pacs.data.shared.util.PatientKeyUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Consumer;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.ElementDictionary;
import org.dcm4che3.data.Sequence;
import org.dcm4che3.data.StandardElementDictionary;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.UID;
import org.dcm4che3.data.VR;
import org.dcm4che3.io.DicomOutputStream;
import org.dcm4che3.util.TagUtils;
import org.dcm4che3.util.UIDUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AnonymizeImpl implements IDeidentificationSettings {

    private static final Logger LOG = LoggerFactory.getLogger(AnonymizeImpl.class);
    
	/**
	 * Values stored per tag in allTags: Clear leaves the element with an empty value, Remove
	 * deletes it, UID swaps in a new UID remembered per patient, and Replace writes a random or
	 * fixed value.
	 */
	private enum ACTION {
		Clear, Remove, UID, Replace
	};

	/**
	 * Property key whose value must be an Attributes of fixed patient values; each patient gets
	 * its own copy, which the replacement initializer may adapt, and it is written over the
	 * dataset after the tag walk.
	 */
	public static final String REPLACEMENT = "REPLACEMENT";

    /**
     * Property key whose value must be an Attributes; conditionalCopyTo copies in only those of
     * its elements that the dataset already holds.
     */
    public static final String CONDITIONAL_REPLACEMENT = "CONDITIONAL_REPLACEMENT";

    /**
     * Retain sex information in non UID tags
     */
    public static final String RETAIN_SEX = "RETAIN_SEX";

    /**
     * Retain age information in non UID tags
     */
    public static final String RETAIN_AGE = "RETAIN_AGE";

    /**
     * Retain description and report texts
     */
    public static final String RETAIN_DESCRIPTIONS = "RETAIN_DESCRIPTIONS";

    /**
     * Retain dates
     */
    public static final String RETAIN_DATES = "RETAIN_DATES";

    /**
     * Retain everything except explicit stated settings
     */
    public static final String RETAIN_ALL_DATA = "RETAIN_ALL_DATA";
    
    /**
     * Retain size and number parameters
     */
    public static final String RETAIN_DIMENSIONS = "RETAIN_DIMENSIONS";

    /**
     * Private tags should be retained
     */
    public static final String RETAIN_PRIVATE_TAGS = "RETAIN_PRIVATE_TAGS";
    
    /**
     * The content sequence should be retained
     */
    public static final String RETAIN_CONTENT_SEQUENCE = "RETAIN_CONTENT_SEQUENCE";
    
    /**
     * Property key; when true, the PRESERVED_TAGS values taken before any change are serialized,
     * RSA-encrypted and added to the Encrypted Attributes Sequence.
     */
    public static final String ENCRYPT_IDS = "ENCRYPT_IDS";

    /**
     * Property key; prepareProcessing forces recoding on unless all data is retained or the
     * AUTO_TEST_UPDATE profile is active, so false only takes effect in those two cases.
     */
    public static final String RECODE_UIDS = "RECODE_UIDS";

    /**
     * Property key read through PreserveProfile.getFromProperty; any profile other than DEFAULT
     * turns on retention of sex, age, descriptions, numbers and private tags before the explicit
     * options are read.
     */
    public static final String PRESERVE_PROFILE = "PRESERVE_PROFILE";

    /**
     * Copied from the dataset before the walk changes it, so these identifiers can be encrypted in
     * their original form.
     */
    private static final int[] PRESERVED_TAGS = new int[] { Tag.SOPInstanceUID, Tag.AccessionNumber, Tag.PatientID, Tag.IssuerOfPatientID, Tag.StudyInstanceUID, Tag.SeriesInstanceUID };

    /**
     * Exclude secondary captures of own systems
     */
    public static final String EXCLUDE_OWN_SC = "EXCLUDE_OWN_SC";

	/**
	 * Include secondary captures in anonymized export
	 */
	public static final String SECONDARY_CAPTURE_INCLUDED_IN_ANONYMIZED_EXPORT = "SECONDARY_CAPTURE_INCLUDED_IN_ANONYMIZED_EXPORT";

	/**
	 * Written into every person-name element whose action is Replace and that has no patient
	 * replacement value.
	 */
	private static final String ANONYMOUS_PERSON = "Anonymous^Person";

	/**
	 * Patient key to its handler; a concurrent map, so deidentify can look up known patients
	 * without locking.
	 */
	private Map<String, PersonDeidentifier> map = new ConcurrentHashMap<>();
	/**
	 * UID mappings given to fillUIDMap; each new handler is seeded with them.
	 */
	private Map<String, String> centralUIDMap = new ConcurrentHashMap<>();

    private Attributes replacement = null;
    private Attributes conditionalReplacement = null;

    private PreserveProfile preserveProfile = PreserveProfile.DEFAULT;
    /**
     * retainPatientNumbers starts true and the others false; prepareProcessing may change each of
     * them.
     */
    private boolean retainPatientAge, retainPatientNumbers = true, retainPatientSex, retainDescription, retainDates, retainPrivateTags,
    		retainContentSequence, retainAllPatientData, recodeUIDs, encryptOriginalUIDs;

    /**
     * Created lazily in getEncryptedData and shared by all handlers under the lock on this
     * instance.
     */
    private Cipher cipher;

    /**
     * Called by each new PersonDeidentifier to adapt the patient replacement to the first dataset
     * seen for that patient.
     */
    private IPatientReplacementInitializer patientReplacementInitializer = new IncrementingPatientIDGenerator();

    /**
     * Static, so a list set here is added as Remove actions by every instance that runs
     * prepareProcessing afterwards.
     */
    private static int[] ADDITIONAL_REMOVE_TAGS = null;

    /**
     * Sets the list of tags that must be removed during anonymization.
     * 
     * @param tagList list of tags
     */
    public static void setAdditionalTagsToBeRemoved(int... tagList) {
        // Copied, so later changes to the caller's array do not change the list.
        ADDITIONAL_REMOVE_TAGS = Arrays.copyOf(tagList, tagList.length);
    }

    public void setRetainPatientAge(boolean retainPatientAge) {
        this.retainPatientAge = retainPatientAge;
    }

    @Override
    public boolean isPatientAgeRetained() {
        return retainPatientAge;
    }
    
    public void setRetainPatientNumbers(boolean retainPatientSize) {
        this.retainPatientNumbers = retainPatientSize;
    }

    @Override
    public boolean arePatientNumbersRetained() {
        return retainPatientNumbers;
    }

    public void setRetainDates(boolean retainDates) {
        this.retainDates = retainDates;
    }

    @Override
    public boolean areDatesRetained() {
        return retainDates;
    }

    public void setRetainPrivateTags(boolean retainPrivateTags) {
        this.retainPrivateTags = retainPrivateTags;
    }

    @Override
    public boolean arePrivateTagsRetained() {
        return retainPrivateTags;
    }

    public void setEncryptOriginalUIDs(boolean encryptOriginalUIDs) {
        this.encryptOriginalUIDs = encryptOriginalUIDs;
    }

    public void setRetainAllPatientData(boolean retainAllPatientData) {
        this.retainAllPatientData = retainAllPatientData;
    }

    @Override
    public boolean isAllPatientDataRetained() {
        return retainAllPatientData;
    }

    public PreserveProfile getPreserveProfile() {
        return preserveProfile;
    }

    public void setPatientReplacementInitializer(IPatientReplacementInitializer patientReplacementInitializer) {
        this.patientReplacementInitializer = patientReplacementInitializer;
    }

    /**
     * Existing handlers get the mappings directly, and the central map keeps them for handlers
     * created later; a mapping for an already known old UID is overwritten.
     */
    public void fillUIDMap(Map<String, String> uidMap) {
        for (PersonDeidentifier el : map.values())
            el.fillUIDMap(uidMap);
        this.centralUIDMap.putAll(uidMap);
    }

    /**
     * With no issuer the key is built from the whole dataset; with an issuer only the patient ID
     * and issuer are passed.
     */
    private String getPatientKey(Attributes dataset) {
        String issuerOfPatientID = dataset.getString(Tag.IssuerOfPatientID);
        String key;
        if (issuerOfPatientID == null) {
            key = PatientKeyUtils.generatePatientKey(dataset);
        }
        else {
            key = PatientKeyUtils.generatePatientKey(dataset.getString(Tag.PatientID), null, issuerOfPatientID);
        }
        return key;
    }

    public void deidentify(Attributes datasetToDeidentify) {
    	if(datasetToDeidentify == null)
    		return;
    	
		String patient = getPatientKey(datasetToDeidentify);
        // Lock-free fast path for a patient that already has a handler.
        PersonDeidentifier pd = this.map.get(patient);

        if (pd != null) {
            pd.deidentify(datasetToDeidentify);
            return;
        }

        // The second lookup under the lock lets only one of two racing threads create the handler,
        // so a patient never gets two time shifts or UID maps.
        synchronized (this.map) {
            pd = this.map.get(patient);

            if (pd != null) {
                pd.deidentify(datasetToDeidentify);
                return;
            }

            // The replacement is copied per patient because the initializer may change it for that
            // patient.
            pd = new PersonDeidentifier(this.replacement == null ? null : new Attributes(this.replacement), datasetToDeidentify);
            pd.fillUIDMap(centralUIDMap);
            this.map.put(patient, pd);
        }
        // The new handler is already in the map, so other threads can use it while this dataset is
        // processed outside the lock.
        pd.deidentify(datasetToDeidentify);
    }

	/**
	 * Changes the given dataset in place and returns that same object.
	 */
	public Attributes getDeidentifiedAttributes(Attributes datasetToDeidentify) {
		deidentify(datasetToDeidentify);
		return datasetToDeidentify;
	}

	/**
	 * Holds what must stay the same across all datasets of one patient; its tables are Hashtables,
	 * so datasets of one patient processed on several threads can update them concurrently.
	 */
	private class PersonDeidentifier {
		
		private Attributes patientReplacement = null;
		private final Map<String, String> uidMap = new Hashtable<>();
		private final Map<String, String> nonUIDReplacement = new Hashtable<>();
		private final Map<String, Attributes> studyReplacements = new Hashtable<>();
		
		private final long shiftInSecs;

		public PersonDeidentifier(Attributes replacement, Attributes oneOriginal) {
			this.patientReplacement = replacement;
			// The bound is 4*365*24*60*60 = 126,144,000 seconds, so dates move back by up to about
			// four years; one shift for all the patient's datasets keeps the intervals between
			// them.
			shiftInSecs = ThreadLocalRandom.current().nextLong(4*365*24*60*60);

			// Called even when replacement is null, with the first dataset seen for the patient.
			patientReplacementInitializer.updatePatientReplacement(replacement, oneOriginal, AnonymizeImpl.this);
		}

		public void fillUIDMap(Map<String, String> newUIDMap) {
			this.uidMap.putAll(newUIDMap);
		}

		public void deidentify(Attributes ds) {
			String studyUID = ds.getString(Tag.StudyInstanceUID);
			// Study data is built once per Study Instance UID and then reused.
			Attributes studyReplacement = studyReplacements.get(studyUID);
			if (studyReplacement == null) {				
				// Must run before the walk, because the walk may clear or remove the age, size and
				// weight it reads.
				studyReplacement = createStudyReplacement(ds, studyUID);
			}
			
			Attributes originalData = new Attributes(ds, PRESERVED_TAGS);
			
			// The dataset is passed twice because nested items still need the top-level dataset
			// for the SOP class check.
			deidentifyImpl(ds, ds);

			// Runs after the walk, so the replacement values win over what the actions left.
			handleReplacements(ds, studyReplacement, originalData);
		}

		/**
		 * For each valued element the order is: table action, date or time shift by dictionary VR,
		 * recursion into sequences, then private tag cleanup.
		 */
		private void deidentifyImpl(Attributes baseDataset, Attributes ds) {
			for (int tag : ds.tags()) {
				if (!ds.containsValue(tag))
					continue;

				ACTION todo;
				// For the content sequence of some structured reports the table action is skipped;
				// the sequence then falls through to the SQ branch, so its items are de-identified
				// tag by tag.
				if (isDefaultDeidentificationActionIgnored(baseDataset, tag)) {
					todo = null;
				} else {
					todo = allTags.get(tag);
				}
				
				// The VR comes from the standard dictionary, not from the dataset, which is why
				// the private tag branch reads the dataset's VR instead.
				VR vr = ElementDictionary.vrOf(tag, null);
				if (todo != null) {
					replace(ds, tag, vr, todo);
				} else if (vr == VR.DT) {
					anonymizeDT(ds, tag);
				} else if (vr == VR.DA) { // check for TM also
					// A date with a paired time tag is shifted together with it in anonymizeDATM.
					anonymizeDA(ds, tag);
				} else if (vr == VR.TM) {
					anonymizeTM(ds, tag);
				} else if (vr == VR.SQ) {
					Sequence sequence = ds.getSequence(tag);
					if (sequence == null || sequence.isEmpty())
						continue;
					// Each item is walked with the same top-level dataset, so nested content uses
					// the same action table and time shift.
					for (int i = 0; i < sequence.size(); i++) {
						Attributes ids = sequence.get(i);
						deidentifyImpl(baseDataset, ids);
					}
				} else if (!retainPrivateTags && TagUtils.isPrivateGroup(tag) && !TagUtils.isPrivateCreator(tag)) {
					// Only private data elements reach here, never their creator elements.
					vr = ds.getVR(tag);
					// Private elements stored as numbers or sequences are kept; any other private
					// element is removed unless SafePrivateTags lists it as safe for its private
					// creator.
					switch (vr) {
					case US:
					case SS:
					case FL:
					case IS:
					case FD:
					case DS:
					case UL:
					case SQ:
						break;
					default:
						if (!SafePrivateTags.isSafeTag(tag, ds.privateCreatorOf(tag))) {
							ds.remove(tag);
						}						
					}
				}
			}
		}

		private void handleReplacements(Attributes ds, Attributes studyReplacement, Attributes originalData) {
			if(patientReplacement != null)
				ds.addAll(patientReplacement);
			// Puts back the age, size and weight captured before the walk, which may have cleared
			// them.
			if(studyReplacement != null && !studyReplacement.isEmpty())
				ds.addAll(studyReplacement);

			conditionalCopyTo(ds);
			
			// With all data retained, elements left empty in the patient replacement are removed
			// after being added, so an empty entry there works as a delete marker.
			if(retainAllPatientData) {
				removeNullElements(ds);
			}
			
			ds.setString(Tag.PatientIdentityRemoved, VR.CS, YesNo.Yes.dicom());
			Sequence seq = ds.newSequence(Tag.DeidentificationMethodCodeSequence, 3);
			seq.add(DicomDeidentificationCodes.BASIC_PROFILE.toDataset());
			// The basic profile and modified dates codes are always added; the other codes follow
			// the retain options.
			if (retainPatientAge || retainPatientSex || retainPatientNumbers || retainContentSequence) {
				seq.add(DicomDeidentificationCodes.RETAIN_PATIENT_CHARACTERISTICS.toDataset());
			}
			if (!retainDescription) {
				seq.add(DicomDeidentificationCodes.CLEAN_DESCRIPTORS.toDataset());
			}
			if (!retainPrivateTags) {
				seq.add(DicomDeidentificationCodes.RETAIN_SAFE_PRIVATE_TAGS.toDataset());
			}
			seq.add(DicomDeidentificationCodes.RETAIN_MODIFIED_DATES.toDataset());
			// Set to MODIFIED in every case, even when dates are retained.
			ds.setString(Tag.LongitudinalTemporalInformationModified, VR.CS, "MODIFIED");
			
			if (AnonymizeImpl.this.encryptOriginalUIDs) {
				Attributes encryptionElement = new Attributes();
				encryptionElement.setString(Tag.EncryptedContentTransferSyntaxUID, VR.UI, UID.ImplicitVRLittleEndian);
				// Only an item with encrypted content is added; a failed encryption was logged.
				getEncryptedData(originalData).ifPresent(data -> {
					encryptionElement.setBytes(Tag.EncryptedContent, VR.OB, data);
					ds.ensureSequence(Tag.EncryptedAttributesSequence, 1).add(encryptionElement);
				});
			}
		}

		/**
		 * Only the Content Sequence can be exempted: always for the three CAD SR classes, and for
		 * basic text SR and key object selection only when the concept name matches the glossary
		 * code.
		 */
		private boolean isDefaultDeidentificationActionIgnored(Attributes baseDataset, int tag) {
			if(tag == Tag.ContentSequence) {
				switch (baseDataset.getString(Tag.SOPClassUID)) {
				case UID.MammographyCADSRStorage:
				case UID.ChestCADSRStorage:
				case UID.ColonCADSRStorage:
					return true;
				case UID.BasicTextSRStorage:
					return isMammoPreprocessingReport(baseDataset);
				case UID.KeyObjectSelectionDocumentStorage:
					return isSession(baseDataset);
				}
			}
			return false;
		}
		
		private boolean isMammoPreprocessingReport(Attributes dataset) {
			return CodeGlossary.MAMMO_PREPROCESSING_REPORT.equals(Code.create(dataset, Tag.ConceptNameCodeSequence));
		}

		private boolean isSession(Attributes dataset) {
			return CodeGlossary.SESSION.equals(Code.create(dataset, Tag.ConceptNameCodeSequence));
		}
		
		/**
		 * Serializes the snapshot in implicit VR little endian, the syntax also named in
		 * EncryptedContentTransferSyntaxUID, and encrypts it with RSA; any listed failure is
		 * logged and yields an empty result.
		 */
		private Optional<byte[]> getEncryptedData(Attributes data) {
			try (ByteArrayOutputStream bos = new ByteArrayOutputStream(512);
				 DicomOutputStream dos = new DicomOutputStream(bos, UID.ImplicitVRLittleEndian)) {
				dos.writeDataset(null, data);
				dos.close();
				byte[] result = bos.toByteArray();
				// The cipher is created once per instance and then reused for every dataset, one
				// thread at a time, as a Cipher is not thread-safe. Without a public key it stays
				// uninitialized and doFinal throws IllegalStateException.
				synchronized (AnonymizeImpl.this) {
					if (cipher == null) {
						cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
						Optional<PublicKey> publicKey = CryptoKey.getPublicKey();
						if (publicKey.isPresent()) {
							cipher.init(Cipher.ENCRYPT_MODE, publicKey.get());
						}
					}
					return Optional.of(cipher.doFinal(result));
				}
			} catch (IOException | IllegalStateException | InvalidKeyException | NoSuchPaddingException | NoSuchAlgorithmException | IllegalBlockSizeException | BadPaddingException e) {
				LOG.error("Could not encrypt data", e);
			}
			return Optional.empty();
		}

		/**
		 * DT values hold date and time together, so one shift covers both.
		 */
		private void anonymizeDT(Attributes ds, int tag) {
			if(retainDates)
			 return;
			final Date date = ds.getDate(tag);
			if(date != null) {
				Instant newD = date.toInstant();
				newD = newD.minus(shiftInSecs, ChronoUnit.SECONDS);
				ds.setDate(tag, Date.from(newD));
			}
		}

		private void anonymizeDATM(Attributes ds, int dateTag, int timeTag) {
			if(retainDates)
			 return;
			// Combined tag, for example date tag 0x00080020 and time tag 0x00080030 give
			// 0x0008002000080030, which dcm4che reads as one instant.
			long tag = (((long)dateTag)<<32) + (long)timeTag;
			final Date date = ds.getDate(tag);
			// If no date can be read from the pair, both elements are removed rather than kept
			// unshifted.
			if(date == null) {
				removeDateTime(ds, tag);
			} else {
				Instant newD = date.toInstant();
				newD = newD.minus(shiftInSecs, ChronoUnit.SECONDS);
				ds.setDate(tag, Date.from(newD));
			}
		}

		/**
		 * Only a time tag with no paired date tag is shifted here; a paired one changes through
		 * its date tag.
		 */
		private void anonymizeTM(Attributes ds, int tag) {
			if(retainDates)
			 return;

			StandardElementDictionary dict = StandardElementDictionary.getStandardElementDictionary();
			int dateTag = dict.daTagOf(tag);
			if (dateTag == 0) {
				final Date date = ds.getDate(tag);
				if (date != null) {
					Instant newD = date.toInstant();
					newD = newD.minus(shiftInSecs, ChronoUnit.SECONDS);
					ds.setDate(tag, VR.TM, new Date[] { Date.from(newD) });
				}
			}
		}

		private void anonymizeDA(Attributes ds, int tag) {
			if(retainDates)
			 return;

			StandardElementDictionary dict = StandardElementDictionary.getStandardElementDictionary();
			int timeTag = dict.tmTagOf(tag);
			if(timeTag == 0) { // No Time element
				final Date date = ds.getDate(tag);
				if(date != null) {
					Instant newD = date.toInstant();
					newD = newD.minus(shiftInSecs, ChronoUnit.SECONDS);
					ds.setDate(tag, VR.DA, new Date[] { Date.from(newD) });
				}
			} else
				anonymizeDATM(ds, tag, timeTag);
		}

		/**
		 * Reverses the combination: the low 32 bits are the time tag, the high 32 bits the date
		 * tag.
		 */
		private void removeDateTime(final Attributes ds, long tag) {
			final int timeTag = (int) (tag & 0xFFFF_FFFF);
			final int dateTag = (int) (tag >> 32);
			ds.remove(timeTag);
			ds.remove(dateTag);
		}

		private synchronized Attributes createStudyReplacement(Attributes ds, String studyUID) {
			Attributes studyReplacement = new Attributes();
			
			if (retainPatientAge) {
				Date studyDateTime = null;
				Date birthDateTime = null;
				// Age is computed only when both birth date and study date have values.
				if(ds.containsValue(Tag.PatientBirthDate) && ds.containsValue(Tag.StudyDate)) {
					// combined date/time tags: (date tag << 32) | time tag
					studyDateTime = Dcm4cheUtils.getDateTime(Tag.StudyDateAndTime, ds);
					birthDateTime = Dcm4cheUtils.getDateTime(0x0010003000100032L, ds);
				}
				// A failed calculation is logged and leaves the age out; without both date and
				// time values, an existing age value is copied unchanged.
				if (studyDateTime != null && birthDateTime != null) {
					try {
						studyReplacement.setString(Tag.PatientAge, VR.AS,
								AgeUtil.calculateAge(birthDateTime, studyDateTime).anonymize().toString());
					} catch (Exception e) {
						LOG.warn("Could not calculate patient age", e);
					}
				} else if(ds.containsValue(Tag.PatientAge))
					studyReplacement.addSelected(ds, new int[] { Tag.PatientAge });
			}
			
			if (retainPatientNumbers) {
				studyReplacement.addSelected(ds, new int[] { Tag.PatientSize, Tag.PatientWeight });
			}
			// Cached, so later datasets of the same study reuse the same values.
			studyReplacements.put(studyUID, studyReplacement);
			return studyReplacement;
		}

		private void replace(Attributes ds, int tag, VR vr, ACTION action) {
			// A tag present in the patient replacement takes its value from there, whatever its
			// action.
			if (patientReplacement != null && patientReplacement.contains(tag)) {
				ds.setString(tag, vr, patientReplacement.getString(tag));
				return;
			}
			switch (action) {
			case Remove:
				ds.remove(tag);
				break;

			case Clear:
				ds.setNull(tag, vr);
				break;

			case UID:
				String uid = ds.getString(tag);
				// The same old UID always gets the same new UID within this patient, and mappings
				// seeded through fillUIDMap are used as given.
				String newUID = uidMap.computeIfAbsent(uid, s -> UIDUtils.createUID());
				ds.setString(tag, vr, newUID);
				break;

			case Replace:
				switch (vr) {
				case SQ:
					// The sequence element stays, with all its items removed.
					ds.getSequence(tag).clear();
					break;
				case PN:
					ds.setString(tag, vr, ANONYMOUS_PERSON);
					break;
				default:
					String value = ds.getString(tag);
					// The cache is keyed by the old value alone, so equal values under different
					// tags of one patient get the same replacement.
					String newValue = nonUIDReplacement.computeIfAbsent(value,
							s -> createReplacementString(tag, vr, s));
					ds.setString(tag, vr, newValue);
				}
			}
		}

		private void removeNullElements(Attributes datasetToDeidentify) {
			if (this.patientReplacement != null) {
				for (int patientTag : this.patientReplacement.tags()) {
					if (!this.patientReplacement.containsValue(patientTag))
						datasetToDeidentify.remove(patientTag);
				}
			}
		}
	}

	/**
	 * Indexed with nextInt(26), so each of the 26 entries can be drawn.
	 */
	private static final char[] RANDOM_CHARS = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N',
			'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'Q', 'X', 'Y', 'Z' };

	/**
	 * Overridable hook; this version ignores the tag.
	 */
	protected String createReplacementString(int tag, VR vr, String oldString) {
		return createRandomString(oldString, vr);		
	}
    
	/**
	 * Keeps the old length. For PN, '^' and '=' stay in place, so "Doe^John" becomes e.g.
	 * "KQF^ZRAM". For integer VRs the first digit is 1 to 9, so "0042" becomes e.g. "7305", and an
	 * empty or null value still yields one digit. Other VRs get random capital letters.
	 */
	private String createRandomString(String oldString, VR vr) {
		if (oldString == null)
			oldString = "";
		StringBuilder randomString = new StringBuilder();
		Random rand = ThreadLocalRandom.current();

		if (vr.code() == VR.PN.code()) {
			for (int i = 0; i < oldString.length(); i++) {
				randomString.append(
						oldString.charAt(i) == '^' || oldString.charAt(i) == '=' ? oldString.charAt(i)
								: RANDOM_CHARS[rand.nextInt(26)]);
			}
		} else if (vr.isIntType()) {
			randomString.append(rand.nextInt(9) + 1);
			for (int i = 1; i < oldString.length(); i++) {
				randomString.append(rand.nextInt(10));
			}
		} else {
			for (int i = 0; i < oldString.length(); i++) {
				randomString.append(RANDOM_CHARS[rand.nextInt(26)]);
			}
		}
		return randomString.toString();
	}

	public void finishProcessing() {
	}

    /**
     * Using the dataset as the selection copies only those elements that the dataset already
     * holds.
     */
    public void conditionalCopyTo(Attributes ds) {
        if (this.conditionalReplacement != null) {
            ds.addSelected(this.conditionalReplacement, ds);
        }
    }

	/**
	 * Writes a header, then for each patient one line per patient replacement element with its tag
	 * in hex and an empty old value, e.g. tag 0x00100010 as "100010", skipping Specific Character
	 * Set; then one line per changed non-UID value with an empty tag column.
	 */
	protected void exportNonUIDReplacementsToCSV(Consumer<String> writer) {
		writer.accept("PatientKey;TagNumber;OldValue;NewValue");
		
		for (Map.Entry<String, PersonDeidentifier> deidentifier : map.entrySet()) {
			String patientKey = deidentifier.getKey();
			PersonDeidentifier data = deidentifier.getValue();
			if (data.patientReplacement != null) {
				for (int tag : data.patientReplacement.tags()) {
					if (tag != Tag.SpecificCharacterSet) {
						writer.accept(patientKey + ";" + Integer.toHexString(tag) + ";;" + data.patientReplacement.getString(tag));
					}
				}
			}
			for (Map.Entry<String, String> entry : data.nonUIDReplacement.entrySet()) {
				String oldValue = entry.getKey();
				String newValue = entry.getValue();
				if (!Objects.equals(oldValue, newValue)) {
					writer.accept(patientKey + ";;" + oldValue + ";" + newValue);
				}
			}
		}
	}

    /**
     * Drops the replacement and both maps, so after this the instance cannot process or export
     * again.
     */
    public void cleanUp() {
        this.replacement = null;
        this.map = null;
        this.centralUIDMap = null;
    }

    public String getErrorMessage() {
        return null;
    }

	/**
	 * True if any of the three keys is present, whatever its value.
	 */
	public static boolean isAnonymizing(Properties properties) {
		return properties.containsKey(AnonymizeImpl.CONDITIONAL_REPLACEMENT) ||
		properties.containsKey(AnonymizeImpl.REPLACEMENT) || properties.containsKey(AnonymizeImpl.RECODE_UIDS);
	}
	
	/**
	 * Accepts a Boolean or a String read by Boolean.parseBoolean; any other type is logged and
	 * read as false.
	 */
	private boolean getPropertyBoolean(Properties properties, String key) {
		Object o = properties.get(key);
		if(o instanceof Boolean)
			return (Boolean)o;
		if(o instanceof String)
			return Boolean.parseBoolean((String)o);
		LOG.warn("Unknown type of property {} - {}", key, o.getClass());
		return false;
	}

	/**
	 * Order matters: profile defaults first, then explicit options override them, then derived
	 * settings, then the action table built from the final flags.
	 */
	public void prepareProcessing(Properties properties) {
		if(properties.containsKey(PRESERVE_PROFILE)) {
			preserveProfile = PreserveProfile.getFromProperty(properties, PRESERVE_PROFILE);
		}
		
		if(preserveProfile != PreserveProfile.DEFAULT) {
			retainPatientSex = retainPatientAge = retainDescription = retainPatientNumbers = retainPrivateTags = true;
			if(preserveProfile == PreserveProfile.AUTO_TEST_UPDATE) {
				retainDates = true;
				recodeUIDs = false;
			}
		}
		
		if(properties.containsKey(REPLACEMENT)) {
			replacement = (Attributes) properties.get(REPLACEMENT);
		}
		if(properties.containsKey(RETAIN_SEX)) {
			retainPatientSex = getPropertyBoolean(properties, RETAIN_SEX);
		}
		if(properties.containsKey(RETAIN_AGE)) {
			retainPatientAge = getPropertyBoolean(properties, RETAIN_AGE);
		}
		if(properties.containsKey(RETAIN_DESCRIPTIONS)) {
			retainDescription = getPropertyBoolean(properties, RETAIN_DESCRIPTIONS);
		}
		if(properties.containsKey(RETAIN_DATES)) {
			retainDates = getPropertyBoolean(properties, RETAIN_DATES);
		}
		if(properties.containsKey(RETAIN_DIMENSIONS)) {
			retainPatientNumbers = getPropertyBoolean(properties, RETAIN_DIMENSIONS);
		}
		if(properties.containsKey(RETAIN_ALL_DATA)) {
			retainAllPatientData = getPropertyBoolean(properties, RETAIN_ALL_DATA);
		}
		if(properties.containsKey(CONDITIONAL_REPLACEMENT)) {
			conditionalReplacement = (Attributes) properties.get(CONDITIONAL_REPLACEMENT);
		}
		if (properties.containsKey(ENCRYPT_IDS)) {
			encryptOriginalUIDs = getPropertyBoolean(properties, ENCRYPT_IDS);
		}
		if (properties.containsKey(RECODE_UIDS)) {
			recodeUIDs = getPropertyBoolean(properties, RECODE_UIDS);
		}
		if (properties.containsKey(RETAIN_PRIVATE_TAGS)) {
			retainPrivateTags = getPropertyBoolean(properties, RETAIN_PRIVATE_TAGS);
		}
		if (properties.containsKey(RETAIN_CONTENT_SEQUENCE)) {
			retainContentSequence = getPropertyBoolean(properties, RETAIN_CONTENT_SEQUENCE);
		}
		
		// Retaining all data forces dates on; otherwise UID recoding is forced on except under
		// AUTO_TEST_UPDATE.
		if(retainAllPatientData) {
			retainDates = true;
		} else if (preserveProfile != PreserveProfile.AUTO_TEST_UPDATE) {
			recodeUIDs = true;
		}

		// The value must be a Boolean here; when it is false, a flag is added to the caller's
		// Properties.
		if (properties.containsKey(EXCLUDE_OWN_SC) && !(Boolean)properties.get(EXCLUDE_OWN_SC)) {
			properties.put(SECONDARY_CAPTURE_INCLUDED_IN_ANONYMIZED_EXPORT, Boolean.TRUE);
		}

		// Retaining all data with recoding yields UID actions only; without a replacement dataset
		// the Study Instance UID keeps its value.
		if (retainAllPatientData && recodeUIDs) {
			for (int tag : BasicProfileUID.TO_RECODE) {
				allTags.put(tag, ACTION.UID);
			}
			if (replacement == null) { // then keep StudyInstanceUID
				allTags.remove(Tag.StudyInstanceUID);
			}
		} else if (!retainAllPatientData) {
			// Later puts overwrite earlier ones, so a tag in several lists ends with the last
			// action: Replace over UID over Remove over Clear.
			for (int tag : BasicProfileReplace.TAGS_TO_CLEAR) {
				allTags.put(tag, ACTION.Clear);
			}
			for (int tag : BasicProfileDelete.TAGS_TO_DELETE) {
				allTags.put(tag, ACTION.Remove);
			}
			if (ADDITIONAL_REMOVE_TAGS != null) {
				for (int tag : ADDITIONAL_REMOVE_TAGS) {
					allTags.put(tag, ACTION.Remove);
				}
			}

			if (recodeUIDs) {
				for (int tag : BasicProfileUID.TO_RECODE) {
					allTags.put(tag, ACTION.UID);
				}
			}

			for (int tag : BasicProfileReplace.TAGS_TO_REPLACE) {
				allTags.put(tag, ACTION.Replace);
			}

			// Remove retained data
			if (retainDescription) {
				allTags.remove(Tag.StudyDescription);
				allTags.remove(Tag.SeriesDescription);
			}
			if (retainPatientSex) {
				allTags.remove(Tag.PatientSex);
			}
	        if (retainContentSequence) {
	            allTags.remove(Tag.ContentSequence);
	        }
            // With dates retained, the timezone offset is kept as well.
            if (retainDates) {
                allTags.remove(Tag.TimezoneOffsetFromUTC);
            }
		}

		// Tags of the preserve profile are never touched
		preserveProfile.getTagsToPreserve().forEach(allTags::remove);
	}

	/**
	 * Does nothing unless shouldProcess holds.
	 */
	public void process(Attributes element) {
		if(this.shouldProcess())
			deidentify(element);
	}

	public boolean shouldProcess() {
		// With neither replacement dataset and no retain-all recoding, datasets pass through
		// unchanged.
		return replacement != null || this.conditionalReplacement != null || this.retainAllPatientData && recodeUIDs;
	}

	/**
	 * Common list for all PersonDeidentifiers
	 */
	private final Map<Integer, ACTION> allTags = new HashMap(); 

}

package com.renvorio.hap.pacs.impaxee.import_.coercion;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.zip.CRC32;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.FastDateFormat;
import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.ElementDictionary;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;

/**
 * This class is responsible for necessary IMPAX6 related data modifications.
 */
public class IMPAX6Tagger {

	/** Decides whether to override the station AET with a custom value. */
	public static final String OVERRIDE_STATION_AET = "overrideStationAet";

	/** Tag used to set a custom station AET. */
	public static final String STATION_AET_TAG = "StationAetTag";

	/** Custom station AET value. */
	public static final String STATION_AET_VALUE = "StationAetValue";

	/** Decides whether to generate a new accession number. */
	public static final String GENERATE_NEW_ACCESSION_NR = "generateNewAccessioNR";

	/** Scheme used to generate a new accession number. */
	public static final String ACCESSION_NR_GENERATION_SCHEME = "AccessioNRGenerationScheme";

	/** The specific new accession number used (the accession number is left unchanged if not set or "*"). */
	public static final String NEW_ACCESSION_NR = "targetAccessionNumber";

	private static final String STUDY_TO_ACCESSION_NUMBER = "studyToAccessionNumber";

	/**
	 * Base time for {@link AccessioNRGeneration#CompressedShort}
	 */
	private static final long SHORT_ACCNR_BASE = 1420066800000L;

	private static final String WILDCARD = "*";

	public static boolean isStationAETOverrideActive(Properties settings) {
		return isActive(settings, OVERRIDE_STATION_AET);
	}

	public static enum AccessioNRGeneration {
		Plain {
			@Override
			void generateAccessionNRImpl(StringBuilder result, int sequenceNr) {
				Calendar now = Calendar.getInstance();

				// Adding the sequence number as milliseconds keeps numbers generated in the same
				// millisecond distinct.
				now.add(Calendar.MILLISECOND, sequenceNr);
				result.append('P').append(DATE_FORMAT.format(now.getTime()));
			}
		},
		/**
		 * "IMP", nine base-36 digits of the current time and the workstation stamp.
		 */
		Compressed {
			@Override
			void generateAccessionNRImpl(StringBuilder result, int sequenceNr) {
				result.append("IMP");
				// Nine base-36 digits are enough for the current epoch milliseconds; trimAndUpper
				// cuts from the left, so the most significant digits are kept.
				result.append(trimAndUpper(Long.toString(System.currentTimeMillis() + sequenceNr, 36), 9));
				result.append(workstationStamp);
			}
		},
		/**
		 * "X", eight base-36 digits of the time since {@link IMPAX6Tagger#SHORT_ACCNR_BASE} and the first character of
		 * the workstation stamp.
		 */
		CompressedShort {
			@Override
			void generateAccessionNRImpl(StringBuilder result, int sequenceNr) {
				result.append('X');
				// Eight base-36 digits hold up to 36^8-1, about 2.8e12 ms past the base; beyond
				// that the left cut drops low digits and numbers can collide.
				result.append(trimAndUpper(Long.toString((System.currentTimeMillis() - SHORT_ACCNR_BASE) + sequenceNr, 36), 8));
				// Only the first stamp character is used, so workstations whose stamps share that
				// character can produce the same number in the same millisecond.
				result.append(trimAndUpper(workstationStamp, 1));
			}
		};

		private static final FastDateFormat DATE_FORMAT = FastDateFormat.getInstance("yyMMddHHmmssSSS");

		/**
		 * Shared by all schemes and all instances; stays "NONE" until setComputerName is called.
		 */
		private static String workstationStamp = "NONE";

		/**
		 * Set the system name of the workstation the application is running on. Required for compressed accession
		 * numbers
		 *
		 * @param computerName system name
		 */
		public static void setComputerName(String computerName) {
			CRC32 crc = new CRC32();
			byte[] workstation = computerName.getBytes(StandardCharsets.UTF_8);
			// The CRC covers the UTF-8 bytes of the name, so the same name gives the same stamp on
			// every run.
			for (byte el : workstation) {
				crc.update(el);
			}
			// The CRC is at most 2^32-1, which takes up to seven base-36 digits; only the first
			// four are kept.
			workstationStamp = trimAndUpper(Long.toString(crc.getValue(), 36), 4);
		}

		public String generateAccessionNR(int sequenceNr) {
			StringBuilder result = new StringBuilder(20);
			generateAccessionNRImpl(result, sequenceNr);
			return result.toString();
		}

		abstract void generateAccessionNRImpl(StringBuilder result, int sequenceNr);

		/**
		 * Used for display; valueOf in the constructor still expects the constant name, not this
		 * text.
		 */
		@Override
		public String toString() {
			switch (this) {
				case Plain:
					return "P\"DateTime\"";
				case Compressed:
					return "IMP\"DateTimeTimestamp\"\"WorkstationStamp\"";
				case CompressedShort:
					return "X\"DateTimeTimestampShort\"\"WorkstationStamp\"";
				default:
					return super.toString();
			}
		}

		private static String trimAndUpper(String value, int maxLength) {
			return StringUtils.left(value, maxLength).toUpperCase(Locale.ENGLISH);
		}
	}

	private final boolean overrideStationAET;
	private int stationAETTag;
	private String stationAETValue;
	private final boolean generateNewAccessionNR;
	private AccessioNRGeneration accessionNRGenerationSchema;
	private Map<String, String> study2accNRMap;
	private String newAccessionNR;

	private int accessionNumberSequenceNr = 0;

	/**
	 * Parses the settings and prepares the necessary functionality.
	 *
	 * <p>
	 * Settings keys are defined in {@link IMPAX6Tagger}.
	 * </p>
	 *
	 * <ul>
	 * <li><b>overrideStationAet</b> (boolean; default: false) decides whether to override the station AET with a custom
	 * value</li>
	 * <li><b>StationAetTag</b> (Integer; default: Missing) tag used to set a custom station AET</li>
	 * <li><b>StationAetValue</b> (String; default: Missing) custom station AET value</li>
	 * <li><b>generateNewAccessioNR</b> (boolean; default: false) decides whether to generate a new accession number</li>
	 * <li><b>AccessioNRGenerationScheme</b> (String; default: Missing) scheme used to generate a new accession
	 * number</li>
	 * </ul>
	 *
	 * @param properties the settings
	 */
	public IMPAX6Tagger(Properties properties) {

		this.overrideStationAET = isStationAETOverrideActive(properties);
		if (overrideStationAET) {
			// Throws if overriding is active but the tag is missing or not stored as an Integer
			// object.
			stationAETTag = (Integer) properties.get(STATION_AET_TAG);
			stationAETValue = properties.getProperty(STATION_AET_VALUE);
		}

		generateNewAccessionNR = isActive(properties, GENERATE_NEW_ACCESSION_NR);
		if (generateNewAccessionNR) {
			// valueOf throws if the scheme is missing or not an exact constant name.
			accessionNRGenerationSchema = AccessioNRGeneration.valueOf(properties.getProperty(ACCESSION_NR_GENERATION_SCHEME));
			study2accNRMap = new Hashtable<>();
		} else {
			// An explicit accession number is only read when generation is off; generation takes
			// precedence.
			newAccessionNR = readNewAccessionNumber(properties);
		}
	}

	private static boolean isActive(Properties settings, String propertyKey) {
		return Boolean.parseBoolean(Objects.toString(settings.get(propertyKey)));
	}

	private static String readNewAccessionNumber(Properties settings) {
		String newAccessionNR = settings.getProperty(NEW_ACCESSION_NR);
		// "*" with surrounding blanks also means "keep the existing accession number".
		if (WILDCARD.equals(StringUtils.trim(newAccessionNR))) {
			newAccessionNR = null;
		}
		return newAccessionNR;
	}

	/**
	 * Additional initialization for the actual processing phase.
	 *
	 * <p>
	 * This should be called before any {@link #process(Attributes)} call.
	 * </p>
	 *
	 * @param properties the settings
	 * @param studyInstanceUIDs the study UIDs of the data sets to be processed; outdated UIDs may remain in the
	 *            resulting list
	 */
	public void prepareProcessing(Properties properties, Collection<String> studyInstanceUIDs) {
		if (generateNewAccessionNR) {
			// With no study UIDs, one number is stored under "", which matches data sets without a
			// Study Instance UID in process.
			if (!studyInstanceUIDs.isEmpty()) {
				for (String studyInstanceUID : studyInstanceUIDs) {
					// Each study gets its own number, and the counter advances so later numbers
					// differ.
					study2accNRMap.put(studyInstanceUID, accessionNRGenerationSchema.generateAccessionNR(accessionNumberSequenceNr));
					accessionNumberSequenceNr++;
				}
			} else {
				study2accNRMap.put("", accessionNRGenerationSchema.generateAccessionNR(accessionNumberSequenceNr));
				accessionNumberSequenceNr++;
			}
			// The same map object is published into the settings, so numbers added later in
			// process also appear there.
			properties.put(STUDY_TO_ACCESSION_NUMBER, study2accNRMap);
		}
	}

	/**
	 * Modify the given data set according to the settings provided during creation.
	 *
	 * @param dataset the data set to be processed
	 */
	public void process(Attributes dataset) {
		if (overrideStationAET) {
			// A null dictionary lookup picks the standard dictionary to find the VR of the
			// configured tag.
			dataset.setString(stationAETTag, ElementDictionary.vrOf(stationAETTag, null), stationAETValue);
		}
		if (generateNewAccessionNR) {
			String studyUID = dataset.getString(Tag.StudyInstanceUID);
			// Data sets without a study UID share the "" entry and therefore one accession number.
			if (studyUID == null) {
				studyUID = "";
			}
			// Check and insert happen under one lock, so concurrent calls for a new study generate
			// only one number and advance the counter once.
			synchronized (this) {
				if (!study2accNRMap.containsKey(studyUID)) {
					study2accNRMap.put(studyUID, accessionNRGenerationSchema.generateAccessionNR(accessionNumberSequenceNr));
					accessionNumberSequenceNr++;
				}
			}
			// set accession number
			dataset.setString(Tag.AccessionNumber, VR.SH, study2accNRMap.get(studyUID));
		} else if (newAccessionNR != null) {
			dataset.setString(Tag.AccessionNumber, VR.SH, newAccessionNR);
		}
	}

	public static void main(String[] args) {
		AccessioNRGeneration.setComputerName("viewb267");
		Calendar cal = Calendar.getInstance();
		cal.set(2015,Calendar.JANUARY, 1, 0,0,0);
		cal.set(Calendar.MILLISECOND, 0);
		System.out.println(cal.getTimeInMillis());
		System.out.println(AccessioNRGeneration.CompressedShort.generateAccessionNR(0));
		System.out.println(AccessioNRGeneration.CompressedShort.generateAccessionNR(1));
		System.out.println(AccessioNRGeneration.CompressedShort.generateAccessionNR(2));
	}
}

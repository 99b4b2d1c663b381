package com.renvorio.pacs.data.shared.util;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;

public class PatientKeyUtils {
	
	private static final char LEGACY_DELIMITER = '_';
	private static final char DELIMITER = '|';
	
	/**
	 * The issuer is found by the last occurrence of this character. So an issuer containing it
	 * splits wrongly, and a name containing it is cut short.
	 */
	private static final char ISSUER_DELIMITER = '§';
	
	/**
	 * Generates patient key from dataset. Patient-id and patient-name are always
	 * divided by DELIMITER.<br>
	 * 
	 * @param dcm
	 * @return patient-key
	 */
	public static String generatePatientKey(Attributes dcm) {
		String id = dcm.getString(Tag.PatientID, null);
		String issuer = dcm.getString(Tag.IssuerOfPatientID, null);
		String name = dcm.getString(Tag.PatientName, null);
		
		// Only trailing carets go: "DOE^" becomes "DOE", while "DOE^JOHN" stays as it is.
		if (name != null) {
			// Remove trailing "^" if patient name only consists of family name
			name = StringUtils.stripEnd(name, "^");
		}
		
		return generatePatientKey(id, name, issuer);
	}
	
	/**
	 * Generates patient key from patient-id and patient name. Patient-id and
	 * patient-name are always divided by DELIMITER.<br>
	 * <p/>
	 * 
	 * @param patId
	 * @param patientName
	 * @return patient-key
	 */
	public static String generatePatientKey(String patId, String patientName) {
		return generatePatientKey(patId, patientName, null);
	}

    /**
     * Generates patient key from patient-id, patient name and issuer of
     * patient-id. The issuer, if present, is appended after ISSUER_DELIMITER.
     *
     * @param patId
     * @param patientName
     * @param issuer
     * @return patient-key
     */
    public static String generatePatientKey(String patId, String patientName, String issuer) {
        StringBuilder sbuf = new StringBuilder();
        // A null id is appended as "null". Example: ("123", "Doe^John", "HOSP") gives
        // "123|DOE^JOHN§HOSP". The name is uppercased in the default locale, so the key can differ
        // between platform locales.
        sbuf.append(patId);
        sbuf.append(DELIMITER);

        if (patientName != null) {
            sbuf.append(patientName.toUpperCase(Locale.getDefault()));
        }
        
        // Without an issuer no delimiter follows, e.g. "123|DOE".
        if (issuer != null) {
        	sbuf.append(ISSUER_DELIMITER);
            sbuf.append(issuer);
        }

        return sbuf.toString();
    }

    /**
     * Compares two PatientKey and determine if they are equal or not.
     *
     * @param key1
     * @param key2
     * @return
     */
	public static boolean patientKeysEquals(String key1, String key2) {
		// Two null keys count as equal.
		if (key1 == null && key2 == null) {
			return true;
		} else if (key1 == null || key2 == null) {
			return false;
		} else {
			return key1.equals(key2);
		}
	}

	/**
	 * Extracts patient id from patient-key.
	 * 
	 * @param key
	 * @return patient id
	 */
	public static String extractPatientId(String key) {
		// Splits at the first '|', so an id containing '|' is cut short. Keys with no '|' fall
		// back to '_'; with neither, the result is null.
		int index = key.indexOf(DELIMITER);
        // backward compatibility
		if (index < 0) {
			index = key.indexOf(LEGACY_DELIMITER);
		}
        // extract patient id
        if (index >= 0) {
            return key.substring(0, index);
        }
        return null;
	}

	/**
	 * Extracts patient name from patient-key.
	 * 
	 * @param key
	 * @return patient name
	 */
	public static String extractPatientName(String key) {
        // If '§' lies before the name delimiter, end <= begin and the name runs to the end of the
        // key.
        int end = key.lastIndexOf(ISSUER_DELIMITER);
		int begin = key.indexOf(DELIMITER);
        // backward compatibility
		if (begin < 0) {
			begin = key.indexOf(LEGACY_DELIMITER);
		}
        // extract patient name
        if (begin >= 0) {
        	// check whether there's an issuer following the name, we have to remove this
        	if (end > begin) {
        		return key.substring(begin + 1, end);
        	} else {
	            return key.substring(begin + 1);
        	}
        }
		return null;
	}
	
	public static String extractIssuerOfPatientId(String key) {
		// Returns the text after the last '§', possibly empty. Null when the key has none.
		int index = key.lastIndexOf(ISSUER_DELIMITER);
		if (index >= 0) {
			return key.substring(index + 1, key.length());
		}
        return null;
	}

}

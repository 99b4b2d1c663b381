package com.renvorio.hap.pacs.data.dicom;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;

import org.dcm4che3.data.VR;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * Represents the relevant data types for the DICOM Value Representations.
 * </p>
 * <p>
 * Just because it seems correct does not mean it actually <i>is</i> the
 * expected type.<br/>
 * For Person Name types, the dcm4che3 {@link org.dcm4che3.data.Attributes} will
 * return {@link String}. To avoid handling those differently, all kinds of
 * string based VRs have been added.
 * </p>
 */
public enum DataTypeForVR {

    /** String type as used by many VRs. */
    STRING(String.class, VR.AE, VR.AS, VR.CS, VR.LO, VR.LT, VR.OB, VR.OW, VR.PN, VR.SH, VR.SQ, VR.ST, VR.UI, VR.UN,
            VR.UT),
    /** Integer type - signed / unsigned. */
    INTEGER(Integer.class, VR.IS, VR.SL, VR.SS, VR.UL, VR.US),
    /** Floating point. */
    FLOAT(Double.class, VR.DS, VR.FL, VR.FD, VR.OF),
    /** Date values. DICOM uses yyyyMMdd format. */
    DATE(Date.class, VR.DA),
    /** Time of day. */
    TIME(Time.class, VR.TM),
    /** Combined date + time. */
    DATETIME(Date.class, VR.DT);

    /** Tag for the time VR, since it is an aggregation of date... */
    public class Time extends Date {
        /**
         * Time carries no state of its own; it only gives TM values a class distinct from DA and
         * DT, which both map to Date.
         */
        private static final long serialVersionUID = 172241262274763636L;
    };

    /** Look up table for retrieving the data type for a VR. */
    private static final Map<VR, DataTypeForVR> VR_TO_DATATYPE_MAP = new EnumMap<VR, DataTypeForVR>(VR.class);
    private static final Logger log = LoggerFactory.getLogger(DataTypeForVR.class);

    /** Fills up the VR_TO_DATATYPE_MAP */
    static {
        // Each constant's VRs are registered in declaration order; a VR listed under two constants
        // throws while the class initializes, so the whole enum becomes unusable, not just the
        // later lookup.
        for (final DataTypeForVR type : values()) {
            for (final VR vr : type.valueRepresentations) {
                if (VR_TO_DATATYPE_MAP.containsKey(vr)) {
                    throw new IllegalArgumentException("Each value representation" //$NON-NLS-1$
                            + " can only be associated with one data type! VR: " //$NON-NLS-1$
                            + vr);
                }
                // EnumMap keys on the VR ordinal, so lookups never hash and iterate in VR
                // declaration order; VRs not listed in any constant stay unmapped.
                VR_TO_DATATYPE_MAP.put(vr, type);
            }
        }
    }

    /** The class represented by the data type. */
    private final Class<?> valueClass;
    /** The value representations that are used for the data type. */
    private final VR[] valueRepresentations;

    /**
     * Creates the DataTypeForVR.
     *
     * @param valueRepresentations the VRs that are valid for the data type.
     * @param valueClass the class represented by the data type.
     */
    private DataTypeForVR(final Class<?> valueClass, final VR... valueRepresentations) {
        this.valueClass = valueClass;
        this.valueRepresentations = valueRepresentations;
    }

    /**
     * Gets the Class object used for this data type. For example:
     *
     * <pre>
     * if (value == null) {
     *     return null;
     * } else if (!dt.getValueClass().isAssignableFrom(value.getClass())) {
     *     throw new IllegalArgumentException("Invalid object type. Expected: " + dt.getValueClass());
     * }
     * </pre>
     *
     * @return the class represented by the data type.
     */
    public Class<?> getValueClass() {
        return valueClass;
    }

    /**
     * Gets the data type used for a certain VR.
     *
     * @param vr the value representation for which the data type is needed.
     * @return {@code null}, if there is no mapping available for the VR.
     */
    public static final DataTypeForVR getDataType(final VR vr) {
        return VR_TO_DATATYPE_MAP.get(vr);
    }

    /**
     * Gets the data type that applies for the given VR string.
     *
     * @param vr the value representation string.
     * @return {@code null}, if there is no mapping available for the VR tag.
     */
    public static final DataTypeForVR getDataType(final String vr) {
        try {
            // Only public static fields named exactly like the VR constant resolve, e.g. "PN";
            // lower case or surrounding blanks fail here.
            final Field field = VR.class.getField(vr);
            final Object obj = field.get(null);
            // A public static field of VR that is not a VR constant is rejected instead of being
            // cast.
            if (!(obj instanceof VR)) {
                return null;
            }
            return getDataType((VR) obj);
        } catch (final Exception e) {
            log.warn("Cannot find VR object for: {}", vr); //$NON-NLS-1$
            return null;
        }
    }
}

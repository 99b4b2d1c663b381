/*
 * Base helper for subclasses that convert typed Java values to and from dcm4che Attributes. Every
 * Type-aware set overload first passes its value through checkForNull, which decides, by Type,
 * whether a null is logged at debug level, written as an empty element or simply skipped.
 * Otherwise the overload looks up the tag's VR in the standard ElementDictionary and calls the
 * matching Attributes setter. Private-creator overloads ignore Type and just write nothing for
 * null. Every getter wraps its read in try/catch, logs a warning through exceptionHandlingOnGet
 * and returns null on any exception; the numeric getters also return null when the tag is absent.
 * The static copy helpers and match methods give null-safe copies and comparisons of attribute
 * values.
 */
package com.renvorio.pacs.data.shared.data;

import com.renvorio.pacs.data.shared.dicom.DicomEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.ElementDictionary;
import org.dcm4che3.data.Fragments;
import org.dcm4che3.data.Sequence;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;
import org.dcm4che3.util.TagUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Maps typed values to the fitting set and get methods of dcm4che Attributes. <br>
 * Null values are handled according to the given Type: they are either skipped, logged or written as empty
 * elements.
 */
public class DatasetAccessor {
    /**
     * Static logger used by both instance and static paths: debug for null mandatory values, warn
     * for decoding failures.
     */
    private static final Logger log = LoggerFactory.getLogger(DatasetAccessor.class);

    /**
     * Only Mandatory and MandatoryOrEmpty get distinct null handling in checkForNull and the
     * date/time setter. A null with any of the other four constants is skipped silently. In the
     * sequence setter, these other constants remove the existing element instead.
     */
    public static enum Type {
        /**
         * The attribute is mandatory.<br>
         * A null value is reported in the debug log and not written.
         */
        Mandatory,

        /**
         * The attribute is mandatory but if the value is null it is explicitly set as an empty element.
         */
        MandatoryOrEmpty,

        /**
         * The attribute is optional.
         */
        Optional,

        /**
         * The attribute is conditionally mandatory.
         */
        ConditionalMandatory,

        /**
         * The attribute is conditionally mandatory or empty.
         */
        ConditionalMandatoryOrEmpty,

        /**
         * The attribute is conditionally optional.
         */
        ContinonalOptional;
    }

    /**
     * Protected, so instances exist only through subclasses or classes in this package.
     */
    protected DatasetAccessor() {
    }

    protected void set(DicomEnum value, Attributes ds, int tag, DatasetAccessor.Type type) {
        if (checkForNull(value, ds, tag, type)) {
            return;
        }
        // The private creator is null, so the VR comes from the public dictionary; dicom()
        // supplies the coded string written as the value.
        ds.setString(tag, ElementDictionary.vrOf(tag, null), value.dicom());
    }

    protected void set(DicomEnum[] value, Attributes ds, int tag, DatasetAccessor.Type type) {
        if (checkForNull(value, ds, tag, type)) {
            return;
        }
        // One string per enum constant, in array order; each element must be non-null because
        // dicom() is called on it.
        String[] ss = new String[value.length];
        for (int i = 0; i < value.length; i++) {
            ss[i] = value[i].dicom();
        }
        ds.setString(tag, ElementDictionary.vrOf(tag, null), ss);
    }

    protected void set(String value, Attributes ds, int tag, DatasetAccessor.Type type) {
        if (checkForNull(value, ds, tag, type)) {
            return;
        }

        ds.setString(tag, ElementDictionary.vrOf(tag, null), value);
    }

    protected void set(String[] value, Attributes ds, int tag, DatasetAccessor.Type type) {
        if (checkForNull(value, ds, tag, type)) {
            return;
        }
        ds.setString(tag, ElementDictionary.vrOf(tag, null), value);
    }

    protected void set(Date value, Attributes ds, int tag, DatasetAccessor.Type type) {
        if (checkForNull(value, ds, tag, type)) {
            return;
        }
        // The single Date is wrapped in a one-element array so the setter formats it according to
        // the dictionary VR of the tag.
        ds.setDate(tag, ElementDictionary.vrOf(tag, null), new Date[] { value });
    }

    /**
     * The long tag packs two int tags, the date tag in the upper 32 bits and the time tag in the
     * lower 32. For example, 0x0008002000080030L splits into 0x00080020 and 0x00080030. Null
     * handling is done inline here: only MandatoryOrEmpty writes both elements as empty, and
     * Mandatory is not logged.
     */
    protected void set(Date value, Attributes ds, long tag, DatasetAccessor.Type type) {
        if (value == null) {
            // The unsigned shift moves the upper half down; the plain cast on the next line keeps
            // only the lower 32 bits.
            int daTag = (int) (tag >>> 32);
            int tmTag = (int) tag;

            if (type == DatasetAccessor.Type.MandatoryOrEmpty) {
                ds.setNull(daTag, ElementDictionary.vrOf(daTag, null));
                ds.setNull(tmTag, ElementDictionary.vrOf(tmTag, null));
            }
            return;
        }
        // dcm4che's long-tag setDate writes the date part and the time part into the two packed
        // tags.
        ds.setDate(tag, value);
    }

    protected void set(Date[] value, Attributes ds, int tag, DatasetAccessor.Type type) {
        if (checkForNull(value, ds, tag, type)) {
            return;
        }
        ds.setDate(tag, ElementDictionary.vrOf(tag, null), value);
    }

    protected void set(Integer value, Attributes ds, int tag, DatasetAccessor.Type type) {
        if (checkForNull(value, ds, tag, type)) {
            return;
        }
        // An IS element holds its integer as decimal text, so it is written as a string. Any other
        // integer VR takes a one-element int array.
        if (ElementDictionary.vrOf(tag, null) == VR.IS) {
            ds.setString(tag, ElementDictionary.vrOf(tag, null), value.toString());
        } else {
            ds.setInt(tag, ElementDictionary.vrOf(tag, null), new int[] { value });
        }
    }

    protected void set(int[] value, Attributes ds, int tag, DatasetAccessor.Type type) {
        if (checkForNull(value, ds, tag, type)) {
            return;
        }
        ds.setInt(tag, ElementDictionary.vrOf(tag, null), value);
    }

    /**
     * Private-creator variant: the VR lookup uses the creator so private dictionary entries apply,
     * and null writes nothing whatever the attribute's role.
     */
    protected void set(int[] value, Attributes ds, int tag, String privateCreator) {
        if (value == null) {
            return;
        }
        ds.setInt(privateCreator, tag, ElementDictionary.vrOf(tag, privateCreator), value);
    }

    protected void set(float[] value, Attributes ds, int tag, DatasetAccessor.Type type) {
        if (checkForNull(value, ds, tag, type)) {
            return;
        }
        ds.setFloat(tag, ElementDictionary.vrOf(tag, null), value);
    }

    protected void set(Float value, Attributes ds, int tag, DatasetAccessor.Type type) {
        if (checkForNull(value, ds, tag, type)) {
            return;
        }
        ds.setFloat(tag, ElementDictionary.vrOf(tag, null), new float[] { value });
    }

    protected void set(Double value, Attributes ds, int tag, DatasetAccessor.Type type) {
        if (checkForNull(value, ds, tag, type)) {
            return;
        }
        ds.setDouble(tag, ElementDictionary.vrOf(tag, null), new double[] { value });
    }

    protected void set(Double value, Attributes ds, int tag, String privateCreator) {
        if (value == null) {
            return;
        }
        ds.setDouble(privateCreator, tag, ElementDictionary.vrOf(tag, privateCreator), new double[] { value });
    }

    protected void set(double[] value, Attributes ds, int tag, DatasetAccessor.Type type) {
        if (checkForNull(value, ds, tag, type)) {
            return;
        }
        ds.setDouble(tag, ElementDictionary.vrOf(tag, null), value);
    }

    protected void set(double[] value, Attributes ds, int tag, String privateCreator) {
        if (value == null) {
            return;
        }
        ds.setDouble(privateCreator, tag, ElementDictionary.vrOf(tag, privateCreator), value);
    }

    protected void set(DatasetSource value, Attributes ds, int tag, DatasetAccessor.Type type) {
        // SQ is passed as the VR for the empty element, so MandatoryOrEmpty writes an empty
        // sequence whatever the dictionary says. For Mandatory the existing element stays
        // untouched. For the optional and conditional types, any existing element at the tag is
        // removed.
        if (checkForNull(value, ds, tag, type, VR.SQ)) {
            if (type == DatasetAccessor.Type.Mandatory || type == DatasetAccessor.Type.MandatoryOrEmpty) {
                // do nothing
            } else {
                ds.remove(tag);
            }
            return;
        }
        // The non-null source becomes the only item of a sequence created with capacity 1.
        Sequence de = ds.newSequence(tag, 1);
        de.add(value.toDataset());
    }

    /**
     * Copies all elements of a given Dataset into the given Attributes without check
     */
    protected void set(DatasetSource value, Attributes ds) {
        if (value != null) {
            // No Type handling: a null source writes nothing, otherwise every element of the
            // source dataset is added at top level.
            ds.addAll(value.toDataset());
        }
    }

    protected void set(Collection<? extends Object> value, Attributes ds, int tag, DatasetAccessor.Type type) {
        // An empty collection is treated as null so that Type rules apply; MandatoryOrEmpty then
        // writes an empty element. It also keeps iterator().next() below from failing on an empty
        // collection.
        if (value != null && value.isEmpty()) {
            value = null;
        }

        if (checkForNull(value, ds, tag, type)) {
            return;
        }

        // The element kind is chosen from the first element only, and every element is then cast
        // to that kind. Mixed collections fail with ClassCastException. Kinds other than
        // DicomEnum, DatasetSource or String match no branch, and nothing is written.
        Object first = value.iterator().next();

        if (first instanceof DicomEnum) {
            String[] ss = new String[value.size()];
            int index = 0;
            for (Object o : value) {
                ss[index] = ((DicomEnum) o).dicom();
                index++;
            }
            ds.setString(tag, ElementDictionary.vrOf(tag, null), ss);
        } else if (first instanceof DatasetSource) {
            // One sequence item per element, in iteration order, each built by toDataset().
            Sequence de = ds.newSequence(tag, value.size());
            for (Object o : value) {
                de.add(((DatasetSource) o).toDataset());
            }
        } else if (first instanceof String) {
            // The typed toArray gives a String[] in iteration order, so multiple values keep their
            // order.
            ds.setString(tag, ElementDictionary.vrOf(tag, null), value.toArray(new String[value.size()]));
        }
    }

    protected void set(byte[] value, Attributes ds, int tag, DatasetAccessor.Type type) {
        if (checkForNull(value, ds, tag, type)) {
            return;
        }
        ds.setBytes(tag, ElementDictionary.vrOf(tag, null), value);
    }

    protected void set(byte[] value, Attributes ds, int tag, String privateCreator) {
        if (value == null) {
            return;
        }
        ds.setBytes(privateCreator, tag, ElementDictionary.vrOf(tag, privateCreator), value);
    }

    protected void setFragments(List<byte[]> value, Attributes ds, int tag) {
        if (value == null) {
            return;
        }

        // A null list writes nothing; an empty list still creates a fragments element with no
        // fragments. Fragments are added in list order, and their count sets the initial capacity.
        Fragments de = ds.newFragments(tag, null, value.size());
        for (byte[] f : value) {
            de.add(f);
        }
    }

    /**
     * Looks the tag up under the given private creator; any decoding exception is logged and
     * turned into null.
     */
    protected String getString(Attributes ds, int tag, String creator) {
        try {
            return ds.getString(creator, tag);
        } catch (Exception e) {
            exceptionHandlingOnGet(tag, e);
            return null;
        }
    }

    protected String getString(Attributes ds, int tag) {
        try {
            // The null default means an absent tag also returns null, so callers cannot tell
            // absence from a decoding failure.
            return ds.getString(tag, null);
        } catch (Exception e) {
            exceptionHandlingOnGet(tag, e);
            return null;
        }
    }

    protected String[] getStrings(Attributes ds, int tag) {
        try {
            return ds.getStrings(tag);
        } catch (Exception e) {
            exceptionHandlingOnGet(tag, e);
            return null;
        }
    }

    /**
     * Returns an empty list when the tag is absent, and null only when reading threw.
     */
    protected List<String> getStringsAsList(Attributes ds, int tag) {
        try {
            String[] ss = ds.getStrings(tag);
            List<String> l = new ArrayList<String>();
            if (ss != null) {
                for (String s : ss) {
                    l.add(s);
                }
            }
            return l;
        } catch (Exception e) {
            exceptionHandlingOnGet(tag, e);
            return null;
        }
    }

    protected Integer getInteger(Attributes ds, int tag) {
        try {
            // Without the contains check, an absent tag would come back as the default 0; with it,
            // absence maps to null.
            if (!ds.contains(tag)) {
                return null;
            }
            return ds.getInt(tag, 0);
        } catch (Exception e) {
            exceptionHandlingOnGet(tag, e);
            return null;
        }
    }

    protected Integer getInteger(Attributes ds, int tag, String privateCreator) {
        try {
            // Same absence check as the public-tag version, but keyed by private creator.
            if (!ds.contains(privateCreator, tag)) {
                return null;
            }
            return ds.getInt(privateCreator, tag, 0);
        } catch (Exception e) {
            exceptionHandlingOnGet(tag, e);
            return null;
        }
    }

    protected int[] getIntegers(Attributes ds, int tag) {
        try {
            // Checks absence explicitly so that a missing tag always yields null.
            if (!ds.contains(tag)) {
                return null;
            }
            return ds.getInts(tag);
        } catch (Exception e) {
            exceptionHandlingOnGet(tag, e);
            return null;
        }
    }

    protected int[] getIntegers(Attributes ds, int tag, String privateCreator) {
        try {
            if (!ds.contains(privateCreator, tag)) {
                return null;
            }
            return ds.getInts(privateCreator, tag);
        } catch (Exception e) {
            exceptionHandlingOnGet(tag, e);
            return null;
        }
    }

    /**
     * Static, so it can be called without an accessor instance. If the descriptor holds no values,
     * indexing element 0 throws inside the try, and the method logs the failure and returns null.
     */
    public static int[] getLUTDescriptor(Attributes ds) {
        try {
            if (!ds.contains(Tag.LUTDescriptor)) {
                return null;
            }
            int[] descriptor = ds.getInts(Tag.LUTDescriptor);
            // Read the number of entries as unsigned 16 bit
            descriptor[0] = descriptor[0] & 0xFFFF;
            return descriptor;
        } catch (Exception e) {
            exceptionHandlingOnGet(Tag.LUTDescriptor, e);
            return null;
        }
    }

    protected Date getDate(Attributes ds, int tag) {
        try {
            return ds.getDate(tag);
        } catch (Exception e) {
            exceptionHandlingOnGet(tag, e);
            return null;
        }
    }

    protected Date getDate(Attributes ds, long tag) {
        try {
            return ds.getDate(tag);
        } catch (Exception e) {
            // Only the date half of the packed tag is reported in the warning.
            exceptionHandlingOnGet((int) (tag >>> 32), e);
            return null;
        }
    }

    /**
     * Returns whatever dcm4che yields for the tag's values; only an exception is turned into null
     * here.
     */
    protected Date[] getDates(Attributes ds, int tag) {
        try {
            return ds.getDates(tag);
        } catch (Exception e) {
            exceptionHandlingOnGet(tag, e);
            return null;
        }
    }

    protected Double getDouble(Attributes ds, int tag) {
        try {
            // The absence check keeps a missing tag from being reported as 0.0.
            if (!ds.contains(tag)) {
                return null;
            }
            return ds.getDouble(tag, 0);
        } catch (Exception e) {
            exceptionHandlingOnGet(tag, e);
            return null;
        }
    }

    protected Double getDouble(Attributes ds, int tag, String privateCreator) {
        try {
            // Private-creator lookup with the same absent-means-null rule.
            if (!ds.contains(privateCreator, tag)) {
                return null;
            }
            return ds.getDouble(privateCreator, tag, 0);
        } catch (Exception e) {
            exceptionHandlingOnGet(tag, e);
            return null;
        }
    }

    protected double[] getDoubles(Attributes ds, int tag) {
        try {
            if (!ds.contains(tag)) {
                return null;
            }
            return ds.getDoubles(tag);
        } catch (Exception e) {
            exceptionHandlingOnGet(tag, e);
            return null;
        }
    }

    protected double[] getDoubles(Attributes ds, int tag, String privateCreator) {
        try {
            if (!ds.contains(privateCreator, tag)) {
                return null;
            }
            return ds.getDoubles(privateCreator, tag);
        } catch (Exception e) {
            exceptionHandlingOnGet(tag, e);
            return null;
        }
    }

    protected Float getFloat(Attributes ds, int tag) {
        try {
            // Absent tags return null rather than the default 0.
            if (!ds.contains(tag)) {
                return null;
            }
            return ds.getFloat(tag, 0);
        } catch (Exception e) {
            exceptionHandlingOnGet(tag, e);
            return null;
        }
    }

    protected float[] getFloats(Attributes ds, int tag) {
        try {
            if (!ds.contains(tag)) {
                return null;
            }
            return ds.getFloats(tag);
        } catch (Exception e) {
            exceptionHandlingOnGet(tag, e);
            return null;
        }
    }

    protected boolean match(int[] a1, int[] a2) {
        // Arrays.equals treats two nulls as equal and otherwise compares length and each element
        // in order.
        return Arrays.equals(a1, a2);
    }

    protected boolean match(double[] a1, double[] a2) {
        // Arrays.equals on doubles compares bit patterns, so NaN matches NaN but 0.0 does not
        // match -0.0.
        return Arrays.equals(a1, a2);
    }

    protected boolean match(Number n1, Number n2) {
        // Two nulls match. Otherwise equals decides, which is type-sensitive: Integer 1 does not
        // match Long 1.
        if (n1 == null) {
            return n2 == null;
        }
        return n1.equals(n2);
    }

    /**
     * Null-safe copying of attribute values
     */
    protected static int[] copyArray(int[] toCopy) {
        // Same length as the source, so the copy holds every element.
        return toCopy == null ? null : Arrays.copyOf(toCopy, toCopy.length);
    }

    protected static double[] copyArray(double[] toCopy) {
        return toCopy == null ? null : Arrays.copyOf(toCopy, toCopy.length);
    }

    protected static String[] copyArray(String[] toCopy) {
        return toCopy == null ? null : Arrays.copyOf(toCopy, toCopy.length);
    }

    protected static Date copyDate(Date toCopy) {
        // The copy shares no state with the original, only its millisecond time.
        return toCopy == null ? null : new Date(toCopy.getTime());
    }

    private void warnIsNull(int tag) {
        // The guard skips formatting the tag string when debug logging is off.
        if (log.isDebugEnabled()) {
            log.debug("Mandatory field ({}) is null !", tagInfo(tag));
        }
    }

    private static String tagInfo(int tag) {
        // Formats the tag with dcm4che's TagUtils, for example 0x00100010 becomes (0010,0010).
        return TagUtils.toString(tag);
    }

    /**
     * Returns true whenever the value is null, and the caller must then stop writing. nullValue is
     * the VR for the empty element, which lets the sequence setter force SQ.
     */
    private boolean checkForNull(Object value, Attributes ds, int tag, Type type, VR nullValue) {
        if (value == null) {
            if (type == DatasetAccessor.Type.Mandatory) {
                warnIsNull(tag);
            } else if (type == DatasetAccessor.Type.MandatoryOrEmpty) {
                ds.setNull(tag, nullValue);
            }
            return true;
        }
        return false;
    }

    private boolean checkForNull(Object value, Attributes ds, int tag, DatasetAccessor.Type type) {
        // Default form: the empty element takes the VR the public dictionary gives for the tag.
        return checkForNull(value, ds, tag, type, ElementDictionary.vrOf(tag, null));
    }

    private static void exceptionHandlingOnGet(int tag, Exception e) {
        // Logs the exception class and message at warn level, without the stack trace.
        log.warn("Tag {} decoding problem: {} {}", tagInfo(tag), e.getClass(), e.getMessage());
    }
}

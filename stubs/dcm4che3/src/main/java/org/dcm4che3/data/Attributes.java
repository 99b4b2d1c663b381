// Stand-in for the DICOM toolkit's Attributes (org.dcm4che3.data.Attributes), written from the project's
// callers and the DICOM standard (PS3.5: value representations, value multiplicity, date/time formats).
package org.dcm4che3.data;

import java.math.BigDecimal;
import java.math.MathContext;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A DICOM dataset: data elements by tag, each with its VR and value.
 * <p>
 * Values are kept in memory as given: text VRs as one string holding the values separated by '\',
 * binary numbers as arrays, sequences as a live {@link Sequence}. Reading never changes the dataset, so
 * several threads may read one dataset at the same time (as long as nobody writes to it).
 */
public class Attributes {

	private static final Pattern DA_FORMAT = Pattern.compile("(\\d{4})\\.?(\\d{2})\\.?(\\d{2})");
	private static final Pattern TM_FORMAT = Pattern.compile("(\\d{2})(\\d{2})?(\\d{2})?(?:\\.(\\d{1,6}))?");
	private static final Pattern DT_FORMAT = Pattern.compile(
			"(\\d{4})(\\d{2})?(\\d{2})?(\\d{2})?(\\d{2})?(\\d{2})?(?:\\.(\\d{1,6}))?([+-]\\d{4})?");

	/** One data element: its VR and value (null for an empty value). */
	private static final class Element {
		final VR vr;
		final Object value;

		Element(VR vr, Object value) {
			this.vr = vr;
			this.value = value;
		}

		Element copy() {
			Object v = value;
			if (v instanceof Sequence) {
				v = ((Sequence) v).deepCopy();
			} else if (v instanceof Fragments) {
				v = ((Fragments) v).copy();
			} else if (v instanceof int[]) {
				v = ((int[]) v).clone();
			} else if (v instanceof float[]) {
				v = ((float[]) v).clone();
			} else if (v instanceof double[]) {
				v = ((double[]) v).clone();
			} else if (v instanceof byte[]) {
				v = ((byte[]) v).clone();
			}
			return new Element(vr, v);
		}

		boolean isEmpty() {
			if (value == null) {
				return true;
			}
			if (value instanceof String) {
				return ((String) value).isEmpty();
			}
			if (value instanceof java.util.List) {
				return ((java.util.List<?>) value).isEmpty();
			}
			if (value instanceof int[]) {
				return ((int[]) value).length == 0;
			}
			if (value instanceof float[]) {
				return ((float[]) value).length == 0;
			}
			if (value instanceof double[]) {
				return ((double[]) value).length == 0;
			}
			return ((byte[]) value).length == 0;
		}
	}

	/** Elements in ascending tag order (tags compared unsigned). */
	private final TreeMap<Integer, Element> elements = new TreeMap<Integer, Element>(Integer::compareUnsigned);

	private final boolean bigEndian;

	public Attributes() {
		this.bigEndian = false;
	}

	/**
	 * @param initialCapacity a size hint only
	 */
	public Attributes(int initialCapacity) {
		this();
	}

	/** A deep copy of other. */
	public Attributes(Attributes other) {
		this(other, other.bigEndian);
	}

	/** A deep copy of other that keeps the given byte order. */
	public Attributes(Attributes other, boolean bigEndian) {
		this.bigEndian = bigEndian;
		addAll(other);
	}

	/** A deep copy of those of the selected tags that are present in other. */
	public Attributes(Attributes other, int... selection) {
		this.bigEndian = other.bigEndian;
		addSelected(other, selection);
	}

	public boolean bigEndian() {
		return bigEndian;
	}

	// ---------------------------------------------------------------- presence

	/** True if the element is present, even with an empty value. */
	public boolean contains(int tag) {
		return elements.containsKey(tag);
	}

	public boolean contains(String privateCreator, int tag) {
		int t = privateTag(privateCreator, tag, false);
		return t != 0 && contains(t);
	}

	/** True if the element is present and its value is not empty (a sequence needs an item). */
	public boolean containsValue(int tag) {
		Element e = elements.get(tag);
		return e != null && !e.isEmpty();
	}

	// ---------------------------------------------------------------- strings

	/** The first value as text, or null if absent or empty. */
	public String getString(int tag) {
		return getString(tag, null);
	}

	/** The first value as text, or def if absent or empty. */
	public String getString(int tag, String def) {
		String[] ss = strings(elements.get(tag));
		return ss == null || ss.length == 0 || ss[0] == null ? def : ss[0];
	}

	public String getString(String privateCreator, int tag) {
		int t = privateTag(privateCreator, tag, false);
		return t == 0 ? null : getString(t, null);
	}

	/** All values as text (empty values as null); null if absent, an empty array if the value is empty. */
	public String[] getStrings(int tag) {
		return strings(elements.get(tag));
	}

	// ---------------------------------------------------------------- numbers

	public int getInt(int tag, int def) {
		int[] v = ints(elements.get(tag), true);
		return v == null || v.length == 0 ? def : v[0];
	}

	public int getInt(String privateCreator, int tag, int def) {
		int t = privateTag(privateCreator, tag, false);
		return t == 0 ? def : getInt(t, def);
	}

	public int[] getInts(int tag) {
		return ints(elements.get(tag), false);
	}

	public int[] getInts(String privateCreator, int tag) {
		int t = privateTag(privateCreator, tag, false);
		return t == 0 ? null : getInts(t);
	}

	public float getFloat(int tag, float def) {
		double[] v = doubles(elements.get(tag), true);
		return v == null || v.length == 0 ? def : (float) v[0];
	}

	public float[] getFloats(int tag) {
		double[] v = doubles(elements.get(tag), false);
		if (v == null) {
			return null;
		}
		float[] f = new float[v.length];
		for (int i = 0; i < v.length; i++) {
			f[i] = (float) v[i];
		}
		return f;
	}

	public double getDouble(int tag, double def) {
		double[] v = doubles(elements.get(tag), true);
		return v == null || v.length == 0 ? def : v[0];
	}

	public double getDouble(String privateCreator, int tag, double def) {
		int t = privateTag(privateCreator, tag, false);
		return t == 0 ? def : getDouble(t, def);
	}

	public double[] getDoubles(int tag) {
		return doubles(elements.get(tag), false);
	}

	public double[] getDoubles(String privateCreator, int tag) {
		int t = privateTag(privateCreator, tag, false);
		return t == 0 ? null : getDoubles(t);
	}

	// ---------------------------------------------------------------- dates

	/**
	 * The first value of a DA, TM or DT element in the local time zone (DA: midnight, TM: that time on
	 * 1 January 1970); null if absent, empty or not a valid value.
	 */
	public Date getDate(int tag) {
		Element e = elements.get(tag);
		String s = first(e);
		return s == null ? null : parseDate(dateVR(tag, e), s);
	}

	/** All values of a DA, TM or DT element; unreadable ones are null. */
	public Date[] getDates(int tag) {
		Element e = elements.get(tag);
		String[] ss = strings(e);
		if (ss == null) {
			return null;
		}
		VR vr = dateVR(tag, e);
		Date[] ds = new Date[ss.length];
		for (int i = 0; i < ss.length; i++) {
			ds[i] = ss[i] == null ? null : parseDate(vr, ss[i]);
		}
		return ds;
	}

	/**
	 * Date and time from a packed tag: the DA tag in the high, the TM tag in the low 32 bits. Null if the
	 * date is absent or unreadable; without a (readable) time the date's midnight is returned.
	 */
	public Date getDate(long daTmTag) {
		String da = first(elements.get((int) (daTmTag >>> 32)));
		Date date = da == null ? null : parseDate(VR.DA, da);
		if (date == null) {
			return null;
		}
		String tm = first(elements.get((int) daTmTag));
		// DA and TM joined give the DT form YYYYMMDDHHMMSS.FFFFFF
		Date dateTime = tm == null ? null : parseDate(VR.DT, da.trim().replace(".", "") + tm.trim().replace(":", ""));
		return dateTime != null ? dateTime : date;
	}

	// ---------------------------------------------------------------- sequences

	/** The live sequence of the element, or null if absent or not a sequence. */
	public Sequence getSequence(int tag) {
		Element e = elements.get(tag);
		return e != null && e.value instanceof Sequence ? (Sequence) e.value : null;
	}

	/** The first item of the sequence, or null if absent or empty. */
	public Attributes getNestedDataset(int seqTag) {
		Sequence seq = getSequence(seqTag);
		return seq == null || seq.isEmpty() ? null : seq.get(0);
	}

	/** A new empty sequence that replaces any element with that tag. */
	public Sequence newSequence(int tag, int initialCapacity) {
		Sequence seq = new Sequence(initialCapacity);
		elements.put(tag, new Element(VR.SQ, seq));
		return seq;
	}

	/** The existing sequence with that tag, else a new one. */
	public Sequence ensureSequence(int tag, int initialCapacity) {
		Sequence seq = getSequence(tag);
		return seq != null ? seq : newSequence(tag, initialCapacity);
	}

	/** A new empty fragments element; a null vr takes the dictionary's, else OB. */
	public Fragments newFragments(int tag, VR vr, int initialCapacity) {
		VR v = vr != null ? vr : ElementDictionary.vrOf(tag, null);
		Fragments frags = new Fragments(v != null ? v : VR.OB, initialCapacity);
		elements.put(tag, new Element(frags.vr(), frags));
		return frags;
	}

	// ---------------------------------------------------------------- setting

	/** Sets (replaces) the element; null values give empty values. */
	public void setString(int tag, VR vr, String... values) {
		put(tag, vr, values == null ? null : join(values));
	}

	public void setInt(int tag, VR vr, int... values) {
		VR v = vrOf(tag, vr);
		if (values == null) {
			put(tag, v, null);
		} else if (v.isText()) {
			String[] ss = new String[values.length];
			for (int i = 0; i < values.length; i++) {
				ss[i] = Integer.toString(values[i]);
			}
			put(tag, v, join(ss));
		} else if (v == VR.FL || v == VR.FD || v == VR.OF || v == VR.OD) {
			double[] d = new double[values.length];
			for (int i = 0; i < values.length; i++) {
				d[i] = values[i];
			}
			put(tag, v, d);
		} else {
			int[] ints = values.clone();
			for (int i = 0; i < ints.length; i++) {
				ints[i] = v == VR.US || v == VR.OW ? ints[i] & 0xFFFF : v == VR.SS ? (short) ints[i] : ints[i];
			}
			put(tag, v, ints);
		}
	}

	public void setInt(String privateCreator, int tag, VR vr, int... values) {
		setInt(privateTag(privateCreator, tag, true), vr, values);
	}

	public void setFloat(int tag, VR vr, float... values) {
		VR v = vrOf(tag, vr);
		if (values == null || v.isText() || isIntVR(v)) {
			double[] d = null;
			if (values != null) {
				d = new double[values.length];
				for (int i = 0; i < values.length; i++) {
					d[i] = Double.parseDouble(Float.toString(values[i]));
				}
			}
			setDouble(tag, v, d);
		} else {
			put(tag, v, values.clone());
		}
	}

	public void setDouble(int tag, VR vr, double... values) {
		VR v = vrOf(tag, vr);
		if (values == null) {
			put(tag, v, null);
		} else if (v.isText()) {
			String[] ss = new String[values.length];
			for (int i = 0; i < values.length; i++) {
				ss[i] = formatDS(values[i]);
			}
			put(tag, v, join(ss));
		} else if (isIntVR(v)) {
			int[] ints = new int[values.length];
			for (int i = 0; i < values.length; i++) {
				ints[i] = (int) values[i];
			}
			setInt(tag, v, ints);
		} else {
			put(tag, v, values.clone());
		}
	}

	public void setDouble(String privateCreator, int tag, VR vr, double... values) {
		setDouble(privateTag(privateCreator, tag, true), vr, values);
	}

	/**
	 * Sets raw little endian bytes (big endian if this dataset is); binary numbers are decoded by the VR.
	 */
	public void setBytes(int tag, VR vr, byte[] b) {
		VR v = vrOf(tag, vr);
		if (b == null) {
			put(tag, v, null);
			return;
		}
		ByteBuffer buf = ByteBuffer.wrap(b).order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
		switch (v) {
		case SS:
		case US:
			int[] shorts = new int[b.length / 2];
			for (int i = 0; i < shorts.length; i++) {
				shorts[i] = v == VR.US ? buf.getShort() & 0xFFFF : buf.getShort();
			}
			put(tag, v, shorts);
			break;
		case SL:
		case UL:
		case AT:
			int[] ints = new int[b.length / 4];
			for (int i = 0; i < ints.length; i++) {
				ints[i] = v == VR.AT ? (buf.getShort() & 0xFFFF) << 16 | (buf.getShort() & 0xFFFF) : buf.getInt();
			}
			put(tag, v, ints);
			break;
		case FL:
			float[] floats = new float[b.length / 4];
			for (int i = 0; i < floats.length; i++) {
				floats[i] = buf.getFloat();
			}
			put(tag, v, floats);
			break;
		case FD:
			double[] doubles = new double[b.length / 8];
			for (int i = 0; i < doubles.length; i++) {
				doubles[i] = buf.getDouble();
			}
			put(tag, v, doubles);
			break;
		default:
			// Text bytes are always decoded here as ISO-8859-1, at once; dcm4che3 decodes them by
			// the dataset's Specific Character Set only when the value is first read, and then
			// keeps the decoded value in its place.
			put(tag, v, v.isText() ? trimPadding(new String(b, StandardCharsets.ISO_8859_1)) : b.clone());
		}
	}

	public void setBytes(String privateCreator, int tag, VR vr, byte[] b) {
		setBytes(privateTag(privateCreator, tag, true), vr, b);
	}

	/** Sets date/time values formatted by the VR (DA, TM or DT) in the local time zone. */
	public void setDate(int tag, VR vr, Date... values) {
		VR v = vrOf(tag, vr);
		if (values == null) {
			put(tag, v, null);
			return;
		}
		SimpleDateFormat f = new SimpleDateFormat(v == VR.DA ? "yyyyMMdd" : v == VR.TM ? "HHmmss.SSS"
				: "yyyyMMddHHmmss.SSS");
		String[] ss = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			ss[i] = values[i] == null ? null : f.format(values[i]);
		}
		put(tag, v, join(ss));
	}

	/**
	 * Writes the date into the DA tag (high 32 bits) and the time into the TM tag (low 32 bits); a null
	 * date changes nothing.
	 */
	public void setDate(long daTmTag, Date date) {
		if (date == null) {
			return;
		}
		setDate((int) (daTmTag >>> 32), VR.DA, date);
		setDate((int) daTmTag, VR.TM, date);
	}

	/** An element with an empty value; a sequence gets no items. */
	public void setNull(int tag, VR vr) {
		VR v = vrOf(tag, vr);
		if (v == VR.SQ) {
			newSequence(tag, 0);
		} else {
			put(tag, v, null);
		}
	}

	/** Removes the element if present. */
	public void remove(int tag) {
		elements.remove(tag);
	}

	/** Copies every element of other (sequences deeply), replacing elements with the same tags. */
	public void addAll(Attributes other) {
		for (Map.Entry<Integer, Element> e : new ArrayList<Map.Entry<Integer, Element>>(other.elements.entrySet())) {
			elements.put(e.getKey(), e.getValue().copy());
		}
	}

	/** Copies those of the tags that are present in other (empty ones too); the others stay as they are. */
	public void addSelected(Attributes other, int... tags) {
		for (int tag : tags) {
			Element e = other.elements.get(tag);
			if (e != null) {
				elements.put(tag, e.copy());
			}
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<Integer, Element> e : elements.entrySet()) {
			int tag = e.getKey();
			Object v = e.getValue().value;
			sb.append(String.format("(%04X,%04X) ", tag >>> 16, tag & 0xFFFF)).append(e.getValue().vr).append(" [");
			if (v instanceof java.util.List) {
				sb.append(((java.util.List<?>) v).size()).append(" items");
			} else if (v instanceof byte[]) {
				sb.append(((byte[]) v).length).append(" bytes");
			} else if (v != null) {
				sb.append(String.join("\\", nullsAsEmpty(strings(e.getValue()))));
			}
			sb.append("]\n");
		}
		return sb.toString();
	}

	// ---------------------------------------------------------------- internals

	private void put(int tag, VR vr, Object value) {
		elements.put(tag, new Element(vrOf(tag, vr), value));
	}

	/** The given VR, else the dictionary's, else UN. */
	private static VR vrOf(int tag, VR vr) {
		if (vr != null) {
			return vr;
		}
		VR v = ElementDictionary.vrOf(tag, null);
		return v != null ? v : VR.UN;
	}

	private static boolean isIntVR(VR vr) {
		return vr == VR.SS || vr == VR.US || vr == VR.SL || vr == VR.UL || vr == VR.AT;
	}

	/**
	 * The tag of a private element in the block reserved by the creator; 0 if the creator has no block
	 * (and none is to be reserved). Without creator the tag itself.
	 */
	private int privateTag(String privateCreator, int tag, boolean reserve) {
		if (privateCreator == null) {
			return tag;
		}
		int group = tag & 0xFFFF0000;
		int free = 0;
		for (int el = 0x10; el <= 0xFF; el++) {
			Element creator = elements.get(group | el);
			if (creator == null) {
				if (free == 0) {
					free = el;
				}
			} else if (privateCreator.trim().equals(first(creator) == null ? "" : first(creator).trim())) {
				return group | el << 8 | tag & 0xFF;
			}
		}
		if (!reserve || free == 0) {
			return 0;
		}
		setString(group | free, VR.LO, privateCreator);
		return group | free << 8 | tag & 0xFF;
	}

	private static String join(String[] values) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				sb.append('\\');
			}
			if (values[i] != null) {
				sb.append(values[i]);
			}
		}
		return sb.length() == 0 ? null : sb.toString();
	}

	private static String[] nullsAsEmpty(String[] ss) {
		String[] r = new String[ss.length];
		for (int i = 0; i < ss.length; i++) {
			r[i] = ss[i] == null ? "" : ss[i];
		}
		return r;
	}

	/** The values as text; null if absent or a sequence/fragments, an empty array if empty. */
	private static String[] strings(Element e) {
		if (e == null || e.value instanceof java.util.List) {
			return null;
		}
		Object v = e.value;
		if (v == null) {
			return new String[0];
		}
		String[] ss;
		if (v instanceof String) {
			ss = e.vr.isSingleValueText() ? new String[] { (String) v } : ((String) v).split("\\\\", -1);
			for (int i = 0; i < ss.length; i++) {
				if (ss[i].isEmpty()) {
					ss[i] = null;
				}
			}
		} else if (v instanceof int[]) {
			int[] ints = (int[]) v;
			ss = new String[ints.length];
			for (int i = 0; i < ints.length; i++) {
				ss[i] = e.vr == VR.AT ? String.format("%08X", ints[i])
						: e.vr == VR.UL ? Integer.toUnsignedString(ints[i]) : Integer.toString(ints[i]);
			}
		} else if (v instanceof float[]) {
			float[] fs = (float[]) v;
			ss = new String[fs.length];
			for (int i = 0; i < fs.length; i++) {
				ss[i] = formatDS(Double.parseDouble(Float.toString(fs[i])));
			}
		} else if (v instanceof double[]) {
			double[] ds = (double[]) v;
			ss = new String[ds.length];
			for (int i = 0; i < ds.length; i++) {
				ss[i] = formatDS(ds[i]);
			}
		} else {
			ss = new String[] { trimPadding(new String((byte[]) v, StandardCharsets.ISO_8859_1)) };
		}
		return ss;
	}

	private static String first(Element e) {
		String[] ss = strings(e);
		return ss == null || ss.length == 0 ? null : ss[0];
	}

	/** The values as ints (text is parsed); with firstOnly only the first one is converted. */
	private static int[] ints(Element e, boolean firstOnly) {
		if (e != null && e.value instanceof int[]) {
			return ((int[]) e.value).clone();
		}
		if (e != null && (e.value instanceof float[] || e.value instanceof double[])) {
			double[] ds = doubles(e, false);
			int[] r = new int[ds.length];
			for (int i = 0; i < ds.length; i++) {
				r[i] = (int) ds[i];
			}
			return r;
		}
		String[] ss = firstOnly ? firstOf(e) : strings(e);
		if (ss == null) {
			return null;
		}
		int[] r = new int[ss.length];
		for (int i = 0; i < ss.length; i++) {
			r[i] = ss[i] == null ? 0 : parseInt(ss[i]);
		}
		return r;
	}

	/** The values as doubles (text is parsed); with firstOnly only the first one is converted. */
	private static double[] doubles(Element e, boolean firstOnly) {
		if (e != null && e.value instanceof double[]) {
			return ((double[]) e.value).clone();
		}
		if (e != null && e.value instanceof float[]) {
			float[] fs = (float[]) e.value;
			double[] r = new double[fs.length];
			for (int i = 0; i < fs.length; i++) {
				r[i] = fs[i];
			}
			return r;
		}
		if (e != null && e.value instanceof int[]) {
			int[] ints = (int[]) e.value;
			double[] r = new double[ints.length];
			for (int i = 0; i < ints.length; i++) {
				r[i] = e.vr == VR.UL ? Integer.toUnsignedLong(ints[i]) : ints[i];
			}
			return r;
		}
		String[] ss = firstOnly ? firstOf(e) : strings(e);
		if (ss == null) {
			return null;
		}
		double[] r = new double[ss.length];
		for (int i = 0; i < ss.length; i++) {
			r[i] = ss[i] == null ? 0 : Double.parseDouble(ss[i].trim());
		}
		return r;
	}

	/** The first text value alone (an empty array if it is empty), null if absent. */
	private static String[] firstOf(Element e) {
		String[] ss = strings(e);
		if (ss == null) {
			return null;
		}
		return ss.length == 0 || ss[0] == null ? new String[0] : new String[] { ss[0] };
	}

	/** An IS value, or a DS value cut to an int. */
	private static int parseInt(String s) {
		String t = s.trim();
		try {
			return Integer.parseInt(t);
		} catch (NumberFormatException e) {
			return (int) Double.parseDouble(t);
		}
	}

	/** A decimal string (DS) of at most 16 characters. */
	private static String formatDS(double d) {
		if (d == Math.rint(d) && Math.abs(d) < 1e15) {
			return Long.toString((long) d);
		}
		String s = Double.toString(d);
		for (int p = 15; s.length() > 16 && p > 0; p--) {
			s = new BigDecimal(d).round(new MathContext(p)).stripTrailingZeros().toString();
		}
		return s;
	}

	/** Text from bytes without the trailing space or NUL padding. */
	private static String trimPadding(String s) {
		int end = s.length();
		while (end > 0 && (s.charAt(end - 1) == ' ' || s.charAt(end - 1) == '\0')) {
			end--;
		}
		return end == 0 ? null : s.substring(0, end);
	}

	/** The VR to read a date element by: its own if DA, TM or DT, else the dictionary's, else DT. */
	private static VR dateVR(int tag, Element e) {
		if (e.vr == VR.DA || e.vr == VR.TM || e.vr == VR.DT) {
			return e.vr;
		}
		VR v = ElementDictionary.vrOf(tag, null);
		return v == VR.DA || v == VR.TM ? v : VR.DT;
	}

	/** Parses a DA, TM or DT value in the local time zone (DT may carry its own offset); null if invalid. */
	private static Date parseDate(VR vr, String value) {
		String s = value.trim();
		Calendar c = new GregorianCalendar();
		c.clear();
		c.setLenient(false);
		Matcher m;
		try {
			if (vr == VR.DA) {
				m = DA_FORMAT.matcher(s);
				if (!m.matches()) {
					return null;
				}
				c.set(num(m, 1, 0), num(m, 2, 1) - 1, num(m, 3, 1));
			} else if (vr == VR.TM) {
				m = TM_FORMAT.matcher(s.replace(":", ""));
				if (!m.matches()) {
					return null;
				}
				c.set(1970, Calendar.JANUARY, 1, num(m, 1, 0), num(m, 2, 0), num(m, 3, 0));
				c.set(Calendar.MILLISECOND, millis(m.group(4)));
			} else {
				m = DT_FORMAT.matcher(s);
				if (!m.matches()) {
					return null;
				}
				c.set(num(m, 1, 0), num(m, 2, 1) - 1, num(m, 3, 1), num(m, 4, 0), num(m, 5, 0), num(m, 6, 0));
				c.set(Calendar.MILLISECOND, millis(m.group(7)));
				String zone = m.group(8);
				if (zone != null) {
					c.setTimeZone(TimeZone.getTimeZone("GMT" + zone.substring(0, 3) + ":" + zone.substring(3)));
				}
			}
			return c.getTime();
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private static int num(Matcher m, int group, int def) {
		String g = m.group(group);
		return g == null ? def : Integer.parseInt(g);
	}

	private static int millis(String fraction) {
		return fraction == null ? 0 : Integer.parseInt((fraction + "00").substring(0, 3));
	}
}

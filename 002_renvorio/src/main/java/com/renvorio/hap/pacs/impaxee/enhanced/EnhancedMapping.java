/*
 * Resolves a DICOM attribute of an enhanced multi-frame object to the dataset that actually holds
 * it. A requested tag is first swapped for an equivalent tag through sameTagMapping, then looked
 * up in tagMapping to find the functional group sequence that carries it. A frame's own group is
 * searched before the first item of the shared functional groups. The value is then copied back
 * under the requested tag, so callers read the tag they asked for. Both maps are filled once
 * during class initialization and only read afterward.
 */
package com.renvorio.hap.pacs.impaxee.enhanced;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.IntFunction;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.ElementDictionary;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;

public class EnhancedMapping {
	/**
	 * Looked up by exact SOP Class UID string through isMultiframeSOPClass; a null or unlisted UID
	 * yields false.
	 */
	private static final Set<String> MULTIFRAME_SOP_CLASSES = new HashSet<>();

	static {
		MULTIFRAME_SOP_CLASSES.add("1.2.840.10008.5.1.4.1.1.2.1") ; // Enhanced CT Image Storage
		MULTIFRAME_SOP_CLASSES.add("1.2.840.10008.5.1.4.1.1.4.1") ; // Enhanced MR Image Storage
		MULTIFRAME_SOP_CLASSES.add("1.2.840.10008.5.1.4.1.1.13.1.3") ; // Breast Tomosynthesis Image Storage
		MULTIFRAME_SOP_CLASSES.add("1.2.840.10008.5.1.4.1.1.77.1.5.4") ; // Ophthalmic Tomography Image Storage
		MULTIFRAME_SOP_CLASSES.add("1.2.840.10008.5.1.4.1.1.13.1.1") ; // X-Ray 3D Angiographic Image Storage
		MULTIFRAME_SOP_CLASSES.add("1.2.840.10008.5.1.4.1.1.13.1.2") ; // X-Ray 3D Craniofacial Image Storage
	}

	/**
	 * Sentinel returned by getSequenceForTag when a tag belongs to no functional group sequence;
	 * it is never put into tagMapping, so it cannot collide with a real entry.
	 */
	private static final int UNKNOWN_SEQUENCE_TAG = -1;

	/**
	 * Maps an attribute tag to the functional group sequence tag that holds it in enhanced
	 * objects.
	 */
	private static final Map<Integer, Integer> tagMapping = new HashMap<>();
	/**
	 * Maps a requested tag to a different tag whose value stands in for it; the replacement tag is
	 * what gets looked up in tagMapping.
	 */
	private static final Map<Integer, Integer> sameTagMapping = new HashMap<>();

	/**
	 * A repeated tag overwrites the earlier entry, so each tag maps to at most one sequence.
	 */
	private static void addToMacro(int tag, int sequence) {
		tagMapping.put(tag, sequence);
	}

	static {
		//Pixel Measures Macro
		addToMacro(0x280030, 0x289110);
		addToMacro(0x180050, 0x289110);

		//Frame Content Macro
		addToMacro(0x209156, 0x209111);
		addToMacro(0x189151, 0x209111);
		addToMacro(0x189074, 0x209111);
		addToMacro(0x189220, 0x209111);
		addToMacro(0x189236, 0x209111);
		addToMacro(0x189214, 0x209111);
		addToMacro(0x209157, 0x209111);
		addToMacro(0x209128, 0x209111);
		addToMacro(0x209056, 0x209111);
		addToMacro(0x209057, 0x209111);
		addToMacro(0x209158, 0x209111);
		addToMacro(0x209453, 0x209111);

		//Plane Position (Patient) Macro
		addToMacro(0x200032, 0x209113);

		//Plane Orientation (Patient) Macro
		addToMacro(0x200037, 0x209116);

		//Frame Anatomy Macro
		addToMacro(0x209072, 0x209071);

		//Pixel Value Transformation Macro
		addToMacro(0x281052, 0x289145);
		addToMacro(0x281053, 0x289145);
		addToMacro(0x281054, 0x289145);

		//Frame VOI LUT Macro
		addToMacro(0x281050, 0x289132);
		addToMacro(0x281051, 0x289132);
		addToMacro(0x281055, 0x289132);
		addToMacro(0x281056, 0x289132);

		addToMacro(0x189337, 0x180012);
		addToMacro(0x189342, 0x180012);
		addToMacro(0x189343, 0x180012);
		addToMacro(0x189344, 0x180012);
		addToMacro(0x283002, 0x289422);
		addToMacro(0x283006, 0x289422);
		addToMacro(0x289474, 0x289422);
		addToMacro(0x200020, 0x209450);
		addToMacro(0x209165, 0x209222);
		addToMacro(0x209165, 0x209222);
		addToMacro(0x209213, 0x209222);
		addToMacro(0x209167, 0x209222);
		addToMacro(0x209238, 0x209222);
		addToMacro(0x209421, 0x209222);
		addToMacro(0x089007, 0x189329);
		addToMacro(0x189302, 0x189301);
		addToMacro(0x189303, 0x189301);
		addToMacro(0x189333, 0x189301);
		addToMacro(0x189334, 0x189301);
		addToMacro(0x181140, 0x189304);
		addToMacro(0x189305, 0x189304);
		addToMacro(0x189306, 0x189304);
		addToMacro(0x189307, 0x189304);
		addToMacro(0x181130, 0x189304);
		addToMacro(0x181120, 0x189304);
		addToMacro(0x180090, 0x189304);
		addToMacro(0x189309, 0x189308);
		addToMacro(0x189310, 0x189308);
		addToMacro(0x189311, 0x189308);
		addToMacro(0x189327, 0x189326);
		addToMacro(0x189313, 0x189326);
		addToMacro(0x189318, 0x189326);
		addToMacro(0x181110, 0x189312);
		addToMacro(0x189335, 0x189312);
		addToMacro(0x189315, 0x189314);
		addToMacro(0x181210, 0x189314);
		addToMacro(0x189316, 0x189314);
		addToMacro(0x181100, 0x189314);
		addToMacro(0x189317, 0x189314);
		addToMacro(0x189322, 0x189314);
		addToMacro(0x189319, 0x189314);
		addToMacro(0x189320, 0x189314);
		addToMacro(0x189328, 0x189321);
		addToMacro(0x189330, 0x189321);
		addToMacro(0x189332, 0x189321);
		addToMacro(0x189323, 0x189321);
		addToMacro(0x189324, 0x189321);
		addToMacro(0x189345, 0x189321);
		addToMacro(0x189346, 0x189321);
		addToMacro(0x180060, 0x189325);
		addToMacro(0x181190, 0x189325);
		addToMacro(0x181160, 0x189325);
		addToMacro(0x187050, 0x189325);
		addToMacro(0x189351, 0x189325);
		addToMacro(0x189352, 0x189325);
		addToMacro(0x180080, 0x189112);
		addToMacro(0x181314, 0x189112);

		// tags whose value is read from an equivalent tag
		sameTagMapping.put(0x180081, 0x189082);
		sameTagMapping.put(0x180082, 0x189079);

		addToMacro(0x189082, 0x189114);
		addToMacro(0x189079, 0x189115);
		addToMacro(0x180094, 0x189125);
		addToMacro(0x181250, 0x189042);
		addToMacro(0x189087, 0x189117);
		addToMacro(0x189075, 0x189117);
		addToMacro(0x189076, 0x189117);
		addToMacro(0x189601, 0x189117);
		addToMacro(0x189147, 0x189117);
		sameTagMapping.put(0x201041, 0x189327);
	}

	public static boolean isMultiframeSOPClass(String classUID) {
		return MULTIFRAME_SOP_CLASSES.contains(classUID);
	}

	/**
	 * Unmapped tags map to themselves, so remapTags can compare the result with the input to see
	 * whether a substitution happened.
	 */
	private static int mapDicomTagToEquals(int tag) {
		return getOrDefault(sameTagMapping, tag, tag);
	}

	private static int getSequenceForTag(int tag) {
		return getOrDefault(tagMapping, tag, UNKNOWN_SEQUENCE_TAG);
	}

	/**
	 * Returns defaultValue when the key is absent; the explicit null check keeps a missing entry
	 * from being unboxed.
	 */
	private static int getOrDefault(Map<Integer, Integer> map, Integer key, int defaultValue) {
		Integer value = map.get(key);
		if(value == null) {
			return defaultValue;
		} else {
			return value;
		}
	}

	/**
	 * Returns the source dataset itself when no substitution took place. Otherwise builds a fresh
	 * dataset holding realTag's value under requestedTag, with the VR taken from the standard
	 * dictionary for requestedTag: DS values are copied as doubles, every other VR through
	 * getString.
	 */
	private static Attributes remapTags(Attributes dcm, int requestedTag, int realTag) {
		if (requestedTag == realTag) {
			return dcm;
		}
		Attributes newDcm = new Attributes(2);
		VR vr = ElementDictionary.vrOf(requestedTag, null);
		if(vr == VR.DS) {
			newDcm.setDouble(requestedTag, vr, dcm.getDoubles(realTag));
		} else {
			newDcm.setString(requestedTag, vr, dcm.getString(realTag));
		}
		return newDcm;
	}

	public static Attributes getDicomElement(Attributes dcm, Attributes frameDcm, int tag) {
		// Uses findSequence as the provider, so a frame's own functional group wins over the
		// shared one.
		return getDicomElement(dcm, tag, sequenceTag -> findSequence(sequenceTag, dcm, frameDcm));
	}

	/**
	 * Returns null only when the tag belongs to a sequence the provider cannot find; a tag outside
	 * every macro is read from dcm itself, renamed if sameTagMapping substituted it. The
	 * tagMapping lookup uses the substituted tag, not the requested one.
	 */
	public static Attributes getDicomElement(Attributes dcm, int tag, IntFunction<Attributes> sequenceProvider) {
		int realTag = mapDicomTagToEquals(tag);
		int sequenceTag = getSequenceForTag(realTag);
		if (sequenceTag == UNKNOWN_SEQUENCE_TAG) {
			return remapTags(dcm, tag, realTag);
		}
		Attributes sequence = sequenceProvider.apply(sequenceTag);
		if(sequence == null) {
			return null;
		}
		return remapTags(sequence, tag, realTag);
	}

	/**
	 * dcm must not be null; frameDcm may be. Returns null when neither the frame nor the shared
	 * groups hold the sequence.
	 */
	public static Attributes findSequence(int sequenceTag, Attributes dcm, Attributes frameDcm) {
		Attributes seq = null;
		if (frameDcm != null) {
			seq = frameDcm.getNestedDataset(sequenceTag);
		}
		// The containsValue guard keeps the chained getNestedDataset from being called on a
		// missing shared sequence; only its first item is searched.
		if (seq == null && dcm.containsValue(Tag.SharedFunctionalGroupsSequence)) {
			seq = dcm.getNestedDataset(Tag.SharedFunctionalGroupsSequence).getNestedDataset(sequenceTag);
		}
		return seq;
	}

	public static boolean hasMappingFor(int tag) {
		// Checks the tag as passed, without substitution, against both maps.
		return tagMapping.containsKey(tag) || sameTagMapping.containsKey(tag);
	}

}

package com.renvorio.hap.pacs.impaxee.import_.coercion;

import com.renvorio.pacs.listtext.lta.worklist.data.attribute.code.BasicAttributeCodeFinder;
import com.renvorio.pacs.listtext.lta.worklist.data.attribute.code.DicomAttributeCode;
import com.renvorio.pacs.listtext.lta.worklist.data.attribute.code.IAttributeCode;
import com.renvorio.pacs.listtext.lta.worklist.data.attribute.code.MutableAttributeCode;
import com.renvorio.pacs.listtext.lta.worklist.data.attribute.code.OtherAttributeCode;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.dcm4che3.data.ElementDictionary;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;

/**
 * Defines the columns for the import worklist.
 */
public class DicomSearchColumns implements ISearchColumns {

	private static final DicomSearchColumns INSTANCE = new DicomSearchColumns();

	private final Set<IAttributeCode> standardCodes = new HashSet<>();
	private final Set<IAttributeCode> requiredCodes = new LinkedHashSet<>();

	/**
	 * Creates the instance with the standard attribute codes.
	 */

	private DicomSearchColumns() {
		// Add attributes of import worklist that exist in the internal
		// format. They must always be present and must always be allowed
		// search criteria.
		addRequiredCode(OtherAttributeCode.LOAD_DATA);
		// Required codes keep insertion order, so getRequiredColumns yields load data, data tree,
		// then birth date.
		addRequiredCode(OtherAttributeCode.DATA_TREE);

		// The birth date is needed to identify patients.
		addRequiredCode(DicomAttributeCode.PATIENT_BIRTHDATE);



		standardCodes.add(DicomAttributeCode.PATIENT_ID);

		standardCodes.add(DicomAttributeCode.ISSUER_OF_PATIENT_ID);

		standardCodes.add(DicomAttributeCode.PATIENT_SEX);
		standardCodes.add(DicomAttributeCode.REF_PHYSICIAN_NAME);
		standardCodes.add(DicomAttributeCode.REQUESTING_SERVICE);
		standardCodes.add(DicomAttributeCode.BODYPART_EXAMINED);
		standardCodes.add(DicomAttributeCode.CLINICAL_TRIAL_SERIES_DESCRIPTION);
		standardCodes.add(DicomAttributeCode.ACCESSION_NR);
		standardCodes.add(DicomAttributeCode.STATION_NAME);

		standardCodes.add(MutableAttributeCode.MUTABLE_DESCRIPTION);
		standardCodes.add(MutableAttributeCode.MUTABLE_DATE);
		standardCodes.add(MutableAttributeCode.MUTABLE_TIME);
		standardCodes.add(MutableAttributeCode.MUTABLE_MODALITIES);

		standardCodes.add(OtherAttributeCode.OBJECT_COUNT);

	}

	public static DicomSearchColumns getInstance() {
		return INSTANCE;
	}

	/**
	 * Adds a code to the set of required codes and to the internal set of standard codes.
	 *
	 * @param code the code to add
	 */
	private void addRequiredCode(IAttributeCode code) {
		requiredCodes.add(code);
		standardCodes.add(code);
	}

	@Override
	public IAttributeCode createCode(String identifier) {
		return BasicAttributeCodeFinder.find(identifier);
	}


	/**
	 * Returns all attribute codes of the search columns.
	 *
	 * @return all attribute codes
	 */
	@Override
	public Set<IAttributeCode> getAllColumns() {
		// Callers get a read-only view, so the column set cannot be altered from outside.
		return Collections.unmodifiableSet(standardCodes);
	}

	/**
	 * Returns the attribute codes of required columns of the search columns. Required columns will be displayed by the
	 * import worklist even if they are missing from the source data set.
	 *
	 * @return the attribute codes of required columns
	 */
	@Override
	public Iterable<IAttributeCode> getRequiredColumns() {
		// This returns the live set, not a copy; callers must not cast it and modify it.
		return requiredCodes;
	}

	@Override
	public boolean isRequired(IAttributeCode code) {
		return requiredCodes.contains(code);
	}

	@Override
	public boolean isSearchable(int tag) {
		// Time attributes and the related-object counters are not searchable
		if (ElementDictionary.getStandardElementDictionary().vrOf(tag) == VR.TM) {
			return false;
		}
		switch (tag) {
		case Tag.NumberOfPatientRelatedStudies:
		case Tag.NumberOfPatientRelatedSeries:
		case Tag.NumberOfPatientRelatedInstances:
		case Tag.NumberOfStudyRelatedSeries:
		case Tag.NumberOfStudyRelatedInstances:
		case Tag.NumberOfSeriesRelatedInstances:
			return false;
		}
		return true;
	}

	/**
	 * Data sets here are flat, so the path to a tag is just the tag itself.
	 */
	@Override
	public int[] getPath(int tag) {
		return new int[] { tag };
	}
}

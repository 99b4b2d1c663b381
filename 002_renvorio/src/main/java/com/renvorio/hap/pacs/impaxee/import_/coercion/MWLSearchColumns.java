/*
 * Builds, once at class load, the MWL worklist columns, each described by a tag path whose last
 * element is the column's tag. The constructor records every path together with whether its column
 * is required and whether it is searchable. Later lookups by tag wrap the int in an
 * MWLAttributeCode, whose equality compares only the tag number, so lookups always hit the entry
 * registered for that final tag.
 */
package com.renvorio.hap.pacs.impaxee.import_.coercion;

import com.renvorio.pacs.listtext.lta.worklist.data.attribute.code.IAttributeCode;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.dcm4che3.data.Tag;

/**
 * Contains the tags of the MWL worklist as well as their mapping of MWL tag paths to the run application's study-level
 * tags. For a tag found at the top level of the data set, the tag path contains only the tag.
 */
public class MWLSearchColumns implements ISearchColumns {

	private static final MWLSearchColumns INSTANCE = new MWLSearchColumns();

	/**
	 * Keyed by each path's final tag; for Modality the value is the whole array
	 * {ScheduledProcedureStepSequence, 0, Modality}.
	 */
	private final Map<MWLAttributeCode, int[]> paths = new HashMap<>();
	/**
	 * Insertion order is kept, so required columns iterate as PatientName, PatientBirthDate,
	 * PatientSex.
	 */
	private final Set<MWLAttributeCode> requiredTags = new LinkedHashSet<>();
	/**
	 * Holds plain ints because isSearchable is asked with a bare tag.
	 */
	private final Set<Integer> searchableTags = new HashSet<>();

	private MWLSearchColumns() {
		addTagPath(ExistenceFlag.REQUIRED, SearchabilityFlag.SEARCHABLE, Tag.PatientName);
		addTagPath(ExistenceFlag.REQUIRED, SearchabilityFlag.SEARCHABLE, Tag.PatientBirthDate);
		// Required yet not searchable: always listed as a column, never accepted as a criterion.
		addTagPath(ExistenceFlag.REQUIRED, SearchabilityFlag.NOT_SEARCHABLE, Tag.PatientSex);
		addTagPath(Tag.PatientID);
		addTagPath(Tag.IssuerOfPatientID);

		// Nested paths run sequence tag, 0, element tag; only the last value becomes the column
		// key.
		addTagPath(Tag.ScheduledProcedureStepSequence, 0, Tag.ScheduledStationAETitle);
		addTagPath(Tag.ScheduledProcedureStepSequence, 0, Tag.ScheduledProcedureStepStartDate);
		addTagPath(SearchabilityFlag.NOT_SEARCHABLE, Tag.ScheduledProcedureStepSequence, 0, Tag.ScheduledProcedureStepStartTime);
		addTagPath(Tag.ScheduledProcedureStepSequence, 0, Tag.Modality);
		addTagPath(Tag.ScheduledProcedureStepSequence, 0, Tag.ScheduledPerformingPhysicianName);
		addTagPath(SearchabilityFlag.NOT_SEARCHABLE, Tag.ScheduledProcedureStepSequence, 0, Tag.ScheduledProcedureStepDescription);
		addTagPath(Tag.ScheduledProcedureStepSequence, 0, Tag.ScheduledStationName);
		addTagPath(Tag.ScheduledProcedureStepSequence, 0, Tag.ScheduledProcedureStepID);
		addTagPath(Tag.ScheduledProcedureStepSequence, 0, Tag.RequestedContrastAgent);
		addTagPath(Tag.ScheduledProcedureStepSequence, 0, Tag.ScheduledProcedureStepStatus);

		addTagPath(Tag.RequestedProcedureID);
		addTagPath(SearchabilityFlag.NOT_SEARCHABLE, Tag.RequestedProcedureDescription);

		addTagPath(SearchabilityFlag.NOT_SEARCHABLE, Tag.StudyInstanceUID);

		addTagPath(Tag.RequestedProcedurePriority);

		addTagPath(Tag.AccessionNumber);

		addTagPath(SearchabilityFlag.NOT_SEARCHABLE, Tag.RequestingPhysician);

		addTagPath(SearchabilityFlag.NOT_SEARCHABLE, Tag.ReferringPhysicianName);

		addTagPath(Tag.AdmissionID);

		addTagPath(Tag.CurrentPatientLocation);

		addTagPath(Tag.VisitStatusID);

		addTagPath(Tag.InstitutionName);

		addTagPath(Tag.InstitutionalDepartmentName);

		addTagPath(Tag.AdmittingDate);

	}

	public static MWLSearchColumns getInstance() {
		return INSTANCE;
	}

	/**
	 * Defaults to searchable and optional.
	 */
	private void addTagPath(int... path) {
		addTagPath(SearchabilityFlag.SEARCHABLE, path);
	}

	private void addTagPath(SearchabilityFlag searchability, int... path) {
		addTagPath(ExistenceFlag.OPTIONAL, searchability, path);
	}

	private void addTagPath(ExistenceFlag existence, SearchabilityFlag searchability, int... path) {
		// An empty path throws here. A second path ending in the same tag would replace the stored
		// path while keeping any earlier flags.
		MWLAttributeCode tag = new MWLAttributeCode(path[path.length - 1]);
		this.paths.put(tag, path);
		if (existence == ExistenceFlag.REQUIRED) {
			requiredTags.add(tag);
		}
		if (searchability == SearchabilityFlag.SEARCHABLE) {
			searchableTags.add(tag.getTag());
		}
	}

	@Override
	public MWLAttributeCode createCode(String identifier) {
		// Any parsable tag string yields a code, even for a tag never registered, for which
		// getPath then returns null.
		return new MWLAttributeCode(identifier);
	}

	/**
	 * Returns the path to the given tag.
	 *
	 * @param tag data set tag
	 */
	@Override
	public int[] getPath(int tag) {
		// Returns the array held in the map, not a copy, or null for an unregistered tag.
		return paths.get(new MWLAttributeCode(tag));
	}

	@Override
	public Set<MWLAttributeCode> getAllColumns() {
		return Collections.unmodifiableSet(paths.keySet());
	}

	@Override
	public Iterable<MWLAttributeCode> getRequiredColumns() {
		// Hands out the live set rather than an unmodifiable view.
		return requiredTags;
	}

	@Override
	public boolean isRequired(IAttributeCode code) {
		return requiredTags.contains(code);
	}

	@Override
	public boolean isSearchable(int tag) {
		// Tags never registered count as not searchable, unlike the DICOM columns, which default
		// to searchable.
		return searchableTags.contains(tag);
	}

	private static enum ExistenceFlag {
		REQUIRED,
		OPTIONAL
	}

	private static enum SearchabilityFlag {
		SEARCHABLE,
		NOT_SEARCHABLE
	}
}

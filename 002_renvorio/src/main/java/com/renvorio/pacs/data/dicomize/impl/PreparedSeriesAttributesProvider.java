package com.renvorio.pacs.data.dicomize.impl;

import com.renvorio.pacs.data.dicomize.IImportObject;
import com.renvorio.pacs.data.dicomize.ISeriesAttributesProvider;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;
import org.dcm4che3.util.UIDUtils;

/**
 * An implementation for series attributes provider that provides modality-specific series attributes for a preparsed series atributes
 * collection.
 */
public class PreparedSeriesAttributesProvider implements ISeriesAttributesProvider {
	private final Map<IImportObject, Attributes> file2series;
	/**
	 * Keyed by identity, so two prepared series with equal content but different instances still
	 * become separate actual series.
	 */
	private final Map<Attributes, ActualSeries> preparedSeries2actualSeries = new IdentityHashMap<>();

	/**
	 * Shared by all prepared series, so series numbers run 1, 2, 3... across the whole import in
	 * order of first request.
	 */
	private int seriesNumber = 1;

	public PreparedSeriesAttributesProvider(Map<IImportObject, Attributes> file2series) {
		this.file2series = file2series;
	}

	@Override
	public synchronized Attributes provideAttributes(IImportObject importObject, String modality) {
		Attributes preparedSeries = file2series.get(importObject);
		// Every import object must have been mapped beforehand; an unknown object is rejected
		// rather than given a fresh series.
		if (preparedSeries == null) {
			throw new IllegalArgumentException("No prepared series attributes for file " + importObject.getName());
		}

		ActualSeries actualSeries = preparedSeries2actualSeries.get(preparedSeries);
		if (actualSeries == null) {
			actualSeries = new ActualSeries(preparedSeries);
			preparedSeries2actualSeries.put(preparedSeries, actualSeries);
		}

		return actualSeries.provideActualSeriesForModality(modality);
	}

	/**
	 * This class represents a preparsed series that can be splitted in to different series per modalities
	 */
	private class ActualSeries {
		private final Attributes preparedSeries;

		private final Map<String, Attributes> actualSeries = new HashMap<String, Attributes>();
		private final Map<String, Integer> instanceNumbers = new HashMap<String, Integer>();

		public ActualSeries(Attributes preparedSeries) {
			this.preparedSeries = preparedSeries;
		}
		
		/**
		 * Return the dataset with the specified modality and the instance number
		 * @param modality
		 * 		  Modality to use
		 * @return The dataset with the specified modality
		 */
		public Attributes provideActualSeriesForModality(String modality) {
			Attributes actualSerie = actualSeries.get(modality);
			if (actualSerie == null) {
				actualSerie = new Attributes(preparedSeries);
				actualSerie.setString(Tag.Modality, VR.CS, modality);
				actualSerie.setInt(Tag.SeriesNumber, VR.IS, seriesNumber);
				
				seriesNumber++;
				
				// Only the first modality may keep the prepared SeriesInstanceUID; every later
				// modality gets a new UID so two series never share one.
				if (!actualSeries.isEmpty() || !actualSerie.contains(Tag.SeriesInstanceUID)) {
					actualSerie.setString(Tag.SeriesInstanceUID, VR.UI, UIDUtils.createUID());
				}
				actualSeries.put(modality, actualSerie);
				instanceNumbers.put(modality, 0);
			}
			// Copied so the instance number set below never leaks into the cached series template.
			Attributes dataset = new Attributes(actualSerie);
			// Instance numbers start at 1 per modality, e.g. the third object of modality "ES"
			// gets 3.
			int instanceNumber = instanceNumbers.get(modality) + 1;
			instanceNumbers.put(modality, instanceNumber);
			dataset.setInt(Tag.InstanceNumber, VR.IS, instanceNumber);
			return dataset;
		}
	}
}

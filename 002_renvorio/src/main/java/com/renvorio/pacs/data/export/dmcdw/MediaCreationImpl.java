/*
 * Collects datasets into a media creation request and submits it through a
 * DicomMediaCreationClient. The calls run in order. prepareProcessing builds the client and reads
 * the request, copy count and priority from properties. process adds each Attributes as a
 * referenced image. finishProcessing creates an instance, initiates it with copies and priority,
 * and returns a DMCSCreationImpl to poll it. cleanUp drops the request and client.
 */
package com.renvorio.pacs.data.export.dmcdw;

import com.renvorio.pacs.data.export.dmcdw.core.DicomMediaCreationClient;
import com.renvorio.pacs.data.export.dmcdw.core.DicomMediaCreationInitiation;
import com.renvorio.pacs.data.export.dmcdw.core.DicomMediaCreationRequest;
import com.renvorio.pacs.data.export.dmcdw.core.RequestPriority;

import java.util.Properties;

import org.dcm4che3.data.Attributes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaCreationImpl {
	private static final Logger log = LoggerFactory.getLogger(MediaCreationImpl.class);
	public static final String DICOM_MEDIA_CREATION_REQUEST = "DICOM_MEDIA_CREATION_REQUEST";
	public static final String NUMBER_OF_COPIES = "DICOM_MEDIA_CREATION_NUMBER_OF_COPIES";
	public static final String PRIORITY = "DICOM_MEDIA_CREATION_PRIORITY";
	private DicomMediaCreationRequest request = null;
	private DicomMediaCreationClient client = null;
	/**
	 * When properties omit them, one copy and priority 1 (which maps to Medium) are used.
	 */
	private int copiesCount = 1;
	private int requestPriority = 1;

	/**
	 * Cleans up the object
	 */
	public void cleanUp() {
		// After this, process and finishProcessing need prepareProcessing to run again, because
		// both use the request or the client.
		this.request = null;
		this.client = null;
	}

	/**
	 * Execution after processing
	 * @return A new DMCSCreationImpl with the properties from this
	 */
	public DMCSCreationImpl finishProcessing() {
		// A null instance id means no creation instance was made, and nothing is initiated.
		String dmcsInstance = this.client.createMediaCreationInstance(request);
		if (dmcsInstance == null) {
			log.error("Creation failed");
			throw new IllegalArgumentException("Connection to DMCS failed");
		}
		
		DicomMediaCreationInitiation init = new DicomMediaCreationInitiation();
		init.setNumberOfCopies(this.copiesCount);
		init.setRequestPriority(getPriorityName(this.requestPriority));
		// Initiation sends the copy count and the priority mapped from its number; a false result
		// aborts before any status object is made.
		boolean result = this.client.initiateCreation(dmcsInstance, init);
		if (!result) {
			log.error("Creation failed: {}", result);
			throw new IllegalArgumentException("SendToDMCS failed");
		}
		// The returned poller shares this client, and cleanUp here clears only this object's own
		// references.
		return new DMCSCreationImpl(dmcsInstance, this.client, copiesCount);
	}
	
	/**
	 * Maps the numeric priority to a RequestPriority
	 * @param priority
	 * 		  Numeric priority to map
	 * @return The matching RequestPriority
	 */
	private static RequestPriority getPriorityName(int priority) {
		// A value of 0 gives Low and 2 gives High. Every other number, such as the default 1, 5 or
		// -1, falls through to Medium.
		if (priority == 0) {
			return RequestPriority.Low;
		} else if (priority == 2) {
			return RequestPriority.High;
		} else {
			return RequestPriority.Medium;
		}
	}

	/**
	 * Prepares the procedure
	 * @param nService
	 * 		  Service to use
	 * @param properties
	 * 		  Properties to use
	 */
	public void prepareProcessing(IDicomMediaCreationNServiceSCU nService, Properties properties) {
		this.client = new DicomMediaCreationClient(nService);

		// The request is mandatory, and copies and priority are read only when it is present.
		// Their values must be Integer objects or the casts throw.
		if (properties.containsKey(DICOM_MEDIA_CREATION_REQUEST)) {
			this.request = (DicomMediaCreationRequest) properties.get(DICOM_MEDIA_CREATION_REQUEST);
			if (properties.containsKey(NUMBER_OF_COPIES)) {
				this.copiesCount = (Integer) properties.get(NUMBER_OF_COPIES);
			}
			if (properties.containsKey(PRIORITY)) {
				this.requestPriority = (Integer) properties.get(PRIORITY);
			}
		} else {
			throw new IllegalArgumentException("No request specified");
		}
	}

	/**
	 * Process an Object for this Service
	 * @param element
	 * 		  Element to process
	 * @return Null
	 */
	public Object process(Object element) {
		// This depends on prepareProcessing having set the request; any input that is not
		// Attributes is rejected.
		if (element instanceof Attributes) {
			Attributes dataset = (Attributes) element;
			this.request.addReferencedImage(dataset, null);
			return null;
		}
		throw new IllegalArgumentException("Wrong input type");
	}
}

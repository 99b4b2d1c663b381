/*
 * Wraps an N-service SCU so that each media creation operation runs in its own connection. Every
 * public call connects if needed, makes one request, and closes the service in a finally block.
 * Failures are logged and turned into a fallback result (null, false or CancelStatusError) instead
 * of being thrown, so callers must check results. Typical use is createMediaCreationInstance to
 * get an instance UID, then initiateCreation, then statusOfCreation or cancelCreation with that
 * UID.
 */
package com.renvorio.pacs.data.export.dmcdw.core;

import com.renvorio.pacs.data.export.dmcdw.IDicomMediaCreationNServiceSCU;

import org.dcm4che3.data.Attributes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DicomMediaCreationClient {

	/**
	 * CancelStatusError is returned only when the cancel call throws. Otherwise cancelCreation
	 * returns the raw status reported by the service, which callers can compare with the other
	 * constants.
	 */
	public static final int CancelStatusError = -1;
	public static final int CancelStatusSucceeded = 0x00000;
	public static final int CancelStatusAlreadyCompleted = 0xC201;
	public static final int CancelStatusCreationInProgress = 0xC202;
	public static final int CancelStatusDenied = 0xC203;
	
	private static final Logger log=LoggerFactory.getLogger(DicomMediaCreationClient.class);
	
	private final IDicomMediaCreationNServiceSCU nService;
	
	public DicomMediaCreationClient(IDicomMediaCreationNServiceSCU nService) {
		this.nService=nService;
	}
	
	public String getDicomNodeName() {
		return nService.getNodeName();
	}
	
	/**
	 * Connection errors are only logged, so the following service call still runs, and any
	 * exception it throws is caught by the calling method's handler.
	 */
	private void connect() {
		try {
			if (!nService.isConnected()) {
				nService.connect();
			}
		} catch (Exception e) {
			log.error("Connecting to media creation server failed", e);
		}
	}

	private void disconnect() {
		try {
			nService.close();
		} catch (Exception e) {
			log.error("Disconnecting from media creation server failed", e);
		}
	}

	public String createMediaCreationInstance(DicomMediaCreationRequest request) {
		try {
			connect();
			return nService.nCreateInstance(request.toDataset());
		} catch (Exception e) {
			log.error("Creating media creation instance failed", e);
		} finally {
			disconnect();
		}
		return null;
	}
	
	public boolean initiateCreation(String instanceUID, DicomMediaCreationInitiation init) {
		try {
			connect();
			return nService.nActionInitiate(init.toDataset(), instanceUID);
		} catch (Exception e) {
			log.error("Initiating meda creation failed", e);
		} finally {
			disconnect();
		}
		return false;
	}
	
	public int cancelCreation(String instanceUID) {
		try {
			connect();
			nService.nActionCancel(instanceUID);
			return nService.getLastStatus();
		} catch (Exception e) {
			log.error("Cancelling media creation failed", e);
		} finally {
			disconnect();
		}
		return DicomMediaCreationClient.CancelStatusError;
	}
	
	public DicomMediaCreationStatus statusOfCreation(String instanceUID) {
		try {
			connect();
			Attributes ds=nService.nGetStatus(instanceUID);
			if (ds==null)
				return null;
			return new DicomMediaCreationStatus(ds);
		} catch (Exception e) {
			log.error("Querying the media creation status failed", e);
		} finally {
			disconnect();
		}
		return null;
	}
	
}

package com.renvorio.pacs.data.export.dmcdw;

import java.io.IOException;

import org.dcm4che3.data.Attributes;

/**
 * The DICOM network client (N-service SCU of the Media Creation Management SOP class) that
 * talks to a media creation server. It is handed in by the caller; DicomMediaCreationClient
 * connects, performs one operation and closes again for each call.
 */
public interface IDicomMediaCreationNServiceSCU {

	/**
	 * @return the name of the media creation node, shown in status texts
	 */
	String getNodeName();

	/**
	 * True while an association to the media creation server is open.
	 */
	boolean isConnected();

	/**
	 * The client connects before every single operation and closes after it, so each N-service
	 * call below runs on its own association.
	 */
	void connect() throws IOException, InterruptedException;

	/**
	 * Must tolerate a connection that was never opened.
	 */
	void close() throws IOException, InterruptedException;

	/**
	 * N-CREATE of a media creation request.
	 *
	 * @param request the request dataset
	 * @return the SOP instance UID of the created request, or null if the server refused it
	 */
	String nCreateInstance(Attributes request) throws IOException, InterruptedException;

	/**
	 * N-ACTION "initiate media creation" on the given request instance.
	 *
	 * @return true if the server accepted the action
	 */
	boolean nActionInitiate(Attributes initiation, String instanceUID) throws IOException, InterruptedException;

	/**
	 * N-ACTION "cancel media creation"; the status of the response is read with
	 * {@link #getLastStatus()}.
	 */
	void nActionCancel(String instanceUID) throws IOException, InterruptedException;

	/**
	 * @return the DIMSE status of the last response
	 */
	int getLastStatus();

	/**
	 * N-GET of the execution status of the given request instance.
	 *
	 * @return the returned attributes, or null if none came back
	 */
	Attributes nGetStatus(String instanceUID) throws IOException, InterruptedException;
}

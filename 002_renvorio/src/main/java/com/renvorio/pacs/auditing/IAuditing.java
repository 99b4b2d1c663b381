package com.renvorio.pacs.auditing;

import java.util.List;

import javax.net.ssl.KeyManager;
import javax.net.ssl.TrustManager;

import org.dcm4che3.audit.AuditMessage;
import org.dcm4che3.data.Attributes;
import org.dcm4che3.net.Connection;

/**
 * Entry point for writing audit records; the log methods are meant to be callable even when
 * isUseable() is false.
 */
public interface IAuditing {

	/**
	 * Identifier under which implementations of this interface are looked up.
	 */
	public static final String EXT_PT = "com.renvorio.pacs.auditing.Auditing";

	/**
	 * Returns whether this auditing system is setup correctly. If it is useable
	 * the auditing log actions can be called. Otherwise they have no functionality
	 * and the log action methods can safely called without executing something.
	 * 
	 * @return <code>true</code> if this auditing connection is valid
	 */
	boolean isUseable();

	/**
	 * Returns whether this auditing system is setup correctly and has a emergency
	 * mode enabled.
	 * 
	 * @return <code>true</code> if the auditing in emergency mode
	 *         (when emergency mode is on, the auditing system does not need to
	 *         be able to handle auditing messages)
	 */
	boolean isEmergencyModeEnabled();

	/**
	 * Sets whether emergency mode should be enabeld or not
	 * 
	 * @param emergencyMode
	 *            whether mode should be enabled
	 */
	void setEmergencyModeEnabled(boolean emergencyMode);

	/**
	 * Log the startup of this system
	 * 
	 * @param applicationName
	 *            the name of the system that started
	 */
	void logApplicationStartup(String applicationName);

	/**
	 * Log the shutdown of this system
	 * 
	 * @param applicationName
	 *            the name of the system that shutted down
	 */
	void logApplicationShutdown(String applicationName);

	/**
	 * Logs the begin of a DICOM send action. This is used as a start point for
	 * another system that wants to log the results of the sending (see
	 * {@link #logSendedDICOMInstances(String, String, String, String, String, String, List, Long)}).
	 * For every begin there should be a logSendedDICOMInstances action with the
	 * given <code>targetName</code> as <code>targetName</code>.
	 * 
	 * @param sourceName
	 *            the name of the application that initiated the send (for example
	 *            the SCU AET)
	 * @param targetName
	 *            the name of the server that receive the data (for example SCP AET)
	 * @param targetHost
	 *            the address of the server
	 * @param source
	 * @param userName
	 * @param rootNode
	 * @param instances
	 */
	void logBeginSendDICOMInstances(String sourceName,
			String targetName,
			String targetHost,
			String source,
			String userName,
			String rootNode,
			List<? extends Attributes> instances);

	/**
	 * Logs that the studies of the given instances were used.
	 */
	void logStudyUsed(List<? extends Attributes> instances);

	/* Export data, Import data, etc. */
	/**
	 * Log a successful sending of data to a DICOM node. This code should be run on
	 * the receiving server side. So when creating an outbound TCP connection for
	 * C-Store requests you callingAET is set, otherwise you would use the AET of
	 * the connected client.
	 * 
	 * @param callingAET
	 *            source AET
	 * @param calledAET
	 *            SCU AET (the AET used to connect to the target application)
	 * @param sourceAddress
	 *            the address of the sending computer
	 * @param sourceUser
	 *            the direct source of this connection (user or application name
	 *            which connected), can be <code>null</code>
	 * @param endpointUser
	 *            the data creator or source involved in the study
	 * @param nodeName
	 *            the node that received the data (the computer name of the application)
	 * @param instances
	 * @param bytesTransferred
	 *            the number of bytes transfered
	 * @return the audit message sent
	 */
	AuditMessage logSendedDICOMInstances(
			String callingAET,
			String calledAET,
			String sourceAddress,
			String sourceUser,
			String endpointUser,
			String nodeName,
			List<? extends Attributes> instances,
			Long bytesTransferred);

	/**
	 * Log the exporting of data to another system that has no other entry point than
	 * an user
	 * 
	 * @param instances
	 *            the instances that were exported
	 * @param user
	 *            the user that exported the data
	 * @param targetName
	 *            the name/address of the computer system that received the data
	 * @param destinationHostType
	 *            the type of the destination server
	 * @return the audit message sent
	 */
	AuditMessage logDataExportToPerson(
			List<? extends Attributes> instances,
			String user,
			String targetName,
			String destinationHostType);

	/**
	 * Log the exporting of data
	 * 
	 * @param instances
	 *            the instances that were exported / send
	 * @param targetName
	 *            the name of the computer system that received the data
	 * @param userName
	 *            the name of the user or system that triggered the export
	 * @return the audit message sent
	 */
	AuditMessage logDataExport(
			List<? extends Attributes> instances,
			String targetName,
			String userName);

	/**
	 * Log the importing of data
	 * 
	 * @param instances
	 *            the instances imported
	 * @param sourceName
	 *            the name of the computer system that received the data
	 * @param userName
	 *            the name of the user or system that triggered the import
	 * @return the audit message sent
	 */
	AuditMessage logDataImport(
			List<? extends Attributes> instances,
			String sourceName,
			String userName);

	/**
	 * Logs that a receiving PACS server could not connect to another PACS node for a
	 * send operation because the authentication failed at the receiver
	 * 
	 * @param sourceName
	 *            the name of the computer system involved
	 * @param userHost
	 *            the host of the user or system involved
	 */
	void logNodeAuthenticationFailure(String sourceName, String userHost);

	/* User login/logout */
	/**
	 * Logs a user login.
	 * 
	 * @param userName
	 *            the name of the user
	 * @param userHost
	 *            the curent host of the user
	 * @param security
	 *            whether the login was sucessful or not
	 */
	void logUserAuthentication(String userName, String userHost, boolean security);

	/*
	 * You can send your own auditing messages to the system
	 */
	/**
	 * Send a message to the auditing system
	 * 
	 * @param message
	 *            the message to send
	 * @param sourceAddress
	 *            the source address of the message
	 */
	void logAuditMessage(AuditMessage message, String sourceAddress);

	/**
	 * Collects the data references by a list of DICOM attributes (for example from
	 * a export list). The prepared data can be used to finally add the parts in a {@link AuditMessage}.
	 * 
	 * @param list
	 *            the attributes
	 * @return the prepared data
	 */
	ReferencedData prepareReferencedData(List<? extends Attributes> list);

	/*
	 * Instances and studies were deleted
	 */
	/**
	 * Logs the deletion of the given list of instances.
	 * 
	 * @param instances
	 *            the deleted instances
	 */
	void logInstancesDeleted(List<? extends Attributes> instances);

	/**
	 * Logs the deletion of studies of the given list of instances.
	 * 
	 * @param instances
	 *            the instances of the deleted studies
	 */
	void logStudiesDeleted(List<? extends Attributes> instances);

	/**
	 * Switches the audit connection to TLS with the given key material and cipher suites.
	 */
	void setTLSEnabled(TrustManager trustManager, KeyManager keyManager, String... cipherNames);

	/**
	 * Sets the AE title used as the calling side when connecting to the audit repository.
	 */
	void setCallingAET(String callingAET);

	/**
	 * Creates a separate auditing instance that sends to the given host, AE title, port and
	 * protocol instead of the configured target.
	 */
	IAuditing createAlternativeAuditing(String hostname, String aet, int port, Connection.Protocol protocol);

	/**
	 * Logs a permission modification
	 * 
	 * @param userName
	 *            the user who modified the permission
	 * @param roleName
	 *            the name of the role
	 * @param permission
	 *            the name of the changed permission
	 */
	void logPermissionModification(String userName, String roleName, String permission);

	/**
	 * Logs a role configuration modification
	 * 
	 * @param userName
	 *            the user who modified the role configuration
	 * @param roleConfigurations
	 *            the names of the modified roles
	 */
	void logRoleConfiguration(String userName, String... roleConfigurations);

	/**
	 * Logs a security configuration modification
	 * 
	 * @param userName
	 *            the user who modified the security configuration
	 * @param securityConfigurations
	 *            the names of the configurations
	 */
	void logSecurityConfiguration(String userName, String... securityConfigurations);
}

// Stand-in for the DICOM toolkit's Connection (org.dcm4che3.net.Connection), written from the project's
// callers: they only name its nested Protocol type.
package org.dcm4che3.net;

/**
 * A network connection of a DICOM device.
 */
public class Connection {

	/** The protocols a connection may speak. */
	public enum Protocol {
		/**
		 * dcm4che3's Connection also holds host, port and TLS settings; here the class holds only
		 * this enum.
		 */
		DICOM, HL7, SYSLOG_TLS, SYSLOG_UDP
	}
}

// Stand-in for the DICOM toolkit's TransferCapability (org.dcm4che3.net.TransferCapability), written from the
// project's callers.
package org.dcm4che3.net;

/**
 * A SOP class with the transfer syntaxes a device supports for it, in the role of user or provider.
 */
public class TransferCapability {

	/** Service class user or provider. */
	public enum Role {
		SCU, SCP
	}

	private final String commonName;
	private final String sopClass;
	private final Role role;
	private final String[] transferSyntaxes;

	public TransferCapability(String commonName, String sopClass, Role role, String... transferSyntaxes) {
		this.commonName = commonName;
		this.sopClass = sopClass;
		this.role = role;
		this.transferSyntaxes = transferSyntaxes.clone();
	}

	@Override
	public String toString() {
		return "TransferCapability[" + (commonName != null ? commonName + " " : "") + sopClass + " " + role + " "
				+ String.join(",", transferSyntaxes) + "]";
	}
}

package com.renvorio.pacs.data.shared.dicom;

/**
 * A SOP class with one of its transfer syntaxes.
 */
public interface IPresentationContextData {

	/**
	 * Each instance pairs exactly one SOP class with one transfer syntax. Several syntaxes need
	 * several objects.
	 */
	String getSOPClassUID();

	String getTransferSyntaxUID();
}

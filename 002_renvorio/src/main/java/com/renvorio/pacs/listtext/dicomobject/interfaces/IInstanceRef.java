package com.renvorio.pacs.listtext.dicomobject.interfaces;

/**
 * Reference to a SOP instance.
 */
public interface IInstanceRef {

	/**
	 * Together the two UIDs identify the referenced instance. The class UID gives its type.
	 */
	String getSOPClassUID();

	String getSOPInstanceUID();
}

package com.renvorio.hap.pacs.impaxee.util;

import java.io.IOException;

/**
 * Thrown when the XML parsing fails.
 * 
 */
public class XMLException extends IOException {

	/**
	 * Package-private, so only classes in this package can create it; it always wraps a cause.
	 */
	XMLException(Throwable e) {
		super(e);
	}

}

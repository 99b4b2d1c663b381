/*
 * Checks the MimeTypeMapper singleton: application/pdf maps to the extension pdf without a dot,
 * and a MIME type it has no entry for, here image/png, gives null.
 */
package com.renvorio.hap.pacs.impaxee.import_;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class MimeTypeMapperTest {

	@Test
	void mapsMimeTypesToExtensions() {
		MimeTypeMapper mapper = MimeTypeMapper.getInstance();
		assertEquals("pdf", mapper.getExtensionForMimeType("application/pdf"));
		assertNull(mapper.getExtensionForMimeType("image/png"));
	}
}

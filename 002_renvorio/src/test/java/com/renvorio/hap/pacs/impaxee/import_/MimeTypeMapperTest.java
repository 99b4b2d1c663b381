package com.renvorio.hap.pacs.impaxee.import_;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class MimeTypeMapperTest {

	@Test
	void mapsMimeTypesToExtensions() {
		MimeTypeMapper mapper = MimeTypeMapper.getInstance();
		assertEquals("pdf", mapper.getExtensionForMimeType("application/pdf"));
		assertEquals("ppt", mapper.getExtensionForMimeType("application/mspowerpoint"));
		assertEquals("ppt", mapper.getExtensionForMimeType("application/vnd.ms-powerpoint"));
		assertEquals("xlsx", mapper.getExtensionForMimeType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"));
		assertNull(mapper.getExtensionForMimeType("image/png"));
		assertNull(mapper.getExtensionForMimeType(null));
	}
}

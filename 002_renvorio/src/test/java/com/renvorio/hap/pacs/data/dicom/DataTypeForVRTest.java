/*
 * Checks how DataTypeForVR maps a DICOM value representation, given as a dcm4che VR or its
 * two-letter code, to a data type and its value class.
 */
package com.renvorio.hap.pacs.data.dicom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Date;

import org.dcm4che3.data.VR;
import org.junit.jupiter.api.Test;

class DataTypeForVRTest {

	@Test
	void mapsVRsToTheirValueClasses() {
		assertSame(DataTypeForVR.STRING, DataTypeForVR.getDataType(VR.PN));
		assertSame(DataTypeForVR.INTEGER, DataTypeForVR.getDataType("US"));
		assertEquals(Date.class, DataTypeForVR.getDataType(VR.DT).getValueClass());
	}

	@Test
	void unknownOrMisspelledVRsGiveNull() {
		// The lowercase spelling gives null, so string codes are matched case-sensitively.
		assertNull(DataTypeForVR.getDataType("pn"));
		assertNull(DataTypeForVR.getDataType(VR.AT));
	}
}

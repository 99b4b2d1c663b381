package com.renvorio.pacs.data.shared.dicom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.renvorio.hap.pacs.data.AgeUtil;
import com.renvorio.pacs.data.export.dmcdw.core.BarcodeSymbology;
import com.renvorio.pacs.data.export.dmcdw.core.ExecutionStatus;
import com.renvorio.pacs.data.export.dmcdw.core.ExecutionStatusInfo;
import com.renvorio.pacs.data.export.dmcdw.core.IncludeNonDICOMObject;
import com.renvorio.pacs.data.export.dmcdw.core.RequestPriority;
import com.renvorio.pacs.listtext.dicomobject.type.CompletionFlag;
import com.renvorio.pacs.listtext.dicomobject.type.ContinuityOfContent;
import com.renvorio.pacs.listtext.dicomobject.type.GraphicType;
import com.renvorio.pacs.listtext.dicomobject.type.RelationshipType;
import com.renvorio.pacs.listtext.dicomobject.type.TemporalRangeType;
import com.renvorio.pacs.listtext.dicomobject.type.ValueType;
import com.renvorio.pacs.listtext.dicomobject.type.VerificationFlag;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class DicomEnumTest {

	private static final List<Class<?>> ENUMS = Arrays.asList(AgeUtil.TimePeriod.class, BarcodeSymbology.class,
			ExecutionStatus.class, ExecutionStatusInfo.class, IncludeNonDICOMObject.class, RequestPriority.class,
			UIDType.class, YesNo.class, CompletionFlag.class, ContinuityOfContent.class, GraphicType.class,
			RelationshipType.class, TemporalRangeType.class, ValueType.class, VerificationFlag.class);

	@Test
	void dicomStringsMapBackToTheirConstant() {
		assertSame(YesNo.Yes, YesNo.get("YES"));
		assertEquals("CONTAINS", RelationshipType.Contains.dicom());
	}

	@Test
	void everyConstantOfEveryEnumIsFoundByItsOwnDicomString() throws Exception {
		for (Class<?> type : ENUMS) {
			Method get = type.getMethod("get", String.class);
			for (Object constant : type.getEnumConstants()) {
				assertSame(constant, get.invoke(null, ((DicomEnum) constant).dicom()), type.getSimpleName() + "." + constant);
			}
			assertNull(get.invoke(null, "no such value"), type.getSimpleName());
			assertNull(get.invoke(null, (Object) null), type.getSimpleName());
		}
	}

	@Test
	void matchingIsCaseSensitive() {
		assertNull(YesNo.get("yes"));
		assertNull(UIDType.get("IMAGE"));
		assertSame(YesNo.No, YesNo.get(false));
	}
}

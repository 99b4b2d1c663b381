/*
 * String pattern whose value is a person name rewritten by PersonNameUtilities before the base
 * class replaces illegal characters.
 */
package com.renvorio.hap.pacs.impaxee.pattern;

import com.renvorio.pacs.base.util.PersonNameUtilities;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.PersonName;

public class PersonNameAttributesPattern extends StringAttributesPattern {

	public PersonNameAttributesPattern(String baseName, int tag) {
		super(baseName, tag);
	}

	@Override
	String getValue(Attributes dataset) {
		// Only called after containsValue succeeded, so the name comes from a present value.
		return PersonNameUtilities.personNameToHRReverseShort(new PersonName(super.getValue(dataset)));
	}

}

/*
 * Base for patterns bound to one integer DICOM tag; it reports that tag and no name, and
 * subclasses read the package-visible tag field.
 */
package com.renvorio.hap.pacs.impaxee.pattern;

abstract class AbstractTagAttributesPattern extends AbstractAttributesPattern {

	final int tag;


	AbstractTagAttributesPattern(String baseName, int tag) {
		super(baseName);

		this.tag = tag;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public Integer getTag() {
		return tag;
	}

}

package com.renvorio.hap.pacs.impaxee.service;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for LicenseTypeType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="LicenseTypeType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Full"/>
 *     &lt;enumeration value="Demo"/>
 *     &lt;enumeration value="Lab"/>
 *     &lt;enumeration value="Service"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "LicenseTypeType")
@XmlEnum
public enum LicenseTypeType {

	/**
	 * Each XmlEnumValue must match the schema literal exactly, or unmarshalling leaves the field
	 * that holds it null.
	 */
	@XmlEnumValue("Full") FULL("Full"),
	@XmlEnumValue("Demo") DEMO("Demo"),
	@XmlEnumValue("Lab") LAB("Lab"),
	@XmlEnumValue("Service") SERVICE("Service");
	private final String value;

	LicenseTypeType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * The match is exact and case-sensitive; both null and unknown input end in
	 * IllegalArgumentException.
	 */
	public static LicenseTypeType fromValue(String v) {
		for (LicenseTypeType c : LicenseTypeType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}

package com.renvorio.hap.pacs.impaxee.service;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for LicenseCheckoutStatusType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="LicenseCheckoutStatusType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="LicenseObtained"/>
 *     &lt;enumeration value="LicenseNotObtained"/>
 *     &lt;enumeration value="ProductCodeMismatch"/>
 *     &lt;enumeration value="ProductVersionMismatch"/>
 *     &lt;enumeration value="FloatingLicenseNotAvailable"/>
 *     &lt;enumeration value="LicenseExpired"/>
 *     &lt;enumeration value="InvalidLicense"/>
 *     &lt;enumeration value="InvalidLicensePool"/>
 *     &lt;enumeration value="LicensePoolNotActive"/>
 *     &lt;enumeration value="LicenseNotActive"/>
 *     &lt;enumeration value="LicenseCancelled"/>
 *     &lt;enumeration value="GracePeriodExpired"/>
 *     &lt;enumeration value="HwKeyNotPresent"/>
 *     &lt;enumeration value="NotValidRecently"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "LicenseCheckoutStatusType")
@XmlEnum
public enum LicenseCheckoutStatusType {

	/**
	 * Each XmlEnumValue must match the schema literal exactly, including case, or unmarshalling
	 * yields null for that value.
	 */
	@XmlEnumValue("LicenseObtained") LICENSE_OBTAINED("LicenseObtained"),
	@XmlEnumValue("LicenseNotObtained") LICENSE_NOT_OBTAINED("LicenseNotObtained"),
	@XmlEnumValue("ProductCodeMismatch") PRODUCT_CODE_MISMATCH("ProductCodeMismatch"),
	@XmlEnumValue("ProductVersionMismatch") PRODUCT_VERSION_MISMATCH("ProductVersionMismatch"),
	@XmlEnumValue("FloatingLicenseNotAvailable") FLOATING_LICENSE_NOT_AVAILABLE("FloatingLicenseNotAvailable"),
	@XmlEnumValue("LicenseExpired") LICENSE_EXPIRED("LicenseExpired"),
	@XmlEnumValue("InvalidLicense") INVALID_LICENSE("InvalidLicense"),
	@XmlEnumValue("InvalidLicensePool") INVALID_LICENSE_POOL("InvalidLicensePool"),
	@XmlEnumValue("LicensePoolNotActive") LICENSE_POOL_NOT_ACTIVE("LicensePoolNotActive"),
	@XmlEnumValue("LicenseNotActive") LICENSE_NOT_ACTIVE("LicenseNotActive"),
	@XmlEnumValue("LicenseCancelled") LICENSE_CANCELLED("LicenseCancelled"),
	@XmlEnumValue("GracePeriodExpired") GRACE_PERIOD_EXPIRED("GracePeriodExpired"),
	@XmlEnumValue("HwKeyNotPresent") HW_KEY_NOT_PRESENT("HwKeyNotPresent"),
	@XmlEnumValue("NotValidRecently") NOT_VALID_RECENTLY("NotValidRecently");
	/**
	 * This holds the same literal as the XmlEnumValue, so value() and fromValue round-trip the XML
	 * text.
	 */
	private final String value;

	LicenseCheckoutStatusType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * The match is exact and case-sensitive, so "licenseobtained" is rejected, and a null argument
	 * also ends in an exception because no constant has a null value.
	 */
	public static LicenseCheckoutStatusType fromValue(String v) {
		for (LicenseCheckoutStatusType c : LicenseCheckoutStatusType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		// An unknown string raises IllegalArgumentException carrying that string, never a null
		// result.
		throw new IllegalArgumentException(v);
	}

}

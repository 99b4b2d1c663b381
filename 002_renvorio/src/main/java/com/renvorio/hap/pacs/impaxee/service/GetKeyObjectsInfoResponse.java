package com.renvorio.hap.pacs.impaxee.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="GetKeyObjectsInfoResult" type="{http://www.renvorio.com/hc}BackOfficeResponse" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "getKeyObjectsInfoResult" })
@XmlRootElement(name = "GetKeyObjectsInfoResponse")
public class GetKeyObjectsInfoResponse {

	// The element name must match the schema exactly. A mismatch leaves this field null instead of
	// raising an error.
	@XmlElement(name = "GetKeyObjectsInfoResult")
	protected BackOfficeResponse getKeyObjectsInfoResult;

	/**
	 * Gets the value of the getKeyObjectsInfoResult property.
	 * 
	 * @return possible object is {@link BackOfficeResponse }
	 * 
	 */
	public BackOfficeResponse getGetKeyObjectsInfoResult() {
		// Null when the server sent no result element.
		return getKeyObjectsInfoResult;
	}

	/**
	 * Sets the value of the getKeyObjectsInfoResult property.
	 * 
	 * @param value
	 *            allowed object is {@link BackOfficeResponse }
	 * 
	 */
	public void setGetKeyObjectsInfoResult(BackOfficeResponse value) {
		// A null value makes the marshaller leave the element out.
		this.getKeyObjectsInfoResult = value;
	}

}

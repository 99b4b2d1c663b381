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
 *         &lt;element name="GetLoginMessageResult" type="{http://www.renvorio.com/hc}BackOfficeResponse" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "getLoginMessageResult" })
@XmlRootElement(name = "GetLoginMessageResponse")
public class GetLoginMessageResponse {

	// The element is optional in the schema, so an absent result unmarshals as null rather than
	// failing.
	@XmlElement(name = "GetLoginMessageResult")
	protected BackOfficeResponse getLoginMessageResult;

	/**
	 * Gets the value of the getLoginMessageResult property.
	 * 
	 * @return
	 *     possible object is {@link BackOfficeResponse }
	 *     
	 */
	public BackOfficeResponse getGetLoginMessageResult() {
		// Returns null when the response body is empty.
		return getLoginMessageResult;
	}

	/**
	 * Sets the value of the getLoginMessageResult property.
	 * 
	 * @param value
	 *     allowed object is {@link BackOfficeResponse }
	 *     
	 */
	public void setGetLoginMessageResult(BackOfficeResponse value) {
		// A null value makes the marshaller leave the element out.
		this.getLoginMessageResult = value;
	}

}

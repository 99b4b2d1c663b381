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
 *         &lt;element name="GetWorklistResult" type="{http://www.renvorio.com/hc}BackOfficeResponse" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "getWorklistResult" })
@XmlRootElement(name = "GetWorklistResponse")
public class GetWorklistResponse {

	// The optional result element is null when it is missing.
	@XmlElement(name = "GetWorklistResult")
	protected BackOfficeResponse getWorklistResult;

	/**
	 * Gets the value of the getWorklistResult property.
	 * 
	 * @return possible object is {@link BackOfficeResponse }
	 * 
	 */
	public BackOfficeResponse getGetWorklistResult() {
		// Callers must check for null.
		return getWorklistResult;
	}

	/**
	 * Sets the value of the getWorklistResult property.
	 * 
	 * @param value
	 *            allowed object is {@link BackOfficeResponse }
	 * 
	 */
	public void setGetWorklistResult(BackOfficeResponse value) {
		// A null value makes the marshaller leave the element out.
		this.getWorklistResult = value;
	}

}

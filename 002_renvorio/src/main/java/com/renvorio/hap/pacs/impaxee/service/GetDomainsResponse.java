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
 *         &lt;element name="GetDomainsResult" type="{http://www.renvorio.com/hc}BackOfficeResponse" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "getDomainsResult" })
@XmlRootElement(name = "GetDomainsResponse")
public class GetDomainsResponse {

	// The element name must stay capitalised as GetDomainsResult to match the schema. The
	// minOccurs of 0 means the field is null when the server omits it.
	@XmlElement(name = "GetDomainsResult")
	protected BackOfficeResponse getDomainsResult;

	/**
	 * Gets the value of the getDomainsResult property.
	 * 
	 * @return
	 *     possible object is {@link BackOfficeResponse }
	 *     
	 */
	public BackOfficeResponse getGetDomainsResult() {
		// Returns null when the response held no GetDomainsResult element. Callers must check for
		// null before use.
		return getDomainsResult;
	}

	/**
	 * Sets the value of the getDomainsResult property.
	 * 
	 * @param value
	 *     allowed object is {@link BackOfficeResponse }
	 *     
	 */
	public void setGetDomainsResult(BackOfficeResponse value) {
		// A null value makes the marshaller leave the element out entirely.
		this.getDomainsResult = value;
	}

}

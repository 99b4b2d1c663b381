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
 *         &lt;element name="GetMetaDataResult" type="{http://www.renvorio.com/hc}BackOfficeResponse" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "getMetaDataResult" })
@XmlRootElement(name = "GetMetaDataResponse")
public class GetMetaDataResponse {

	// The element is optional. A mismatched name leaves the field null instead of failing
	// unmarshalling.
	@XmlElement(name = "GetMetaDataResult")
	protected BackOfficeResponse getMetaDataResult;

	/**
	 * Gets the value of the getMetaDataResult property.
	 * 
	 * @return
	 *     possible object is {@link BackOfficeResponse }
	 *     
	 */
	public BackOfficeResponse getGetMetaDataResult() {
		// Null when the server returned no result.
		return getMetaDataResult;
	}

	/**
	 * Sets the value of the getMetaDataResult property.
	 * 
	 * @param value
	 *     allowed object is {@link BackOfficeResponse }
	 *     
	 */
	public void setGetMetaDataResult(BackOfficeResponse value) {
		// A null value makes the marshaller leave the element out.
		this.getMetaDataResult = value;
	}

}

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
 *         &lt;element name="GetIMPAXTicketResult" type="{http://www.renvorio.com/hc}BackOfficeResponse" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "getIMPAXTicketResult" })
@XmlRootElement(name = "GetIMPAXTicketResponse")
public class GetIMPAXTicketResponse {

	// Unmarshalling fails silently if this element name drifts from the schema: the field just
	// stays null.
	@XmlElement(name = "GetIMPAXTicketResult")
	protected BackOfficeResponse getIMPAXTicketResult;

	/**
	 * Gets the value of the getIMPAXTicketResult property.
	 * 
	 * @return
	 *     possible object is {@link BackOfficeResponse }
	 *     
	 */
	public BackOfficeResponse getGetIMPAXTicketResult() {
		// Null when the server returned no result element, for example on an empty response body.
		return getIMPAXTicketResult;
	}

	/**
	 * Sets the value of the getIMPAXTicketResult property.
	 * 
	 * @param value
	 *     allowed object is {@link BackOfficeResponse }
	 *     
	 */
	public void setGetIMPAXTicketResult(BackOfficeResponse value) {
		// A null value makes the marshaller leave the element out.
		this.getIMPAXTicketResult = value;
	}

}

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
 *         &lt;element name="IMPAXTicket" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="IMPAXTicketID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="studyUID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "impaxTicket", "impaxTicketID", "studyUID" })
@XmlRootElement(name = "GetMetaData")
public class GetMetaData {

	// The explicit name keeps the uppercase wire name. Removing it would rename the element to
	// impaxTicket and break matching.
	@XmlElement(name = "IMPAXTicket")
	protected String impaxTicket;
	// The explicit name is required here just as it is for the ticket field above.
	@XmlElement(name = "IMPAXTicketID")
	protected String impaxTicketID;
	// The default mapping uses the field name, so this field's name is part of the wire contract.
	protected String studyUID;

	/**
	 * Gets the value of the impaxTicket property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getIMPAXTicket() {
		// Null if the ticket element was absent.
		return impaxTicket;
	}

	/**
	 * Sets the value of the impaxTicket property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setIMPAXTicket(String value) {
		// A null value makes the marshaller leave the element out.
		this.impaxTicket = value;
	}

	/**
	 * Gets the value of the impaxTicketID property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getIMPAXTicketID() {
		// Null if the ticket ID element was absent.
		return impaxTicketID;
	}

	/**
	 * Sets the value of the impaxTicketID property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setIMPAXTicketID(String value) {
		// A null value makes the marshaller leave the element out.
		this.impaxTicketID = value;
	}

	/**
	 * Gets the value of the studyUID property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getStudyUID() {
		// Null if no studyUID was sent.
		return studyUID;
	}

	/**
	 * Sets the value of the studyUID property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setStudyUID(String value) {
		// A null value makes the marshaller leave the element out.
		this.studyUID = value;
	}

}

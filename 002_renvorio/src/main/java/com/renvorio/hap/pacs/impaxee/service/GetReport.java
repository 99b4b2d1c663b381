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
@XmlRootElement(name = "GetReport")
public class GetReport {

	// Field access means this annotation sets the wire name IMPAXTicket.
	@XmlElement(name = "IMPAXTicket")
	protected String impaxTicket;
	// The wire name IMPAXTicketID differs from the field name in case.
	@XmlElement(name = "IMPAXTicketID")
	protected String impaxTicketID;
	// Unannotated, so the field name itself is the element name.
	protected String studyUID;

	/**
	 * Gets the value of the impaxTicket property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getIMPAXTicket() {
		// Null when the element was absent.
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
		// Null when the element was absent.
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
		// Null when the element was absent.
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

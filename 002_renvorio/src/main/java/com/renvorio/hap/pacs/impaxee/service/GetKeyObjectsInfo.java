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
@XmlRootElement(name = "GetKeyObjectsInfo")
public class GetKeyObjectsInfo {

	// Field access is used, so these annotations and not the getter names decide the XML names.
	// The uppercase IMPAXTicket differs from the Java field name.
	@XmlElement(name = "IMPAXTicket")
	protected String impaxTicket;
	// Also renamed explicitly, because the default name impaxTicketID would not match the schema
	// element.
	@XmlElement(name = "IMPAXTicketID")
	protected String impaxTicketID;
	// Left unannotated because the field name already equals the element name studyUID. Renaming
	// the field would change the wire format.
	protected String studyUID;

	/**
	 * Gets the value of the impaxTicket property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getIMPAXTicket() {
		// Null if the element was absent. The schema marks it optional, so an absent ticket is not
		// rejected during binding.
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
		// Null when the element was missing from the request.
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
		// Null when no studyUID element was sent.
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

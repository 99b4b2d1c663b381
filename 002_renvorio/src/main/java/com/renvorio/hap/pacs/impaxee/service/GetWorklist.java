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
 *         &lt;element name="constraints" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "impaxTicket", "impaxTicketID", "constraints" })
@XmlRootElement(name = "GetWorklist")
public class GetWorklist {

	// Field access means this annotation sets the uppercase wire name.
	@XmlElement(name = "IMPAXTicket")
	protected String impaxTicket;
	// The explicit name is needed because the field name's case differs from the schema.
	@XmlElement(name = "IMPAXTicketID")
	protected String impaxTicketID;
	// The field name doubles as the element name constraints. It must not be renamed.
	protected String constraints;

	/**
	 * Gets the value of the impaxTicket property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getIMPAXTicket() {
		// Null if the element was absent.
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
		// Null if the element was absent.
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
	 * Gets the value of the constraints property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getConstraints() {
		// Null when no constraints were sent. An empty string is a different value and is
		// serialised as an empty element.
		return constraints;
	}

	/**
	 * Sets the value of the constraints property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setConstraints(String value) {
		// A null value leaves the element out, while an empty string sends an empty element.
		this.constraints = value;
	}

}

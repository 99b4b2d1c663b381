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
 *         &lt;element name="xmlItems" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "impaxTicket",
        "impaxTicketID",
        "xmlItems"
})
@XmlRootElement(name = "AddStudyComments")
public class AddStudyComments {

    // JAXB request wrapper for the AddStudyComments operation, with field-based access. The XML
    // element order follows propOrder: ticket, ticket ID, then xmlItems.
    @XmlElement(name = "IMPAXTicket")
    protected String impaxTicket;
    // The element names IMPAXTicket and IMPAXTicketID differ in case from the Java fields.
    // Renaming a field without keeping the name attribute would change the XML on the wire.
    @XmlElement(name = "IMPAXTicketID")
    protected String impaxTicketID;
    // Has no @XmlElement, so the element name is the field name, xmlItems. The items are sent as
    // one string, not as nested XML elements.
    protected String xmlItems;

    /**
     * Gets the value of the impaxTicket property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getIMPAXTicket() {
        return impaxTicket;
    }

    /**
     * Sets the value of the impaxTicket property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setIMPAXTicket(String value) {
        this.impaxTicket = value;
    }

    /**
     * Gets the value of the impaxTicketID property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getIMPAXTicketID() {
        return impaxTicketID;
    }

    /**
     * Sets the value of the impaxTicketID property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setIMPAXTicketID(String value) {
        this.impaxTicketID = value;
    }

    /**
     * Gets the value of the xmlItems property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getXmlItems() {
        return xmlItems;
    }

    /**
     * Sets the value of the xmlItems property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setXmlItems(String value) {
        this.xmlItems = value;
    }

}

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
 *         &lt;element name="attributeName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="attributeValue" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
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
@XmlType(
    name = "",
    propOrder = { "impaxTicket", "impaxTicketID", "attributeName", "attributeValue", "studyUID" }
)
@XmlRootElement(name = "UpdateStudyValue")
public class UpdateStudyValue
{

    // propOrder fixes the element sequence to match the schema; reordering fields alone does not
    // change it, but renaming a field requires updating propOrder.
    @XmlElement(name = "IMPAXTicket")
    protected String impaxTicket;
    @XmlElement(name = "IMPAXTicketID")
    protected String impaxTicketID;
    // attributeName, attributeValue and studyUID take their element names from the field names, so
    // renames alter the wire format.
    protected String attributeName;
    protected String attributeValue;
    // Last in the schema sequence; the propOrder above must keep it there.
    protected String studyUID;

    /**
     * Gets the value of the impaxTicket property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIMPAXTicket()
    {
        return impaxTicket;
    }

    /**
     * Sets the value of the impaxTicket property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setIMPAXTicket(String value)
    {
        this.impaxTicket = value;
    }

    /**
     * Gets the value of the impaxTicketID property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIMPAXTicketID()
    {
        return impaxTicketID;
    }

    /**
     * Sets the value of the impaxTicketID property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setIMPAXTicketID(String value)
    {
        this.impaxTicketID = value;
    }

    /**
     * Gets the value of the attributeName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAttributeName()
    {
        // Null when the element was absent; the schema makes every element here optional.
        return attributeName;
    }

    /**
     * Sets the value of the attributeName property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setAttributeName(String value)
    {
        this.attributeName = value;
    }

    /**
     * Gets the value of the attributeValue property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAttributeValue()
    {
        // Sent as an unvalidated string; any format rules are left to the service.
        return attributeValue;
    }

    /**
     * Sets the value of the attributeValue property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setAttributeValue(String value)
    {
        this.attributeValue = value;
    }

    /**
     * Gets the value of the studyUID property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getStudyUID()
    {
        return studyUID;
    }

    /**
     * Sets the value of the studyUID property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setStudyUID(String value)
    {
        this.studyUID = value;
    }

}

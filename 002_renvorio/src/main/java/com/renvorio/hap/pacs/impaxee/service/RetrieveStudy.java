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
@XmlType(name = "", propOrder = {"impaxTicket", "impaxTicketID", "studyUID"})
@XmlRootElement(name = "RetrieveStudy")
public class RetrieveStudy
{

    // Same ticket pair as in the other request types; both are optional and sent only when set.
    @XmlElement(name = "IMPAXTicket")
    protected String impaxTicket;
    @XmlElement(name = "IMPAXTicketID")
    protected String impaxTicketID;
    // Element name comes from the field name, so renaming it changes the XML sent.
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
     * Gets the value of the studyUID property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getStudyUID()
    {
        // Returns null unless set or read from a message that held the element.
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

package com.renvorio.hap.pacs.impaxee.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for BackOfficeResponse complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="BackOfficeResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="IMPAXTicket" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="IMPAXTicketID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="ResponseValue" type="{http://www.w3.org/2001/XMLSchema}anyType" minOccurs="0"/>
 *         &lt;element name="ErrorCode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="ErrorDescription" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BackOfficeResponse", propOrder = {
        "impaxTicket",
        "impaxTicketID",
        "responseValue",
        "errorCode",
        "errorDescription"
})
public class BackOfficeResponse {

    // Common result envelope. Every element is optional, so any getter may return null.
    @XmlElement(name = "IMPAXTicket")
    protected String impaxTicket;
    @XmlElement(name = "IMPAXTicketID")
    protected String impaxTicketID;
    // Typed as Object because the schema declares anyType; after unmarshalling, callers must check
    // the runtime type before casting.
    @XmlElement(name = "ResponseValue")
    protected Object responseValue;
    // ErrorCode and ErrorDescription are independent strings; nothing here ties their presence to
    // whether ResponseValue is set.
    @XmlElement(name = "ErrorCode")
    protected String errorCode;
    @XmlElement(name = "ErrorDescription")
    protected String errorDescription;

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
     * Gets the value of the responseValue property.
     *
     * @return possible object is {@link Object }
     *
     */
    public Object getResponseValue() {
        return responseValue;
    }

    /**
     * Sets the value of the responseValue property.
     *
     * @param value allowed object is {@link Object }
     *
     */
    public void setResponseValue(Object value) {
        this.responseValue = value;
    }

    /**
     * Gets the value of the errorCode property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Sets the value of the errorCode property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setErrorCode(String value) {
        this.errorCode = value;
    }

    /**
     * Gets the value of the errorDescription property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getErrorDescription() {
        return errorDescription;
    }

    /**
     * Sets the value of the errorDescription property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setErrorDescription(String value) {
        this.errorDescription = value;
    }

}

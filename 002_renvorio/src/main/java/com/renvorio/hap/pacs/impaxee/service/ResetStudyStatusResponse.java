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
 *         &lt;element name="ResetStudyStatusResult" type="{http://www.renvorio.com/hc}BackOfficeResponse" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"resetStudyStatusResult"})
@XmlRootElement(name = "ResetStudyStatusResponse")
public class ResetStudyStatusResponse
{

    // Null after unmarshalling when the response had no ResetStudyStatusResult element; callers
    // must check before use.
    @XmlElement(name = "ResetStudyStatusResult")
    protected BackOfficeResponse resetStudyStatusResult;

    /**
     * Gets the value of the resetStudyStatusResult property.
     * 
     * @return possible object is {@link BackOfficeResponse }
     * 
     */
    public BackOfficeResponse getResetStudyStatusResult()
    {
        // May be null, as the schema marks the result as optional.
        return resetStudyStatusResult;
    }

    /**
     * Sets the value of the resetStudyStatusResult property.
     * 
     * @param value
     *            allowed object is {@link BackOfficeResponse }
     * 
     */
    public void setResetStudyStatusResult(BackOfficeResponse value)
    {
        this.resetStudyStatusResult = value;
    }

}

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
 *         &lt;element name="RetrieveStudyResult" type="{http://www.renvorio.com/hc}BackOfficeResponse" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"retrieveStudyResult"})
@XmlRootElement(name = "RetrieveStudyResponse")
public class RetrieveStudyResponse
{

    // Null when the response omitted RetrieveStudyResult, which the schema permits.
    @XmlElement(name = "RetrieveStudyResult")
    protected BackOfficeResponse retrieveStudyResult;

    /**
     * Gets the value of the retrieveStudyResult property.
     * 
     * @return possible object is {@link BackOfficeResponse }
     * 
     */
    public BackOfficeResponse getRetrieveStudyResult()
    {
        // Callers must handle a null result.
        return retrieveStudyResult;
    }

    /**
     * Sets the value of the retrieveStudyResult property.
     * 
     * @param value
     *            allowed object is {@link BackOfficeResponse }
     * 
     */
    public void setRetrieveStudyResult(BackOfficeResponse value)
    {
        this.retrieveStudyResult = value;
    }

}

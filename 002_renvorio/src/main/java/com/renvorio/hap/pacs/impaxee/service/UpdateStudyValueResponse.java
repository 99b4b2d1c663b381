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
 *         &lt;element name="UpdateStudyValueResult" type="{http://www.renvorio.com/hc}BackOfficeResponse" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"updateStudyValueResult"})
@XmlRootElement(name = "UpdateStudyValueResponse")
public class UpdateStudyValueResponse
{

    // Null when the response omitted UpdateStudyValueResult.
    @XmlElement(name = "UpdateStudyValueResult")
    protected BackOfficeResponse updateStudyValueResult;

    /**
     * Gets the value of the updateStudyValueResult property.
     * 
     * @return possible object is {@link BackOfficeResponse }
     * 
     */
    public BackOfficeResponse getUpdateStudyValueResult()
    {
        // May be null because the result element is optional.
        return updateStudyValueResult;
    }

    /**
     * Sets the value of the updateStudyValueResult property.
     * 
     * @param value
     *            allowed object is {@link BackOfficeResponse }
     * 
     */
    public void setUpdateStudyValueResult(BackOfficeResponse value)
    {
        this.updateStudyValueResult = value;
    }

}

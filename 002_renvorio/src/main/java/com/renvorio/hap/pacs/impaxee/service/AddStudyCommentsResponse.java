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
 *         &lt;element name="AddStudyCommentsResult" type="{http://www.renvorio.com/hc}BackOfficeResponse" minOccurs="0"/>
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
        "addStudyCommentsResult"
})
@XmlRootElement(name = "AddStudyCommentsResponse")
public class AddStudyCommentsResponse {

    // Holds the single result element. It stays null when the response omits it, since the schema
    // gives minOccurs 0.
    @XmlElement(name = "AddStudyCommentsResult")
    protected BackOfficeResponse addStudyCommentsResult;

    /**
     * Gets the value of the addStudyCommentsResult property.
     *
     * @return possible object is {@link BackOfficeResponse }
     *
     */
    public BackOfficeResponse getAddStudyCommentsResult() {
        return addStudyCommentsResult;
    }

    /**
     * Sets the value of the addStudyCommentsResult property.
     *
     * @param value allowed object is {@link BackOfficeResponse }
     *
     */
    public void setAddStudyCommentsResult(BackOfficeResponse value) {
        this.addStudyCommentsResult = value;
    }

}

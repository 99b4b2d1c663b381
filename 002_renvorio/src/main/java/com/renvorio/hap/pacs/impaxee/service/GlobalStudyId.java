package com.renvorio.hap.pacs.impaxee.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for GlobalStudyId complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="GlobalStudyId">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="StudyRef" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="StudyUid" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="ClusterId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Capability" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Signature" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GlobalStudyId", propOrder = { "studyRef", "studyUid", "clusterId", "capability", "signature" })
public class GlobalStudyId {

	// StudyRef is a primitive long and the only element without minOccurs="0", so it is always
	// written, as 0 if never set, and a missing element unmarshals to 0 rather than null.
	@XmlElement(name = "StudyRef")
	protected long studyRef;
	// The remaining elements are optional, so these String fields may be null and are then left
	// out of the XML.
	@XmlElement(name = "StudyUid")
	protected String studyUid;
	@XmlElement(name = "ClusterId")
	protected String clusterId;
	@XmlElement(name = "Capability")
	protected String capability;
	// The value is passed through as a string; nothing here builds or checks it.
	@XmlElement(name = "Signature")
	protected String signature;

	/**
	 * Gets the value of the studyRef property.
	 * 
	 */
	public long getStudyRef() {
		return studyRef;
	}

	/**
	 * Sets the value of the studyRef property.
	 * 
	 */
	public void setStudyRef(long value) {
		this.studyRef = value;
	}

	/**
	 * Gets the value of the studyUid property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getStudyUid() {
		return studyUid;
	}

	/**
	 * Sets the value of the studyUid property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setStudyUid(String value) {
		this.studyUid = value;
	}

	/**
	 * Gets the value of the clusterId property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getClusterId() {
		return clusterId;
	}

	/**
	 * Sets the value of the clusterId property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setClusterId(String value) {
		this.clusterId = value;
	}

	/**
	 * Gets the value of the capability property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getCapability() {
		return capability;
	}

	/**
	 * Sets the value of the capability property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setCapability(String value) {
		this.capability = value;
	}

	/**
	 * Gets the value of the signature property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getSignature() {
		return signature;
	}

	/**
	 * Sets the value of the signature property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setSignature(String value) {
		this.signature = value;
	}

}

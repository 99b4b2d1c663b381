package com.renvorio.hap.pacs.impaxee.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for GlobalFolderId complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="GlobalFolderId">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="FolderRef" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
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
@XmlType(name = "GlobalFolderId", propOrder = { "folderRef", "clusterId", "capability", "signature" })
public class GlobalFolderId {

	// With field access JAXB binds these fields directly, so the getters and setters below are
	// never consulted during marshalling or unmarshalling; logic added to them has no effect on
	// the XML.
	@XmlElement(name = "FolderRef")
	protected String folderRef;
	// All four elements are optional in the schema, so any of these fields may be null after
	// unmarshalling and an absent element is simply omitted when writing.
	@XmlElement(name = "ClusterId")
	protected String clusterId;
	@XmlElement(name = "Capability")
	protected String capability;
	// The value is carried as an opaque string and is never computed or checked in this class.
	@XmlElement(name = "Signature")
	protected String signature;

	/**
	 * Gets the value of the folderRef property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getFolderRef() {
		return folderRef;
	}

	/**
	 * Sets the value of the folderRef property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setFolderRef(String value) {
		this.folderRef = value;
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

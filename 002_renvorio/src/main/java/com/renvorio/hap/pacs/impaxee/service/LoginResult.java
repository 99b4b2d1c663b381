package com.renvorio.hap.pacs.impaxee.service;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for LoginResult complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LoginResult", propOrder = { "enterpriseUrls", "licenseTicket", "groups", "roles", "ticket" })
public class LoginResult {

	// nillable lets the service send xsi:nil for these elements, which is distinct from leaving
	// them out.
	@XmlElement(name = "EnterpriseUrls", nillable = true)
	protected List<Service> enterpriseUrls;
	// The ticket and license ticket are required but nillable, so after a failed login they may
	// arrive as nil and unmarshal to null.
	@XmlElement(name = "LicenseTicket", required = true, nillable = true)
	protected LicenseTicket licenseTicket;
	@XmlElement(name = "Groups", nillable = true)
	protected List<String> groups;
	@XmlElement(name = "Roles", nillable = true)
	protected List<Role> roles;
	@XmlElement(name = "Ticket", required = true, nillable = true)
	protected String ticket;
	// The required int and long attributes are primitives, so a missing attribute reads as 0 and
	// an unset one is written as 0.
	@XmlAttribute(name = "BadPasswordCount", required = true)
	protected int badPasswordCount;
	// The three tick counts are carried as raw longs; nothing here converts them to dates.
	@XmlAttribute(name = "BadPasswordTimeTicks", required = true)
	protected long badPasswordTimeTicks;
	@XmlAttribute(name = "Capability")
	protected String capability;
	@XmlAttribute(name = "CurrentTimeTicks", required = true)
	protected long currentTimeTicks;
	@XmlAttribute(name = "LastLogonTimeTicks", required = true)
	protected long lastLogonTimeTicks;
	@XmlAttribute(name = "Name")
	protected String name;
	@XmlAttribute(name = "ProfileDn")
	protected String profileDn;
	@XmlAttribute(name = "ApplicationServerAssemblyVersion")
	protected String applicationServerAssemblyVersion;
	@XmlAttribute(name = "ApplicationServerFileVersion")
	protected String applicationServerFileVersion;
	@XmlAttribute(name = "ProfileGuid")
	protected String profileGuid;
	@XmlAttribute(name = "SelectedLicense")
	protected String selectedLicense;
	// An unrecognised Status value unmarshals to null, so callers must check it for null before
	// relying on it.
	@XmlAttribute(name = "Status", required = true)
	protected AuthenticationStatus status;
	@XmlAttribute(name = "TicketId")
	protected String ticketId;
	// This is an Integer and not an int, so a missing attribute stays null and can be told apart
	// from 0.
	@XmlAttribute(name = "ValidPasswordDays")
	protected Integer validPasswordDays;
	@XmlAttribute(name = "MaxIdleTime", required = true)
	protected int maxIdleTime;

	/**
	 * Gets the value of the enterpriseUrls property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the enterpriseUrls property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getEnterpriseUrls().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Service }
	 * 
	 * 
	 */
	public List<Service> getEnterpriseUrls() {
		// The list is created lazily on first access, so the getter never returns null and an
		// absent element reads as an empty list.
		if (enterpriseUrls == null) {
			enterpriseUrls = new ArrayList<Service>();
		}
		return this.enterpriseUrls;
	}

	/**
	 * Gets the value of the licenseTicket property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link LicenseTicket }
	 *     
	 */
	public LicenseTicket getLicenseTicket() {
		return licenseTicket;
	}

	/**
	 * Sets the value of the licenseTicket property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link LicenseTicket }
	 *     
	 */
	public void setLicenseTicket(LicenseTicket value) {
		this.licenseTicket = value;
	}

	/**
	 * Gets the value of the groups property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the groups property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getGroups().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 * 
	 * 
	 */
	public List<String> getGroups() {
		// Creation is lazy, as for enterpriseUrls; this is not synchronized, so concurrent first
		// calls could each create a separate list.
		if (groups == null) {
			groups = new ArrayList<String>();
		}
		return this.groups;
	}

	/**
	 * Gets the value of the roles property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the roles property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getRoles().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Role }
	 * 
	 * 
	 */
	public List<Role> getRoles() {
		// The list is created on first access and never returned null, so an absent Roles element
		// reads as an empty list.
		if (roles == null) {
			roles = new ArrayList<Role>();
		}
		return this.roles;
	}

	/**
	 * Gets the value of the ticket property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getTicket() {
		return ticket;
	}

	/**
	 * Sets the value of the ticket property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setTicket(String value) {
		this.ticket = value;
	}

	/**
	 * Gets the value of the badPasswordCount property.
	 * 
	 */
	public int getBadPasswordCount() {
		return badPasswordCount;
	}

	/**
	 * Sets the value of the badPasswordCount property.
	 * 
	 */
	public void setBadPasswordCount(int value) {
		this.badPasswordCount = value;
	}

	/**
	 * Gets the value of the badPasswordTimeTicks property.
	 * 
	 */
	public long getBadPasswordTimeTicks() {
		return badPasswordTimeTicks;
	}

	/**
	 * Sets the value of the badPasswordTimeTicks property.
	 * 
	 */
	public void setBadPasswordTimeTicks(long value) {
		this.badPasswordTimeTicks = value;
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
	 * Gets the value of the currentTimeTicks property.
	 * 
	 */
	public long getCurrentTimeTicks() {
		return currentTimeTicks;
	}

	/**
	 * Sets the value of the currentTimeTicks property.
	 * 
	 */
	public void setCurrentTimeTicks(long value) {
		this.currentTimeTicks = value;
	}

	/**
	 * Gets the value of the lastLogonTimeTicks property.
	 * 
	 */
	public long getLastLogonTimeTicks() {
		return lastLogonTimeTicks;
	}

	/**
	 * Sets the value of the lastLogonTimeTicks property.
	 * 
	 */
	public void setLastLogonTimeTicks(long value) {
		this.lastLogonTimeTicks = value;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the profileDn property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getProfileDn() {
		return profileDn;
	}

	/**
	 * Sets the value of the profileDn property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setProfileDn(String value) {
		this.profileDn = value;
	}

	/**
	 * Gets the value of the applicationServerAssemblyVersion property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getApplicationServerAssemblyVersion() {
		return applicationServerAssemblyVersion;
	}

	/**
	 * Sets the value of the applicationServerAssemblyVersion property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setApplicationServerAssemblyVersion(String value) {
		this.applicationServerAssemblyVersion = value;
	}

	/**
	 * Gets the value of the applicationServerFileVersion property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getApplicationServerFileVersion() {
		return applicationServerFileVersion;
	}

	/**
	 * Sets the value of the applicationServerFileVersion property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setApplicationServerFileVersion(String value) {
		this.applicationServerFileVersion = value;
	}

	/**
	 * Gets the value of the profileGuid property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getProfileGuid() {
		return profileGuid;
	}

	/**
	 * Sets the value of the profileGuid property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setProfileGuid(String value) {
		this.profileGuid = value;
	}

	/**
	 * Gets the value of the selectedLicense property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getSelectedLicense() {
		return selectedLicense;
	}

	/**
	 * Sets the value of the selectedLicense property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setSelectedLicense(String value) {
		this.selectedLicense = value;
	}

	/**
	 * Gets the value of the status property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link AuthenticationStatus }
	 *     
	 */
	public AuthenticationStatus getStatus() {
		return status;
	}

	/**
	 * Sets the value of the status property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link AuthenticationStatus }
	 *     
	 */
	public void setStatus(AuthenticationStatus value) {
		this.status = value;
	}

	/**
	 * Gets the value of the ticketId property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getTicketId() {
		return ticketId;
	}

	/**
	 * Sets the value of the ticketId property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setTicketId(String value) {
		this.ticketId = value;
	}

	/**
	 * Gets the value of the validPasswordDays property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Integer }
	 *     
	 */
	public Integer getValidPasswordDays() {
		return validPasswordDays;
	}

	/**
	 * Sets the value of the validPasswordDays property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Integer }
	 *     
	 */
	public void setValidPasswordDays(Integer value) {
		this.validPasswordDays = value;
	}

	/**
	 * Gets the value of the maxIdleTime property.
	 * 
	 */
	public int getMaxIdleTime() {
		return maxIdleTime;
	}

	/**
	 * Sets the value of the maxIdleTime property.
	 * 
	 */
	public void setMaxIdleTime(int value) {
		this.maxIdleTime = value;
	}

}

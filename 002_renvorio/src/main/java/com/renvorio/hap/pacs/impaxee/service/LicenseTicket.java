package com.renvorio.hap.pacs.impaxee.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for LicenseTicket complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LicenseTicket", propOrder = { "ticketStatus", "licenseCheckoutStatus", "licenseCheckoutStatusMsg",
		"licensedProduct", "licensedProductVersion", "licensedFeatures", "licenseName", "licenseAdminName",
		"licenseCodeName", "licenseType", "licenseSerial", "bannerMessage", "timebombedLicense", "licenseStartTime",
		"licenseEndTime", "gracePeriodInEffect", "gracePeriodStartTime", "gracePeriodEndTime", "ticketLifetime",
		"ticketRenewableLifetime", "licenseCheckoutTime", "lastRenewedTime", "ticketID", "oemCode", "lwsID",
		"concurrencyEnforced" })
public class LicenseTicket {

	// Field access is used, so JAXB reads and writes these fields directly and the accessors play
	// no part in the XML mapping.
	@XmlElement(name = "TicketStatus", required = true)
	protected TicketStatusType ticketStatus;
	// An unrecognised status literal unmarshals to null here instead of throwing, so callers must
	// handle a null status.
	@XmlElement(name = "LicenseCheckoutStatus", required = true)
	protected LicenseCheckoutStatusType licenseCheckoutStatus;
	@XmlElement(name = "LicenseCheckoutStatusMsg")
	protected String licenseCheckoutStatusMsg;
	@XmlElement(name = "LicensedProduct")
	protected String licensedProduct;
	@XmlElement(name = "LicensedProductVersion")
	protected String licensedProductVersion;
	@XmlElement(name = "LicensedFeatures")
	protected String licensedFeatures;
	@XmlElement(name = "LicenseName")
	protected String licenseName;
	@XmlElement(name = "LicenseAdminName")
	protected String licenseAdminName;
	@XmlElement(name = "LicenseCodeName")
	protected String licenseCodeName;
	// As with the status, a license type literal outside the four constants leaves this field
	// null.
	@XmlElement(name = "LicenseType", required = true)
	protected LicenseTypeType licenseType;
	@XmlElement(name = "LicenseSerial")
	protected String licenseSerial;
	// The banner lines come wrapped in an ArrayOfString element and not a bare list, and the whole
	// field is null when the element is absent.
	@XmlElement(name = "BannerMessage")
	protected ArrayOfString bannerMessage;
	// The primitive booleans and ints default to false and 0 when their element is missing, so
	// absence cannot be told apart from an explicit false or 0.
	@XmlElement(name = "TimebombedLicense")
	protected boolean timebombedLicense;
	// The required dateTime fields may still be null in practice because JAXB does not check
	// required elements.
	@XmlElement(name = "LicenseStartTime", required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar licenseStartTime;
	@XmlElement(name = "LicenseEndTime", required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar licenseEndTime;
	// Whether the grace period applies is kept in this flag; the start and end times are not
	// consulted to decide it.
	@XmlElement(name = "GracePeriodInEffect")
	protected boolean gracePeriodInEffect;
	@XmlElement(name = "GracePeriodStartTime", required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar gracePeriodStartTime;
	@XmlElement(name = "GracePeriodEndTime", required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar gracePeriodEndTime;
	// The unit of both lifetimes is not given by this type; it is a bare int from the service.
	@XmlElement(name = "TicketLifetime")
	protected int ticketLifetime;
	@XmlElement(name = "TicketRenewableLifetime")
	protected int ticketRenewableLifetime;
	// The checkout and renewal times are separate elements, and no code here keeps them in order
	// relative to each other.
	@XmlElement(name = "LicenseCheckoutTime", required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar licenseCheckoutTime;
	@XmlElement(name = "LastRenewedTime", required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar lastRenewedTime;
	// TicketID is a separate element from the ticket itself and may be absent, leaving it null.
	@XmlElement(name = "TicketID")
	protected String ticketID;
	@XmlElement(name = "OemCode")
	protected String oemCode;
	@XmlElement(name = "LwsID")
	protected String lwsID;
	// This is the last entry in propOrder, so a new element added after it must also be appended
	// to the list in the annotation.
	@XmlElement(name = "ConcurrencyEnforced")
	protected boolean concurrencyEnforced;

	/**
	 * Gets the value of the ticketStatus property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link TicketStatusType }
	 *     
	 */
	public TicketStatusType getTicketStatus() {
		return ticketStatus;
	}

	/**
	 * Sets the value of the ticketStatus property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link TicketStatusType }
	 *     
	 */
	public void setTicketStatus(TicketStatusType value) {
		this.ticketStatus = value;
	}

	/**
	 * Gets the value of the licenseCheckoutStatus property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link LicenseCheckoutStatusType }
	 *     
	 */
	public LicenseCheckoutStatusType getLicenseCheckoutStatus() {
		return licenseCheckoutStatus;
	}

	/**
	 * Sets the value of the licenseCheckoutStatus property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link LicenseCheckoutStatusType }
	 *     
	 */
	public void setLicenseCheckoutStatus(LicenseCheckoutStatusType value) {
		this.licenseCheckoutStatus = value;
	}

	/**
	 * Gets the value of the licenseCheckoutStatusMsg property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getLicenseCheckoutStatusMsg() {
		return licenseCheckoutStatusMsg;
	}

	/**
	 * Sets the value of the licenseCheckoutStatusMsg property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setLicenseCheckoutStatusMsg(String value) {
		this.licenseCheckoutStatusMsg = value;
	}

	/**
	 * Gets the value of the licensedProduct property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getLicensedProduct() {
		return licensedProduct;
	}

	/**
	 * Sets the value of the licensedProduct property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setLicensedProduct(String value) {
		this.licensedProduct = value;
	}

	/**
	 * Gets the value of the licensedProductVersion property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getLicensedProductVersion() {
		return licensedProductVersion;
	}

	/**
	 * Sets the value of the licensedProductVersion property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setLicensedProductVersion(String value) {
		this.licensedProductVersion = value;
	}

	/**
	 * Gets the value of the licensedFeatures property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getLicensedFeatures() {
		return licensedFeatures;
	}

	/**
	 * Sets the value of the licensedFeatures property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setLicensedFeatures(String value) {
		this.licensedFeatures = value;
	}

	/**
	 * Gets the value of the licenseName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getLicenseName() {
		return licenseName;
	}

	/**
	 * Sets the value of the licenseName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setLicenseName(String value) {
		this.licenseName = value;
	}

	/**
	 * Gets the value of the licenseAdminName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getLicenseAdminName() {
		return licenseAdminName;
	}

	/**
	 * Sets the value of the licenseAdminName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setLicenseAdminName(String value) {
		this.licenseAdminName = value;
	}

	/**
	 * Gets the value of the licenseCodeName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getLicenseCodeName() {
		return licenseCodeName;
	}

	/**
	 * Sets the value of the licenseCodeName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setLicenseCodeName(String value) {
		this.licenseCodeName = value;
	}

	/**
	 * Gets the value of the licenseType property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link LicenseTypeType }
	 *     
	 */
	public LicenseTypeType getLicenseType() {
		return licenseType;
	}

	/**
	 * Sets the value of the licenseType property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link LicenseTypeType }
	 *     
	 */
	public void setLicenseType(LicenseTypeType value) {
		this.licenseType = value;
	}

	/**
	 * Gets the value of the licenseSerial property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getLicenseSerial() {
		return licenseSerial;
	}

	/**
	 * Sets the value of the licenseSerial property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setLicenseSerial(String value) {
		this.licenseSerial = value;
	}

	/**
	 * Gets the value of the bannerMessage property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link ArrayOfString }
	 *     
	 */
	public ArrayOfString getBannerMessage() {
		return bannerMessage;
	}

	/**
	 * Sets the value of the bannerMessage property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link ArrayOfString }
	 *     
	 */
	public void setBannerMessage(ArrayOfString value) {
		this.bannerMessage = value;
	}

	/**
	 * Gets the value of the timebombedLicense property.
	 * 
	 */
	public boolean isTimebombedLicense() {
		return timebombedLicense;
	}

	/**
	 * Sets the value of the timebombedLicense property.
	 * 
	 */
	public void setTimebombedLicense(boolean value) {
		this.timebombedLicense = value;
	}

	/**
	 * Gets the value of the licenseStartTime property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link XMLGregorianCalendar }
	 *     
	 */
	public XMLGregorianCalendar getLicenseStartTime() {
		return licenseStartTime;
	}

	/**
	 * Sets the value of the licenseStartTime property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link XMLGregorianCalendar }
	 *     
	 */
	public void setLicenseStartTime(XMLGregorianCalendar value) {
		this.licenseStartTime = value;
	}

	/**
	 * Gets the value of the licenseEndTime property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link XMLGregorianCalendar }
	 *     
	 */
	public XMLGregorianCalendar getLicenseEndTime() {
		return licenseEndTime;
	}

	/**
	 * Sets the value of the licenseEndTime property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link XMLGregorianCalendar }
	 *     
	 */
	public void setLicenseEndTime(XMLGregorianCalendar value) {
		this.licenseEndTime = value;
	}

	/**
	 * Gets the value of the gracePeriodInEffect property.
	 * 
	 */
	public boolean isGracePeriodInEffect() {
		return gracePeriodInEffect;
	}

	/**
	 * Sets the value of the gracePeriodInEffect property.
	 * 
	 */
	public void setGracePeriodInEffect(boolean value) {
		this.gracePeriodInEffect = value;
	}

	/**
	 * Gets the value of the gracePeriodStartTime property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link XMLGregorianCalendar }
	 *     
	 */
	public XMLGregorianCalendar getGracePeriodStartTime() {
		return gracePeriodStartTime;
	}

	/**
	 * Sets the value of the gracePeriodStartTime property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link XMLGregorianCalendar }
	 *     
	 */
	public void setGracePeriodStartTime(XMLGregorianCalendar value) {
		this.gracePeriodStartTime = value;
	}

	/**
	 * Gets the value of the gracePeriodEndTime property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link XMLGregorianCalendar }
	 *     
	 */
	public XMLGregorianCalendar getGracePeriodEndTime() {
		return gracePeriodEndTime;
	}

	/**
	 * Sets the value of the gracePeriodEndTime property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link XMLGregorianCalendar }
	 *     
	 */
	public void setGracePeriodEndTime(XMLGregorianCalendar value) {
		this.gracePeriodEndTime = value;
	}

	/**
	 * Gets the value of the ticketLifetime property.
	 * 
	 */
	public int getTicketLifetime() {
		return ticketLifetime;
	}

	/**
	 * Sets the value of the ticketLifetime property.
	 * 
	 */
	public void setTicketLifetime(int value) {
		this.ticketLifetime = value;
	}

	/**
	 * Gets the value of the ticketRenewableLifetime property.
	 * 
	 */
	public int getTicketRenewableLifetime() {
		return ticketRenewableLifetime;
	}

	/**
	 * Sets the value of the ticketRenewableLifetime property.
	 * 
	 */
	public void setTicketRenewableLifetime(int value) {
		this.ticketRenewableLifetime = value;
	}

	/**
	 * Gets the value of the licenseCheckoutTime property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link XMLGregorianCalendar }
	 *     
	 */
	public XMLGregorianCalendar getLicenseCheckoutTime() {
		return licenseCheckoutTime;
	}

	/**
	 * Sets the value of the licenseCheckoutTime property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link XMLGregorianCalendar }
	 *     
	 */
	public void setLicenseCheckoutTime(XMLGregorianCalendar value) {
		this.licenseCheckoutTime = value;
	}

	/**
	 * Gets the value of the lastRenewedTime property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link XMLGregorianCalendar }
	 *     
	 */
	public XMLGregorianCalendar getLastRenewedTime() {
		return lastRenewedTime;
	}

	/**
	 * Sets the value of the lastRenewedTime property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link XMLGregorianCalendar }
	 *     
	 */
	public void setLastRenewedTime(XMLGregorianCalendar value) {
		this.lastRenewedTime = value;
	}

	/**
	 * Gets the value of the ticketID property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getTicketID() {
		return ticketID;
	}

	/**
	 * Sets the value of the ticketID property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setTicketID(String value) {
		this.ticketID = value;
	}

	/**
	 * Gets the value of the oemCode property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getOemCode() {
		return oemCode;
	}

	/**
	 * Sets the value of the oemCode property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setOemCode(String value) {
		this.oemCode = value;
	}

	/**
	 * Gets the value of the lwsID property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getLwsID() {
		return lwsID;
	}

	/**
	 * Sets the value of the lwsID property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setLwsID(String value) {
		this.lwsID = value;
	}

	/**
	 * Gets the value of the concurrencyEnforced property.
	 * 
	 */
	public boolean isConcurrencyEnforced() {
		return concurrencyEnforced;
	}

	/**
	 * Sets the value of the concurrencyEnforced property.
	 * 
	 */
	public void setConcurrencyEnforced(boolean value) {
		this.concurrencyEnforced = value;
	}

}

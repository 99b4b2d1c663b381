package com.renvorio.hap.pacs.impaxee.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class anonymous complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "logOutResult" })
@XmlRootElement(name = "LogOutResponse")
public class LogOutResponse
{

  // This is the root element of the reply to LogOut, and the result is null when the LogOutResult
  // element is absent.
  @XmlElement(name = "LogOutResult")
  protected BackOfficeResponse logOutResult;

  /**
   * Gets the value of the logOutResult property.
   * 
   * @return possible object is {@link BackOfficeResponse }
   * 
   */
  public BackOfficeResponse getLogOutResult()
  {
    return logOutResult;
  }

  /**
   * Sets the value of the logOutResult property.
   * 
   * @param value allowed object is {@link BackOfficeResponse }
   * 
   */
  public void setLogOutResult(BackOfficeResponse value)
  {
    this.logOutResult = value;
  }

}

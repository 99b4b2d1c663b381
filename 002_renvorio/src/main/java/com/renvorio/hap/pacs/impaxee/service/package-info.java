/**
 * Makes every element in this package namespace-qualified under the shared hc namespace.
 */
@XmlSchema(namespace = "http://www.renvorio.com/hc", elementFormDefault = XmlNsForm.QUALIFIED)
package com.renvorio.hap.pacs.impaxee.service;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

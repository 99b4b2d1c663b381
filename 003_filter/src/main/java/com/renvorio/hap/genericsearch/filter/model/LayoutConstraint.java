/*
 * Describes where one coded item is placed: its sequence, how many columns it spans and optional
 * extra properties.
 */
package com.renvorio.hap.genericsearch.filter.model;

import com.renvorio.hap.genericsearch.core.Assert;

import java.util.Properties;

public class LayoutConstraint {

	private String code;
	private int sequence;
	private int colspan = 1;
	
	private Properties detailProperties;

	public LayoutConstraint() {
	}
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
	
	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public int getColspan() {
		return colspan;
	}

	public void setColspan(int colspan) {
		// Values below 1 are rejected, so 1 stays both the default and the floor.
		Assert.isTrue(colspan > 0, "Colspan should be at least 1.");
		this.colspan = colspan;
	}

	public Properties getDetailProperties() {
		return detailProperties;
	}

	public void setDetailProperties(Properties detailProperties) {
		this.detailProperties = detailProperties;
	}

	public void addDetailProperty(String key, Object value) {
		// The Properties object is created on the first add. Because Properties is a Hashtable, a
		// null key or value throws NullPointerException.
		if (detailProperties == null) {
			detailProperties = new Properties();
		}
		
		detailProperties.put(key, value);
	}
	
}

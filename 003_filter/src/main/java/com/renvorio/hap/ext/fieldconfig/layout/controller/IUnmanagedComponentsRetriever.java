// Minimal implementation of a host-program UI framework class, written for this component.
package com.renvorio.hap.ext.fieldconfig.layout.controller;

import com.renvorio.hap.ext.fieldconfig.layout.model.ComponentInfo;

import java.util.List;

/**
 * Knows the fields that could be shown but are not on the layout (offered by the field chooser).
 */
public interface IUnmanagedComponentsRetriever {

	/**
	 * The field chooser may clear the returned list, so it must be mutable.
	 */
	List<ComponentInfo> getUnmanagedComponentInfos();
}

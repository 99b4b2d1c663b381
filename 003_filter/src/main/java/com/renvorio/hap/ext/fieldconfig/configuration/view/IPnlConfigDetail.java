// Minimal implementation of a host-program UI framework class, written for this component.
package com.renvorio.hap.ext.fieldconfig.configuration.view;

/**
 * Marks a panel that edits one detail value of a field (ComponentInfo.updateDetailValue) in a field
 * configuration.
 */
public interface IPnlConfigDetail {
}

/*
 * Holds one text input found in a template: its name without the (M) suffix, whether it is
 * optional, and the value a caller sets. createHL7Message later reads that value by name and
 * inserts it.
 */
package com.renvorio.hap.pacs.impaxee.orm;

/**
 * Represents a single text input field in an HL7 ORM template.
 */
public class ORMTextInput {
    private String name;
    private String value;
    private boolean optional;

    public ORMTextInput(String name, boolean optional) {
        this.name = name;
        this.optional = optional;
    }

    public ORMTextInput(ORMTextInput input) {
        this.name = input.name;
        this.optional = input.optional;
        this.value = input.value;
    }

    public String getName() {
        return name;
    }

    public boolean isOptional() {
        return optional;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

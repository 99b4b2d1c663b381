package com.renvorio.hap.pacs.impaxee.orm;

/**
 * Represents a dropdown field in HL7ORM template. Holds the available options, the currently
 * selected value and the corresponding text displayed on the user interface.
 */
public class ORMChooserInput {
    /**
     * Display and internal arrays are index-aligned; value is the index of the selected option.
     */
    private String name;
    private String[] internalOptionValues;
    private String[] displayedOptionValues;
    private int value;

    public ORMChooserInput(String name, String[] options, String[] displayedOptionValues, int defaultValue) {
        this.name = name;
        this.internalOptionValues = options;
        this.displayedOptionValues = displayedOptionValues;
        this.value = defaultValue;
    }

    /**
     * Copy constructor. Creates a copy of input that shares its option arrays.
     */
    public ORMChooserInput(ORMChooserInput input) {
        this.name = input.name;
        this.internalOptionValues = input.internalOptionValues;
        this.displayedOptionValues = input.displayedOptionValues;
        this.value = input.value;
    }

    public String getName() {
        return name;
    }

    public String[] getOptions() {
        return internalOptionValues;
    }

    /**
     * Returns the String values of the dropdown items in the user interface.
     */
    public String[] getDisplayedOptionValues() {
        return getOptionValues();
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * The displayed text, not the internal value, is returned and inserted into the message; an
     * out-of-range index yields "".
     */
    public String getSelectedOption() {
        String[] optionValues = getOptionValues();

        if (optionValues == null || value < 0 || optionValues.length <= value) {
            return "";
        } else {
            return optionValues[value];
        }
    }

    private String[] getOptionValues() {
        if (displayedOptionValues != null) {
            String[] displayedValues = new String[displayedOptionValues.length];

            // if nothing is specified in the parenthesis, display the value before
            // the parenthesis, i.e NPUVCT if existent
            for (int i = 0; i < displayedOptionValues.length; i++) {
                if (displayedOptionValues[i] != null && !displayedOptionValues[i].isEmpty()) {
                    displayedValues[i] = displayedOptionValues[i];
                } else {
                    displayedValues[i] = internalOptionValues[i];
                }
            }

            return displayedValues;
        } else {
            // Display values have not been defined, use the internal values
            return internalOptionValues;
        }
    }
}

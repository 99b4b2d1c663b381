/*
 * Turns a line-based HL7 template into a finished message for one DICOM object. parseHL7 stores
 * each non-blank, trimmed line as a segment. createHL7Message rewrites every segment in three
 * passes and joins the segments with carriage returns. The passes handle, in order, the fixed
 * $Name variables from HL7ReplacementVariables, then ${...} DICOM tag paths or system properties,
 * then $[...] user inputs. The same $[...] tags are scanned lazily to build cached ORMTextInput
 * and ORMChooserInput descriptions, which callers fill in and pass back to createHL7Message. Those
 * caches are built once, on the first getter or containsInputFields call, so all segments must be
 * added before that.
 */
package com.renvorio.hap.pacs.impaxee.orm;

import com.renvorio.pacs.base.util.Dcm4cheUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.dcm4che3.data.Attributes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Represents a HL7 ORM message that contains 0 or more placeholder variables that
 * can be replaced by the createHL7Message method.
 */
public class HL7MessageTemplate {

    private static final Logger log = LoggerFactory.getLogger(HL7MessageTemplate.class);

    /**
     * Appended after every segment, including the last, so a two-segment message ends
     * "MSH...\rPID...\r".
     */
    private static final char SEGMENT_DELIMITER = '\r';
    /**
     * ${...} marks a DICOM tag path when its body starts with a digit, and a JVM system property
     * name otherwise; see getReplacementVariable.
     */
    private static final String REPLACEMENT_TAG_START = "${";
    private static final String REPLACEMENT_TAG_END = "}";

    /**
     * Inside a chooser option, {text} gives the label shown to the user, while the text before the
     * brace is the internal option value.
     */
    private static final String DISPLAY_OPTION_START = "{";
    private static final String DISPLAY_OPTION_END = "}";

    /**
     * $[...] marks a user input: a text field when the body has no ':', and a chooser when it has
     * one, e.g. $[Comment(M)] or $[Modality:MR,CT(D)].
     */
    private static final String REPLACEMENT_INPUT_START = "$[";
    private static final String REPLACEMENT_INPUT_END = "]";

    /**
     * The input field should be treated as mandatory
     */
    private static final String INPUT_OPTION_MANDATORY = "(M)";

    /**
     * The chooser input field option should be selected as default option
     */
    private static final String INPUT_OPTION_DEFAULT = "(D)";

    /**
     * Only the first ':' in a chooser body counts; it separates the chooser name from its option
     * list.
     */
    private static final char NAME_SEPARATOR_CHAR = ':';
    /**
     * Empty entries between adjacent commas are dropped by StringUtils.split, so they do not count
     * as options.
     */
    private static final char OPTION_SEPARATOR_CHAR = ',';

    private List<String> segments;
    /**
     * Lazily built caches of the distinct inputs found in the segments: null until the first
     * getter or containsInputFields call, and never rebuilt afterwards.
     */
    private List<ORMTextInput> textInputFields;
    private List<ORMChooserInput> chooserInputFields;

    private HL7MessageTemplate() {
        segments = new ArrayList<>();
    }

    /**
     * Trimming each line and skipping blank ones lets the input use any line ending and
     * indentation; the '\r' separators are restored in createHL7Message. On an IOException the
     * error is only logged, and the template keeps the segments read up to that point. The caller
     * keeps ownership of the stream, which is read but not closed here.
     */
    public static HL7MessageTemplate parseHL7(InputStream is, Charset charset) {
        HL7MessageTemplate template = new HL7MessageTemplate();

        BufferedReader br = new BufferedReader(new InputStreamReader(is, charset));
        try {
            String line;
            while ((line = br.readLine()) != null) {
                line = line.trim();
                if (line.length() > 0) {
                    template.addSegment(line);
                }
            }
        } catch (IOException e) {
            log.error("Failed to read HL7 message template", e);
        }
        return template;
    }

    /**
     * Segments added after the input-field caches are built do not show up in getTextInputFields,
     * getChooserInputFields or containsInputFields.
     */
    public void addSegment(String segment) {
        segments.add(segment);
    }

    /**
     * Values come from the list parameters, not the cached fields: values set on the copies from
     * getTextInputFields and getChooserInputFields are matched here by name. The text list must be
     * non-null whenever a segment has a text $[...] tag, and the chooser list whenever one has a
     * chooser tag, because each is iterated. Throws if a fixed variable yields null or a ${...}
     * tag path is malformed.
     */
    public String createHL7Message(Attributes attr, Properties properties, List<ORMTextInput> textInputFields,
        List<ORMChooserInput> chooserInputFields) throws Exception {

        StringBuilder message = new StringBuilder();

        for (String segment : segments) {
            String newSegment = segment;

            // Inline replace of known parameters
            for (HL7ReplacementVariables replacementVariable : HL7ReplacementVariables.values()) {
                // Presence is tested on the original segment, but every occurrence is replaced in
                // the working copy, so a variable used twice is resolved once. A null value aborts
                // the whole message, e.g. when $PatientID is used and the object has no PatientID.
                if (segment.indexOf(replacementVariable.getName()) > -1) {
                    String replacement = replacementVariable.getReplacement(attr, properties);
                    if (replacement == null) {
                        throw new Exception("Unable to replace variable "
                            + replacementVariable.getName());
                    }
                    // Field and segment delimiters are stripped from the value but '^' is kept, so
                    // a DICOM person name such as Doe^John arrives as HL7 components.
                    newSegment = StringUtils.replace(newSegment, replacementVariable.getName(),
                        removeHL7FieldAndSegmentDelimiters(replacement));
                }
            }

            // Replacing tags of form ${...} with dicom values in current study
            int startOfReplacementTag;
            // Each pass searches from the start of the rewritten segment and splices in one tag,
            // e.g. "PID|${0010,0020}|" becomes "PID|12345|" when the object holds 12345 there. An
            // unterminated '${' ends this pass and leaves the rest of the segment unchanged.
            while ((startOfReplacementTag = newSegment.indexOf(REPLACEMENT_TAG_START)) != -1) {
                int endOfReplacementTag = newSegment.indexOf(REPLACEMENT_TAG_END, startOfReplacementTag);
                if (endOfReplacementTag == -1) {
                    log.error("Template contains non-terminated replacement tag.");
                    break;
                }

                String tagStr = newSegment.substring(startOfReplacementTag + REPLACEMENT_TAG_START.length(),
                    endOfReplacementTag);
                // Returns an empty string when nothing is found; only a malformed tag path makes
                // the IllegalArgumentException propagate out of createHL7Message.
                String replacementTag = getReplacementVariable(attr, tagStr);

                StringBuilder sb = new StringBuilder();
                sb.append(newSegment.substring(0, startOfReplacementTag));
                sb.append(replacementTag);
                sb.append(newSegment.substring(endOfReplacementTag + REPLACEMENT_TAG_END.length()));
                newSegment = sb.toString();
            }

            // Replacing inputs of form $[...] with either text or selection values
            int startOfReplacementInput;
            // Runs after the ${...} pass, so text produced there is scanned for $[...] too. Each
            // pass consumes the first remaining tag, and a tag with no matching input is removed
            // without putting anything in its place.
            while ((startOfReplacementInput = newSegment.indexOf(REPLACEMENT_INPUT_START)) != -1) {
                int endOfReplacementInput = newSegment.indexOf(REPLACEMENT_INPUT_END, startOfReplacementInput);
                if (endOfReplacementInput == -1) {
                    log.error("Template contains non-terminated replacement tag.");
                    break;
                }

                StringBuilder sb = new StringBuilder();
                sb.append(newSegment.substring(0, startOfReplacementInput));

                // The ':' search starts at the tag but can hit a ':' later in the segment; the
                // range check treats such a hit as no separator, making the tag a text input.
                int sepIndex = newSegment.indexOf(NAME_SEPARATOR_CHAR, startOfReplacementInput);
                if (sepIndex == -1 || sepIndex < startOfReplacementInput || sepIndex > endOfReplacementInput) {
                    // Text input field
                    String name = newSegment.substring(
                        startOfReplacementInput + REPLACEMENT_INPUT_START.length(), endOfReplacementInput);
                    // Text inputs are registered under the name without the (M) suffix, so the
                    // suffix is dropped before the lookup.
                    if (name.endsWith(INPUT_OPTION_MANDATORY)) {
                        name = name.substring(0, name.length() - INPUT_OPTION_MANDATORY.length());
                    }

                    // Get the text from one of the text input fields
                    for (ORMTextInput textInput : textInputFields) {
                        // Only the first input with this name is used. For example, the value "
                        // 12|3 " is trimmed and stripped to "123", and a null value leaves the tag
                        // empty.
                        if (textInput.getName().equals(name)) {
                            String value = textInput.getValue();
                            if (value != null) {
                                sb.append(removeHL7ControlCharacters(value.trim()));
                            }
                            break;
                        }
                    }
                } else {
                    // Choice input field
                    String name = newSegment.substring(
                        startOfReplacementInput + REPLACEMENT_INPUT_START.length(), sepIndex);

                    // Put value decided by the chooser
                    for (ORMChooserInput chooserInput : chooserInputFields) {
                        // The first chooser with this name wins; an out-of-range selected index
                        // makes getSelectedOption insert an empty string.
                        if (chooserInput.getName().equals(name)) {
                            sb.append(chooserInput.getSelectedOption());
                            break;
                        }
                    }
                }
                sb.append(newSegment.substring(endOfReplacementInput + REPLACEMENT_INPUT_END.length()));
                newSegment = sb.toString();
            }

            message.append(newSegment);
            message.append(SEGMENT_DELIMITER);
        }

        return message.toString();
    }

    /**
     * A body starting with a digit is read as a DICOM tag path, so a hex tag group that begins
     * with a letter is looked up as a system property instead. Any other body names a JVM system
     * property. A missing value becomes an empty string with a warning, and an empty body fails at
     * charAt(0) with StringIndexOutOfBoundsException.
     */
    private String getReplacementVariable(Attributes dcm, String variable) {
        String replacement;

        // Differentiate between value-tags and named variables
        if (Character.isDigit(variable.charAt(0))) {
            try {
                replacement = removeHL7FieldAndSegmentDelimiters(getReplacementTag(dcm, variable));
            } catch (IllegalArgumentException e) {
                log.error("Template contains malformed replacement tag.", e);
                throw e;
            }
        } else {
            replacement = System.getProperty(variable);
        }

        if (replacement == null) {
            replacement = "";
            log.warn("No value for replacement {}, using empty string.", variable);
        }

        return replacement;
    }

    /**
     * Text input values lose field and component separators and line breaks, so they cannot split
     * a field or segment.
     */
    private String removeHL7ControlCharacters(String src) {
        return StringUtils.replaceChars(src, "|^\r\n", "");
    }

    /**
     * Used for fixed variables and DICOM tag values; '^' survives, so component structure already
     * present in those values is kept.
     */
    private static String removeHL7FieldAndSegmentDelimiters(String src) {
        return StringUtils.replaceChars(src, "|\r\n", "");
    }

    /**
     * Returns a deep copy of all text input fields in this template
     */
    public List<ORMTextInput> getTextInputFields() {
        // Each call returns fresh copies, so values set by one caller never change the cached
        // descriptions or another caller's copies.
        initTextInputFields();

        List<ORMTextInput> textFields = new ArrayList<>(textInputFields.size());
        for (ORMTextInput input : textInputFields) {
            textFields.add(new ORMTextInput(input));
        }
        return textFields;
    }

    /**
     * Builds one entry per distinct name and mandatory flag, so the same name used as $[x] and
     * $[x(M)] gives two entries, one optional and one not.
     */
    private void initTextInputFields() {
        if (textInputFields == null) {
            textInputFields = new ArrayList<>();

            for (String segment : segments) {
                int off = 0;

                // Find replacement tags of form $[name{(M)}] and extract their name
                int startOfReplacementInput;
                // Scanning resumes at the previous ']' so each tag is visited once; an
                // unterminated tag ends the scan of that segment only.
                while ((startOfReplacementInput = segment.indexOf(REPLACEMENT_INPUT_START, off)) != -1) {
                    int endOfReplacementInput = segment.indexOf(REPLACEMENT_INPUT_END, startOfReplacementInput);
                    if (endOfReplacementInput == -1) {
                        log.error("Template contains non-terminated replacement tag.");
                        break;
                    }

                    String inputStr = segment.substring(
                        startOfReplacementInput + REPLACEMENT_INPUT_START.length(), endOfReplacementInput);

                    // Bodies containing ':' are choosers and are handled in
                    // initChooserInputFields.
                    if (inputStr.indexOf(NAME_SEPARATOR_CHAR) == -1) {
                        // Input field is not a chooser
                        boolean optional = true;
                        if (inputStr.endsWith(INPUT_OPTION_MANDATORY)) {
                            optional = false;
                            inputStr = inputStr.substring(0, inputStr.length() - INPUT_OPTION_MANDATORY.length());
                        }

                        if (!containsTextInput(textInputFields, inputStr, optional)) {
                            textInputFields.add(new ORMTextInput(inputStr, optional));
                        }
                    }

                    off = endOfReplacementInput;
                }
            }
        }
    }

    /**
     * A match needs both the same name and the same optional flag; the first occurrence keeps its
     * place in the list.
     */
    private static boolean containsTextInput(List<ORMTextInput> textInputFields, String name, boolean optional) {
        for (ORMTextInput textField : textInputFields) {
            if (textField.getName().equals(name) && textField.isOptional() == optional) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a deep copy of all chooser input fields in this template
     */
    public List<ORMChooserInput> getChooserInputFields() {
        // Copies share the option arrays with the cache but each has its own selected index, so
        // setValue on a copy leaves the cache unchanged.
        initChooserInputFields();

        List<ORMChooserInput> chooserFields = new ArrayList<>(chooserInputFields.size());
        for (ORMChooserInput input : chooserInputFields) {
            chooserFields.add(new ORMChooserInput(input));
        }
        return chooserFields;
    }

    /**
     * Worked example: $[Modality:MR,CT{Computed}(D),US] gives name "Modality", internal options
     * [MR, CT, US], display labels [null, Computed, null] and default index 1.
     */
    private void initChooserInputFields() {
        if (chooserInputFields == null) {
            chooserInputFields = new ArrayList<>();

            for (String segment : segments) {
                int off = 0;

                // Find replacement tags of form $[name:MW,MSVCT,(D)] and extract their name and options
                int startOfReplacementInput;
                while ((startOfReplacementInput = segment.indexOf(REPLACEMENT_INPUT_START, off)) != -1) {
                    int endOfReplacementInput = segment.indexOf(REPLACEMENT_INPUT_END, startOfReplacementInput);
                    if (endOfReplacementInput == -1) {
                        log.error("Template contains non-terminated replacement input.");
                        break;
                    }

                    String inputStr = segment.substring(
                        startOfReplacementInput + REPLACEMENT_INPUT_START.length(), endOfReplacementInput);

                    int nameSeparator = inputStr.indexOf(NAME_SEPARATOR_CHAR);
                    if (nameSeparator >= 0) {
                        // Text input field with chooser
                        String name = inputStr.substring(0, nameSeparator);
                        // Because empty tokens are dropped, "A,,B" yields two options, not three,
                        // and the default index refers to that reduced list.
                        String[] options = StringUtils.split(inputStr.substring(nameSeparator + 1), OPTION_SEPARATOR_CHAR);

                        // if the suffix "(D)" exists, choose the corresponding option as default,
                        // else select the first option
                        int value = 0;
                        String[] displayedOptionValues = new String[options.length];

                        for (int i = 0; i < options.length; i++) {
                            int displayOptionStartIndex = options[i].indexOf(DISPLAY_OPTION_START);
                            int displayOptionEndIndex = options[i].indexOf(DISPLAY_OPTION_END);

                            // An option containing only one of '{' and '}' matches neither branch
                            // and is kept verbatim, with no display label.
                            if (displayOptionStartIndex == -1 && displayOptionEndIndex == -1) {
                                // No display option given
                                if (options[i].endsWith(INPUT_OPTION_DEFAULT)) {
                                    options[i] = options[i].substring(0, options[i].length() - INPUT_OPTION_DEFAULT.length());
                                    value = i;
                                }
                            } else if (displayOptionStartIndex >= 0 && displayOptionEndIndex >= 0) {
                                // The (D) marker must follow the closing brace. "CT{Computed}(D)"
                                // splits into "CT" and "Computed}(D)", then loses "(D)" and "}".
                                // By contrast, "CT{Computed(D)}" keeps "(D)" in its label and sets
                                // no default.
                                String[] mappedOptions = StringUtils.split(options[i], DISPLAY_OPTION_START);
                                if (mappedOptions.length != 2) {
                                    log.error("Template contains an invalid number of display options for a message option or a "
                                        + "non-terminated display options expression.");
                                    // This break ends the option loop for the whole chooser: later
                                    // options keep their raw text, and the chooser is still
                                    // registered.
                                    break;
                                }

                                options[i] = mappedOptions[0];
                                String displayedOption = mappedOptions[1];
                                if (displayedOption.endsWith(INPUT_OPTION_DEFAULT)) {
                                    displayedOption = displayedOption.substring(
                                        0, displayedOption.length() - INPUT_OPTION_DEFAULT.length());
                                    value = i;
                                }
                                if (displayedOption.endsWith(DISPLAY_OPTION_END)) {
                                    displayedOption = displayedOption.substring(
                                        0, displayedOption.length() - DISPLAY_OPTION_END.length());
                                }

                                displayedOptionValues[i] = displayedOption;
                            }
                        }

                        if (!containsChooserInput(chooserInputFields, name, options, value)) {
                            chooserInputFields.add(new ORMChooserInput(name, options, displayedOptionValues, value));
                        }
                    }

                    off = endOfReplacementInput;
                }
            }
        }
    }

    /**
     * Two choosers count as the same when their names, default indices and internal options all
     * match, element by element; display labels are not compared.
     */
    private static boolean containsChooserInput(List<ORMChooserInput> chooserInputFields, String name, String[] options,
        int value) {

        for (ORMChooserInput chooser : chooserInputFields) {
            if (chooser.getName().equals(name) && chooser.getValue() == value
                && chooser.getOptions().length == options.length) {
                boolean containsOptions = true;
                for (int i = 0; i < options.length; i++) {
                    if (!options[i].equals(chooser.getOptions()[i])) {
                        containsOptions = false;
                        break;
                    }
                }
                if (containsOptions) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true if this template contains any input fields
     */
    public boolean containsInputFields() {
        // Builds both caches as a side effect, which fixes their contents for all later getter
        // calls.
        initTextInputFields();
        initChooserInputFields();

        return textInputFields.size() + chooserInputFields.size() > 0;
    }

    /**
     * @param attr
     *            dicom object that contains tags
     * @param tagStr
     *            tag string of the form 0010,0010{\...}, each odd number is a tag in hex, each
     *            following number the tag-number
     * @return the corresponding string in dcm
     */
    private static String getReplacementTag(Attributes attr, String tagStr) {
        // StringUtils.split drops empty tokens, so a doubled backslash does not create an empty
        // part.
        String[] parts = StringUtils.split(tagStr, '\\');
        // A path alternates tag and item index and ends with a tag, so it has an odd number of
        // parts (1, 3, 5, ...); even counts throw.
        if (parts.length % 2 == 0) {
            throw new IllegalArgumentException("Tag String contains the wrong amount of parts");
        }

        // Example: "0010,0010" becomes the path [0x00100010], and "0040,A730\0\0010,0010" becomes
        // [0x0040A730, 0, 0x00100010], alternating tag and item index.
        int[] path = new int[parts.length];

        for (int i = 0; i < parts.length; i++) {
            if (i % 2 == 0) {
                // Tag
                path[i] = getTagNumber(parts[i]);
            } else {
                try {
                    path[i] = Integer.parseInt(parts[i]);
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException("Malformed tag string, expected number at position " + i);
                }
            }

        }

        // Resolving the path against the object is left entirely to Dcm4cheUtils.getString.
        return Dcm4cheUtils.getString(path, attr);
    }

    /**
     * With a comma, the string is read as hex after the comma is removed, e.g. "0010,0010" gives
     * 0x00100010 = 1048592. Parsing as a long and then narrowing turns groups of 8000 and above,
     * which exceed Integer.MAX_VALUE, into the matching negative int instead of failing. Without a
     * comma, the string is read as a decimal int.
     */
    private static int getTagNumber(String tagString) {
        if (tagString.contains(",")) {
            try {
                tagString = tagString.replace(",", "");
                return (int)Long.parseLong(tagString, 16);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Could not parse dicom tag: " + tagString);
            }
        } else {
            try {
                return Integer.parseInt(tagString);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Could not parse dicom tag: " + tagString);
            }
        }
    }
}

package com.renvorio.hap.pacs.impaxee.orm;

/**
 * Interface of an object that can parse HL7 message templates.
 */
public interface IHL7TemplateProvider {

    /**
     * Parses an HL7 message template.
     *
     * @param templateName The template to be parsed
     * @return The parsed template
     */
    HL7MessageTemplate getMessageTemplate(String templateName) throws Exception;
}

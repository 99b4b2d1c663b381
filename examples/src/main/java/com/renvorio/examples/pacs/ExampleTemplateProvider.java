package com.renvorio.examples.pacs;

import com.renvorio.hap.pacs.impaxee.orm.HL7MessageTemplate;
import com.renvorio.hap.pacs.impaxee.orm.IHL7TemplateProvider;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The caller's HL7 template provider: templates are kept as text by name and parsed on request.
 */
public class ExampleTemplateProvider implements IHL7TemplateProvider {

    /** An ORM^O01 order for the imported study, with one text input and one chooser input. */
    public static final String ORM_TEMPLATE = String.join("\n",
            "MSH|^~\\&|RENVORIO|IMPORT|RIS|RADIOLOGY|$DateAndTimeOfMessage||ORM^O01|$StudyInstanceUID|P|2.3",
            "PID|||$PatientID^^^$IssuerOfPatientID||$PatientName||$PatientBirthDate|$PatientSex",
            "PV1||O|$EncounterOrgUnit1||||||||||||||||$EncounterID",
            "ORC|NW|$AccessionNumber||||||||||$OrderUser",
            "OBR|1|$AccessionNumber||$[Procedure(M)]|${0008,1030}|$StudyDate||||||||||||||||$Modalities||||$[Priority:R,S(D)]");

    /**
     * Holds raw template text. It is parsed again on each request.
     */
    private final Map<String, String> templates = new HashMap<>();

    public ExampleTemplateProvider() {
        // The default order template. put("ORM", …) replaces it.
        templates.put("ORM", ORM_TEMPLATE);
    }

    /**
     * Adds or replaces a template.
     */
    public void put(String name, String template) {
        templates.put(name, template);
    }

    @Override
    public HL7MessageTemplate getMessageTemplate(String templateName) throws Exception {
        String template = templates.get(templateName);
        // Also reached for a null name.
        if (template == null) {
            throw new IllegalArgumentException("No HL7 template named " + templateName);
        }
        // Encoded and parsed with the same charset, so characters outside ASCII survive the round
        // trip.
        return HL7MessageTemplate.parseHL7(new ByteArrayInputStream(template.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }
}

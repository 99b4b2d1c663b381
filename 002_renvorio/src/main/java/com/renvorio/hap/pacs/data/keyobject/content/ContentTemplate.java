package com.renvorio.hap.pacs.data.keyobject.content;

import com.renvorio.pacs.data.shared.data.AbstractDatasetSource;
import com.renvorio.pacs.data.shared.data.DatasetAccessor;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;

/**
 * <p>
 * The content template identifies the template and mapping resource to be in effect for the code values used in the
 * document.
 * </p>
 *
 * <p/>
 * <table summary="Template Sequence (0040,A504)" border="1">
 * <tr>
 * <td><b>Attribute Name</b></td>
 * <td><b>Tag</b></td>
 * <td><b>Type</b></td>
 * <td><b>Attribute Description</b></td>
 * <td><b>Accessor</b></td>
 * </tr>
 * <tr>
 * <td>Template Identifier</td>
 * <td>(0040,DB00)</td>
 * <td>1</td>
 * <td>Identifier of the template for the content.</td>
 * <td>#{@link #getTemplateIdentifier()}</td>
 * </tr>
 * <tr>
 * <td>Mapping Resource</td>
 * <td>(0008,0105)</td>
 * <td>1</td>
 * <td>The identifier of the resource that defines the template, e.g. DCMR.</td>
 * <td>#{@link #getMappingResource()}</td>
 * </tr>
 * </table>
 */
public final class ContentTemplate extends AbstractDatasetSource {

    /** Required, Template Identifier (0040,DB00), {@code CS}, see description */
    private String templateIdentifier;

    /** Required, Mapping Resource (0008,0105), {@code CS}, see description */
    private String mappingResource;

    /**
     * Creates an ContentTemplate with the provided attributes.
     *
     * @param templateIdentifier
     * @param mappingResource
     */
    public ContentTemplate(String templateIdentifier, String mappingResource) {
        this.templateIdentifier = templateIdentifier;
        this.mappingResource = mappingResource;
    }

    /** Creates a ContentTemplate with the data provided by the attributes. */
    private ContentTemplate(final Attributes ds) {
        // Private and reached only through create, which has already checked that both tags are
        // present.
        this.templateIdentifier = getString(ds, Tag.TemplateIdentifier);
        this.mappingResource = getString(ds, Tag.MappingResource);
    }

    @Override
    public Attributes toDataset() {
        final Attributes ds = new Attributes();
        final DatasetAccessor.Type mandatory = DatasetAccessor.Type.Mandatory;

        set(templateIdentifier, ds, Tag.TemplateIdentifier, mandatory);
        set(mappingResource, ds, Tag.MappingResource, mandatory);

        return ds;
    }

    /**
     * Creates a new ContentTemplate based on the given Attributes.
     *
     * @param ds used to create the ContentTemplate, may be {@code null}.
     * @return the created ContentTemplate, or {@code null} if {@code ds} is {@code null} or lacks the Template
     *         Identifier or the Mapping Resource.
     */
    public static ContentTemplate create(final Attributes ds) {
        // Both tags must be present for a template to be built; a partial template yields null
        // instead of one with gaps.
        if (ds == null) {
            return null;
        } else if (!ds.contains(Tag.TemplateIdentifier) || !ds.contains(Tag.MappingResource)) {
            return null;
        }
        return new ContentTemplate(ds);
    }

    public String getMappingResource() {
        return mappingResource;
    }

    public String getTemplateIdentifier() {
        return templateIdentifier;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ContentTemplate)) {
            return false;
        }
        ContentTemplate ct = (ContentTemplate) o;
        // Fields are dereferenced without null checks, so a template built with null values throws
        // here and in hashCode.
        if (!ct.mappingResource.equals(mappingResource)) {
            return false;
        }
        if (!ct.templateIdentifier.equals(templateIdentifier)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Seed 17 and factor 37; both fields feed the hash so it stays consistent with equals.
        int hashCode = 0x11;
        hashCode = hashCode * 37 + mappingResource.hashCode();
        hashCode = hashCode * 37 + templateIdentifier.hashCode();
        return hashCode;
    }
}

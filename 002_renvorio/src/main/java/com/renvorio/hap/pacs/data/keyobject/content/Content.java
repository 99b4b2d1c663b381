package com.renvorio.hap.pacs.data.keyobject.content;

import com.renvorio.pacs.data.shared.data.AbstractDatasetSource;
import com.renvorio.pacs.data.shared.data.DatasetAccessor;
import com.renvorio.pacs.listtext.dicomobject.type.RelationshipType;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;

/**
 * <p>
 * Content item from DICOM. The document object for the content tree is of type {@link DocumentContent} and the
 * relationship is of type {@link DocumentRelationship}.
 * </p>
 * <p/>
 * <table summary="Example" border="1">
 * <tr>
 * <td><b>Attribute Name</b></td>
 * <td><b>Tag</b></td>
 * <td><b>Type</b></td>
 * <td><b>Attribute Description</b></td>
 * <td><b>Accessor</b></td>
 * </tr>
 * <tr>
 * <td>Relationship Type</td>
 * <td>(0040,A010)</td>
 * <td>1</td>
 * <td>Relationship of this content item to its parent (see {@link RelationshipType}).</td>
 * <td>#{@link #getRelationshipType()}</td>
 * </tr>
 * <tr>
 * <td>Referenced Content Item Identifier</td>
 * <td>(0040,DB73)</td>
 * <td>1</td>
 * <td>A hierarchical (component) multi-value numeric identifier of a Content Item in the same document instance.
 * If set, neither the Document Content Macro nor the Document Relationship Macro are written.
 * </td>
 * <td>#{@link #getReferencedContentItemIdentifier()}</td>
 * </tr>
 * <tr>
 * <td>Document Content Macro</td>
 * <td>-</td>
 * <td>-</td>
 * <td>{@link DocumentContent}</td>
 * <td>#{@link #getDocumentContent()}</td>
 * </tr>
 * <tr>
 * <td>Document Relationship Macro</td>
 * <td>-</td>
 * <td>-</td>
 * <td>{@link DocumentRelationship}</td>
 * <td>#{@link #getDocumentRelationship()}</td>
 * </tr>
 * </table>
 */
public class Content extends AbstractDatasetSource {

    /** Required, Relationship Type (0040,A010), {@code CS} */
    private RelationshipType relationshipType;

    // | Relationship |
    /** Document Content Macro */
    private DocumentContent documentContent;
    /** Optional, Document Relationship Macro */
    private DocumentRelationship documentRelationship;
    // | End Relationship |

    /**
     * Optional, Referenced Content Item Identifier (0040,DB73), {@code UL}.
     */
    private int[] referencedContentItemIdentifier;

    /**
     * Creates a content item.
     *
     * @param relationshipType the relationship to the parent item.
     * @param documentContent the document content.
     * @param documentRelationship may be {@code null}.
     */
    public Content(RelationshipType relationshipType, DocumentContent documentContent,
            DocumentRelationship documentRelationship) {
        this.relationshipType = relationshipType;
        this.documentContent = documentContent;
        this.documentRelationship = documentRelationship;
    }

    @Override
    public Attributes toDataset() {
        final Attributes ds = new Attributes();
        final DatasetAccessor.Type mandatory = DatasetAccessor.Type.Mandatory;

        set(relationshipType, ds, Tag.RelationshipType, mandatory);

        // A referenced content item identifier replaces both macros; when it is set, document
        // content and relationship are never written.
        if (referencedContentItemIdentifier == null) {
            // Document Content Macro
            set(documentContent, ds);

            // Document Relationship Macro
            // Optional (see documentRelationship)
            set(documentRelationship, ds);
        } else {
            set(referencedContentItemIdentifier, ds, Tag.ReferencedContentItemIdentifier, mandatory);
        }

        return ds;
    }

    // | Getters |

    /**
     * Gets the {@link DocumentContent}.
     *
     * @return may be {@code null}.
     */
    public DocumentContent getDocumentContent() {
        return documentContent;
    }

    /**
     * Gets the {@link DocumentRelationship}.
     *
     * @return may be {@code null}.
     */
    public DocumentRelationship getDocumentRelationship() {
        return documentRelationship;
    }

    public int[] getReferencedContentItemIdentifier() {
        // The stored array is copied both ways, so callers cannot change the identifier through a
        // reference they hold or got.
        return copyArray(referencedContentItemIdentifier);
    }

    public RelationshipType getRelationshipType() {
        return relationshipType;
    }

    // | Setters |

    public void setDocumentContent(final DocumentContent documentContent) {
        this.documentContent = documentContent;
    }

    public void setDocumentRelationship(final DocumentRelationship documentRelationship) {
        this.documentRelationship = documentRelationship;
    }

    public void setReferencedContentItemIdentifier(final int[] referencedContentItemIdentifier) {
        this.referencedContentItemIdentifier = copyArray(referencedContentItemIdentifier);
    }

    public void setRelationshipType(final RelationshipType relationshipType) {
        this.relationshipType = relationshipType;
    }
}

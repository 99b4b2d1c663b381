package com.renvorio.hap.pacs.data.keyobject.content;

import com.renvorio.pacs.data.shared.data.AbstractDatasetSource;
import com.renvorio.pacs.data.shared.data.DatasetAccessor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;

/**
 * <p>
 * Describes the content of the Document Relationship Macro.
 * </p>
 *
 * <p/>
 * <table summary="document relationship" border="1">
 * <tr>
 * <td><b>Attribute Name</b></td>
 * <td><b>Tag</b></td>
 * <td><b>Type</b></td>
 * <td><b>Attribute Description</b></td>
 * <td><b>Accessor</b></td>
 * </tr>
 * <tr>
 * <td>Observation DateTime</td>
 * <td>(0040,A032)</td>
 * <td>1C</td>
 * <td>Observation date and time.</td>
 * <td>#{@link #getObservationDateTime()}</td>
 * </tr>
 * <tr>
 * <td>Content Sequence</td>
 * <td>(0040,A730)</td>
 * <td>1C</td>
 * <td>Child content items.</td>
 * <td>#{@link #content()}</td>
 * </tr>
 * </table>
 */
public class DocumentRelationship extends AbstractDatasetSource {

    /** Conditional, Observation DateTime (0040,A032), {@code DT} */
    private Date observationDateTime;

    /** Content items can be nested and hold child content items */
    private List<Content> content = new ArrayList<Content>();

    /**
     * Creates an DocumentRelationship.
     */
    public DocumentRelationship() {
    }

    @Override
    public Attributes toDataset() {
        final Attributes ds = new Attributes();
        // Both values are conditional; either may be null or empty and the accessor decides what
        // is written.
        final DatasetAccessor.Type condMandatory = DatasetAccessor.Type.ConditionalMandatory;

        set(observationDateTime, ds, Tag.ObservationDateTime, condMandatory);
        set(content, ds, Tag.ContentSequence, condMandatory);

        return ds;
    }

    // | Getters |

    public Date getObservationDateTime() {
        // Dates are copied in and out because Date is mutable and the stored value must not change
        // from outside.
        return copyDate(observationDateTime);
    }

    /**
     * Modifiable list of the child {@link Content}s.
     *
     * @return Never returns {@code null}.
     */
    public List<Content> content() {
        // The live list is returned, so changes by the caller show up in the next toDataset.
        return content;
    }

    // | Setters |

    public void setObservationDateTime(Date observationDateTime) {
        this.observationDateTime = copyDate(observationDateTime);
    }
}

package com.renvorio.pacs.data.shared.code;

import com.renvorio.pacs.data.shared.data.AbstractDatasetSource;

import java.util.Objects;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;

/**
 * A coded entry: Code Value (0008,0100), Coding Scheme Designator (0008,0102), Coding Scheme Version
 * (0008,0103) and Code Meaning (0008,0104).
 * <p>
 * Two codes are equal when designator and value match; version and meaning are left out, so a
 * constant without meaning matches the same code read from a data set.
 */
public final class Code extends AbstractDatasetSource {

    private static final int CODE_VALUE = 0x00080100;
    private static final int CODING_SCHEME_DESIGNATOR = 0x00080102;
    private static final int CODING_SCHEME_VERSION = 0x00080103;

    private final String codingSchemeDesignator;
    private final String codeValue;
    private final String codingSchemeVersion;
    private final String codeMeaning;

    public Code(String codingSchemeDesignator, String codeValue, String codingSchemeVersion) {
        this(codingSchemeDesignator, codeValue, codingSchemeVersion, null);
    }

    public Code(String codingSchemeDesignator, String codeValue, String codingSchemeVersion, String codeMeaning) {
        this.codingSchemeDesignator = codingSchemeDesignator;
        this.codeValue = codeValue;
        this.codingSchemeVersion = codingSchemeVersion;
        this.codeMeaning = codeMeaning;
    }

    /**
     * Creates the code from the first item of the given sequence.
     *
     * @return the code, or {@code null} if {@code ds} is {@code null}, the sequence is absent or empty, or its first
     *         item lacks the Code Value or the Coding Scheme Designator.
     */
    public static Code create(final Attributes ds, final int sequenceTag) {
        if (ds == null) {
            return null;
        }
        final Attributes item = ds.getNestedDataset(sequenceTag);
        // contains is also true for an empty element. getString then yields null, so such a code
        // gets a null value or designator.
        if (item == null || !item.contains(CODE_VALUE) || !item.contains(CODING_SCHEME_DESIGNATOR)) {
            return null;
        }
        return new Code(item.getString(CODING_SCHEME_DESIGNATOR), item.getString(CODE_VALUE),
                item.getString(CODING_SCHEME_VERSION), item.getString(Tag.CodeMeaning));
    }

    public String getCodeMeaning() {
        return codeMeaning;
    }

    @Override
    public Attributes toDataset() {
        // Written with their dictionary VRs; a null version or meaning is left out.
        final Attributes ds = new Attributes();
        // Value and designator are written even when null, which gives empty elements. Version and
        // meaning are skipped instead.
        ds.setString(CODE_VALUE, VR.SH, codeValue);
        ds.setString(CODING_SCHEME_DESIGNATOR, VR.SH, codingSchemeDesignator);
        if (codingSchemeVersion != null) {
            ds.setString(CODING_SCHEME_VERSION, VR.SH, codingSchemeVersion);
        }
        if (codeMeaning != null) {
            ds.setString(Tag.CodeMeaning, VR.LO, codeMeaning);
        }
        return ds;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null. Code is final, so the equality stays symmetric without a
        // getClass check.
        if (!(o instanceof Code)) {
            return false;
        }
        Code c = (Code) o;
        return Objects.equals(codingSchemeDesignator, c.codingSchemeDesignator) && Objects.equals(codeValue, c.codeValue);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so codes that differ only in version or
        // meaning collide as they must.
        return Objects.hash(codingSchemeDesignator, codeValue);
    }
}

/*
 * Iterable study identifiers for one patient, plus the per-study attributes handed on for
 * auditing.
 */
package com.renvorio.hap.pacs.impaxee.studyshare;

import java.util.Iterator;
import java.util.List;

import org.dcm4che3.data.Attributes;

public interface ISharedStudies extends Iterable<String>
{

    Attributes getPatient();


    @Override
    Iterator<String> iterator();


    List<? extends Attributes> forAuditing();

}

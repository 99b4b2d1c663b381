/*
 * Supplies a shared factory whose comparator orders report metadata: radiology reports before all
 * others, then newer creation times first, then by verification flag. The abstract base ranks only
 * the radiology grouping, and the default subclass uses dates and flags only when that grouping
 * ties.
 */
package com.renvorio.hap.pacs.impaxee.reports;

import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.Set;

import org.apache.commons.lang3.ObjectUtils;

public class ReportMetaDataComparatorFactory
{
    private static final ReportMetaDataComparatorFactory INSTANCE = new ReportMetaDataComparatorFactory();
    
    /**
     * Any type outside this set, including a null type, counts as non-radiology.
     */
    private static final Set<ReportType> RADIOLOGY_REPORT_TYPES = EnumSet.of(ReportType.OrbisReport, ReportType.CDAReport, ReportType.PDFReport, ReportType.StructuredReport);
    
    private ReportMetaDataComparatorFactory()
    {
        // singleton
    }

    public static ReportMetaDataComparatorFactory getInstance()
    {
        return INSTANCE;
    }
    
    public Comparator<IBasicReportMetaData> createReportComparator()
    {
        // The comparator keeps no state, so each call yields an independent but equivalent
        // instance.
        return new DefaultComparator();
    }
    
    private static abstract class AbstractComparator
        implements Comparator<IBasicReportMetaData>
    {

        @Override
        public int compare(IBasicReportMetaData first, IBasicReportMetaData second)
        {
            boolean firstIsRadiology = isRadiologyReport(first);
            boolean secondIsRadiology = isRadiologyReport(second);
            // A positive result puts the radiology report first; two reports in the same group tie
            // at 0.
            if (!firstIsRadiology && secondIsRadiology)
                return 1;
            if (firstIsRadiology && !secondIsRadiology)
                return -1;
            return 0;
        }
        
        private boolean isRadiologyReport(IBasicReportMetaData data)
        {
            return RADIOLOGY_REPORT_TYPES.contains(data.getType());
        }
        
    }

    private static class DefaultComparator extends AbstractComparator
    {
        private DefaultComparator()
        {
            super();
        }

        @Override
        public int compare(IBasicReportMetaData first, IBasicReportMetaData second)
        {
            // The same reference ends the comparison without reading any getter.
            if (first == second)
                return 0;
            int superResult = super.compare(first, second);
            if (superResult != 0)
                return superResult;
            // newest creation date first
            Date firstCreationDateTime = first.getCreationDateTime();
            // Arguments are swapped so later dates sort first; a null date counts as lowest, so
            // with first null and second dated the result is positive and first sorts last.
            int dateResult = ObjectUtils.compare(second.getCreationDateTime(), firstCreationDateTime);
            if (dateResult == 0)
                return ObjectUtils.compare(first.getVerificationFlag(), second.getVerificationFlag(), true);
            return dateResult;
        }
    }
    
}

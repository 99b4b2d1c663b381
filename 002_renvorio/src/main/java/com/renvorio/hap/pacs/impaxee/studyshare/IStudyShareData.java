/*
 * Carries what a completed share returns on top of its expiry and permission settings. NONE is one
 * shared empty instance for when no share data exists.
 */
package com.renvorio.hap.pacs.impaxee.studyshare;

import java.util.Date;

public interface IStudyShareData extends IStudyShareSettings
{

    IStudyShareData NONE = new EmptyStudyShareData();


    String getSessionCookie();


    String getPatientBirthDate();


    int getStudyCount();


    /**
     * @return concatenated internal IDs of shared studies.
     */
    String getInternalIDs();


    String getAccessCode();

    /**
     * Returns null for every object value and zero for the count, so callers must null-check
     * rather than rely on NONE for defaults.
     */
    final static class EmptyStudyShareData implements IStudyShareData
    {

        private EmptyStudyShareData()
        {}


        @Override
        public String getSessionCookie()
        {
            return null;
        }


        @Override
        public String getPatientBirthDate()
        {
            return null;
        }


        @Override
        public int getStudyCount()
        {
            return 0;
        }


        @Override
        public String getInternalIDs()
        {
            return null;
        }


        @Override
        public String getAccessCode()
        {
            return null;
        }


        @Override
        public Date getExpirationDate()
        {
            return null;
        }


        @Override
        public StudySharePermission getPermission()
        {
            return null;
        }


        /**
         * Every instance equals every other, with a constant hashCode of 0 to match. The private
         * constructor means instances can only be made inside this interface, which creates NONE
         * alone.
         */
        @Override
        public boolean equals(Object obj)
        {
            return obj == this || obj instanceof EmptyStudyShareData;
        }


        @Override
        public int hashCode()
        {
            return 0;
        }

    }

}

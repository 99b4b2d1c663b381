/*
 * A runnable share step whose execute call reports success, with its result, failure type and a
 * listener for progress and failures.
 */
package com.renvorio.hap.pacs.impaxee.studyshare;

public interface IStudyShareTask<R>
{

    boolean execute();


    R getResult();


    StudyShareFailureType getFailureType();


    void setListener(IStudyShareProgressListener listener);

    interface IStudyShareProgressListener
    {

        void setProgress(double progress);


        void notifyFailure(StudyShareFailureType failureType);

    }

}

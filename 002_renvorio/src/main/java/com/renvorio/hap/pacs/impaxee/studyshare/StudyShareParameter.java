/*
 * Maps each share parameter to its request name. toString returns that name, so a constant can
 * stand directly wherever a string key is needed.
 */
package com.renvorio.hap.pacs.impaxee.studyshare;

import java.util.Date;

import org.apache.commons.lang3.time.DateFormatUtils;

public enum StudyShareParameter
{

    EXPIRATION_DATE("expirationDate"), PATIENT_BIRTHDATE("patBirthdate"), USER_ID("userId"), ACTION(
        "action"), IDS("ids"), STUDY_UIDS("studyIuids"), PERMISSION("permission"), PDF_DATA(
            "pdfdata"), QR_CODE("qrCode"), @Deprecated
    QR_CODE_SERVLET_URL(
        "qrCodeServletUrl");

    private final String parameterName;


    StudyShareParameter(String parameterName)
    {
        this.parameterName = parameterName;
    }


    public String getParameterName()
    {
        return parameterName;
    }


    public static String formatDate(Date date)
    {
        // Day, month and four-digit year separated by dots, using the JVM default time zone and
        // locale.
        return DateFormatUtils.format(date, "dd.MM.yyyy");
    }


    @Override
    public String toString()
    {
        return getParameterName();
    }

}

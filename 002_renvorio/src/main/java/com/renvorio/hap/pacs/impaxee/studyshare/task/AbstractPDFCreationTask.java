/*
 * Requests a PDF for a study share from the portal's PDF servlet and copies the returned bytes
 * into a result object that a subclass creates. All of it runs on the result of an earlier
 * permission task: the session cookie, the birth date, access code, permission and expiration date
 * in the request all come from that result, so execute refuses to run until it exists. The request
 * carries an XML document built here, with an optional patient identification chosen by the PDF
 * options. Subclasses supply the result object for the response's file name, the stream that fills
 * it, and the text for a permission.
 */
package com.renvorio.hap.pacs.impaxee.studyshare.task;

import com.renvorio.hap.pacs.impaxee.HTTPHeaderUtils;
import com.renvorio.hap.pacs.impaxee.studyshare.IPermissionTask;
import com.renvorio.hap.pacs.impaxee.studyshare.IStudyShareData;
import com.renvorio.hap.pacs.impaxee.studyshare.IStudySharePDFOptions;
import com.renvorio.hap.pacs.impaxee.studyshare.IStudyShareSettings;
import com.renvorio.hap.pacs.impaxee.studyshare.StudyShareParameter;
import com.renvorio.hap.pacs.impaxee.studyshare.StudySharePermission;
import com.renvorio.pacs.base.util.PersonNameUtilities;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.PersonName;
import org.dcm4che3.data.Tag;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractPDFCreationTask<T> extends AbstractStudyShareTask<T>
{
	private static final Logger log = LoggerFactory.getLogger(AbstractPDFCreationTask.class);

	/**
	 * Matches each single '<', '>' or '&', so every occurrence is removed; quotes and apostrophes
	 * are not matched.
	 */
	private static final Pattern FORBIDDEN_XML_CHARACTERS = Pattern.compile("<|>|&");

	private final IPermissionTask permissionsTask;
	private final IStudySharePDFOptions pdfOptions;

	protected AbstractPDFCreationTask(IPermissionTask permissionsTask, IStudySharePDFOptions pdfOptions)
	{
		// The configuration is taken from the permission task, so both requests go to the same
		// server settings.
		super(permissionsTask.getConfig());
		this.permissionsTask = permissionsTask;
		this.pdfOptions = pdfOptions;
	}

	@Override
	public boolean execute()
	{
		// Every hook below dereferences this result without a null check, so this guard is what
		// keeps them from failing when the permission step produced nothing.
		if (permissionsTask.getResult() == null)
		{
			log.warn("No study permission data available.");
			return false;
		}
		return super.execute();
	}

	@Override
	String createSessionCookie()
	{
		return permissionsTask.getResult().getSessionCookie();
	}

	@Override
	String getRequestURLPath()
	{
		return "portal/servlet/PdfServlet";
	}

	@Override
	Map<StudyShareParameter, String> getRequestParameters()
	{
		IStudyShareData data = permissionsTask.getResult();

		Map<StudyShareParameter, String> result = new EnumMap<>(StudyShareParameter.class);

		result.put(StudyShareParameter.ACTION, "eaPdf");
		result.put(StudyShareParameter.PATIENT_BIRTHDATE, data.getPatientBirthDate());
		result.put(StudyShareParameter.PDF_DATA, createPDFData(data));
		result.put(StudyShareParameter.QR_CODE, Boolean.toString(pdfOptions.isQRCodeEnabled()));
		// The QR code servlet address is sent whether or not the QR code option is enabled.
		result.put(StudyShareParameter.QR_CODE_SERVLET_URL, getInternalURL("portal/servlet/QrCodeServlet?"));

		return result;
	}

	@Override
	RetrySettings getRetrySettings()
	{
		return RetrySettings.DEFAULT;
	}

	@Override
	T readResponse(HttpURLConnection connection) throws IOException
	{
		// The result is created from the file name in the response headers before the body is
		// read, so that createOutputStream has a target to write into.
		T result = createResult(HTTPHeaderUtils.readFileName(connection));

		// Try-with-resources closes both streams, the output first, even when copying fails
		// partway.
		try (InputStream in = connection.getInputStream();OutputStream out = createOutputStream(result))
		{
			copyStream(in, out);
			return result;
		}
	}

	protected abstract T createResult(String fileName) throws IOException;

	protected abstract OutputStream createOutputStream(T result) throws IOException;

    /**
     * Copies until end of stream in chunks of up to 1 MiB and returns the byte count; e.g. reads
     * of 1048576, 1048576 and 524288 bytes followed by -1 copy 2621440 bytes.
     */
    private static long copyStream(final InputStream input, final OutputStream output) throws IOException
    {
    	int bytesWritten = 0;

        int bufferLength = 1024*1024;
        final byte[] buffer = new byte[bufferLength];

        while (true)
        {
        	final int bytesRead = input.read(buffer, 0, bufferLength);
        	if (bytesRead < 0)
            {
                return bytesWritten;
            }
        	// A read may fill only part of the buffer, so only bytesRead bytes are written.
        	output.write(buffer, 0, bytesRead);
        	bytesWritten += bytesRead;
        }
    }

	private String createPDFData(IStudyShareData data)
	{
		// This is the same object as the data argument, read here through its settings interface.
		IStudyShareSettings options = permissionsTask.getResult();
		StringBuilder pdfData = new StringBuilder();

		pdfData.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		pdfData.append("<pdfData>");
		pdfData.append("<instDescription>");
		// The institution and department names and the patient identification are stripped of
		// markup characters; the other values go in as they are.
		pdfData.append(removeForbiddenXmlCharacters(pdfOptions.getInstitutionName()));
		pdfData.append("</instDescription>");

		String patientIdentification = getConfiguredPatientIdentification();
		// With identification type NONE, or any type not handled below, the patientname element is
		// left out entirely.
		if (patientIdentification != null)
		{
			pdfData.append("<patientname>");
			pdfData.append(removeForbiddenXmlCharacters(patientIdentification));
			pdfData.append("</patientname>");
		}

		pdfData.append("<princDescription>");
		pdfData.append(removeForbiddenXmlCharacters(pdfOptions.getDepartmentName()));
		pdfData.append("</princDescription>");
		pdfData.append("<access_code>");
		pdfData.append(data.getAccessCode());
		pdfData.append("</access_code>");
		pdfData.append("<permission>");
		pdfData.append(getString(options.getPermission()));
		pdfData.append("</permission>");
		pdfData.append("<expirationDate>");
		// A share without expiration gets an empty element.
		pdfData.append(options.getExpirationDate() == null ? "" : StudyShareParameter.formatDate(options.getExpirationDate()));
		pdfData.append("</expirationDate>");
		pdfData.append("<baseUrl>");
		pdfData.append(config.getExternalBaseURL());
		pdfData.append("</baseUrl>");
		pdfData.append("<date>");
		// The date element records when this payload was built, not when the share was created.
		pdfData.append(StudyShareParameter.formatDate(new Date()));
		pdfData.append("</date>");
		pdfData.append("<studyCount>");
		pdfData.append(data.getStudyCount());
		pdfData.append("</studyCount>");
		pdfData.append("<defaultText/>");
		pdfData.append("</pdfData>");

		return pdfData.toString();
	}

	/**
	 * Reads the patient attributes of the permission task's studies and returns the value selected
	 * by the PDF options: the formatted name, the patient ID, the initials, or null.
	 */
	private String getConfiguredPatientIdentification()
	{
		Attributes patient = permissionsTask.getStudies().getPatient();

		switch (pdfOptions.getPatientIdentificationType())
		{
			case NONE:
			{
				return null;
			}
			case PATIENT_NAME:
			{
				String patientName = patient.getString(Tag.PatientName);
				return PersonNameUtilities.personNameToHRReverse(new PersonName(patientName, true));
			}
			case PATIENT_ID:
			{
				return patient.getString(Tag.PatientID);
			}

			case PATIENT_INITIALS:
			{
				return getInitialsFromPatientName(patient.getString(Tag.PatientName));
			}
			default:
				return null;
		}
	}

	/**
	 * Takes the first letter of the given, middle and family name in that order, upper-cased with
	 * the default locale, each followed by a dot; e.g. "Doe^John^Paul" gives given John, middle
	 * Paul, family Doe and so "J.P.D.". Empty or absent components are skipped, so a name with
	 * none of them yields "".
	 */
	private String getInitialsFromPatientName(String patientName)
	{
		PersonName personName = new PersonName(patientName, true);
		String first = personName.get(PersonName.Component.GivenName);
		String middle = personName.get(PersonName.Component.MiddleName);
		String last = personName.get(PersonName.Component.FamilyName);

		StringBuilder initials = new StringBuilder();

		if (first != null && first.length() > 0)
		{
			initials.append(first.substring(0, 1).toUpperCase(Locale.getDefault()));
			initials.append('.');
		}

		if (middle != null && middle.length() > 0)
		{
			initials.append(middle.substring(0, 1).toUpperCase(Locale.getDefault()));
			initials.append('.');
		}

		if (last != null && last.length() > 0)
		{
			initials.append(last.substring(0, 1).toUpperCase(Locale.getDefault()));
			initials.append('.');
		}

		return initials.toString();
	}

	/**
	 * Returns the input unchanged when nothing matches; otherwise logs the original and strips the
	 * characters, e.g. "A&B <Clinic>" becomes "AB Clinic".
	 */
	private String removeForbiddenXmlCharacters(String str)
	{
		Matcher matcher = FORBIDDEN_XML_CHARACTERS.matcher(str);

		if (matcher.find())
		{
			log.warn("Removing forbidden XML characters from string: {}", str);
			return matcher.replaceAll("");
		}

		return str;
	}

	/**
	 * Supplies the text written into the permission element of the PDF payload.
	 */
	protected abstract String getString(StudySharePermission permission);
}

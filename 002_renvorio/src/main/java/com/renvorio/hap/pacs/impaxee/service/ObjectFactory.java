package com.renvorio.hap.pacs.impaxee.service;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.renvorio.hap.pacs.impaxee.service package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory
{

    /**
     * Qualified name used when wrapping a BackOfficeResponse as a global element; it must match
     * the namespace in package-info and the XmlElementDecl below, or marshalled documents will not
     * round-trip.
     */
    private final static QName _BackOfficeResponse_QNAME = new QName(
        "http://www.renvorio.com/hc", "BackOfficeResponse"
    );

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: com.renvorio.hap.pacs.impaxee.service
     * 
     */
    public ObjectFactory()
    {}

    /**
     * Create an instance of {@link UpdateStudyValueResponse }
     * 
     */
    public UpdateStudyValueResponse createUpdateStudyValueResponse()
    {
        // Every factory method here returns a fresh instance with all fields null; no values are
        // shared between calls.
        return new UpdateStudyValueResponse();
    }

    /**
     * Create an instance of {@link BackOfficeResponse }
     * 
     */
    public BackOfficeResponse createBackOfficeResponse()
    {
        // This no-argument overload builds the bare bean; the overload taking a value wraps one as
        // a JAXBElement.
        return new BackOfficeResponse();
    }

    /**
     * Create an instance of {@link GetKeyObjectsInfoResponse }
     * 
     */
    public GetKeyObjectsInfoResponse createGetKeyObjectsInfoResponse()
    {
        return new GetKeyObjectsInfoResponse();
    }

    /**
     * Create an instance of {@link GetWorklistResponse }
     * 
     */
    public GetWorklistResponse createGetWorklistResponse()
    {
        return new GetWorklistResponse();
    }

    /**
     * Create an instance of {@link GetLoginMessageResponse }
     * 
     */
    public GetLoginMessageResponse createGetLoginMessageResponse()
    {
        return new GetLoginMessageResponse();
    }

    /**
     * Create an instance of {@link GetKeyObjectsInfo }
     * 
     */
    public GetKeyObjectsInfo createGetKeyObjectsInfo()
    {
        return new GetKeyObjectsInfo();
    }

    /**
     * Create an instance of {@link ResetStudyStatus }
     * 
     */
    public ResetStudyStatus createResetStudyStatus()
    {
        return new ResetStudyStatus();
    }

    /**
     * Create an instance of {@link GetReport }
     * 
     */
    public GetReport createGetReport()
    {
        return new GetReport();
    }

    /**
     * Create an instance of {@link ResetStudyStatusResponse }
     * 
     */
    public ResetStudyStatusResponse createResetStudyStatusResponse()
    {
        return new ResetStudyStatusResponse();
    }

    /**
     * Create an instance of {@link AddStudyComments }
     * 
     */
    public AddStudyComments createAddStudyComments()
    {
        return new AddStudyComments();
    }

    /**
     * Create an instance of {@link GetWorklist }
     * 
     */
    public GetWorklist createGetWorklist()
    {
        return new GetWorklist();
    }

    /**
     * Create an instance of {@link GetDomains }
     * 
     */
    public GetDomains createGetDomains()
    {
        return new GetDomains();
    }

    /**
     * Create an instance of {@link GetReportResponse }
     * 
     */
    public GetReportResponse createGetReportResponse()
    {
        return new GetReportResponse();
    }

    /**
     * Create an instance of {@link GetMetaData }
     * 
     */
    public GetMetaData createGetMetaData()
    {
        return new GetMetaData();
    }

    /**
     * Create an instance of {@link UpdateStudyValue }
     * 
     */
    public UpdateStudyValue createUpdateStudyValue()
    {
        return new UpdateStudyValue();
    }

    /**
     * Create an instance of {@link LogOut }
     * 
     */
    public LogOut createLogOut()
    {
        return new LogOut();
    }

    /**
     * Create an instance of {@link RetrieveStudy }
     * 
     */
    public RetrieveStudy createRetrieveStudy()
    {
        return new RetrieveStudy();
    }

    /**
     * Create an instance of {@link LogOutResponse }
     * 
     */
    public LogOutResponse createLogOutResponse()
    {
        return new LogOutResponse();
    }

    /**
     * Create an instance of {@link GetIMPAXTicketResponse }
     * 
     */
    public GetIMPAXTicketResponse createGetIMPAXTicketResponse()
    {
        return new GetIMPAXTicketResponse();
    }

    /**
     * Create an instance of {@link GetIMPAXTicket }
     * 
     */
    public GetIMPAXTicket createGetIMPAXTicket()
    {
        return new GetIMPAXTicket();
    }

    /**
     * Create an instance of {@link GetDomainsResponse }
     * 
     */
    public GetDomainsResponse createGetDomainsResponse()
    {
        return new GetDomainsResponse();
    }

    /**
     * Create an instance of {@link GetMetaDataResponse }
     * 
     */
    public GetMetaDataResponse createGetMetaDataResponse()
    {
        return new GetMetaDataResponse();
    }

    /**
     * Create an instance of {@link AddStudyCommentsResponse }
     * 
     */
    public AddStudyCommentsResponse createAddStudyCommentsResponse()
    {
        return new AddStudyCommentsResponse();
    }

    /**
     * Create an instance of {@link RetrieveStudyResponse }
     * 
     */
    public RetrieveStudyResponse createRetrieveStudyResponse()
    {
        return new RetrieveStudyResponse();
    }

    /**
     * Create an instance of {@link GetLoginMessage }
     * 
     */
    public GetLoginMessage createGetLoginMessage()
    {
        return new GetLoginMessage();
    }

    /**
     * Create an instance of {@link GlobalStudyId }
     * 
     */
    public GlobalStudyId createGlobalStudyId()
    {
        return new GlobalStudyId();
    }

    /**
     * Create an instance of {@link GlobalFolderId }
     * 
     */
    public GlobalFolderId createGlobalFolderId()
    {
        return new GlobalFolderId();
    }

    /**
     * Create an instance of {@link ArrayOfAnyType }
     * 
     */
    public ArrayOfAnyType createArrayOfAnyType()
    {
        // JAXB finds this registry through the XmlRegistry annotation, so a type without a create
        // method here may not be known to the context.
        return new ArrayOfAnyType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <
     * }{@link BackOfficeResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.renvorio.com/hc", name = "BackOfficeResponse")
    public JAXBElement<BackOfficeResponse> createBackOfficeResponse(BackOfficeResponse value)
    {
        // Declared type BackOfficeResponse and scope null make this a global element, so it can be
        // marshalled as a document root on its own.
        return new JAXBElement<BackOfficeResponse>(
            _BackOfficeResponse_QNAME, BackOfficeResponse.class, null, value
        );
    }

}

/*
 * Declares the SOAP operations of a back-office web service as a JAX-WS endpoint interface, from
 * which the runtime builds a client proxy or binds an implementation. Each method uses the wrapped
 * document style: its arguments are marshalled into a request wrapper element named after the
 * operation, and its single result is read from a response wrapper element. Every operation
 * returns a BackOfficeResponse. Two operations take no arguments. One takes a user ID, password
 * and domain. Every other operation takes the same pair of ticket strings (ticket and ticket ID)
 * first, followed by its own arguments.
 */
package com.renvorio.hap.pacs.impaxee.service;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The name here sets the port type name used in the service description, and XmlSeeAlso adds the
 * types registered by ObjectFactory to the JAXB context, so those classes can be marshalled even
 * though no method signature names them.
 */
@WebService(targetNamespace = "http://www.renvorio.com/hc", name = "BackOfficeWebServiceSoap")
@XmlSeeAlso({ObjectFactory.class})
public interface BackOfficeWebServiceSoap {

    // The request wrapper class named here, GetDomains, has no fields, so the request body is an
    // empty GetDomains element. The result comes from the GetDomainsResult element of
    // GetDomainsResponse. That element is declared with minOccurs 0, so a reply that omits it
    // makes this method return null.
    @WebMethod(operationName = "GetDomains", action = "http://www.renvorio.com/hc/GetDomains")
    @RequestWrapper(localName = "GetDomains", targetNamespace = "http://www.renvorio.com/hc", className = "com.renvorio.hap.pacs.impaxee.service.GetDomains")
    @ResponseWrapper(localName = "GetDomainsResponse", targetNamespace = "http://www.renvorio.com/hc", className = "com.renvorio.hap.pacs.impaxee.service.GetDomainsResponse")
    @WebResult(name = "GetDomainsResult", targetNamespace = "http://www.renvorio.com/hc")
    public BackOfficeResponse getDomains();

    // Like getDomains, this operation takes no ticket arguments and sends an empty wrapper
    // element. Its result element is also optional in the response schema, so callers must allow
    // for a null BackOfficeResponse.
    @WebMethod(operationName = "GetLoginMessage", action = "http://www.renvorio.com/hc/GetLoginMessage")
    @RequestWrapper(localName = "GetLoginMessage", targetNamespace = "http://www.renvorio.com/hc", className = "com.renvorio.hap.pacs.impaxee.service.GetLoginMessage")
    @ResponseWrapper(localName = "GetLoginMessageResponse", targetNamespace = "http://www.renvorio.com/hc", className = "com.renvorio.hap.pacs.impaxee.service.GetLoginMessageResponse")
    @WebResult(name = "GetLoginMessageResult", targetNamespace = "http://www.renvorio.com/hc")
    public BackOfficeResponse getLoginMessage();

    // This is the only operation that takes credentials. The user ID, password and domain become
    // UserID, Password and Domain child elements, in that order, as plain element text in the SOAP
    // body. A null argument is left out of the request rather than sent as an empty element.
    @WebMethod(operationName = "GetIMPAXTicket", action = "http://www.renvorio.com/hc/GetIMPAXTicket")
    @RequestWrapper(localName = "GetIMPAXTicket", targetNamespace = "http://www.renvorio.com/hc", className = "com.renvorio.hap.pacs.impaxee.service.GetIMPAXTicket")
    @ResponseWrapper(localName = "GetIMPAXTicketResponse", targetNamespace = "http://www.renvorio.com/hc", className = "com.renvorio.hap.pacs.impaxee.service.GetIMPAXTicketResponse")
    @WebResult(name = "GetIMPAXTicketResult", targetNamespace = "http://www.renvorio.com/hc")
    public BackOfficeResponse getIMPAXTicket(
        @WebParam(name = "UserID", targetNamespace = "http://www.renvorio.com/hc")
        java.lang.String userID,
        @WebParam(name = "Password", targetNamespace = "http://www.renvorio.com/hc")
        java.lang.String password,
        @WebParam(name = "Domain", targetNamespace = "http://www.renvorio.com/hc")
        java.lang.String domain
    );

    // Takes only the ticket pair. The parameter names IMPAXTicket and IMPAXTicketID must stay
    // identical to the element names on the wrapper class's fields. The fields use XmlElement to
    // map to these capitalised names, because Java field names differ in case.
    @WebMethod(operationName = "LogOut", action = "http://www.renvorio.com/hc/LogOut")
    @RequestWrapper(localName = "LogOut", targetNamespace = "http://www.renvorio.com/hc", className = "com.renvorio.hap.pacs.impaxee.service.LogOut")
    @ResponseWrapper(localName = "LogOutResponse", targetNamespace = "http://www.renvorio.com/hc", className = "com.renvorio.hap.pacs.impaxee.service.LogOutResponse")
    @WebResult(name = "LogOutResult", targetNamespace = "http://www.renvorio.com/hc")
    public BackOfficeResponse logOut(
        @WebParam(name = "IMPAXTicket", targetNamespace = "http://www.renvorio.com/hc")
        java.lang.String impaxTicket,
        @WebParam(name = "IMPAXTicketID", targetNamespace = "http://www.renvorio.com/hc")
        java.lang.String impaxTicketID
    );

    // The GetReport wrapper lists its fields in propOrder as ticket, ticket ID, studyUID, which
    // matches the parameter order here. The studyUID field has no XmlElement annotation, so its
    // element name comes from the field name, which is why the WebParam name must stay exactly
    // studyUID.
    @WebMethod(operationName = "GetReport", action = "http://www.renvorio.com/hc/GetReport")
    @RequestWrapper(localName = "GetReport", targetNamespace = "http://www.renvorio.com/hc", className = "com.renvorio.hap.pacs.impaxee.service.GetReport")
    @ResponseWrapper(localName = "GetReportResponse", targetNamespace = "http://www.renvorio.com/hc", className = "com.renvorio.hap.pacs.impaxee.service.GetReportResponse")
    @WebResult(name = "GetReportResult", targetNamespace = "http://www.renvorio.com/hc")
    public BackOfficeResponse getReport(
        @WebParam(name = "IMPAXTicket", targetNamespace = "http://www.renvorio.com/hc")
        java.lang.String impaxTicket,
        @WebParam(name = "IMPAXTicketID", targetNamespace = "http://www.renvorio.com/hc")
        java.lang.String impaxTicketID,
        @WebParam(name = "studyUID", targetNamespace = "http://www.renvorio.com/hc")
        java.lang.String studyUID
    );

    // Its signature is identical to getReport and getMetaData, so the three are told apart on the
    // wire only by the wrapper element name and the SOAPAction value. Copying one of these
    // declarations to make another needs all four annotation names changed together.
    @WebMethod(operationName = "RetrieveStudy", action = "http://www.renvorio.com/hc/RetrieveStudy")
    @RequestWrapper(localName = "RetrieveStudy", targetNamespace = "http://www.renvorio.com/hc", className = "com.renvorio.hap.pacs.impaxee.service.RetrieveStudy")
    @ResponseWrapper(localName = "RetrieveStudyResponse", targetNamespace = "http://www.renvorio.com/hc", className = "com.renvorio.hap.pacs.impaxee.service.RetrieveStudyResponse")
    @WebResult(name = "RetrieveStudyResult", targetNamespace = "http://www.renvorio.com/hc")
    public BackOfficeResponse retrieveStudy(
        @WebParam(name = "IMPAXTicket", targetNamespace = "http://www.renvorio.com/hc")
        java.lang.String impaxTicket,
        @WebParam(name = "IMPAXTicketID", targetNamespace = "http://www.renvorio.com/hc")
        java.lang.String impaxTicketID,
        @WebParam(name = "studyUID", targetNamespace = "http://www.renvorio.com/hc")
        java.lang.String studyUID
    );

    // The constraints argument is a free-form string passed through unchanged as the third child
    // element after the ticket pair. The GetWorklist wrapper shows it is optional, so a null value
    // sends no constraints element at all.
    @WebMethod(operationName = "GetWorklist", action = "http://www.renvorio.com/hc/GetWorklist")
    @RequestWrapper(localName = "GetWorklist", targetNamespace = "http://www.renvorio.com/hc", className = "com.renvorio.hap.pacs.impaxee.service.GetWorklist")
    @ResponseWrapper(localName = "GetWorklistResponse", targetNamespace = "http://www.renvorio.com/hc", className = "com.renvorio.hap.pacs.impaxee.service.GetWorklistResponse")
    @WebResult(name = "GetWorklistResult", targetNamespace = "http://www.renvorio.com/hc")
    public BackOfficeResponse getWorklist(
        @WebParam(name = "IMPAXTicket", targetNamespace = "http://www.renvorio.com/hc")
        java.lang.String impaxTicket,
        @WebParam(name = "IMPAXTicketID", targetNamespace = "http://www.renvorio.com/hc")
        java.lang.String impaxTicketID,
        @WebParam(name = "constraints", targetNamespace = "http://www.renvorio.com/hc")
        java.lang.String constraints
    );

    // Takes the ticket pair and a study UID in the same shape as GetReport. The GetMetaDataResult
    // element inside the response is optional, so a null return means the service sent no result
    // element.
    @WebMethod(operationName = "GetMetaData", action = "http://www.renvorio.com/hc/GetMetaData")
    @RequestWrapper(localName = "GetMetaData", targetNamespace = "http://www.renvorio.com/hc", className = "com.renvorio.hap.pacs.impaxee.service.GetMetaData")
    @ResponseWrapper(localName = "GetMetaDataResponse", targetNamespace = "http://www.renvorio.com/hc", className = "com.renvorio.hap.pacs.impaxee.service.GetMetaDataResponse")
    @WebResult(name = "GetMetaDataResult", targetNamespace = "http://www.renvorio.com/hc")
    public BackOfficeResponse getMetaData(
        @WebParam(name = "IMPAXTicket", targetNamespace = "http://www.renvorio.com/hc")
        java.lang.String impaxTicket,
        @WebParam(name = "IMPAXTicketID", targetNamespace = "http://www.renvorio.com/hc")
        java.lang.String impaxTicketID,
        @WebParam(name = "studyUID", targetNamespace = "http://www.renvorio.com/hc")
        java.lang.String studyUID
    );

    // The xmlItems argument is a String, not structured XML. Any markup in it is escaped as
    // character content when the wrapper is marshalled; for example, a less-than sign becomes an
    // entity. The service therefore receives it as text to parse.
    @WebMethod(operationName = "AddStudyComments", action = "http://www.renvorio.com/hc/AddStudyComments")
    @RequestWrapper(localName = "AddStudyComments", targetNamespace = "http://www.renvorio.com/hc", className = "com.renvorio.hap.pacs.impaxee.service.AddStudyComments")
    @ResponseWrapper(localName = "AddStudyCommentsResponse", targetNamespace = "http://www.renvorio.com/hc", className = "com.renvorio.hap.pacs.impaxee.service.AddStudyCommentsResponse")
    @WebResult(name = "AddStudyCommentsResult", targetNamespace = "http://www.renvorio.com/hc")
    public BackOfficeResponse addStudyComments(
        @WebParam(name = "IMPAXTicket", targetNamespace = "http://www.renvorio.com/hc")
        java.lang.String impaxTicket,
        @WebParam(name = "IMPAXTicketID", targetNamespace = "http://www.renvorio.com/hc")
        java.lang.String impaxTicketID,
        @WebParam(name = "xmlItems", targetNamespace = "http://www.renvorio.com/hc")
        java.lang.String xmlItems
    );

    // Shares the parameter list of addStudyComments, including the xmlItems text argument. Only
    // the operation name, action and wrapper classes distinguish the two requests.
    @WebMethod(operationName = "ResetStudyStatus", action = "http://www.renvorio.com/hc/ResetStudyStatus")
    @RequestWrapper(localName = "ResetStudyStatus", targetNamespace = "http://www.renvorio.com/hc", className = "com.renvorio.hap.pacs.impaxee.service.ResetStudyStatus")
    @ResponseWrapper(localName = "ResetStudyStatusResponse", targetNamespace = "http://www.renvorio.com/hc", className = "com.renvorio.hap.pacs.impaxee.service.ResetStudyStatusResponse")
    @WebResult(name = "ResetStudyStatusResult", targetNamespace = "http://www.renvorio.com/hc")
    public BackOfficeResponse resetStudyStatus(
        @WebParam(name = "IMPAXTicket", targetNamespace = "http://www.renvorio.com/hc")
        java.lang.String impaxTicket,
        @WebParam(name = "IMPAXTicketID", targetNamespace = "http://www.renvorio.com/hc")
        java.lang.String impaxTicketID,
        @WebParam(name = "xmlItems", targetNamespace = "http://www.renvorio.com/hc")
        java.lang.String xmlItems
    );

    // The request wrapper GetKeyObjectsInfo carries the ticket pair and studyUID in that order.
    // The response wrapper's single optional GetKeyObjectsInfoResult element is what this method
    // returns, or null if it is absent.
    @WebMethod(operationName = "GetKeyObjectsInfo", action = "http://www.renvorio.com/hc/GetKeyObjectsInfo")
    @RequestWrapper(localName = "GetKeyObjectsInfo", targetNamespace = "http://www.renvorio.com/hc", className = "com.renvorio.hap.pacs.impaxee.service.GetKeyObjectsInfo")
    @ResponseWrapper(localName = "GetKeyObjectsInfoResponse", targetNamespace = "http://www.renvorio.com/hc", className = "com.renvorio.hap.pacs.impaxee.service.GetKeyObjectsInfoResponse")
    @WebResult(name = "GetKeyObjectsInfoResult", targetNamespace = "http://www.renvorio.com/hc")
    public BackOfficeResponse getKeyObjectsInfo(
        @WebParam(name = "IMPAXTicket", targetNamespace = "http://www.renvorio.com/hc")
        java.lang.String impaxTicket,
        @WebParam(name = "IMPAXTicketID", targetNamespace = "http://www.renvorio.com/hc")
        java.lang.String impaxTicketID,
        @WebParam(name = "studyUID", targetNamespace = "http://www.renvorio.com/hc")
        java.lang.String studyUID
    );

    // This is the only operation whose extra arguments come before studyUID. The element order is
    // ticket, ticket ID, attributeName, attributeValue, studyUID, and a wrapper class must list
    // its propOrder the same way for the request to match this signature.
    @WebMethod(operationName = "UpdateStudyValue", action = "http://www.renvorio.com/hc/UpdateStudyValue")
    @RequestWrapper(localName = "UpdateStudyValue", targetNamespace = "http://www.renvorio.com/hc", className = "com.renvorio.hap.pacs.impaxee.service.UpdateStudyValue")
    @ResponseWrapper(localName = "UpdateStudyValueResponse", targetNamespace = "http://www.renvorio.com/hc", className = "com.renvorio.hap.pacs.impaxee.service.UpdateStudyValueResponse")
    @WebResult(name = "UpdateStudyValueResult", targetNamespace = "http://www.renvorio.com/hc")
    public BackOfficeResponse updateStudyValue(
        @WebParam(name = "IMPAXTicket", targetNamespace = "http://www.renvorio.com/hc")
        java.lang.String impaxTicket,
        @WebParam(name = "IMPAXTicketID", targetNamespace = "http://www.renvorio.com/hc")
        java.lang.String impaxTicketID,
        @WebParam(name = "attributeName", targetNamespace = "http://www.renvorio.com/hc")
        java.lang.String attributeName,
        @WebParam(name = "attributeValue", targetNamespace = "http://www.renvorio.com/hc")
        java.lang.String attributeValue,
        @WebParam(name = "studyUID", targetNamespace = "http://www.renvorio.com/hc")
        java.lang.String studyUID
    );
}

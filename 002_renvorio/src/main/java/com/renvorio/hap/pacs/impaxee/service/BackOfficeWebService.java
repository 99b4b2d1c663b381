/*
 * JAX-WS client service for the back-office SOAP endpoint; its getPort calls build typed
 * BackOfficeWebServiceSoap proxies. The built-in WSDL URL is parsed once in a static block. A
 * parse failure is stored rather than thrown, so the class still loads, and the error surfaces
 * only when a constructor without a URL argument calls __getWsdlLocation. Constructors that take a
 * URL skip both the stored location and the stored error.
 */
package com.renvorio.hap.pacs.impaxee.service;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "BackOfficeWebService", targetNamespace = "http://www.renvorio.com/hc", wsdlLocation = "http://172.25.25.121/AgfaHC.BackOffice.Web.Services/BackOfficeService.asmx?wsdl")
public class BackOfficeWebService
        extends Service {

    /**
     * After static initialisation exactly one of these two holds a value: the parsed URL, or the
     * exception from parsing it.
     */
    private final static URL BACKOFFICEWEBSERVICE_WSDL_LOCATION;
    private final static WebServiceException BACKOFFICEWEBSERVICE_EXCEPTION;
    private final static QName BACKOFFICEWEBSERVICE_QNAME = new QName("http://www.renvorio.com/hc", "BackOfficeWebService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://172.25.25.121/AgfaHC.BackOffice.Web.Services/BackOfficeService.asmx?wsdl");
        } catch (MalformedURLException ex) {
            // Wrapped as the unchecked WebServiceException so it can later be thrown from a
            // constructor argument without a throws clause.
            e = new WebServiceException(ex);
        }
        BACKOFFICEWEBSERVICE_WSDL_LOCATION = url;
        BACKOFFICEWEBSERVICE_EXCEPTION = e;
    }

    public BackOfficeWebService() {
        // __getWsdlLocation is static because it runs as an argument to super, before the instance
        // exists.
        super(__getWsdlLocation(), BACKOFFICEWEBSERVICE_QNAME);
    }

    public BackOfficeWebService(WebServiceFeature... features) {
        super(__getWsdlLocation(), BACKOFFICEWEBSERVICE_QNAME, features);
    }

    public BackOfficeWebService(URL wsdlLocation) {
        super(wsdlLocation, BACKOFFICEWEBSERVICE_QNAME);
    }

    public BackOfficeWebService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, BACKOFFICEWEBSERVICE_QNAME, features);
    }

    /**
     * Lets a caller name a different service QName, which must exist in the supplied WSDL.
     */
    public BackOfficeWebService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public BackOfficeWebService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     *
     * @return returns BackOfficeWebServiceSoap
     */
    @WebEndpoint(name = "BackOfficeWebServiceSoap")
    public BackOfficeWebServiceSoap getBackOfficeWebServiceSoap() {
        // The port QName must match a port declared in the WSDL, or getPort cannot build the
        // proxy.
        return super.getPort(new QName("http://www.renvorio.com/hc", "BackOfficeWebServiceSoap"), BackOfficeWebServiceSoap.class);
    }

    /**
     *
     * @param features A list of {@link WebServiceFeature} to configure on the
     *            proxy. Supported features not in the <code>features</code>
     *            parameter will have their default values.
     * @return returns BackOfficeWebServiceSoap
     */
    @WebEndpoint(name = "BackOfficeWebServiceSoap")
    public BackOfficeWebServiceSoap getBackOfficeWebServiceSoap(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.renvorio.com/hc", "BackOfficeWebServiceSoap"), BackOfficeWebServiceSoap.class, features);
    }

    private static URL __getWsdlLocation() {
        if (BACKOFFICEWEBSERVICE_EXCEPTION != null) {
            // The same stored exception instance is rethrown on every such construction.
            throw BACKOFFICEWEBSERVICE_EXCEPTION;
        }
        return BACKOFFICEWEBSERVICE_WSDL_LOCATION;
    }

}

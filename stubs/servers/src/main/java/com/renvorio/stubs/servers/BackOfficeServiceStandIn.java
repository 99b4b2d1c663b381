/*
 * Stand-in for the back-office SOAP web service (BackOfficeWebServiceSoap) that the service
 * client of 002_renvorio calls. It is published with javax.xml.ws.Endpoint on this machine only
 * (127.0.0.1, ephemeral port) and keeps its state in memory: GetIMPAXTicket issues a ticket for
 * known credentials, every call that carries a ticket is checked against the issued tickets,
 * LogOut ends the ticket, and UpdateStudyValue / GetMetaData keep and return study values.
 */
package com.renvorio.stubs.servers;

import com.renvorio.hap.pacs.impaxee.service.ArrayOfAnyType;
import com.renvorio.hap.pacs.impaxee.service.BackOfficeResponse;
import com.renvorio.hap.pacs.impaxee.service.BackOfficeWebServiceSoap;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

@WebService(serviceName = "BackOfficeWebService", portName = "BackOfficeWebServiceSoap",
        targetNamespace = "http://www.renvorio.com/hc",
        endpointInterface = "com.renvorio.hap.pacs.impaxee.service.BackOfficeWebServiceSoap")
public class BackOfficeServiceStandIn implements BackOfficeWebServiceSoap {

    static final String ERROR_LOGIN = "LOGIN_FAILED";
    static final String ERROR_TICKET = "INVALID_TICKET";
    static final String ERROR_NOT_SUPPORTED = "NOT_SUPPORTED";

    private static final String PATH = "/BackOfficeService.asmx";

    // "domain\\user" -> password
    private final Map<String, String> accounts = new HashMap<>();
    private final String loginMessage;
    // ticket ID -> ticket
    private final Map<String, String> tickets = new HashMap<>();
    // study UID -> attribute name -> value
    private final Map<String, Map<String, String>> studyValues = new HashMap<>();
    private int nextTicketId = 1;

    private HttpServer server;
    private Endpoint endpoint;

    /**
     * @param loginMessage the message shown before login
     */
    public BackOfficeServiceStandIn(String loginMessage) {
        this.loginMessage = loginMessage;
    }

    /**
     * Adds an account that may log in.
     */
    public BackOfficeServiceStandIn addAccount(String domain, String user, String password) {
        accounts.put(domain + "\\" + user, password);
        return this;
    }

    /**
     * Publishes the service on 127.0.0.1 at an ephemeral port.
     */
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.start();
        endpoint = Endpoint.create(this);
        endpoint.publish(server.createContext(PATH));
    }

    /**
     * @return the address of the service description, to hand to BackOfficeWebService(URL)
     */
    public URL getWsdlURL() throws MalformedURLException {
        return new URL("http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + PATH + "?wsdl");
    }

    public void stop() {
        endpoint.stop();
        server.stop(0);
    }

    @Override
    public synchronized BackOfficeResponse getDomains() {
        TreeSet<String> domains = new TreeSet<>();
        for (String account : accounts.keySet()) {
            domains.add(account.substring(0, account.indexOf('\\')));
        }
        ArrayOfAnyType list = new ArrayOfAnyType();
        list.getAnyType().addAll(domains);
        return result(null, null, list);
    }

    @Override
    public BackOfficeResponse getLoginMessage() {
        return result(null, null, loginMessage);
    }

    @Override
    public synchronized BackOfficeResponse getIMPAXTicket(String userID, String password, String domain) {
        String known = accounts.get(domain + "\\" + userID);
        if (known == null || !known.equals(password)) {
            return error(null, null, ERROR_LOGIN, "Unknown user " + userID + " in domain " + domain + " or wrong password");
        }
        String ticketId = Integer.toString(nextTicketId++);
        String ticket = UUID.randomUUID().toString();
        tickets.put(ticketId, ticket);
        return result(ticket, ticketId, userID);
    }

    @Override
    public synchronized BackOfficeResponse logOut(String impaxTicket, String impaxTicketID) {
        if (!isValid(impaxTicket, impaxTicketID)) {
            return invalidTicket(impaxTicket, impaxTicketID);
        }
        tickets.remove(impaxTicketID);
        return result(null, null, Boolean.TRUE);
    }

    @Override
    public synchronized BackOfficeResponse updateStudyValue(String impaxTicket, String impaxTicketID, String attributeName,
            String attributeValue, String studyUID) {
        if (!isValid(impaxTicket, impaxTicketID)) {
            return invalidTicket(impaxTicket, impaxTicketID);
        }
        studyValues.computeIfAbsent(studyUID, k -> new LinkedHashMap<>()).put(attributeName, attributeValue);
        return result(impaxTicket, impaxTicketID, Boolean.TRUE);
    }

    @Override
    public synchronized BackOfficeResponse getMetaData(String impaxTicket, String impaxTicketID, String studyUID) {
        if (!isValid(impaxTicket, impaxTicketID)) {
            return invalidTicket(impaxTicket, impaxTicketID);
        }
        ArrayOfAnyType list = new ArrayOfAnyType();
        for (Map.Entry<String, String> value : studyValues.getOrDefault(studyUID, new HashMap<>()).entrySet()) {
            list.getAnyType().add(value.getKey() + "=" + value.getValue());
        }
        return result(impaxTicket, impaxTicketID, list);
    }

    @Override
    public BackOfficeResponse getReport(String impaxTicket, String impaxTicketID, String studyUID) {
        return notSupported(impaxTicket, impaxTicketID, "GetReport");
    }

    @Override
    public BackOfficeResponse retrieveStudy(String impaxTicket, String impaxTicketID, String studyUID) {
        return notSupported(impaxTicket, impaxTicketID, "RetrieveStudy");
    }

    @Override
    public BackOfficeResponse getWorklist(String impaxTicket, String impaxTicketID, String constraints) {
        return notSupported(impaxTicket, impaxTicketID, "GetWorklist");
    }

    @Override
    public BackOfficeResponse addStudyComments(String impaxTicket, String impaxTicketID, String xmlItems) {
        return notSupported(impaxTicket, impaxTicketID, "AddStudyComments");
    }

    @Override
    public BackOfficeResponse resetStudyStatus(String impaxTicket, String impaxTicketID, String xmlItems) {
        return notSupported(impaxTicket, impaxTicketID, "ResetStudyStatus");
    }

    @Override
    public BackOfficeResponse getKeyObjectsInfo(String impaxTicket, String impaxTicketID, String studyUID) {
        return notSupported(impaxTicket, impaxTicketID, "GetKeyObjectsInfo");
    }

    /**
     * The ticket is checked first; the operation itself is not played by this stand-in.
     */
    private synchronized BackOfficeResponse notSupported(String impaxTicket, String impaxTicketID, String operation) {
        if (!isValid(impaxTicket, impaxTicketID)) {
            return invalidTicket(impaxTicket, impaxTicketID);
        }
        return error(impaxTicket, impaxTicketID, ERROR_NOT_SUPPORTED, operation + " is not provided by this stand-in");
    }

    private boolean isValid(String impaxTicket, String impaxTicketID) {
        return impaxTicket != null && impaxTicket.equals(tickets.get(impaxTicketID));
    }

    private static BackOfficeResponse invalidTicket(String impaxTicket, String impaxTicketID) {
        return error(impaxTicket, impaxTicketID, ERROR_TICKET, "Unknown or ended ticket " + impaxTicketID);
    }

    private static BackOfficeResponse result(String ticket, String ticketId, Object value) {
        BackOfficeResponse response = new BackOfficeResponse();
        response.setIMPAXTicket(ticket);
        response.setIMPAXTicketID(ticketId);
        response.setResponseValue(value);
        return response;
    }

    private static BackOfficeResponse error(String ticket, String ticketId, String code, String description) {
        BackOfficeResponse response = result(ticket, ticketId, null);
        response.setErrorCode(code);
        response.setErrorDescription(description);
        return response;
    }
}

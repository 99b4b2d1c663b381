/*
 * Publishes one SOAP service for the whole class with the same account that backOfficeSession logs
 * in with, then checks the full list of result lines for one session. The service is started once
 * before all tests and stopped after them, and the client port is built from its WSDL URL only
 * after start.
 */
package com.renvorio.examples.pacs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.renvorio.hap.pacs.impaxee.service.BackOfficeWebService;
import com.renvorio.hap.pacs.impaxee.service.BackOfficeWebServiceSoap;
import com.renvorio.stubs.servers.BackOfficeServiceStandIn;

import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Job 3: the back-office SOAP client (BackOfficeWebService) against the endpoint stand-in.
 */
class BackOfficeJobTest {

    private static BackOfficeServiceStandIn service;
    private static BackOfficeWebServiceSoap port;

    @BeforeAll
    static void publish() throws Exception {
        service = new BackOfficeServiceStandIn("Authorised staff only.").addAccount(ServerJobsExample.DOMAIN,
                ServerJobsExample.SOAP_USER, ServerJobsExample.SOAP_PASSWORD);
        service.start();
        port = new BackOfficeWebService(service.getWsdlURL()).getBackOfficeWebServiceSoap();
    }

    @AfterAll
    static void stop() {
        service.stop();
    }

    @Test
    void sessionFromTicketToLogout() {
        // On a fresh service the first ticket id is 1, and the ended ticket is rejected with
        // INVALID_TICKET; the study UID did not have to exist before the update.
        assertEquals(Arrays.asList(
                "domains: [HOSPITAL]",
                "login message: Authorised staff only.",
                "ticket 1 issued",
                "study values: [Priority=HIGH]",
                "logout: ok",
                "call after logout: INVALID_TICKET Unknown or ended ticket 1"),
                ServerJobsExample.backOfficeSession(port, "1.2.3"));
    }
}

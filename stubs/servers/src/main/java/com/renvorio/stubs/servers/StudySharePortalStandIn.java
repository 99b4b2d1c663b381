/*
 * Stand-in for the study-share web portal (the Internet study sharing server) that the
 * studyshare tasks of 002_renvorio talk to. It runs on this machine only (HTTP on 127.0.0.1,
 * ephemeral port), keeps its sessions and shares in memory and answers from what it was sent:
 * form login with a JSESSIONID cookie and j_security_check, the ExternalAccessServlet actions
 * eaCheck, eaCreate, eaModify and eaDelete, and the PdfServlet action eaPdf.
 */
package com.renvorio.stubs.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class StudySharePortalStandIn implements AutoCloseable {

    static final String ALREADY_SHARED = "External Access already created!";

    private static final String SERVLET_PATH = "/portal/servlet/";
    private static final String CODE_CHARACTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final Map<String, String> users;
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();

    // JSESSIONID -> session
    private final Map<String, Session> sessions = new HashMap<>();
    // internal id -> shared study
    private final Map<String, SharedStudy> shares = new LinkedHashMap<>();
    private int nextId = 1;

    private static class Session {
        String user;
        String requestedPath;
    }

    private static class Share {
        String accessCode;
        String userId;
        String birthDate;
        int permission;
        long expirationTime;
    }

    private static class SharedStudy {
        final String id;
        final String studyUID;
        final Share share;

        SharedStudy(String id, String studyUID, Share share) {
            this.id = id;
            this.studyUID = studyUID;
            this.share = share;
        }
    }

    /**
     * Starts the portal.
     *
     * @param users the portal accounts, user name to password
     */
    public StudySharePortalStandIn(Map<String, String> users) throws IOException {
        this.users = new HashMap<>(users);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * @return the base URL of the portal, e.g. http://127.0.0.1:40123/
     */
    public String getURL() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /**
     * @return the number of studies currently shared
     */
    public synchronized int getSharedStudyCount() {
        return shares.size();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = readForm(exchange);
            if (!"POST".equals(exchange.getRequestMethod()) || !path.startsWith(SERVLET_PATH)) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String servlet = path.substring(SERVLET_PATH.length());
            String sessionId = readSessionId(exchange);
            Session session = sessionId == null ? null : sessions.get(sessionId);

            if ("j_security_check".equals(servlet)) {
                login(exchange, sessionId, session, params);
                return;
            }
            if (session == null || session.user == null) {
                // Not logged in: the container answers with its login form and opens a session.
                if (session == null) {
                    session = new Session();
                    sessionId = newSessionId(session);
                    exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sessionId + "; Path=/portal");
                }
                session.requestedPath = path;
                sendHtml(exchange, 200, "<html><body><form method=\"post\" action=\"j_security_check\">"
                        + "<input name=\"j_username\"/><input type=\"password\" name=\"j_password\"/>"
                        + "<input type=\"submit\" name=\"login\" value=\"Login\"/></form></body></html>");
                return;
            }

            String action = params.get("action");
            if ("ExternalAccessServlet".equals(servlet)) {
                sendXml(exchange, externalAccess(action, params));
            } else if ("PdfServlet".equals(servlet) && "eaPdf".equals(action)) {
                pdf(exchange, params);
            } else {
                send(exchange, 404, "text/plain", ("unknown servlet or action " + servlet + " " + action).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private void login(HttpExchange exchange, String sessionId, Session session, Map<String, String> params) throws IOException {
        String user = params.get("j_username");
        String password = users.get(user);
        if (session == null || password == null || !password.equals(params.get("j_password"))) {
            sendHtml(exchange, 200, "<html><body>Login failed.</body></html>");
            return;
        }
        // A new session id after login, as servlet containers do.
        sessions.remove(sessionId);
        session.user = user;
        String newId = newSessionId(session);
        exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + newId + "; Path=/portal");
        exchange.getResponseHeaders().add("Location", session.requestedPath == null ? SERVLET_PATH : session.requestedPath);
        exchange.sendResponseHeaders(302, -1);
    }

    private String externalAccess(String action, Map<String, String> params) {
        if ("eaCheck".equals(action)) {
            List<String> studies = split(params.get("studyIuids"));
            List<SharedStudy> found = new ArrayList<>();
            for (SharedStudy study : shares.values()) {
                if (study.share.userId.equals(params.get("userId")) && studies.contains(study.studyUID)) {
                    found.add(study);
                }
            }
            return found.isEmpty() ? "<noResult/>" : toXml(found);
        } else if ("eaCreate".equals(action)) {
            return create(params);
        } else if ("eaModify".equals(action)) {
            return modify(params);
        } else if ("eaDelete".equals(action)) {
            List<String> deleted = new ArrayList<>();
            for (String id : split(params.get("ids"))) {
                SharedStudy study = shares.get(id);
                if (study != null && study.share.userId.equals(params.get("userId"))) {
                    shares.remove(id);
                    deleted.add(id);
                }
            }
            return "<deleted>" + String.join(",", deleted) + "</deleted>";
        }
        return error("unknown action " + action);
    }

    private String create(Map<String, String> params) {
        for (String name : Arrays.asList("expirationDate", "patBirthdate", "userId", "permission", "studyIuids")) {
            if (params.get(name) == null || params.get(name).isEmpty()) {
                return error("missing parameter " + name);
            }
        }
        List<String> studies = split(params.get("studyIuids"));
        for (SharedStudy study : shares.values()) {
            if (study.share.userId.equals(params.get("userId")) && studies.contains(study.studyUID)) {
                return error(ALREADY_SHARED);
            }
        }
        Share share = new Share();
        share.userId = params.get("userId");
        share.birthDate = params.get("patBirthdate");
        String invalid = setSettings(share, params);
        if (invalid != null) {
            return invalid;
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            code.append(CODE_CHARACTERS.charAt(random.nextInt(CODE_CHARACTERS.length())));
        }
        share.accessCode = code.toString();
        List<SharedStudy> created = new ArrayList<>();
        for (String studyUID : studies) {
            SharedStudy study = new SharedStudy(Integer.toString(nextId++), studyUID, share);
            shares.put(study.id, study);
            created.add(study);
        }
        return toXml(created);
    }

    private String modify(Map<String, String> params) {
        List<SharedStudy> modified = new ArrayList<>();
        for (String id : split(params.get("ids"))) {
            SharedStudy study = shares.get(id);
            if (study == null) {
                return error("no external access with id " + id);
            }
            modified.add(study);
        }
        if (modified.isEmpty()) {
            return error("missing parameter ids");
        }
        for (SharedStudy study : modified) {
            String invalid = setSettings(study.share, params);
            if (invalid != null) {
                return invalid;
            }
        }
        return toXml(modified);
    }

    private static String setSettings(Share share, Map<String, String> params) {
        try {
            share.expirationTime = Long.parseLong(params.get("expirationDate"));
            share.permission = Integer.parseInt(params.get("permission"));
            return null;
        } catch (NumberFormatException e) {
            return error("invalid expirationDate or permission");
        }
    }

    private void pdf(HttpExchange exchange, Map<String, String> params) throws IOException {
        Document data;
        try {
            data = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(params.getOrDefault("pdfdata", "").getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            send(exchange, 400, "text/plain", ("invalid pdfdata: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String accessCode = text(data, "access_code").replace("-", "");
        Share share = null;
        for (SharedStudy study : shares.values()) {
            if (study.share.accessCode.equals(accessCode)) {
                share = study.share;
            }
        }
        if (share == null || !share.birthDate.equals(params.get("patBirthdate"))) {
            send(exchange, 404, "text/plain", "no external access for this access code and birth date".getBytes(StandardCharsets.UTF_8));
            return;
        }
        List<String> lines = new ArrayList<>();
        lines.add(text(data, "instDescription"));
        lines.add(text(data, "princDescription"));
        if (data.getElementsByTagName("patientname").getLength() > 0) {
            lines.add("Patient: " + text(data, "patientname"));
        }
        lines.add("Access code: " + text(data, "access_code"));
        lines.add("Permission: " + text(data, "permission"));
        lines.add("Valid until: " + text(data, "expirationDate"));
        lines.add("Studies: " + text(data, "studyCount"));
        lines.add("Address: " + text(data, "baseUrl"));
        if (Boolean.parseBoolean(params.get("qrCode"))) {
            lines.add("QR code: " + params.get("qrCodeServletUrl") + "code=" + share.accessCode);
        }
        lines.add("Date: " + text(data, "date"));
        exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"studyshare-" + share.accessCode + ".pdf\"");
        send(exchange, 200, "application/pdf", createPdf(lines));
    }

    private static String text(Document data, String name) {
        NodeList nodes = data.getElementsByTagName(name);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
    }

    /**
     * Writes a one-page PDF 1.4 document that shows the given lines in Helvetica.
     */
    static byte[] createPdf(List<String> lines) {
        StringBuilder content = new StringBuilder("BT /F1 12 Tf 16 TL 56 780 Td");
        for (String line : lines) {
            content.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
        }
        content.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>" };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        // One byte per character, so the offsets above stay right; other characters become '?'.
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String toXml(List<SharedStudy> studies) {
        StringBuilder xml = new StringBuilder("<studyaccesses>");
        for (SharedStudy study : studies) {
            xml.append("<studyaccess id=\"").append(escape(study.id))
                    .append("\" study_iuid=\"").append(escape(study.studyUID))
                    .append("\" access_code=\"").append(escape(study.share.accessCode))
                    .append("\" birthdate=\"").append(escape(study.share.birthDate))
                    .append("\" permission=\"").append(study.share.permission)
                    .append("\" expiration_time=\"").append(study.share.expirationTime).append("\"/>");
        }
        return xml.append("</studyaccesses>").toString();
    }

    private static String error(String text) {
        return "<error>" + escape(text) + "</error>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static List<String> split(String list) {
        List<String> result = new ArrayList<>();
        if (list != null) {
            for (String s : list.split(",")) {
                if (!s.isEmpty()) {
                    result.add(s);
                }
            }
        }
        return result;
    }

    private String newSessionId(Session session) {
        String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        sessions.put(id, session);
        return id;
    }

    private static String readSessionId(HttpExchange exchange) {
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String cookie : header.split(";")) {
                    cookie = cookie.trim();
                    if (cookie.startsWith("JSESSIONID=")) {
                        return cookie.substring("JSESSIONID=".length());
                    }
                }
            }
        }
        return null;
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : body.toString(StandardCharsets.UTF_8.name()).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8.name()),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8.name()));
            }
        }
        return params;
    }

    private static void sendXml(HttpExchange exchange, String xml) throws IOException {
        send(exchange, 200, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendHtml(HttpExchange exchange, int code, String html) throws IOException {
        send(exchange, code, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

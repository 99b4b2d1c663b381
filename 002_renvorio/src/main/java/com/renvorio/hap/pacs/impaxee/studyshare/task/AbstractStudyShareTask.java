/*
 * Sends one form-encoded HTTP POST to the study share server per try and turns the reply into a
 * typed result, reporting progress and failure types to an optional listener. execute clears the
 * old result and calls executeTask. executeTask first obtains a session cookie, either from the
 * subclass or through a two-step login, then repeats the request up to retry count plus one times
 * with a pause between tries. Each try opens a new connection carrying the cookie, writes the
 * subclass parameters and hands a 200 reply to the subclass readResponse. A 501 reply or a null
 * result from readResponse starts the next try, while the cookie and the result stay in the
 * instance between calls.
 */
package com.renvorio.hap.pacs.impaxee.studyshare.task;

import com.renvorio.hap.pacs.impaxee.studyshare.IStudyShareConfig;
import com.renvorio.hap.pacs.impaxee.studyshare.IStudyShareTask;
import com.renvorio.hap.pacs.impaxee.studyshare.StudyShareFailureType;
import com.renvorio.hap.pacs.impaxee.studyshare.StudyShareParameter;
import com.renvorio.hap.pacs.impaxee.studyshare.exception.StudiesAlreadySharedException;
import com.renvorio.hap.pacs.impaxee.studyshare.exception.StudyShareAuthenticationException;
import com.renvorio.hap.pacs.impaxee.studyshare.exception.StudyShareException;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base implementation to execute a Web POST request to the study share server.
 *
 * @param <R>
 *            The type of the query result.
 */
abstract class AbstractStudyShareTask<R> implements IStudyShareTask<R> {
    private static final Logger log = LoggerFactory.getLogger(AbstractStudyShareTask.class);

    /**
     * General settings for a study share.
     */
    final IStudyShareConfig config;

    /**
     * Optional; setProgress and setFailed skip notification while it is null.
     */
    private IStudyShareProgressListener listener;

    /**
     * Stored on the first run that obtains one and reused by every later execute on this instance
     * without a new login.
     */
    private String sessionCookie;

    /**
     * Assigned only from readResponse; a non-null value is what makes execute return true.
     */
    private R result;
    /**
     * Set only through setFailed and never cleared by execute, so it keeps the type from the last
     * run that reported one.
     */
    private StudyShareFailureType failureType;

    AbstractStudyShareTask(final IStudyShareConfig config) {
        this.config = config;
    }

    @Override
    public void setListener(final IStudyShareProgressListener progress) {
        this.listener = progress;
    }

    /**
     * Returns true only when some try left a non-null result; three known kinds of failure are
     * mapped to failure types, while any other exception is only logged.
     */
    @Override
    public boolean execute() {
        // A result of an earlier run is not handed back again.
        result = null;
        try {
            executeTask();
        } catch (final StudyShareAuthenticationException e) {
            log.warn("Authentication for Internet study shared failed."); //$NON-NLS-1$
            setFailed(StudyShareFailureType.UserAuthenticationFailed);
            result = null;
        } catch (final StudiesAlreadySharedException e) {
            log.warn("Studies have already been shared."); //$NON-NLS-1$
            setFailed(StudyShareFailureType.StudiesAlreadyShared);
            result = null;
        } catch (ConnectException | SocketTimeoutException | UnknownHostException e) {
            log.warn("The study share server is unavailable.", e); //$NON-NLS-1$
            setFailed(StudyShareFailureType.ServerUnavailable);
            result = null;
        } catch (final Exception e) {
            log.error("Study share task failed.", e); //$NON-NLS-1$
            result = null;
        }

        // Exhausting all tries without an exception also ends here with false and no new failure
        // type.
        return result != null;
    }

    private void executeTask() throws IOException, StudyShareException {
        setProgress(0.1);
        // Built before any cookie work, so a malformed configured URL fails before any network
        // traffic.
        final URL url = new URL(getRequestURL());

        // Subclass hook first; a non-null value skips the login exchange entirely.
        if (sessionCookie == null) {
            sessionCookie = createSessionCookie();
        }

        // Falls back to logging in against the request URL itself.
        if (sessionCookie == null) {
            sessionCookie = createSessionCookie(url);
        }

        // Neither path gave a cookie, which execute turns into UserAuthenticationFailed.
        if (sessionCookie == null) {
            throw new StudyShareAuthenticationException();
        }

        setProgress(0.25);

        final RetrySettings settings = getRetrySettings();
        // Example: RetrySettings.DEFAULT has 2 retries, giving maxTries 3 and progressStep 0.25,
        // so tries start at 0.3, 0.55 and 0.8, and each try reports inner steps of 0.0625.
        final int maxTries = settings.getRetryCount() + 1;
        final double progressStep = 0.75 / maxTries;

        for (int tryCount = 0; tryCount < maxTries; tryCount++) {
            final double currentProgress = 0.3 + progressStep * tryCount;
            setProgress(currentProgress);

            // True only when the reply was 200 and readResponse returned non-null; an exception
            // leaves the loop and the method at once, without further tries.
            if (executeTaskImpl(url, currentProgress, progressStep / 4.0)) {
                log.debug("Study share task successfully completed."); //$NON-NLS-1$
                break;
            } else if (tryCount < maxTries - 1) {
                final long delay = settings.getRetryDelay();
                if (log.isDebugEnabled()) {
                    final StringBuilder msg = new StringBuilder();
                    msg.append("Delaying retry #"); //$NON-NLS-1$
                    msg.append(tryCount + 1);
                    msg.append(" of "); //$NON-NLS-1$
                    msg.append(maxTries - 1);
                    msg.append(" by "); //$NON-NLS-1$
                    msg.append(delay);
                    msg.append("ms"); //$NON-NLS-1$
                    log.debug(msg.toString());
                }
                try {
                    Thread.sleep(delay);
                } catch (final InterruptedException e) {
                    log.warn("Retry delay interrupted.", e); //$NON-NLS-1$
                    // Restoring the interrupt flag makes every later sleep in this loop throw at
                    // once, so the remaining tries run without delay.
                    Thread.currentThread().interrupt();
                }
            } else {
                // No exception is raised here; result stays null, so execute returns false.
                log.warn("Aborting after maximum number of retries."); //$NON-NLS-1$
            }
        }
        setProgress(1.0);
    }

    /**
     * Runs one try; progressBase is this try's start and progressStep a quarter of its share,
     * reported after connecting, after sending and after checking the status.
     */
    private boolean executeTaskImpl(final URL url, final double progressBase, final double progressStep) throws IOException,
            StudyShareException {
        HttpURLConnection connection = null;

        try {
            log.trace("Connecting to Internet study share server ..."); //$NON-NLS-1$
            connection = openConnectionForHttpPost(url, sessionCookie);
            setProgress(progressBase + progressStep);

            log.trace("Sending request to Internet study share server ..."); //$NON-NLS-1$
            sendRequest(connection, getRequestParameters());
            setProgress(progressBase + 2 * progressStep);

            final int responseCode = connection.getResponseCode();
            // Only status 501 is treated as retryable.
            if (responseCode == HttpURLConnection.HTTP_NOT_IMPLEMENTED) {
                // Note: The strange HTTP 501 error code should cause a retry!
                log.debug("Received HTTP status code {}, retrying ...", Integer.valueOf(responseCode)); //$NON-NLS-1$
                return false;
            } else if (responseCode != HttpURLConnection.HTTP_OK) {
                // Any other non-200 status aborts all remaining tries through this IOException.
                throw new IOException("HTTP request failed with status code " + responseCode); //$NON-NLS-1$
            }
            setProgress(progressBase + 3 * progressStep);

            log.trace("Reading response from Internet study share server ..."); //$NON-NLS-1$
            // A null from readResponse counts as a failed try and leads to a retry if any are
            // left.
            result = readResponse(connection);
            return result != null;
        } finally {
            // Runs on success, on retry and on exception, so each try releases its own connection.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    void setProgress(final double fraction) {
        if (listener != null) {
            listener.setProgress(fraction);
        }
    }

    /**
     * Stores the type before notifying, so a listener that reads getFailureType sees the new
     * value.
     */
    void setFailed(final StudyShareFailureType type) {
        failureType = type;
        if (listener != null) {
            listener.notifyFailure(failureType);
        }
    }

    @Override
    public StudyShareFailureType getFailureType() {
        return failureType;
    }

    @Override
    public R getResult() {
        return result;
    }

    private String getRequestURL() {
        return getInternalURL(getRequestURLPath());
    }

    /**
     * Adds a slash only when the configured base does not already end with one, e.g. base
     * "x/share" with path "act" gives "x/share/act", and base "x/share/" gives the same.
     */
    String getInternalURL(final String path) {
        final StringBuilder url = new StringBuilder();
        url.append(config.getInternalURL());
        if (url.charAt(url.length() - 1) != '/') {
            url.append('/');
        }
        url.append(path);
        return url.toString();
    }

    /**
     * Returns the part of the URL corresponding to the requested action.
     *
     * @return the path to the action.
     */
    abstract String getRequestURLPath();

    /**
     * Called on every try, so the parameter map is rebuilt for each attempt.
     */
    abstract Map<StudyShareParameter, String> getRequestParameters();

    /**
     * Returns the current session cookie value.
     *
     * @return the stored session cookie or null, if it hasn't been created yet.
     */
    String getSessionCookie() {
        return sessionCookie;
    }

    /**
     * Returns the cookie for a session that do not use session cookies,
     * e.g. for anonymous study shares.
     *
     * @return The cookie for this session type or null, if this session
     *      requires authentication.
     */
    abstract String createSessionCookie();

    /**
     * Creates and returns a session cookie for the given URL and parameters.
     *
     * @param baseUrl The URL used as base for authentication.
     * @return A session cookie value or null, if authentication failed.
     * @throws IOException if the connection fails.
     */
    private String createSessionCookie(final URL baseUrl) throws IOException {
        // Form login in two posts: an empty-action POST without a cookie must answer 200 with HTML
        // and a JSESSIONID cookie, then the configured authentication parameters are posted with
        // that cookie to j_security_check beside the request URL, which must answer 302; any other
        // outcome returns null.
        log.debug("Creating session cookie ..."); //$NON-NLS-1$

        HttpURLConnection connection = null;
        try {
            connection = openConnectionForHttpPost(baseUrl, null);
            // Redirects are not followed so the status and Set-Cookie of this exact response are
            // the ones checked.
            connection.setInstanceFollowRedirects(false);
            final Map<StudyShareParameter, String> parameters = new EnumMap<>(StudyShareParameter.class);
            parameters.put(StudyShareParameter.ACTION, "empty"); //$NON-NLS-1$
            sendRequest(connection, parameters);

            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) return null;
            if (!connection.getContentType().startsWith("text/html")) return null; //$NON-NLS-1$
            String cookie = getCookie(connection);
            if (cookie == null) return null;

            URL url = connection.getURL();
            // Closed early and nulled so the finally block only handles the second connection.
            connection.disconnect();
            connection = null;

            // The login form is posted to j_security_check next to the requested resource
            String path = url.getPath();
            // Example: path "/a/b/act" becomes "/a/b/j_security_check"; any query string is
            // dropped because the URL is rebuilt from protocol, host, port and path alone.
            path = path.substring(0, path.lastIndexOf('/'));
            path += "/j_security_check"; //$NON-NLS-1$
            url = new URL(url.getProtocol(), url.getHost(), url.getPort(), path);

            // The form content type and disabled caching apply only to this login post.
            connection = openConnectionForHttpPost(url, cookie, new AuthenticationHttpURLConnectionConfigurator());
            connection.setInstanceFollowRedirects(false);
            sendRequest(connection, config.getAuthenticationParameters());

            final int responseCode = connection.getResponseCode();
            // Only a 302 redirect counts as a successful login; every other status returns null.
            if (responseCode != HttpURLConnection.HTTP_MOVED_TEMP) return null;

            final String newCookie = getCookie(connection);
            // Keeps the first cookie when the login response issues no new JSESSIONID.
            if (newCookie != null) {
                cookie = newCookie;
            }
            return cookie;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads the Set-Cookie value that getHeaderField returns and keeps only a JSESSIONID cookie
     * without its attributes, e.g. "JSESSIONID=X; Path=/" gives "JSESSIONID=X"; any other cookie
     * name or a missing header gives null.
     */
    private String getCookie(final HttpURLConnection connection) {
        final String cookie = connection.getHeaderField("Set-Cookie"); //$NON-NLS-1$
        if (cookie != null && cookie.startsWith("JSESSIONID=")) { //$NON-NLS-1$
            final int end = cookie.indexOf(';');
            return end < 0 ? cookie : cookie.substring(0, end);
        }
        return null;
    }

    /**
     * The cookie and every configurator are applied before connect(), because HttpURLConnection
     * rejects request property changes once connected.
     */
    private HttpURLConnection openConnectionForHttpPost(final URL url, final String cookie,
            final IHttpURLConnectionConfigurator... configurators) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (cookie != null) {
            connection.setRequestProperty("Cookie", cookie); //$NON-NLS-1$
        }

        connection.setRequestMethod("POST"); //$NON-NLS-1$
        connection.setDoInput(true);
        connection.setDoOutput(true);

        for (final IHttpURLConnectionConfigurator configurator : configurators) {
            configurator.configureConnection(connection);
        }

        connection.connect();
        return connection;
    }

    /**
     * Writes the body as key=value pairs joined by '&': keys use their toString unencoded, values
     * are URL-encoded as UTF-8, so a value "a b" is sent as "a+b"; an empty map sends an empty
     * body.
     */
    private void sendRequest(final HttpURLConnection connection, final Map<? extends Object, String> params) throws IOException {
        try (final OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream(), StandardCharsets.UTF_8)) {
            boolean isFirst = true;

            // With an EnumMap the pairs follow the enum's declaration order, not the order of the
            // put calls.
            for (final Map.Entry<? extends Object, String> entry : params.entrySet()) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    writer.write('&');
                }

                writer.write(entry.getKey().toString());
                writer.write('=');
                writer.write(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8.name()));
            }

            writer.flush();
        } // finally closing the writer will also flush the stream!
    }

    /**
     * Read once per run, before the first try.
     */
    abstract RetrySettings getRetrySettings();

    /**
     * Returning null asks for another try; throwing ends the whole run.
     */
    abstract R readResponse(HttpURLConnection connection) throws IOException, StudyShareException;

    /**
     * Hook that adjusts a connection between opening it and calling connect().
     */
    private interface IHttpURLConnectionConfigurator {
        void configureConnection(HttpURLConnection connection);
    }

    private static class AuthenticationHttpURLConnectionConfigurator implements IHttpURLConnectionConfigurator {
        @Override
        public void configureConnection(final HttpURLConnection connection) {
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded"); //$NON-NLS-1$ //$NON-NLS-2$
            connection.setAllowUserInteraction(true);
            connection.setUseCaches(false);
        }
    }

    static class RetrySettings {
        /**
         * Two retries with 500 ms pauses: three tries and at most 1 s of sleeping per run.
         */
        static final RetrySettings DEFAULT = new RetrySettings(2, 500, false);

        private final int retryCount;

        private final long retryDelay;

        private final boolean isInsufficientStudyPermissionRetryEnabled;

        RetrySettings(final int retryCount, final long retryDelay, final boolean isInsufficientStudyPermissionRetryEnabled) {
            this.retryCount = retryCount;
            this.retryDelay = retryDelay;
            this.isInsufficientStudyPermissionRetryEnabled = isInsufficientStudyPermissionRetryEnabled;
        }

        boolean isInsufficientStudyPermissionRetryEnabled() {
            return isInsufficientStudyPermissionRetryEnabled;
        }

        int getRetryCount() {
            return retryCount;
        }

        long getRetryDelay() {
            return retryDelay;
        }
    }
}

// Stand-in for the ksoap2-android library: sends a SOAP envelope to a service URL by HTTP POST and
// has the envelope read the reply.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpTransportSE {

    private final String url;
    private final int timeout;

    public HttpTransportSE(String url) {
        this(url, 20000);
    }

    /** timeout: connect and read timeout in milliseconds; 0 waits without limit. */
    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /**
     * Posts the envelope and parses the reply into it. An HTTP error status throws, unless its body
     * is XML (a fault, which getResponse() then throws).
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        StringWriter request = new StringWriter();
        envelope.write(request);
        byte[] bytes = request.toString().getBytes(StandardCharsets.UTF_8);

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            // No "Connection: close": the JDK's HttpServer now and then resets such connections.
            connection.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }

            int status = connection.getResponseCode();
            InputStream in = status < 300 ? connection.getInputStream() : connection.getErrorStream();
            String type = connection.getContentType();
            if (status >= 300 && (in == null || type == null || !type.contains("xml"))) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            try (InputStream reply = in) {
                envelope.parse(reply);
            }
        } finally {
            connection.disconnect();
        }
    }
}

// Stand-in for the ksoap2-android library: the SOAP envelope base, with the version constant the
// app passes and the two steps HttpTransportSE needs (write the request, read the reply).
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;

public abstract class SoapEnvelope {

    /** SOAP 1.1, the only version the app uses. */
    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** Writes the whole request envelope. */
    public abstract void write(Writer writer) throws IOException;

    /** Reads a reply envelope. */
    public abstract void parse(InputStream in) throws IOException;
}

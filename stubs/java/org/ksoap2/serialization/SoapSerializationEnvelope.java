// Stand-in for the ksoap2-android library: writes the request SoapObject as a SOAP 1.1 envelope
// and reads the reply's body into the value getResponse() hands back.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class SoapSerializationEnvelope extends SoapEnvelope {

    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** true: the parameters are written in the operation's namespace, as .NET services expect. */
    public boolean dotNet;

    private SoapObject bodyOut;
    private Object bodyIn;

    /** Only SOAP 1.1 (VER11) is written. */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(SoapObject request) {
        bodyOut = request;
    }

    /**
     * The first child of the reply's response element: its text, or a SoapObject for an empty or
     * complex element ("anyType{}" when empty); null when there is none. Throws the server's fault.
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (!(bodyIn instanceof SoapObject) || ((SoapObject) bodyIn).values.isEmpty()) {
            return null;
        }
        return ((SoapObject) bodyIn).values.get(0);
    }

    @Override
    public void write(Writer w) throws IOException {
        String tag = dotNet ? bodyOut.name : "n0:" + bodyOut.name;
        w.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        w.write("<soap:Envelope xmlns:xsi=\"" + XSI + "\" xmlns:soap=\"" + ENV + "\"><soap:Body>");
        w.write("<" + tag + (dotNet ? " xmlns=\"" : " xmlns:n0=\"") + escape(bodyOut.namespace) + "\">");
        for (int i = 0; i < bodyOut.names.size(); i++) {
            String name = bodyOut.names.get(i);
            Object value = bodyOut.values.get(i);
            if (value == null) {
                w.write("<" + name + " xsi:nil=\"true\"/>");
            } else {
                w.write("<" + name + ">" + escape(value.toString()) + "</" + name + ">");
            }
        }
        w.write("</" + tag + "></soap:Body></soap:Envelope>");
    }

    @Override
    public void parse(InputStream in) throws IOException {
        Element root;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            root = factory.newDocumentBuilder().parse(in).getDocumentElement();
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException(e);
        }
        Element body = child(root, "Body");
        if (!"Envelope".equals(root.getLocalName()) || body == null) {
            throw new IOException("The reply is not a SOAP envelope");
        }
        Element content = child(body, null);
        if (content != null && ENV.equals(content.getNamespaceURI()) && "Fault".equals(content.getLocalName())) {
            Element code = child(content, "faultcode");
            Element string = child(content, "faultstring");
            bodyIn = new SoapFault(code == null ? null : code.getTextContent(),
                    string == null ? null : string.getTextContent());
        } else {
            bodyIn = content == null ? null : read(content);
        }
    }

    /** An element with child elements or no text becomes a SoapObject, one with text its text. */
    private static Object read(Element e) {
        SoapObject object = new SoapObject(e.getNamespaceURI(), "anyType");
        for (Element c = child(e, null); c != null; c = next(c)) {
            object.addProperty(c.getLocalName(), read(c));
        }
        String text = e.getTextContent();
        return object.names.isEmpty() && !text.isEmpty() ? text : object;
    }

    /** The first child element, of the given local name when name is not null. */
    private static Element child(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name == null || name.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static Element next(Element e) {
        for (Node n = e.getNextSibling(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("\r", "&#13;");
    }
}

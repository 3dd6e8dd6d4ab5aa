package crmserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import crmserver.ops.AppointmentOps;
import crmserver.ops.AttendanceOps;
import crmserver.ops.CallOps;
import crmserver.ops.DashboardOps;
import crmserver.ops.EnquiryOps;
import crmserver.ops.ExpenseOps;
import crmserver.ops.LeadDetailOps;
import crmserver.ops.LeadOps;
import crmserver.ops.MessageOps;
import crmserver.ops.PaymentOps;
import crmserver.ops.QuotationOps;
import crmserver.ops.StartOps;
import crmserver.ops.TaskOps;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for both SOAP servers of the app (Connection.ClsWebConnection): the central server
 * (http://android.crm-service.example/ServerService.asmx, mapped to 127.0.0.1 by stubs/hosts) and
 * the company's local server (http://127.0.0.1/[name/]ServerService.asmx, from the seed company's
 * IP address and service name). SOAP 1.1, .NET style, namespace http://tempuri.org/.
 * The op is the Body's first element, its params the element's children; replies are computed
 * from the in-memory Tables (loaded from crm-seed.json). An op that is not registered answers a
 * SOAP fault with HTTP 500.
 *
 * Run alone: java -cp ... crmserver.CrmServer (listens on 127.0.0.1:80).
 */
public final class CrmServer {
    static final int PORT = 80;
    private static final String HEAD = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
            + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
            + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>";
    private static final String TAIL = "</soap:Body></soap:Envelope>";

    private static CrmServer running;
    private static volatile Tables tables;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Registry registry = new Registry();

    /**
     * One line per ops class: each class crmserver.ops.*Ops has a static
     * register(Registry r) that adds its ops with r.add("FunName", Class::funName).
     */
    private static void registerOps(Registry r) {
        StartOps.register(r);
        DashboardOps.register(r);
        LeadOps.register(r);
        TaskOps.register(r);
        CallOps.register(r);
        MessageOps.register(r);
        AppointmentOps.register(r);
        QuotationOps.register(r);
        EnquiryOps.register(r);
        ExpenseOps.register(r);
        PaymentOps.register(r);
        LeadDetailOps.register(r);
        AttendanceOps.register(r);
    }

    /** The seed data files (stubs/crm-server/resources): the core tables, then one file per ops class that adds rows. */
    static final String[] SEEDS = {
        "crm-seed.json",
        "seed-dashboard.json",
        "seed-leads.json",
        "seed-tasks.json",
        "seed-calls.json",
        "seed-messages.json",
        "seed-appointments.json",
        "seed-quotations.json",
        "seed-enquiries.json",
        "seed-expenses.json",
        "seed-payments.json",
        "seed-lead-detail.json",
        "seed-attendance.json",
    };

    private CrmServer() throws IOException {
        registerOps(registry);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread t = new Thread(runnable, "crm-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    /** Starts the server once per JVM (tables from the seed); returns the running instance. */
    public static synchronized CrmServer start() {
        if (running == null) {
            if (tables == null) {
                tables = Tables.fromSeed(SEEDS);
            }
            try {
                running = new CrmServer();
            } catch (IOException e) {
                throw new IllegalStateException("cannot listen on 127.0.0.1:" + PORT, e);
            }
        }
        return running;
    }

    /** Reloads the tables from the seed. */
    public static synchronized void reset() {
        tables = Tables.fromSeed(SEEDS);
    }

    /** The current tables, for tests to read or prepare. */
    public static Tables tables() {
        return tables;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running.executor.shutdown();
            running = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("crm-server listening on http://127.0.0.1:" + PORT + "/ServerService.asmx");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.matches("(?i)(/[^/]+)?/ServerService\\.asmx")) {
                send(ex, 404, "text/plain", "Not found");
            } else if (ex.getRequestMethod().equalsIgnoreCase("POST")) {
                answer(ex);
            } else {
                send(ex, 200, "text/html; charset=utf-8",
                        "<html><body><h1>ServerService</h1></body></html>");
            }
        } finally {
            ex.close();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        String op;
        Map<String, String> params = new HashMap<>();
        try (InputStream in = ex.getRequestBody()) {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Element body = firstChild(f.newDocumentBuilder().parse(in).getDocumentElement(), "Body");
            Element request = firstChild(body, null);
            op = request.getLocalName();
            for (Node n = request.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    params.put(n.getLocalName(), n.getTextContent());
                }
            }
        } catch (Exception e) {
            fault(ex, "soap:Client", "Bad SOAP request: " + e);
            return;
        }
        Op handler = registry.get(op);
        if (handler == null) {
            System.err.println("crm-server: unknown op " + op);
            fault(ex, "soap:Client", "Unknown operation " + op);
            return;
        }
        String result;
        Tables t = tables;
        try {
            synchronized (t) {
                result = handler.call(params, t);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            fault(ex, "soap:Server", op + " failed: " + e);
            return;
        }
        String resultElement = result == null || result.isEmpty()
                ? "<" + op + "Result />"
                : "<" + op + "Result>" + escape(result) + "</" + op + "Result>";
        send(ex, 200, "text/xml; charset=utf-8", HEAD + "<" + op + "Response xmlns=\"http://tempuri.org/\">"
                + resultElement + "</" + op + "Response>" + TAIL);
    }

    /** The first child element, with the given local name or (name null) any. */
    private static Element firstChild(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name == null || name.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("no element " + (name == null ? "" : name) + " in " + parent.getLocalName());
    }

    private static void fault(HttpExchange ex, String code, String message) throws IOException {
        send(ex, 500, "text/xml; charset=utf-8", HEAD + "<soap:Fault><faultcode>" + code
                + "</faultcode><faultstring>" + escape(message) + "</faultstring><detail /></soap:Fault>" + TAIL);
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        // no kept-alive connections: a client's pooled one would outlive stop() and pass FunServerAvailable
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

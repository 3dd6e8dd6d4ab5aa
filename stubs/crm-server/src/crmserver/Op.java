package crmserver;

import java.util.Map;

/**
 * Stand-in server: one SOAP operation. Gets the request's params (element name -> text) and the
 * tables, returns the result text (the empty string gives an empty result element).
 */
public interface Op {
    String call(Map<String, String> params, Tables tables);
}

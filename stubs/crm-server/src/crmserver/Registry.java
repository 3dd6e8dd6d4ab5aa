package crmserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in server: the ops by SOAP op name. Each ops class fills it from its static
 * register(Registry), called from CrmServer.registerOps.
 */
public final class Registry {
    private final Map<String, Op> ops = new HashMap<>();

    public void add(String name, Op op) {
        if (ops.put(name, op) != null) {
            throw new IllegalStateException("op registered twice: " + name);
        }
    }

    public Op get(String name) {
        return ops.get(name);
    }
}

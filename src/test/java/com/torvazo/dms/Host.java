package com.torvazo.dms;

import java.util.Properties;

import javax.ejb.embeddable.EJBContainer;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Starts the module once in the embedded container as Server does, and looks beans up by their
 * java:global names or, over ejbd, as a remote caller.
 */
public final class Host {

    private static EJBContainer container;

    private Host() {
    }

    public static synchronized Context context() {
        if (container == null) {
            container = EJBContainer.createEJBContainer(Server.properties());
        }
        return container.getContext();
    }

    @SuppressWarnings("unchecked")
    public static <T> T bean(String bean, Class<T> view) throws NamingException {
        return (T) context().lookup("java:global/dms/" + bean + "!" + view.getName());
    }

    @SuppressWarnings("unchecked")
    public static <T> T remote(String bean, Class<T> view) throws NamingException {
        context();
        Properties props = new Properties();
        props.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.client.RemoteInitialContextFactory");
        props.setProperty(Context.PROVIDER_URL, "ejbd://127.0.0.1:" + Server.properties().getProperty("ejbd.port"));
        return (T) new InitialContext(props).lookup("global/dms/" + bean + "!" + view.getName());
    }
}

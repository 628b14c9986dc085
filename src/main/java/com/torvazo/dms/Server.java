/*
 * Builds the container settings in properties(), hands them to createEJBContainer, registers a
 * hook that closes the container, and then blocks the main thread for good.
 */
package com.torvazo.dms;

import java.util.Properties;

import javax.ejb.embeddable.EJBContainer;

/**
 * Starts the module in the embedded EJB container and serves remote callers over ejbd on
 * 127.0.0.1 (port 4201 unless -Dejbd.port says otherwise) until the process is stopped.
 */
public final class Server {

    private Server() {
    }

    public static Properties properties() {
        Properties props = new Properties();
        props.setProperty("tomee.jpa.cdi", "false");
        props.setProperty("openejb.embedded.remotable", "true");
        props.setProperty("ejbd.bind", "127.0.0.1");
        // Passed through as a string, so whatever -Dejbd.port holds reaches the container
        // unchecked.
        props.setProperty("ejbd.port", System.getProperty("ejbd.port", "4201"));
        props.setProperty("admin.disabled", "true");
        props.setProperty("ejbds.disabled", "true");
        return props;
    }

    public static void main(String[] args) throws InterruptedException {
        EJBContainer container = EJBContainer.createEJBContainer(properties());
        // Registered before blocking, so stopping the process still closes the container.
        Runtime.getRuntime().addShutdownHook(new Thread(container::close));
        // A thread joining itself never returns on its own, so main blocks until the JVM exits.
        Thread.currentThread().join();
    }
}

/*
 * Gives tests one lazily started embedded EJB container, shared by every test in the JVM. It
 * offers lookups of local bean views and of remote views over ejbd, plus helpers that create a
 * fresh volume and a logged-in user. Every lookup goes through context() first, so the container
 * is started before any bean is reached.
 */
package com.torvazo.dms;

import com.torvazo.dms.entity.Authenticate;
import com.torvazo.dms.entity.Volume;
import com.torvazo.dms.module.AuthModule;
import com.torvazo.dms.module.VolumeModule;

import java.nio.file.Files;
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

    /**
     * Created on first use and never closed here, so all test classes share one deployment and its
     * data.
     */
    private static EJBContainer container;

    private Host() {
    }

    /**
     * Synchronized so that concurrent first calls cannot start two containers.
     */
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

    // A new volume whose storage path is a new temporary folder.
    public static Volume volume() throws Exception {
        Volume volume = new Volume();
        // The nanoTime suffix keeps repeated calls from hitting the taken-name check on volumes.
        volume.setName("volume-" + System.nanoTime());
        volume.setStoragePath(Files.createTempDirectory("dms").toString());
        return bean("VolumeBean", VolumeModule.class).create(null, volume);
    }

    // The token of a new user's session.
    public static String token() throws Exception {
        Authenticate user = new Authenticate();
        user.setName("user-" + System.nanoTime());
        user.setPassword("secret");
        AuthModule auth = bean("AuthBean", AuthModule.class);
        // Logs in with the new user's uuid and the same password and returns the session token.
        return auth.login(auth.createUser(user).getUuid(), "secret");
    }

    @SuppressWarnings("unchecked")
    public static <T> T remote(String bean, Class<T> view) throws NamingException {
        // Called only for its side effect: the container must be running before a remote client
        // connects.
        context();
        Properties props = new Properties();
        props.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.client.RemoteInitialContextFactory");
        props.setProperty(Context.PROVIDER_URL, "ejbd://127.0.0.1:" + Server.properties().getProperty("ejbd.port"));
        // The remote name is the local global name without its "java:" prefix.
        return (T) new InitialContext(props).lookup("global/dms/" + bean + "!" + view.getName());
    }
}

/*
 * Exercises the configuration bean through its local and remote views, storing, overwriting,
 * removing and reading string values keyed by a section and a name such as "mail" and "host".
 */
package com.torvazo.dms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torvazo.dms.module.ConfigModule;
import com.torvazo.dms.module.remote.ConfigRemoteModule;

import org.junit.Test;

public class ConfigTest {

    @Test
    public void setsReadsOverwritesAndRemovesASetting() throws Exception {
        ConfigModule config = Host.bean("ConfigBean", ConfigModule.class);
        assertNull(config.getValue("mail", "host"));
        config.setValue("mail", "host", "first");
        config.setValue("mail", "port", "25");
        assertEquals("first", config.getValue("mail", "host"));
        config.setValue("mail", "host", "second");
        assertEquals("second", config.getValue("mail", "host"));
        // Removing one key leaves its sibling in the same section untouched, which the final
        // "port" check confirms.
        config.removeValue("mail", "host");
        assertNull(config.getValue("mail", "host"));
        assertEquals("25", config.getValue("mail", "port"));
    }

    @Test
    public void aRemoteCallerSetsAndReadsASetting() throws Exception {
        // The separate "remote" section keeps this test clear of values the local test stores,
        // since both run against the one shared container.
        ConfigRemoteModule config = Host.remote("ConfigBean", ConfigRemoteModule.class);
        config.setValue("remote", "key", "value");
        assertEquals("value", config.getValue("remote", "key"));
    }
}

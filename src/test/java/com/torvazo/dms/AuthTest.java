/*
 * Exercises the authentication bean through Host, by local and remote interface: creating users,
 * logging in, validating and logging out tokens, and sign-on for a domain and site. Each test
 * makes its own users with the shared password "secret" and reads their generated ids.
 */
package com.torvazo.dms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torvazo.dms.entity.Authenticate;
import com.torvazo.dms.entity.SessionInfo;
import com.torvazo.dms.entity.Site;
import com.torvazo.dms.exception.AccessDeniedException;
import com.torvazo.dms.module.AuthModule;
import com.torvazo.dms.module.SiteModule;
import com.torvazo.dms.module.remote.AuthRemoteModule;

import org.junit.Test;

public class AuthTest {

    /**
     * Returns what createUser hands back; the tests read the generated uuid from it.
     */
    static Authenticate user(AuthModule auth, String name) {
        Authenticate user = new Authenticate();
        user.setName(name);
        user.setPassword("secret");
        return auth.createUser(user);
    }

    /**
     * Passes only if validate throws AccessDeniedException; the AssertionError from fail is not of
     * that type, so it escapes and fails the test.
     */
    static void refused(AuthModule auth, String token) throws Exception {
        try {
            auth.validate(token);
            fail("token " + token + " was accepted");
        } catch (AccessDeniedException expected) {
        }
    }

    @Test
    public void createsAUserWithASequenceIdAndACreationTime() throws Exception {
        Authenticate user = user(Host.bean("AuthBean", AuthModule.class), "ann");
        assertTrue(user.getUuid() >= 900000);
        assertNotNull(user.getUserCreated());
    }

    @Test
    public void logsInOnceAndRefusesAWrongPasswordOrUser() throws Exception {
        AuthModule auth = Host.bean("AuthBean", AuthModule.class);
        long id = user(auth, "bob").getUuid();
        // Two wrong pairs: the right id with a wrong password, and an id 1000 higher, taken to
        // have no user, with the right password.
        for (Object[] wrong : new Object[][] {{id, "guess"}, {id + 1000, "secret"}}) {
            try {
                auth.login((Long) wrong[0], (String) wrong[1]);
                fail("logged in with " + wrong[1]);
            } catch (AccessDeniedException expected) {
            }
        }
        String token = auth.login(id, "secret");
        // Throws NumberFormatException, failing the test, unless the token is a decimal long.
        Long.parseLong(token);
        // A second login while the session is live has to give back the same token.
        assertEquals(token, auth.login(id, "secret"));
    }

    @Test
    public void validatesALiveTokenUntilLogout() throws Exception {
        AuthModule auth = Host.bean("AuthBean", AuthModule.class);
        long id = user(auth, "cid").getUuid();
        String token = auth.login(id, "secret");
        SessionInfo session = auth.validate(token);
        assertEquals(Long.valueOf(token), session.getToken());
        assertEquals(Long.valueOf(id), session.getUserId());
        assertEquals("cid", session.getUserName());
        assertNotNull(session.getCreateTime());
        refused(auth, "12345");
        // A token that is not a number has to be refused too, not end in another exception.
        refused(auth, "not a number");
        auth.logout(token);
        refused(auth, token);
    }

    @Test
    public void signsOnForADomainAndTenant() throws Exception {
        AuthModule auth = Host.bean("AuthBean", AuthModule.class);
        Site site = new Site();
        // nanoTime makes the name new on each run, since SiteBean.create refuses a name already
        // stored.
        site.setName("tenant-" + System.nanoTime());
        Host.bean("SiteBean", SiteModule.class).create(null, site);
        long id = user(auth, "dan").getUuid();
        // A token from a plain login, for a second user, used below to show validateDMS refuses
        // it.
        String plain = auth.login(user(auth, "eve").getUuid(), "secret");
        String token = auth.loginDMS("CORP", String.valueOf(id), site.getName());
        auth.validateDMS(token);
        assertEquals(site.getName(), auth.validate(token).getSite().getName());
        try {
            auth.validateDMS(plain);
            fail("a plain login passed validateDMS");
        } catch (AccessDeniedException expected) {
        }
        try {
            auth.loginDMS("CORP", "1", site.getName());
            fail("an unknown user signed on");
        } catch (AccessDeniedException expected) {
        }
    }

    @Test
    public void aRemoteCallerCreatesLogsInValidatesAndLogsOut() throws Exception {
        // The same flow over the remote interface; user and refused take an AuthModule, so
        // AuthRemoteModule is a subtype of it.
        AuthRemoteModule auth = Host.remote("AuthBean", AuthRemoteModule.class);
        long id = user(auth, "fay").getUuid();
        String token = auth.login(id, "secret");
        assertEquals("fay", auth.validate(token).getUserName());
        auth.logout(token);
        refused(auth, token);
    }
}

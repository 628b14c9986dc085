/*
 * Checks users against Authenticate rows and manages their User_Session records. login and
 * loginDMS both go through session(), which reuses the user's first existing session or persists a
 * new one with a random numeric token. loginDMS also merges a ConnectionInfo keyed by that token.
 * validateDMS checks that this row exists, and validate reads it to report the site. logout
 * removes the token's sessions together with that ConnectionInfo. All work goes through the
 * injected container-managed EntityManager.
 */
package com.torvazo.dms.bean;

import com.torvazo.dms.entity.Authenticate;
import com.torvazo.dms.entity.ConnectionInfo;
import com.torvazo.dms.entity.SessionInfo;
import com.torvazo.dms.entity.Site;
import com.torvazo.dms.entity.User_Session;
import com.torvazo.dms.exception.AccessDeniedException;
import com.torvazo.dms.module.AuthModule;
import com.torvazo.dms.module.remote.AuthRemoteModule;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Users and their sessions. A token is the numeric key of a User_Session; a sign-on through
 * loginDMS is also recorded as the ConnectionInfo row of that token, whose TMP holds the site id.
 */
@Stateless
public class AuthBean implements AuthModule, AuthRemoteModule {

    @PersistenceContext
    private EntityManager em;

    @Override
    public Authenticate createUser(Authenticate user) {
        // A creation date the caller supplied is kept; it is filled in only when absent.
        if (user.getUserCreated() == null) {
            user.setUserCreated(new Date());
        }
        em.persist(user);
        return user;
    }

    @Override
    public String login(Long id, String password) throws AccessDeniedException {
        Long count = em.createNamedQuery("Authenticate.getCount", Long.class)
                .setParameter("uid", id).setParameter("password", password).getSingleResult();
        // A zero count means no row matched the id and password pair.
        if (count == 0) {
            throw new AccessDeniedException("Wrong user or password");
        }
        // The returned token is that of the reused or newly opened session of the user who passed
        // the count check.
        return session(em.find(Authenticate.class, id)).getToken();
    }

    // The user's one session, opened when there is none yet.
    private User_Session session(Authenticate user) {
        List<String> tokens = em.createNamedQuery("User_Session.getToken", String.class)
                .setParameter("uid", user.getUuid()).getResultList();
        // Repeated logins share one token: the first session found is returned with its times left
        // as they were.
        if (!tokens.isEmpty()) {
            return em.find(User_Session.class, tokens.get(0));
        }
        User_Session session = new User_Session();
        // A random long in [1, Long.MAX_VALUE) written in decimal, so it always parses back with
        // Long.valueOf, which validate, logout and loginDMS rely on to use it as the
        // ConnectionInfo key.
        session.setToken(String.valueOf(ThreadLocalRandom.current().nextLong(1, Long.MAX_VALUE)));
        session.setAuthenticate(user);
        session.setUname(user.getName());
        Date now = new Date();
        session.setLoginTime(now);
        session.setLastAccess(now);
        session.setAccessTime(now);
        em.persist(session);
        return session;
    }

    private List<User_Session> sessions(String token) {
        return em.createNamedQuery("User_Session.getTokenDetails", User_Session.class)
                .setParameter("token", token).getResultList();
    }

    @Override
    public String logout(String token) {
        for (User_Session session : sessions(token)) {
            em.remove(session);
            // Looked up inside the loop, so the ConnectionInfo is removed only when at least one
            // session matched the token.
            ConnectionInfo connection = em.find(ConnectionInfo.class, Long.valueOf(token));
            if (connection != null) {
                em.remove(connection);
            }
        }
        return token;
    }

    @Override
    public SessionInfo validate(String token) throws AccessDeniedException {
        List<User_Session> found = sessions(token);
        if (found.isEmpty()) {
            throw new AccessDeniedException("Unknown token " + token);
        }
        User_Session session = found.get(0);
        ConnectionInfo connection = em.find(ConnectionInfo.class, Long.valueOf(token));
        // The site id is parsed from the TMP string, so TMP "12" gives 12L. A session opened only
        // through login has no ConnectionInfo, and siteId is null then.
        Long siteId = connection == null || connection.getTmp() == null ? null : Long.valueOf(connection.getTmp());
        return new SessionInfo(em, Long.valueOf(token), session.getAuthenticate().getUuid(), session.getUname(),
                calendar(session.getLoginTime()), calendar(session.getLastAccess()), siteId);
    }

    /**
     * Converts in the default time zone and locale; a null date stays null.
     */
    private static Calendar calendar(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Turns a malformed token or user id into AccessDeniedException rather than
     * NumberFormatException, so "abc" is refused.
     */
    private static Long number(String token) throws AccessDeniedException {
        try {
            return Long.valueOf(token);
        } catch (NumberFormatException e) {
            throw new AccessDeniedException("Invalid token " + token);
        }
    }

    @Override
    public String loginDMS(String domainName, String userDomainId, String tenant) throws AccessDeniedException {
        List<Authenticate> users = em.createNamedQuery("Authenticate.getDetail", Authenticate.class)
                .setParameter("uid", number(userDomainId)).getResultList();
        if (users.isEmpty()) {
            throw new AccessDeniedException("Unknown user " + userDomainId);
        }
        Authenticate user = users.get(0);
        User_Session session = session(user);
        // When no site has the tenant's name, TMP stays null and validate later reports no site
        // for this token.
        List<Site> sites = em.createQuery("select s from Site s where s.name = :name", Site.class)
                .setParameter("name", tenant).getResultList();
        InetAddress host;
        try {
            // The recorded address and host name are those of the server machine, with loopback as
            // the fallback when the local host cannot be resolved.
            host = InetAddress.getLocalHost();
        } catch (UnknownHostException e) {
            host = InetAddress.getLoopbackAddress();
        }
        ConnectionInfo connection = new ConnectionInfo();
        connection.setSessionid(Long.valueOf(session.getToken()));
        connection.setUserid(user.getUuid());
        Date now = new Date();
        connection.setLogintime(now);
        connection.setAccesstime(now);
        connection.setIpaddress(host.getHostAddress());
        connection.setHostname(host.getHostName());
        // Joined with a single backslash, so domain "dom" and id "42" give dom\42.
        connection.setUsername(domainName + "\\" + userDomainId);
        connection.setDmsusername(user.getName());
        connection.setDmssessionid(session.getToken());
        connection.setTmp(sites.isEmpty() ? null : String.valueOf(sites.get(0).getUuid()));
        // merge rather than persist, because repeated sign-ons reuse the same token and the row
        // keyed by it may already exist; the newer values then replace the older ones.
        em.merge(connection);
        return session.getToken();
    }

    @Override
    public void validateDMS(String token) throws AccessDeniedException {
        // Only the presence of a ConnectionInfo is checked, so a token from login alone is refused
        // here even though validate accepts it.
        if (em.find(ConnectionInfo.class, number(token)) == null) {
            throw new AccessDeniedException("No sign-on for token " + token);
        }
    }
}

/*
 * Local EJB contract for sessions. login and loginDMS each return a String, validate turns a token
 * into SessionInfo, and logout takes a token.
 */
package com.torvazo.dms.module;

import com.torvazo.dms.entity.Authenticate;
import com.torvazo.dms.entity.SessionInfo;
import com.torvazo.dms.exception.AccessDeniedException;
import com.torvazo.dms.exception.DatabaseException;
import com.torvazo.dms.exception.RepositoryException;

import javax.ejb.Local;

@Local
public interface AuthModule {
    public String login(Long id, String password) throws AccessDeniedException;

    public String logout(String token) throws RepositoryException, DatabaseException;

    public SessionInfo validate(String token) throws AccessDeniedException, DatabaseException;

    /**
     * createUser declares no checked exception, unlike every other method here.
     */
    public Authenticate createUser(Authenticate user);
    
    public String loginDMS(String domainName, String userDomainId, String tenant) throws AccessDeniedException, DatabaseException;

    /**
     * validateDMS returns nothing, so a failed check can surface only as a thrown exception.
     */
    public void validateDMS(String token) throws AccessDeniedException, DatabaseException;
}

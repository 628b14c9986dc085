/*
 * Exposes the AuthModule operations to remote EJB clients without adding any methods.
 */
package com.torvazo.dms.module.remote;

import com.torvazo.dms.module.AuthModule;

import javax.ejb.Remote;

@Remote
public interface AuthRemoteModule extends AuthModule {
}

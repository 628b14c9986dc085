/*
 * Exposes the ConfigModule operations to remote EJB clients without adding any methods.
 */
package com.torvazo.dms.module.remote;

import com.torvazo.dms.module.ConfigModule;

import javax.ejb.Remote;

@Remote
public interface ConfigRemoteModule extends ConfigModule {
}

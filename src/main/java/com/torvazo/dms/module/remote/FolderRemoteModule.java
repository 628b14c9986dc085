/*
 * Exposes the FolderModule operations to remote EJB clients without adding any methods.
 */
package com.torvazo.dms.module.remote;

import com.torvazo.dms.module.FolderModule;

import javax.ejb.Remote;

@Remote
public interface FolderRemoteModule extends FolderModule {
}

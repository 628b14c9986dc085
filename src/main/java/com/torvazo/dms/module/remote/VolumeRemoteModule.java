/*
 * Exposes the VolumeModule operations to remote EJB clients without adding any methods.
 */
package com.torvazo.dms.module.remote;

import com.torvazo.dms.module.VolumeModule;

import javax.ejb.Remote;

@Remote
public interface VolumeRemoteModule extends VolumeModule {
}

/*
 * Names the two kinds a Site can be, LOCAL and REMOTE.
 */
package com.torvazo.dms.entity;

/**
 * The kind of a Site, stored by name.
 */
public enum SiteType {
    LOCAL, REMOTE
}

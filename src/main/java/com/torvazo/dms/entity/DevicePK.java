/*
 * Holds the two ids that together identify a Device, for use in find calls and in the persistence
 * context's identity map.
 */
package com.torvazo.dms.entity;

import java.io.Serializable;

public class DevicePK implements Serializable {

    private Long volume;
    private Long site;

    /**
     * The arguments come in site, volume order, the reverse of the field order, so callers must
     * pass the site id first.
     */
    public DevicePK(Long site, Long volume) {
        this.volume = volume;
        this.site = site;
    }

    public DevicePK() {
    }

    @Override
    public int hashCode() {
        // Example: volume 1 and site 2 give 89 * 7 + 1 = 624, then 89 * 624 + 2 = 55538; a null
        // part counts as 0.
        int hash = 7;
        hash = 89 * hash + (this.volume != null ? this.volume.hashCode() : 0);
        hash = 89 * hash + (this.site != null ? this.site.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Comparing exact classes means an instance of a subclass never equals a DevicePK.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final DevicePK other = (DevicePK) obj;
        // Two nulls count as equal; otherwise Long.equals compares the values.
        if (this.volume != other.volume && (this.volume == null || !this.volume.equals(other.volume))) {
            return false;
        }
        if (this.site != other.site && (this.site == null || !this.site.equals(other.site))) {
            return false;
        }
        return true;
    }

    public Long getVolume() {
        return volume;
    }

    public void setVolume(Long volume) {
        this.volume = volume;
    }

    public Long getSite() {
        return site;
    }

    public void setSite(Long site) {
        this.site = site;
    }
}

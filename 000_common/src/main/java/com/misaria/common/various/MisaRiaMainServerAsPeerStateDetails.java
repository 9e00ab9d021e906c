/*
 * Serializable view of a main server as seen by a peer: whether it is available, and its
 * configuration map.
 */
package com.misaria.common.various;

import java.io.Serializable;
import java.util.Map;

public class MisaRiaMainServerAsPeerStateDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A Boolean object, so null can stand apart from true and false.
     */
    private Boolean available;
    private Map configurationMap;

    public Boolean getAvailable() {
        return available;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public Map getConfigurationMap() {
        return configurationMap;
    }

    public void setConfigurationMap(Map configurationMap) {
        this.configurationMap = configurationMap;
    }
}

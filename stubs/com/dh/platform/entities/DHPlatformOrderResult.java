// Stand-in for the DH SDK (not to be had here): an order issued by the publisher's server.
package com.dh.platform.entities;

public class DHPlatformOrderResult {
    private final String dh_order;

    public DHPlatformOrderResult(String dhOrder) {
        this.dh_order = dhOrder;
    }

    public String getDh_order() {
        return dh_order;
    }
}

// Stand-in for Huawei HMS (not served by Maven Central): a request for the owned purchases.
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    private int priceType;

    /**
     * The price type is never read in this stub, while HMS filters owned purchases by it.
     */
    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}

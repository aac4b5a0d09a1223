// Stand-in for Huawei HMS (not served by Maven Central): the result of a consumed purchase.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}

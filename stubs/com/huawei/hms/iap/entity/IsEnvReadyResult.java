// Stand-in for Huawei HMS (not served by Maven Central): the result of the payment environment check.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}

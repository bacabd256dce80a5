/*
 * Extends HMS's push message service but overrides nothing, so its defaults apply.
 */
package com.draretix.cocospace.push;

import com.huawei.hms.push.HmsMessageService;

public class HuaweiHmsMessageService extends HmsMessageService {
}

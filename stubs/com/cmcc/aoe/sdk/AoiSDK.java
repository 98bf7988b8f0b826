package com.cmcc.aoe.sdk;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the AOE push channel: there is no push server; init answers success with a token
 * made from the app id.
 */
public class AoiSDK {

	public void init(Context context, String appId, AoiCallback callback) {
		String token = UUID.nameUUIDFromBytes((context.getPackageName() + ":" + appId).getBytes()).toString();
		callback.onInit(0, token);
	}
}

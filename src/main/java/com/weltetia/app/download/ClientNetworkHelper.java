package com.weltetia.app.download;

import android.content.Context;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * HttpClient的网络设置
 */
public class ClientNetworkHelper {

    /** 按当前网络设置代理（如移动网络的APN代理） */
    public static void setupNetwork(Context context, DefaultHttpClient client) {
        ClientEngine.hanldAgent(client);
    }
}

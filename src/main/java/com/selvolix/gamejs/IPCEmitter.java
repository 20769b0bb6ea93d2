/*
 * Maps an integer service code to a fully qualified service class name.
 */
package com.selvolix.gamejs;

public class IPCEmitter {

    private final String TAG = "IPCEmitter";

    static public class Service {
        public static final int SystemDownloadProvider = 1;
    }

    public IPCEmitter() {
    }

    static public String getServiceClassName(int serviceEnum) {
        String service = "";
        // Only code 1 has a mapping; every other code returns an empty string.
        switch (serviceEnum) {
            case Service.SystemDownloadProvider:  // "Downloads"
                service = "com.android.providers.downloads.DownloadService";
                break;
            default:
                break;
        }
        return service;
    }
}

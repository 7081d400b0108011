/*
 * Lazily loads the speech credentials into a Properties object on the first getInstance call and
 * serves them by key afterwards. Getters return null for keys absent from the file.
 */
package com.fenriro.mypoetry.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Speech credentials read once from assets/auth.properties (appId, appKey, secretKey, optional sn).
 */
public class Auth {
    private static Auth instance;
    private final Properties properties = new Properties();

    private Auth(Context context) {
        try (InputStream in = context.getAssets().open("auth.properties")) {
            properties.load(in);
        } catch (IOException e) {
            // A missing or unreadable file makes the first getInstance throw unchecked; instance
            // stays null, so a later call tries to load again.
            throw new RuntimeException(e);
        }
    }

    public static synchronized Auth getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the singleton holds no activity; the context
            // passed to later calls is ignored.
            instance = new Auth(context.getApplicationContext());
        }
        return instance;
    }

    public String getAppId() {
        return properties.getProperty("appId");
    }

    public String getAppKey() {
        return properties.getProperty("appKey");
    }

    public String getSecretKey() {
        return properties.getProperty("secretKey");
    }

    public String getSn() {
        return properties.getProperty("sn");
    }
}

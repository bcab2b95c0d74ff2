/*
 * Reads a JSON file from the app's assets into a configuration object with Gson, filling only
 * fields marked @Expose. Subclasses call loadConfig from their own loaders and get null back when
 * the file is absent or an IOException occurs.
 */
package com.teldenex.unified.ui.configuration.Login;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.teldenex.unified.utils.L;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

/**
 * This is the root class that all configuration classes extend from
 * <p/>
 */
public abstract class BaseConfig {

    protected <T extends BaseConfig> T loadConfig(Context context, Class<T> configClass, String configFile) {
        L.logMessage("elapsed loading " + configFile);

        InputStream is;
        try {
            // Lists only the asset root, so configFile must be a bare name at the top of assets; a
            // file inside a subfolder is reported as not found.
            if (Arrays.asList(context.getAssets().list("")).contains(configFile)) {
                is = context.getAssets().open(configFile);
            } else {
                L.logMessage("Configuration file " + configFile + " not found");
                return null;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            // Fields here carry @Expose, so JSON keys map onto those fields.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            // Malformed JSON makes Gson throw JsonSyntaxException, which is unchecked and is not
            // caught by the IOException handler below.
            return gson.fromJson(reader, configClass);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached after an IOException while listing, opening or reading the asset; callers in
        // this package treat null as a signal to use a default-constructed instance.
        return null;
    }
}

/*
 * Loads fonts from the app's assets by name, caches each Typeface for the whole process, and
 * applies a font plus a numeric style read from a TypedArray to a TextView. The custom text
 * controls call applyFont once while reading their attributes.
 */
package com.teldenex.unified.ui.controls.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.TextView;

import java.util.Hashtable;

public class TypeFaces {
    private static final Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();

    public static Typeface getTypeface(Context context, String font) {
        // The lock makes the check and insert one step for all threads.
        synchronized (fontCache) {
            if (!fontCache.containsKey(font)) {
                // A name such as "Roboto" maps to fonts/Roboto.ttf. If the asset is missing,
                // createFromAsset throws, nothing is cached, and the next call tries again.
                Typeface tf =   Typeface.createFromAsset(context.getAssets(),
                                String.format("fonts/%s.ttf", font));
                fontCache.put(font, tf);
            }
            return fontCache.get(font);
        }
    }

    public static void applyFont(Context context, TextView textView, TypedArray attrs, int fontAttrId, int styleAttrId) {
        int style = Typeface.NORMAL;
        String font = attrs.getString(fontAttrId);

        try {
            String styleAttrStyle = attrs.getString(styleAttrId);
            if(styleAttrStyle != null) {
                // Integer.decode accepts decimal or 0x hex, so "2" and "0x2" give the same style.
                // Non-numeric text prints a stack trace and keeps NORMAL.
                style = Integer.decode(styleAttrStyle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // always try set the font
        try {
            // A null or empty font gives a null typeface, so setTypeface applies only the style to
            // the default family.
            Typeface typeface = (font != null && font.length() > 0) ?
                                      TypeFaces.getTypeface(context, font):
                                      null;

            textView.setTypeface(typeface, style);
        }
        catch(Exception e) {
            if(!textView.isInEditMode())
                Log.e(" TypeFaces", "Error setting font " + font + " font may not exist in assets/font folder", e);
        }


    }

}

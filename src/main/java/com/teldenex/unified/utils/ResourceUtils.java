package com.teldenex.unified.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The type Resource utils.
 */
public class ResourceUtils {

    /**
     * The constant CONSTANT_DRAWABLE.
     */
    public static final String CONSTANT_DRAWABLE = "drawable";
    /**
     * The constant CONSTANT_STRING.
     */
    public static final String CONSTANT_STRING = "string";

    /**
     * Gets resource string by it's name.
     *
     * @param context  the context
     * @param stringId the string id
     * @return the string by name
     */
    public static String getStringByName(Context context, String stringId) {
        // An unknown name resolves to id 0, which getString rejects. That exception, like a null
        // context, is caught and turned into "".
        try {
            return context.getResources().
                    getString(context.getResources().getIdentifier(stringId, CONSTANT_STRING, context.getPackageName()));
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Gets drawable by it's name.
     *
     * @param context    the context
     * @param drawableId the drawable id
     * @return the drawable by name
     */
    public static Drawable getDrawableByName(Context context, String drawableId) {
        // Not guarded: an unknown name throws Resources.NotFoundException to the caller.
        return context.getResources().getDrawable(context.getResources().getIdentifier(drawableId, CONSTANT_DRAWABLE, context.getPackageName()));

    }

}

/*
 * Reads and writes single values in the private SharedPreferences file SP_RECIPES. The typed
 * getter or putter is chosen from the simple class name of the value passed in.
 */
package com.garnevel.house.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import org.litepal.LitePalApplication;

@SuppressLint("WrongConstant")
public class SpUtils {

    public static Object get(String key, Object defValue) {
        // defValue must be non-null because its runtime class picks the getter; for example
        // get("n", 0) boxes to Integer and calls getInt, while a Double default returns null.
        String type = defValue.getClass().getSimpleName();
        SharedPreferences sharedPreferences = LitePalApplication.getContext().getSharedPreferences("SP_RECIPES", Context.MODE_PRIVATE);
        switch (type) {
            case "String":
                return sharedPreferences.getString(key, (String) defValue);
            case "Integer":
                return sharedPreferences.getInt(key, (Integer) defValue);
            case "Boolean":
                return sharedPreferences.getBoolean(key, (Boolean) defValue);
            case "Float":
                return sharedPreferences.getFloat(key, (Float) defValue);
            case "Long":
                return sharedPreferences.getLong(key, (Long) defValue);
            default:
                return null;
        }
    }

    public static void put(String key, Object object) {
        // A value of an unlisted type writes nothing, but apply() still runs on the empty editor.
        String type = object.getClass().getSimpleName();

        SharedPreferences.Editor editor = LitePalApplication.getContext().getSharedPreferences("SP_RECIPES", Context.MODE_PRIVATE).edit();

        switch (type) {
            case "String":
                editor.putString(key, (String) object);
                break;
            case "Integer":
                editor.putInt(key, (Integer) object);
                break;
            case "Boolean":
                editor.putBoolean(key, (Boolean) object);
                break;
            case "Float":
                editor.putFloat(key, (Float) object);
                break;
            case "Long":
                editor.putLong(key, (Long) object);
        }
        // apply() commits to memory at once and writes to disk in the background.
        editor.apply();
    }
}

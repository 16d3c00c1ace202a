/*
 * Reads an InputStream as UTF-8 text line by line into one String and ends each line with a
 * newline.
 */
package com.garnevel.house.common.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class StreamUtils {

    // 将流转换成字符串
    public static String readStream(InputStream is) {
        InputStreamReader isr = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            isr = new InputStreamReader(is, StandardCharsets.UTF_8);
        }

        BufferedReader br = new BufferedReader(isr);
        String temp = "";
        StringBuilder sb = new StringBuilder();
        try {
            // readLine strips line terminators, so CRLF input comes back as LF and the last line
            // always gains a newline. The input "a\r\nb" gives "a\nb\n".
            while ((temp = br.readLine()) != null) {
                sb.append(temp).append("\n");
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

}

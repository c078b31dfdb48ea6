/*
 * Reads a raw Android resource, given by its resource ID, into a single string.
 */
package com.eltavik.changehaircut.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class OSUtils {
    public static String readFileFromID(Context context, int ID) {
        InputStream inputStream = context.getResources().openRawResource(ID);
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        StringBuilder stringBuilder = new StringBuilder();
        try {
            String readLine;
            // readLine strips line terminators and nothing adds them back, so lines are joined
            // with no separator: a resource holding "a\nb" comes back as "ab".
            while ((readLine = bufferedReader.readLine()) != null)
                stringBuilder.append(readLine);
            return stringBuilder.toString();
        } catch (IOException e) {
            // On a read error the stack trace is printed and null is returned. Closing the
            // buffered reader in finally also closes the wrapped resource stream.
            e.printStackTrace();
        } finally {
            try {
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}

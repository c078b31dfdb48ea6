/*
 * Wraps one private SharedPreferences file with static getters and putters for red-dot flags, the
 * drawer's checked item, an ungrouped count, a numbered list of category names and a count per
 * category. init must run before any other method, because every accessor goes through the static
 * sp field. Writes use apply, so they are saved asynchronously while later reads in the process
 * already see them.
 */
package com.eltavik.changehaircut.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SPUtil {
    public static final String SP_CATEGORY_UNGROUP = "ungroup";
    private static final String SP_CATEGORY_NUMS = "categoryNums";
    private static final String TAG = "SPUtil";
    private static final String SP_CATEGORY_PREFIX = "category";
    private static final String SP_COMMENT = "SP_COMMENT";
    private static final String SP_NAME = "Category";
    private static final String SP_FACEBACK = "SP_FACEBACK";
    private static final String SP_QQ_CONTACT = "SP_QQ_CONTACT";
    private static final String SP_SURVEY = "SP_SURVEY";
    private static final String SP_DRAWER_CHECKED = "checked";

    private static SharedPreferences sp;


    /**
     * Double-checked locking creates sp once. Later calls with another context keep the first
     * preferences object.
     */
    public static void init(Context context) {
        if (sp == null) {
            synchronized (SPUtil.class) {
                if (sp == null) {
                    sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
                }
            }
        }
    }


    public static void putCommentDot(boolean isComment) {
        sp.edit().putBoolean(SP_COMMENT, isComment).apply();
    }


    public static boolean getCommentDot() {
        return sp.getBoolean(SP_COMMENT, false);
    }

    public static int getUngroupNums() {
        return sp.getInt(SP_CATEGORY_UNGROUP, 0);
    }

    public static void putUngroupNums(int nums) {
        sp.edit().putInt(SP_CATEGORY_UNGROUP, nums).apply();
    }

    /**
     * Returns -2 when no value has been stored yet.
     */
    public static int getChecked() {
        return sp.getInt(SP_DRAWER_CHECKED, -2);
    }

    public static void putChecked(int checked) {
        sp.edit().putInt(SP_DRAWER_CHECKED, checked).apply();
    }

    public static boolean getFacebackDot() {
        return sp.getBoolean(SP_FACEBACK, false);
    }

    public static void putFacebackDot(boolean isChecked) {
        sp.edit().putBoolean(SP_FACEBACK, isChecked).apply();
    }

    public static boolean getQqContactDot() {
        return sp.getBoolean(SP_QQ_CONTACT, false);
    }

    public static void putQqContactDot(boolean isChecked) {
        sp.edit().putBoolean(SP_QQ_CONTACT, isChecked).apply();
    }


    public static void putSurveyDot(boolean isChecked) {
        sp.edit().putBoolean(SP_SURVEY, isChecked).apply();
    }


    public static boolean getSurveyDot() {
        return sp.getBoolean(SP_SURVEY, false);
    }

    /**
     * Stores each name under category0, category1 and so on, in list order, and records
     * list.size() as the count in one edit. Keys left from an earlier, longer list stay in the
     * file but fall outside the new count.
     */
    public static void putAllCategory(List<String> list) {
        SharedPreferences.Editor editor = sp.edit();
        int i = 0;
        for (String s : list) {
            Log.d(TAG, "putAllString: s " + s);
            editor.putString(SP_CATEGORY_PREFIX + i, s);
            i++;
        }
        editor.putInt(SP_CATEGORY_NUMS, list.size());
        Log.d(TAG, "putAllString: i " + i);
        editor.apply();
    }

    /**
     * Appends one name at the next index. With a stored count of 3 it writes category3 and raises
     * the count to 4.
     */
    public static void putCategory(String c) {
        SharedPreferences.Editor editor = sp.edit();
        int curSize = sp.getInt(SP_CATEGORY_NUMS, 0);
        editor.putString(SP_CATEGORY_PREFIX + curSize, c);
        curSize++;
        editor.putInt(SP_CATEGORY_NUMS, curSize);
        editor.apply();
    }

    /**
     * Uses each category name itself as the key for its count, pairing the two lists by index.
     * categoryNums must be at least as long as category, or get throws.
     */
    public static void putAllCategoryNums(List<String> category, List<Integer> categoryNums) {
        SharedPreferences.Editor editor = sp.edit();
        for (int i = 0; i < category.size(); i++) {
            editor.putInt(category.get(i), categoryNums.get(i));
        }
        editor.apply();
    }

    /**
     * Returns the stored counts in the order of the given names, with 0 for a name that has none.
     */
    public static List<Integer> getAllCategoryNums(List<String> category) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < category.size(); i++) {
            int num = sp.getInt(category.get(i), 0);
            list.add(num);
        }
        return list;
    }

    /**
     * Reads up to count entries from category0 upward and stops at the first missing or empty
     * name, so a gap shortens the result.
     */
    public static List<String> getAllCategory() {
        int size = sp.getInt(SP_CATEGORY_NUMS, 0);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            String s = sp.getString(SP_CATEGORY_PREFIX + i, "");
            if ("".equals(s)) break;
            list.add(s);
            Log.d(TAG, "getAllString: index " + i);
        }
        return list;
    }
}

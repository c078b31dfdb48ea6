/*
 * Bean holding two lists of hairstyle entries, one for men and one for women. Each entry carries a
 * number and the four boolean traits described in the comment below. The top-level getters and
 * setters store and return the list reference directly, and either list stays null until its
 * setter runs. The two nested entry classes have identical fields and accessors, so a trait added
 * to one must also be added to the other for both lists to carry it.
 */
package com.eltavik.changehaircut.models;

import java.util.List;

public class HairstyleClassData  {

    /**
     * isLongHairstyle : 长发 / 短发
     * isHaveLiuhai : 有刘海 / 没有刘海
     * isHaveFen : 有分的 / 没有分的
     * isJuan : 有卷 / 没有卷
     */

    private List<ManHairstyleListBean> ManHairstyleList;
    private List<WomanHairstyleListBean> WomanHairstyleList;

    /**
     * Returns the stored list itself, so a caller that modifies it changes this object's contents;
     * it is null if never set.
     */
    public List<ManHairstyleListBean> getManHairstyleList() {
        return ManHairstyleList;
    }

    public void setManHairstyleList(List<ManHairstyleListBean> ManHairstyleList) {
        this.ManHairstyleList = ManHairstyleList;
    }

    public List<WomanHairstyleListBean> getWomanHairstyleList() {
        return WomanHairstyleList;
    }

    public void setWomanHairstyleList(List<WomanHairstyleListBean> WomanHairstyleList) {
        this.WomanHairstyleList = WomanHairstyleList;
    }

    public static class ManHairstyleListBean {

        /**
         * No range check is made. An entry that is never given a number reports 0, and every trait
         * reports false until it is set.
         */
        private int hairstyleNumber;
        private boolean isLongHairstyle;
        private boolean isHaveLiuhai;
        private boolean isHaveFen;
        private boolean isJuan;

        public int getHairstyleNumber() {
            return hairstyleNumber;
        }

        public void setHairstyleNumber(int hairstyleNumber) {
            this.hairstyleNumber = hairstyleNumber;
        }

        /**
         * The accessors are named isIs... because the field already starts with is and the boolean
         * getter adds its own prefix.
         */
        public boolean isIsLongHairstyle() {
            return isLongHairstyle;
        }

        public void setIsLongHairstyle(boolean isLongHairstyle) {
            this.isLongHairstyle = isLongHairstyle;
        }

        public boolean isIsHaveLiuhai() {
            return isHaveLiuhai;
        }

        public void setIsHaveLiuhai(boolean isHaveLiuhai) {
            this.isHaveLiuhai = isHaveLiuhai;
        }

        public boolean isIsHaveFen() {
            return isHaveFen;
        }

        public void setIsHaveFen(boolean isHaveFen) {
            this.isHaveFen = isHaveFen;
        }

        public boolean isIsJuan() {
            return isJuan;
        }

        public void setIsJuan(boolean isJuan) {
            this.isJuan = isJuan;
        }
    }

    /**
     * Has the same fields and defaults as ManHairstyleListBean; only the list it sits in tells the
     * two apart.
     */
    public static class WomanHairstyleListBean {

        private int hairstyleNumber;
        private boolean isLongHairstyle;
        private boolean isHaveLiuhai;
        private boolean isHaveFen;
        private boolean isJuan;

        public int getHairstyleNumber() {
            return hairstyleNumber;
        }

        public void setHairstyleNumber(int hairstyleNumber) {
            this.hairstyleNumber = hairstyleNumber;
        }

        public boolean isIsLongHairstyle() {
            return isLongHairstyle;
        }

        public void setIsLongHairstyle(boolean isLongHairstyle) {
            this.isLongHairstyle = isLongHairstyle;
        }

        public boolean isIsHaveLiuhai() {
            return isHaveLiuhai;
        }

        public void setIsHaveLiuhai(boolean isHaveLiuhai) {
            this.isHaveLiuhai = isHaveLiuhai;
        }

        public boolean isIsHaveFen() {
            return isHaveFen;
        }

        public void setIsHaveFen(boolean isHaveFen) {
            this.isHaveFen = isHaveFen;
        }

        public boolean isIsJuan() {
            return isJuan;
        }

        public void setIsJuan(boolean isJuan) {
            this.isJuan = isJuan;
        }
    }
}

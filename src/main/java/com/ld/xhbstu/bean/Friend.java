/*
 * Holds one friend entry and gives it a sort key, so a list of Friend objects can be ordered by
 * Collections.sort or similar through compareTo. The key pinYin is derived once in the constructor
 * from the name via PinYinUtil, and compareTo compares only that key.
 */
package com.ld.xhbstu.bean;

import com.ld.xhbstu.utils.PinYinUtil;

public class Friend implements Comparable<Friend> {
    public String name;
    public String IDForDF;
    public String Logo;
    public int UID;
    public String firstA;
    public String pinYin;
    public int ischeck;
    public String ID;
    public Friend(String name, String IDForDF,String Logo,int UID,String firstA,int ischeck,String ID) {
        this.name = name;
        this.IDForDF = IDForDF;
        this.Logo = Logo;
        this.UID = UID;
        this.firstA = firstA;
        this.ischeck = ischeck;
        this.ID = ID;
        // getPinYin is called twice, once to test the first character and once to build the key.
        char firstChar = PinYinUtil.getPinYin(name).charAt(0);
        // The test accepts only ASCII letters, 65 to 90 for A to Z and 97 to 122 for a to z;
        // anything else, such as a digit or punctuation, gives the key "#".
        if (firstChar >= 65 && firstChar <= 90 || firstChar >= 97 && firstChar <= 122) {
            // For example, a pinyin of "li" becomes the key "LI", so sorting does not depend on
            // letter case.
            pinYin = PinYinUtil.getPinYin(name).toUpperCase();
        } else {
            pinYin = "#";
        }
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIDForDF() {
        return IDForDF;
    }

    public void setIDForDF(String IDForDF) {
        this.IDForDF = IDForDF;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public int getUID() {
        return UID;
    }

    public void setUID(int UID) {
        this.UID = UID;
    }

    public String getFirstA() {
        return firstA;
    }

    public void setFirstA(String firstA) {
        this.firstA = firstA;
    }

    public int getIscheck() {
        return ischeck;
    }

    public void setIscheck(int ischeck) {
        this.ischeck = ischeck;
    }

    /**
     * Plain String order on the keys: "#" (code 35) sorts before every upper-case letter (65 to
     * 90), so non-letter names come first. pinYin has no setter, and setName does not recompute
     * it.
     */
    @Override
    public int compareTo(Friend another) {
        return pinYin.compareTo(another.pinYin);
    }
}

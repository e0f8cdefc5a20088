/*
 * Holds one country entry for the picker: its name, its dialing code, the code without hyphens or
 * spaces, a sort key, an int image value and a selection flag. All fields are public, so code can
 * read or write them without the accessors.
 */
package com.solvevex.smartgyro.user.country;

import android.graphics.drawable.Drawable;

public class CountryModel {

    /**
     * 联系人头像
     */
    public Drawable contactPhoto;
    /**
     * 国家名称
     */
    public String countryName;
    /**
     * 国家区号
     */
    public String countryNumber;
    /**
     * 去掉横线和空格的国家区号
     */
    public String simpleCountryNumber;
    /**
     * 获取国家的显示的名字拼音
     */
    public String countrySortKey;

    public int image_dress;
    public boolean is_select;

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryNumber() {
        return countryNumber;
    }

    /**
     * Only countryNumber changes here; simpleCountryNumber keeps the value the constructor derived
     * unless it is set through its own setter.
     */
    public void setCountryNumber(String countryNumber) {
        this.countryNumber = countryNumber;
    }

    public String getSimpleCountryNumber() {
        return simpleCountryNumber;
    }

    public void setSimpleCountryNumber(String simpleCountryNumber) {
        this.simpleCountryNumber = simpleCountryNumber;
    }

    public String getCountrySortKey() {
        return countrySortKey;
    }

    public void setCountrySortKey(String countrySortKey) {
        this.countrySortKey = countrySortKey;
    }

    public int getImage_dress() {
        return image_dress;
    }

    public void setImage_dress(int image_dress) {
        this.image_dress = image_dress;
    }

    public Drawable getContactPhoto() {
        return contactPhoto;
    }

    public void setContactPhoto(Drawable contactPhoto) {
        this.contactPhoto = contactPhoto;
    }

    public boolean isIs_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }

    /**
     * simpleCountryNumber is derived once here by removing every hyphen and whitespace character,
     * so "+1-264" becomes "+1264"; a null number leaves it null. contactPhoto is not set here and
     * starts as null.
     */
    public CountryModel(boolean is_select, int image_dress, String countryName, String countryNumber, String countrySortKey) {
        this.image_dress = image_dress;
        this.countryName = countryName;
        this.countryNumber = countryNumber;
        this.countrySortKey = countrySortKey;
        this.is_select = is_select;
        if (countryNumber != null) {
            this.simpleCountryNumber = countryNumber.replaceAll("\\-|\\s", "");
        }
    }

}

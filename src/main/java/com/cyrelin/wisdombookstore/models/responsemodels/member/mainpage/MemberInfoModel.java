/*
 * Holds one member's account record in a Result object: profile strings, several date strings, a
 * balance, a payment flag and a row of int counters. Result exposes each field through a getter
 * and a setter that only read or write it, with no checks or conversion, so dates stay unparsed
 * Strings. Both the model and Result implement Serializable; Result is an inner class, so
 * serializing one also writes the enclosing MemberInfoModel it references.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.member.mainpage;

import com.cyrelin.wisdombookstore.models.BaseModel;

import java.io.Serializable;

public class MemberInfoModel extends BaseModel implements Serializable{

    /**
     * Public and unguarded; it is null until assigned, so readers must check it before calling
     * Result getters.
     */
    public Result result;

    /**
     * Inner rather than static, so a Result can only be created through a MemberInfoModel
     * instance.
     */
    public class Result implements Serializable{

        /**
         * String fields are null when never set, including each date field, which callers must
         * parse themselves.
         */
        private String Address;
        private String LastActivityDate;
        private String CreateDate;
        private String LastLoginDate;
        private String LastPasswordChangedDate;
        private String LastLockoutDate;
        private String Comment;
        private String BirthDate;

        public String getBirthDate() {
            return BirthDate;
        }

        public void setBirthDate(String birthDate) {
            // Assigns without this because the parameter birthDate differs in case from the field
            // BirthDate.
            BirthDate = birthDate;
        }

        /**
         * Reads ShippingAddressNum even though it is declared further down; Java lets methods
         * refer to fields declared later in the class.
         */
        public int getShippingAddressNum() {
            return ShippingAddressNum;
        }

        public void setShippingAddressNum(int shippingAddressNum) {
            ShippingAddressNum = shippingAddressNum;
        }

        /**
         * Like each int counter below, this defaults to 0 when never set, so 0 cannot be told
         * apart from a missing value.
         */
        private int ShippingAddressNum;
        private int Gender;
        /**
         * Defaults to false when never set.
         */
        private boolean IsScardPay;
        /**
         * Stored as a double, so decimal amounts are binary approximations; defaults to 0.0.
         */
        private double Remaining;
        private int SCarCount;
        private int BrowsingNum;
        private int CollectNum;
        private int WPayNum;
        private int WDeNum;
        private int WGoodsNum;
        private int RENum;
        private int CompleteNum;
        private int CloseNum;
        private int UserId;
        private String Username;
        private String NickName;
        private String HeadimgUrl;
        private String MobilePIN;
        private int RegionId;

        /**
         * These setters name the parameter exactly like the field, so they need this to reach the
         * field the parameter shadows.
         */
        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public void setUsername(String Username) {
            this.Username = Username;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public void setHeadimgUrl(String HeadimgUrl) {
            this.HeadimgUrl = HeadimgUrl;
        }

        public void setMobilePIN(String MobilePIN) {
            this.MobilePIN = MobilePIN;
        }

        public void setRegionId(int RegionId) {
            this.RegionId = RegionId;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public void setLastActivityDate(String LastActivityDate) {
            this.LastActivityDate = LastActivityDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public void setLastLoginDate(String LastLoginDate) {
            this.LastLoginDate = LastLoginDate;
        }

        public void setLastPasswordChangedDate(String LastPasswordChangedDate) {
            this.LastPasswordChangedDate = LastPasswordChangedDate;
        }

        public void setLastLockoutDate(String LastLockoutDate) {
            this.LastLockoutDate = LastLockoutDate;
        }

        public void setComment(String Comment) {
            this.Comment = Comment;
        }

        public void setGender(int Gender) {
            this.Gender = Gender;
        }

        public void setIsScardPay(boolean IsScardPay) {
            this.IsScardPay = IsScardPay;
        }

        public void setRemaining(double Remaining) {
            this.Remaining = Remaining;
        }

        public void setSCarCount(int SCarCount) {
            this.SCarCount = SCarCount;
        }

        public void setBrowsingNum(int BrowsingNum) {
            this.BrowsingNum = BrowsingNum;
        }

        public void setCollectNum(int CollectNum) {
            this.CollectNum = CollectNum;
        }

        public void setWPayNum(int WPayNum) {
            this.WPayNum = WPayNum;
        }

        public void setWDeNum(int WDeNum) {
            this.WDeNum = WDeNum;
        }

        public void setWGoodsNum(int WGoodsNum) {
            this.WGoodsNum = WGoodsNum;
        }

        public void setRENum(int RENum) {
            this.RENum = RENum;
        }

        public void setCompleteNum(int CompleteNum) {
            this.CompleteNum = CompleteNum;
        }

        public void setCloseNum(int CloseNum) {
            this.CloseNum = CloseNum;
        }

        /**
         * Getters return fields directly; the Strings are immutable, so returned values cannot
         * alter this object.
         */
        public int getUserId() {
            return UserId;
        }

        public String getUsername() {
            return Username;
        }

        public String getNickName() {
            return NickName;
        }

        public String getHeadimgUrl() {
            return HeadimgUrl;
        }

        public String getMobilePIN() {
            return MobilePIN;
        }

        public int getRegionId() {
            return RegionId;
        }

        public String getAddress() {
            return Address;
        }

        public String getLastActivityDate() {
            return LastActivityDate;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public String getLastLoginDate() {
            return LastLoginDate;
        }

        public String getLastPasswordChangedDate() {
            return LastPasswordChangedDate;
        }

        public String getLastLockoutDate() {
            return LastLockoutDate;
        }

        public String getComment() {
            return Comment;
        }

        public int getGender() {
            return Gender;
        }

        public boolean getIsScardPay() {
            return IsScardPay;
        }

        public double getRemaining() {
            return Remaining;
        }

        public int getSCarCount() {
            return SCarCount;
        }

        public int getBrowsingNum() {
            return BrowsingNum;
        }

        public int getCollectNum() {
            return CollectNum;
        }

        public int getWPayNum() {
            return WPayNum;
        }

        public int getWDeNum() {
            return WDeNum;
        }

        public int getWGoodsNum() {
            return WGoodsNum;
        }

        public int getRENum() {
            return RENum;
        }

        public int getCompleteNum() {
            return CompleteNum;
        }

        public int getCloseNum() {
            return CloseNum;
        }
    }
}

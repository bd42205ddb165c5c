/*
 * Models a profile reply as mama, which holds one MamaInfo with the user's own details and a list
 * of Baby entries. Only Baby implements Parcelable, so it can travel in an Android Intent or
 * Bundle; its five string fields are written and read back in one fixed order. Every other class
 * is a plain bean with no checks.
 */
package com.mivalio.care.chanshiguan.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A user's profile and babies (api/mama/getMamaInfo).
 */
public class MamaInfoRes {
    private Mama mama;

    public Mama getMama() {
        return mama;
    }

    public void setMama(Mama mama) {
        this.mama = mama;
    }

    public static class Mama {
        private MamaInfo mamaInfo;
        /**
         * No initializer, so null unless the data sets it; check before iterating, even for a user
         * with no babies.
         */
        private List<Baby> babies;

        public MamaInfo getMamaInfo() {
            return mamaInfo;
        }

        public void setMamaInfo(MamaInfo mamaInfo) {
            this.mamaInfo = mamaInfo;
        }

        public List<Baby> getBabies() {
            return babies;
        }

        public void setBabies(List<Baby> babies) {
            this.babies = babies;
        }

        public static class MamaInfo {
            private String headerImg;
            private String userNick;
            private String area;
            /**
             * "1" male, "0" female.
             */
            private String gender;
            /**
             * Kept as text; no date format is enforced here.
             */
            private String birthday;
            private String phone;
            private String userSig;

            public String getHeaderImg() {
                return headerImg;
            }

            public void setHeaderImg(String headerImg) {
                this.headerImg = headerImg;
            }

            public String getUserNick() {
                return userNick;
            }

            public void setUserNick(String userNick) {
                this.userNick = userNick;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            /**
             * A string, so compare with "1".equals(...), not ==, which tests identity.
             */
            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getUserSig() {
                return userSig;
            }

            public void setUserSig(String userSig) {
                this.userSig = userSig;
            }
        }

        /**
         * One baby; Parcelable, as UserInfoActivity hands it to AddBabyActivity.
         */
        public static class Baby implements Parcelable {
            /**
             * Written and read first in the Parcel order below.
             */
            private String xuid;
            private String babyName;
            /**
             * "1" boy, "0" girl.
             */
            private String gender;
            private String birthday;
            private String headerImg;

            /**
             * Needed because declaring the Parcel constructor removes Java's default one; code
             * that creates an empty Baby and fills it through setters relies on it.
             */
            public Baby() {
            }

            /**
             * Reads in exactly the order writeToParcel writes: xuid, babyName, gender, birthday,
             * headerImg. A Parcel has no field names, so swapping two reads, or adding a field on
             * one side only, silently shifts every later value. Protected, leaving CREATOR as the
             * entry point from other packages.
             */
            protected Baby(Parcel in) {
                xuid = in.readString();
                babyName = in.readString();
                gender = in.readString();
                birthday = in.readString();
                headerImg = in.readString();
            }

            public String getXuid() {
                return xuid;
            }

            public void setXuid(String xuid) {
                this.xuid = xuid;
            }

            public String getBabyName() {
                return babyName;
            }

            public void setBabyName(String babyName) {
                this.babyName = babyName;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public String getHeaderImg() {
                return headerImg;
            }

            public void setHeaderImg(String headerImg) {
                this.headerImg = headerImg;
            }

            /**
             * Order must match the reading constructor; writeString accepts null and readString
             * returns it as null, so unset fields survive the round trip.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(xuid);
                dest.writeString(babyName);
                dest.writeString(gender);
                dest.writeString(birthday);
                dest.writeString(headerImg);
            }

            /**
             * Returns 0 because no field is a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android looks up this static field by the exact name CREATOR to rebuild a Baby;
             * renaming it makes unparceling fail.
             */
            public static final Creator<Baby> CREATOR = new Creator<Baby>() {
                @Override
                public Baby createFromParcel(Parcel in) {
                    return new Baby(in);
                }

                @Override
                public Baby[] newArray(int size) {
                    // Returns an array of nulls of the given size for the framework to fill.
                    return new Baby[size];
                }
            };
        }
    }
}

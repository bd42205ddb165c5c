/*
 * Holds the user's delivery addresses, and in AddressListEntity one address that can be written to
 * and rebuilt from an Android Parcel. writeToParcel and the Parcel constructor move the eight
 * string fields in one fixed order, and Android rebuilds the object on the receiving side through
 * CREATOR. Every field is a string, including the id and the default flag.
 */
package com.mivalio.care.chanshiguan.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The user's delivery addresses (api/adr/userAddressList).
 */
public class AddressRes {
    /**
     * Null until set; the getter hands out the list itself, so changes made through it change this
     * object.
     */
    private List<AddressListEntity> addressList;

    public List<AddressListEntity> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<AddressListEntity> addressList) {
        this.addressList = addressList;
    }

    /**
     * One delivery address; Parcelable, as screens hand it on in an Intent.
     */
    public static class AddressListEntity implements Parcelable {
        private String deliveryid;
        private String fullname;
        private String mobilephone;
        private String prov;
        private String city;
        private String areaname;
        private String address;
        /**
         * "0" marks the default address.
         */
        private String defaultdeliveraddress;

        /**
         * Empty constructor for building an address field by field through the setters.
         */
        public AddressListEntity() {
        }

        /**
         * Reads the fields back in exactly the order writeToParcel writes them, deliveryid first
         * and defaultdeliveraddress last. Since all eight are strings, swapping two reads raises
         * no error: it would simply put, say, the city into prov.
         */
        protected AddressListEntity(Parcel in) {
            deliveryid = in.readString();
            fullname = in.readString();
            mobilephone = in.readString();
            prov = in.readString();
            city = in.readString();
            areaname = in.readString();
            address = in.readString();
            defaultdeliveraddress = in.readString();
        }

        public String getDeliveryid() {
            return deliveryid;
        }

        public void setDeliveryid(String deliveryid) {
            this.deliveryid = deliveryid;
        }

        public String getFullname() {
            return fullname;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public void setMobilephone(String mobilephone) {
            this.mobilephone = mobilephone;
        }

        public String getProv() {
            return prov;
        }

        public void setProv(String prov) {
            this.prov = prov;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getAreaname() {
            return areaname;
        }

        public void setAreaname(String areaname) {
            this.areaname = areaname;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDefaultdeliveraddress() {
            return defaultdeliveraddress;
        }

        public void setDefaultdeliveraddress(String defaultdeliveraddress) {
            this.defaultdeliveraddress = defaultdeliveraddress;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the layout the Parcel constructor expects; a new field must be written
            // here and read there at the same position.
            dest.writeString(deliveryid);
            dest.writeString(fullname);
            dest.writeString(mobilephone);
            dest.writeString(prov);
            dest.writeString(city);
            dest.writeString(areaname);
            dest.writeString(address);
            dest.writeString(defaultdeliveraddress);
        }

        @Override
        public int describeContents() {
            // 0, as no field holds a file descriptor.
            return 0;
        }

        /**
         * Android looks up this public static final field by the name CREATOR to turn a Parcel
         * back into an AddressListEntity; renaming it breaks unparcelling.
         */
        public static final Creator<AddressListEntity> CREATOR = new Creator<AddressListEntity>() {
            @Override
            public AddressListEntity createFromParcel(Parcel in) {
                return new AddressListEntity(in);
            }

            @Override
            public AddressListEntity[] newArray(int size) {
                // Returns an array of nulls of the given size, for Android to fill when it reads
                // an array of addresses.
                return new AddressListEntity[size];
            }
        };
    }
}

// Stand-in for play-services-identity's UserAddress (not served): a postal address that a Parcel carries.
package com.google.android.gms.identity.intents.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class UserAddress implements Parcelable {
    private String name;
    private String address1;
    private String address2;
    private String locality;
    private String administrativeArea;
    private String countryCode;
    private String postalCode;
    private String phoneNumber;

    private UserAddress() {
    }

    public static Builder newBuilder() {
        return new UserAddress().new Builder();
    }

    public final class Builder {
        private Builder() {
        }

        public Builder setName(String name) {
            UserAddress.this.name = name;
            return this;
        }

        public Builder setAddress1(String address1) {
            UserAddress.this.address1 = address1;
            return this;
        }

        public Builder setAddress2(String address2) {
            UserAddress.this.address2 = address2;
            return this;
        }

        public Builder setLocality(String locality) {
            UserAddress.this.locality = locality;
            return this;
        }

        public Builder setAdministrativeArea(String administrativeArea) {
            UserAddress.this.administrativeArea = administrativeArea;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            UserAddress.this.countryCode = countryCode;
            return this;
        }

        public Builder setPostalCode(String postalCode) {
            UserAddress.this.postalCode = postalCode;
            return this;
        }

        public Builder setPhoneNumber(String phoneNumber) {
            UserAddress.this.phoneNumber = phoneNumber;
            return this;
        }

        public UserAddress build() {
            return UserAddress.this;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(address1);
        out.writeString(address2);
        out.writeString(locality);
        out.writeString(administrativeArea);
        out.writeString(countryCode);
        out.writeString(postalCode);
        out.writeString(phoneNumber);
    }

    public static final Creator<UserAddress> CREATOR = new Creator<UserAddress>() {
        @Override
        public UserAddress createFromParcel(Parcel in) {
            return newBuilder().setName(in.readString()).setAddress1(in.readString()).setAddress2(in.readString())
                    .setLocality(in.readString()).setAdministrativeArea(in.readString()).setCountryCode(in.readString())
                    .setPostalCode(in.readString()).setPhoneNumber(in.readString()).build();
        }

        @Override
        public UserAddress[] newArray(int size) {
            return new UserAddress[size];
        }
    };
}

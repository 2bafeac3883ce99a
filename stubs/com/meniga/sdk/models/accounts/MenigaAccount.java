// Stand-in for the Meniga SDK's MenigaAccount (com.meniga.sdk.models.accounts): a bank account known to the PFM server.
package com.meniga.sdk.models.accounts;

import android.os.Parcel;
import android.os.Parcelable;

import com.meniga.sdk.helpers.Result;

import java.util.ArrayList;
import java.util.List;

public class MenigaAccount implements Parcelable {
    private final long id;
    private final String name;
    private final String accountIdentifier;
    private final List<MenigaAccountMetaData> metadata;

    public MenigaAccount(long id, String name, String accountIdentifier, List<MenigaAccountMetaData> metadata) {
        this.id = id;
        this.name = name;
        this.accountIdentifier = accountIdentifier;
        this.metadata = metadata;
    }

    public static Result<List<MenigaAccount>> fetch() {
        // Unlike the Meniga SDK, which asks the server for the user's accounts, this stub's task
        // always ends with an IllegalStateException, because Result.callServer throws for every
        // request.
        return Result.fromServer("accounts");
    }

    public long getId() { return id; }

    public String getName() { return name; }

    public String getAccountIdentifier() { return accountIdentifier; }

    public List<MenigaAccountMetaData> getMetadata() { return metadata; }

    // Parcelled as id, name, identifier, then the metadata count (-1 for none) and each name/value pair.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(accountIdentifier);
        dest.writeInt(metadata == null ? -1 : metadata.size());
        if (metadata != null) for (MenigaAccountMetaData data : metadata) {
            dest.writeString(data.getName());
            dest.writeString(data.getValue());
        }
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<MenigaAccount> CREATOR = new Creator<MenigaAccount>() {
        @Override
        public MenigaAccount createFromParcel(Parcel in) {
            long id = in.readLong();
            String name = in.readString();
            String accountIdentifier = in.readString();
            int count = in.readInt();
            List<MenigaAccountMetaData> metadata = count < 0 ? null : new ArrayList<MenigaAccountMetaData>();
            for (int i = 0; i < count; i++) metadata.add(new MenigaAccountMetaData(in.readString(), in.readString()));
            return new MenigaAccount(id, name, accountIdentifier, metadata);
        }

        @Override
        public MenigaAccount[] newArray(int size) { return new MenigaAccount[size]; }
    };
}

// Stand-in for the Meniga SDK's MenigaAccount (com.meniga.sdk.models.accounts): a bank account known to the PFM server.
package com.meniga.sdk.models.accounts;

import com.meniga.sdk.helpers.Result;

import java.util.List;

public class MenigaAccount {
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
        return Result.fromServer("accounts");
    }

    public long getId() { return id; }

    public String getName() { return name; }

    public String getAccountIdentifier() { return accountIdentifier; }

    public List<MenigaAccountMetaData> getMetadata() { return metadata; }
}

// Stand-in for the Meniga SDK's MenigaTransaction (com.meniga.sdk.models.transactions): a categorised bank transaction.
package com.meniga.sdk.models.transactions;

import com.meniga.sdk.helpers.Result;
import com.meniga.sdk.models.accounts.MenigaAccount;

import org.joda.time.DateTime;

import com.meniga.sdk.helpers.MenigaDecimal;
import java.math.BigDecimal;
import java.util.List;

public class MenigaTransaction {
    private final long id;
    private final String bankId;
    private final MenigaAccount account;
    private final BigDecimal amount;
    private final DateTime date;
    private final DateTime originalDate;
    private final long categoryId;
    private final boolean isUncleared;
    private final boolean isSplitParent;
    private final String originalText;
    private final List<ParsedData> parsedData;

    public MenigaTransaction(long id, String bankId, MenigaAccount account, BigDecimal amount, DateTime date, DateTime originalDate,
                             long categoryId, boolean isUncleared, boolean isSplitParent, String originalText, List<ParsedData> parsedData) {
        this.id = id;
        this.bankId = bankId;
        this.account = account;
        this.amount = amount;
        this.date = date;
        this.originalDate = originalDate;
        this.categoryId = categoryId;
        this.isUncleared = isUncleared;
        this.isSplitParent = isSplitParent;
        this.originalText = originalText;
        this.parsedData = parsedData;
    }

    public static Result<MenigaTransactionPage> fetch(TransactionsFilter filter) {
        // Unlike the Meniga SDK, which asks the server for the filtered page, the returned task
        // here always fails, because Result.callServer throws for every request.
        return Result.fromServer(filter.toString());
    }

    public long getId() { return id; }

    public String getBankId() { return bankId; }

    public MenigaAccount getAccount() { return account; }

    public MenigaDecimal getAmount() { return new MenigaDecimal(amount); }

    public DateTime getDate() { return date; }

    public DateTime getOriginalDate() { return originalDate; }

    public long getCategoryId() { return categoryId; }

    public boolean getIsUncleared() { return isUncleared; }

    public boolean getIsSplitParent() { return isSplitParent; }

    public String getOriginalText() { return originalText; }

    public List<ParsedData> getParsedData() { return parsedData; }
}

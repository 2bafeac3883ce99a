/*
 * Models one pending push transaction as deserialized by Gson, with its description kept as raw
 * JSON text under "transaction-description". parseTransactionContainer decodes that text into a
 * TransactionContainer on demand.
 */
package sybevel.posteapp.postelibrary.SecureHolder.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import sybevel.posteapp.postelibrary.utils.SessionLogger

data class DataPushPendingTransaction(
        var sigtype: String?,
        var appname: String?,
        var ctype: String?,
        var jti: String?,
        var status: String?,
        var timestamp: Long?,
        @SerializedName("transaction-description")
        var transactionDescription: String?): Serializable {

    /**
     * If decoding throws, the exception is logged and null is returned, and Gson's fromJson also
     * returns null for a null description.
     */
    fun parseTransactionContainer(): TransactionContainer? {
        return try {
            Gson().fromJson(transactionDescription, TransactionContainer::class.java)
        } catch (ex: Exception) {
            SessionLogger.logException("DataPushPendingTransaction", ex.message, ex)
            null
        }
    }
}

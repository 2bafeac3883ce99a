/*
 * Gson-serializable payload holding a URI read from the JSON key "az-uri", an error string and a
 * list of pending transactions, all nullable.
 */
package sybevel.posteapp.postelibrary.SecureHolder.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DataPushPendingResponse(
        @SerializedName("az-uri")
        var azUri: String?,
        var error: String?,
        var transactions: List<DataPushPendingTransaction>?
): Serializable

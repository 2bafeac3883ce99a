/*
 * Two-way outcome callback: onSuccess carries a non-null String, onError carries nothing.
 */
package sybevel.posteapp.apppostepay.utils

interface ResultCallback2 {
    fun onSuccess(result: String)
    fun onError()
}

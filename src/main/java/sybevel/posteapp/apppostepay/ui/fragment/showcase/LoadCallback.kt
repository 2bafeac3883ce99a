/*
 * Signals whether an asynchronous load failed or succeeded, passing no data.
 */
package sybevel.posteapp.apppostepay.ui.fragment.showcase

interface LoadCallback {
    fun onError()
    fun onSuccess()
}

/*
 * Marks a serializable operation that exposes an integer type code.
 */
package sybevel.posteapp.apppostepay.model

import java.io.Serializable

interface IOperazioneVeloce: Serializable{
    val tipo: Int
}

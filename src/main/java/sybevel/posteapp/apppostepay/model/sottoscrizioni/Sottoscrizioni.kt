/*
 * Mutable holder for a subscription's top-up settings, with every field starting at zero or an
 * empty string and nothing validated on assignment.
 */
package sybevel.posteapp.apppostepay.model.sottoscrizioni

class Sottoscrizioni {
    var frequenzaRicarica: Int = 0
    var importoRicarica: Int = 0
    var numeroOrdine: Int = 0
    var sogliaRicarica: String = ""
    var strumentoOrdinante: String = ""
    var strumentoBeneficiario: String = ""
    var aliasRicarica: String = ""
    var causaleRicarica: String = ""
    var tipoSottoscrizione: String = ""
    var dataSottoscrizione: String = ""
}

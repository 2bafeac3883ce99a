/*
 * Picks the endpoint set. Release builds always get production. Otherwise the settings' list
 * decides: DEV, COLLAUDO1, CERTIFICAZIONE and PRODUZIONE map to their own class, and STUB or any
 * unlisted value falls back to the collaudo endpoints. A new object is created on every call.
 */
package sybevel.posteapp.apppostepay.restclient;

import android.content.Context;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;

public class Resolver {

    public static IListURL getListURL(Context context) {
        if ( !PostePayUtils.isReleaseBuild() ) {
            switch ( SettingsActivity.resolveWsList(context) ) {
                case DEV:           return new DevURL();
                case COLLAUDO1:     return new CollaudoURL();
                case CERTIFICAZIONE:return new CertificazioneURL();
                case PRODUZIONE:    return new ProduzioneURL();
                default:            return new CollaudoURL();
            }
        }
        // release build!
        return new ProduzioneURL();
    }
}

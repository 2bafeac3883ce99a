package sybevel.posteapp.apppostepay.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import sybevel.posteapp.apppostepay.ui.custom.avatarpostepay.AvatarPostePay;

/**
 * Contact avatar of the Connect screens: the PostePay avatar, marked while the contact is chosen.
 */
public class AvatarConnect extends AvatarPostePay {

    public AvatarConnect(Context context) {
        super(context);
    }

    public AvatarConnect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConnected(boolean connected) {
        setSelected(connected);
        setAlpha(connected ? 1f : 0.6f);
    }
}

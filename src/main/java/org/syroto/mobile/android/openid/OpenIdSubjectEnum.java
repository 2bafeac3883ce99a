/*
 * Subjects whose string values go to the challenge builders as the challenge subject.
 */
package org.syroto.mobile.android.openid;

public enum OpenIdSubjectEnum {
    POSTEIT("provider.example"),
    POSTEID("providerID");


    private String value;

    private OpenIdSubjectEnum(String value){
        this.value=value;
    }

    public final String getValue(){
        return value;
    }
}

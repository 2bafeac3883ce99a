/*
 * Wraps a GifError in an IOException whose message is the error's formatted description; the int
 * constructor first resolves the code through GifError.fromCode.
 */
package pl.droidsonroids.gif;

import android.support.annotation.NonNull;

import java.io.IOException;

/**
 * {@link IOException} carrying a {@link GifError}.
 */
public class GifIOException extends IOException {

    @NonNull
    public final GifError a;

    private GifIOException(@NonNull GifError status) {
        super(status.getFormattedDescription());
        this.a = status;
    }

    GifIOException(int errorCode) {
        this(GifError.fromCode(errorCode));
    }
}

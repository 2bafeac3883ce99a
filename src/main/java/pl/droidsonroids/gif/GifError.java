/*
 * Maps the numeric error codes reported by the GIF decoder to enum constants with readable text.
 * Callers turn a raw code into a constant with fromCode and build a log or exception message with
 * getFormattedDescription. Each constant pairs one code with one fixed description.
 */
package pl.droidsonroids.gif;

import android.support.annotation.NonNull;

import java.util.Locale;

/**
 * Error codes of the GIF decoder (giflib's D_GIF_ERR_* values) with their descriptions.
 */
public enum GifError {
    NO_ERROR(0, "No error"),
    OPEN_FAILED(101, "Failed to open given input"),
    READ_FAILED(102, "Failed to read from given input"),
    NOT_GIF_FILE(103, "Data is not in GIF format"),
    NO_SCRN_DSCR(104, "No screen descriptor detected"),
    NO_IMAG_DSCR(105, "No image descriptor detected"),
    NO_COLOR_MAP(106, "Neither global nor local color map found"),
    WRONG_RECORD(107, "Wrong record type detected"),
    DATA_TOO_BIG(108, "Number of pixels bigger than width * height"),
    NOT_ENOUGH_MEM(109, "Failed to allocate required memory"),
    CLOSE_FAILED(110, "Failed to close given input"),
    NOT_READABLE(111, "Given file was not opened for read"),
    IMAGE_DEFECT(112, "Image is defective, decoding aborted"),
    EOF_TOO_SOON(113, "Image EOF detected before image complete"),
    UNKNOWN(-1, "Unknown error");

    @NonNull
    public final String description;
    final int errorCode;

    GifError(int code, @NonNull String description) {
        errorCode = code;
        this.description = description;
    }

    /** The error of the given code; UNKNOWN when none matches. */
    static GifError fromCode(int code) {
        // Scans the constants in declaration order and returns the first whose code matches, so -1
        // resolves to UNKNOWN itself.
        for (GifError error : values()) {
            if (error.errorCode == code) {
                return error;
            }
        }
        // Any code not listed, such as 200, falls back to UNKNOWN rather than null.
        return UNKNOWN;
    }

    String getFormattedDescription() {
        // For READ_FAILED this yields "GifError 102: Failed to read from given input". The fixed
        // ENGLISH locale keeps the number in ASCII digits whatever the device locale is.
        return String.format(Locale.ENGLISH, "GifError %d: %s", errorCode, description);
    }
}

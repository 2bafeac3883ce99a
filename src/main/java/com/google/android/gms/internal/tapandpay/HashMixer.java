package com.google.android.gms.internal.tapandpay;

final class HashMixer {
    // Spreads the bits of a hash code with multiply-rotate-multiply mixing.
    static int scramble(int i) {
        // Only the low 32 bits of each product survive the int casts.
        return (int) (Integer.rotateLeft((int) (((long) i) * -862048943), 15) * 461845907L);
    }
}

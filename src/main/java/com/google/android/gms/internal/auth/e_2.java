package com.google.android.gms.internal.auth;

import platform.channel.callbacks.ChannelError;

public final class e_2 {
    public static ChannelError r(String details, String code, String message) {
        return new ChannelError(details, code, message);
    }

    public static String l(String first, String second) {
        return first + second;
    }
}

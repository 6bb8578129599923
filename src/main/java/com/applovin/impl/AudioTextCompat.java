/*
 * Gathers thin static wrappers around platform calls from newer API levels, each forwarding its
 * arguments unchanged.
 */
package com.applovin.impl;

import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.text.StaticLayout;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.util.EnumSet;

public final class AudioTextCompat {

    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder() {
        // The builder starts with AUDIOFOCUS_GAIN as its focus type, and callers set everything
        // else.
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
    }

    public static void setJustificationMode(
            final StaticLayout.Builder builder, final int justificationMode) {
        builder.setJustificationMode(justificationMode);
    }

    public static void setPosixFilePermissions(
            final Path path, final EnumSet<PosixFilePermission> permissions)
            throws IOException {
        // IOException, and UnsupportedOperationException on file systems without POSIX attributes,
        // reach the caller unchanged.
        Files.setPosixFilePermissions(path, permissions);
    }
}

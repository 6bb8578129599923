/*
 * Wraps platform builder and display calls from newer API levels in plain static methods, each
 * setting one fixed or passed-in value.
 */
package com.applovin.impl;

import android.app.job.JobInfo;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.view.Display;
import android.view.RoundedCorner;
import android.view.translation.TranslationRequestValue;
import android.view.translation.ViewTranslationRequest;

public final class MediaBuilders {

    public static PlaybackErrorEvent.Builder newPlaybackErrorEventBuilder() {
        return new PlaybackErrorEvent.Builder();
    }

    public static RoundedCorner getRoundedCorner(final int position, final Display display) {
        // Returns null when the display has no rounded corner at that position.
        return display.getRoundedCorner(position);
    }

    public static void setExpedited(final JobInfo.Builder builder) {
        // Always marks the job as expedited, since there is no parameter for false.
        builder.setExpedited(true);
    }

    public static void setVideoFramesPlayed(
            final PlaybackMetrics.Builder builder, final int videoFramesPlayed) {
        builder.setVideoFramesPlayed(videoFramesPlayed);
    }

    public static void setTranslationValue(
            final ViewTranslationRequest.Builder builder,
            final TranslationRequestValue translationValue) {
        // The value is stored under the fixed "android:text" key, so only the view's text is
        // requested for translation.
        builder.setValue("android:text", translationValue);
    }

    public static void setTrackStateActive(final TrackChangeEvent.Builder builder) {
        // Always sets TRACK_STATE_ON, and no helper here sets an off state.
        builder.setTrackState(TrackChangeEvent.TRACK_STATE_ON);
    }
}

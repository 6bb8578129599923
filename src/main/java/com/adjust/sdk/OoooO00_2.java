/*
 * Holds a tag and two objects and, when run, performs the two-argument action the tag selects;
 * most branches cast both objects and pass them to a helper. Two branches carry real logic. One
 * reacts to a mini-player event by its state ordinal. The other applies a playback update to a
 * player: it counts down outstanding operations and publishes only once the count reaches zero.
 * The tag is the constructor's first argument.
 */
package com.adjust.sdk;

import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import androidx.mediarouter.media.Oooo0OO_2;

import client.AsyncHandler;

import com.applovin.impl.j3;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.dalvevan.roku.remote.customView.MiniPlayerView;
import com.hivemq.client.internal.util.AsyncRuntimeException;
import com.inmobi.media.Hd;
import com.inmobi.media.Ma;
import com.inmobi.media.S0;
import com.inmobi.media.c1;
import com.inmobi.media.za;

import failures.FailureHolder;

import java.util.Arrays;
import java.util.List;

import media.PeriodKey;

import miniplayer.PlayerEvent;

import relay.EventRelay;

import state.CompositeTimeline;
import state.PlaybackSnapshot;

import uithread.UiThread;

import util.BuildInfo;
import util.Checks;

public final class OoooO00_2 implements Runnable {
    public final int OooOo0;
    public final Object OooOo0O;
    public final Object OooOo0o;

    public OoooO00_2(int i, Object obj, Object obj2) {
        this.OooOo0 = i;
        this.OooOo0O = obj;
        this.OooOo0o = obj2;
    }

    @Override
    public final void run() {
        // Stays true unless the player-update branch finds an unchanged period and position, or
        // finds no pending flag.
        boolean positionChanged = true;
        switch (this.OooOo0) {
            case 0:
                ActivityHandler.OooOOo0((ActivityHandler) this.OooOo0O, (AdjustAdRevenue) this.OooOo0o);
                return;
            case 1:
                j3.OooO00o((j3) this.OooOo0O, (Context) this.OooOo0o);
                return;
            case 2:
                ImageViewUtils.OooO0O0((Uri) this.OooOo0o, (ImageView) this.OooOo0O);
                return;
            case 3:
                PlayerEvent it = (PlayerEvent) this.OooOo0O;
                // Branching is on the enum's declaration order, so reordering its constants
                // changes behaviour here.
                int ordinal = it.state.ordinal();
                MiniPlayerView this_apply = (MiniPlayerView) this.OooOo0o;
                // Ordinal 0 posts a follow-up task on the UI handler after 500 ms, ordinal 1 marks
                // the view active, and every other ordinal applies the event's payload.
                if (ordinal == 0) {
                    Oooo0OO_2 task = new Oooo0OO_2(this_apply, 9);
                    UiThread.HANDLER.postDelayed(task, 500L);
                    return;
                } else if (ordinal != 1) {
                    int mode = MiniPlayerView.DEFAULT_MODE;
                    this_apply.applyState(it.payload);
                    return;
                } else {
                    this_apply.setActive(true);
                    return;
                }
            case 4:
                com.google.android.exoplayer2.OooOO0_2 player = (com.google.android.exoplayer2.OooOO0_2) this.OooOo0O;
                com.google.android.exoplayer2.OooOO0o_2.OooO0Oo_2 update = (com.google.android.exoplayer2.OooOO0o_2.OooO0Oo_2) this.OooOo0o;
                // The update's OooO0OO is subtracted from the player's pending count; for example,
                // 3 pending minus 2 acknowledged leaves 1, so nothing is published yet.
                int remaining = player.OooOoo - update.OooO0OO;
                player.OooOoo = remaining;
                // Flagged values are stored on the player even when operations remain, so they
                // carry into the final publish below.
                if (update.OooO0Oo) {
                    player.OooOooO = update.OooO0o0;
                    player.OooOooo = true;
                }
                if (update.OooO0o) {
                    player.Oooo000 = update.OooO0oO;
                }
                if (remaining == 0) {
                    com.google.android.exoplayer2.OooOoo0_2 timeline = update.OooO0O0.timeline;
                    // When the old timeline's OooOOOo is false and the new one's is true, two
                    // player fields are reset to -1 and 0.
                    if (!player.Ooooo00.timeline.OooOOOo() && timeline.OooOOOo()) {
                        player.Ooooo0o = -1;
                        player.OooooO0 = 0;
                    }
                    // Otherwise the timeline is cast to CompositeTimeline. Its children must match
                    // the player's holder list one to one: checkState fails if the counts differ,
                    // and each holder gets the child at the same index.
                    if (!timeline.OooOOOo()) {
                        List childTimelines = Arrays.asList(((CompositeTimeline) timeline).childTimelines);
                        Checks.checkState(childTimelines.size() == player.OooOOO.size());
                        for (int index = 0; index < childTimelines.size(); index++) {
                            ((com.google.android.exoplayer2.OooOO0_2.OooO0Oo_2) player.OooOOO.get(index)).OooO0O0 = (com.google.android.exoplayer2.OooOoo0_2) childTimelines.get(index);
                        }
                    }
                    // Stays Long.MIN_VALUE + 1 unless a changed position is computed below.
                    long positionUs = -9223372036854775807L;
                    if (player.OooOooo) {
                        // With the pending flag set, an unchanged period id combined with a
                        // position equal to the previous start position is not reported as a
                        // change.
                        if (update.OooO0O0.periodId.equals(player.Ooooo00.periodId) && update.OooO0O0.positionUs == player.Ooooo00.startPositionUs) {
                            positionChanged = false;
                        }
                        if (positionChanged) {
                            // Inserted periods, or a timeline whose OooOOOo is true, use the
                            // snapshot position as is. Otherwise the period's OooOoO0 is added;
                            // for example, 2,000,000 µs plus 500,000 gives 2,500,000.
                            if (timeline.OooOOOo() || update.OooO0O0.periodId.isInserted()) {
                                positionUs = update.OooO0O0.positionUs;
                            } else {
                                PlaybackSnapshot snapshot = update.OooO0O0;
                                PeriodKey periodKey = snapshot.periodId;
                                long snapshotPositionUs = snapshot.positionUs;
                                Object periodUid = periodKey.uid;
                                com.google.android.exoplayer2.OooOoo0_2.OooO0O0_2 period = player.OooOOO0;
                                // The call receives the player's shared period object, whose
                                // OooOoO0 is read on the next line.
                                timeline.OooO0oO(periodUid, period);
                                positionUs = snapshotPositionUs + period.OooOoO0;
                            }
                        }
                    } else {
                        positionChanged = false;
                    }
                    // The pending flag is cleared before publishing, so the next batch of updates
                    // starts without it.
                    player.OooOooo = false;
                    // Publishes the snapshot with a fixed 1, the accumulated stored values, the
                    // change flag and the computed position.
                    player.OooOoo0(update.OooO0O0, 1, player.Oooo000, positionChanged, player.OooOooO, positionUs);
                    return;
                }
                return;
            case 5:
                EventRelay eventRelay = (EventRelay) this.OooOo0O;
                eventRelay.getClass();
                int sdkInt = BuildInfo.SDK_INT;
                // The string reaches the outer player's OooOOo0 target through the relay
                // listener's enclosing-instance reference.
                eventRelay.listener.this$0.OooOOo0.OooO0o((String) this.OooOo0o);
                return;
            case 6:
                ((AsyncHandler) this.OooOo0O).getClass();
                AsyncRuntimeException asyncRuntimeException = ((FailureHolder) this.OooOo0o).cause;
                throw asyncRuntimeException;
            case 7:
                // Some helpers take the Context first and others second; the cast order follows
                // the field order given at construction.
                Hd.a((Intent) this.OooOo0O, (Context) this.OooOo0o);
                return;
            case 8:
                Ma.a((Ma) this.OooOo0O, (za) this.OooOo0o);
                return;
            case 9:
                S0.a((Context) this.OooOo0O, (S0) this.OooOo0o);
                return;
            default:
                c1.a((c1) this.OooOo0O, (ApplicationExitInfo) this.OooOo0o);
                return;
        }
    }
}

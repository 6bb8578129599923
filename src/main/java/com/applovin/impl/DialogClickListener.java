/*
 * Sends a dialog button click to one of two handlers chosen by tag, passing on the dialog and the
 * clicked button index. Tag 0 expects target to be an m3, and any other tag expects a JsResult.
 */
package com.applovin.impl;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.Xb;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final Object target;
    public final int tag;

    public DialogClickListener(final Object target, final int tag) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        switch (this.tag) {
            case 0:
                m3.OooO00o((m3) this.target, dialogInterface, which);
                return;
            default:
                Xb.c((JsResult) this.target, dialogInterface, which);
                return;
        }
    }
}

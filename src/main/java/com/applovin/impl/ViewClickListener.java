/*
 * Acts as one View.OnClickListener for several click targets, with the handler selected by tag.
 */
package com.applovin.impl;

import android.view.View;

import com.dalvevan.roku.remote.ui.CastVideoActivity;

import action.ActionTarget;

import holder.Holder;

import model.CastState;

public final class ViewClickListener implements View.OnClickListener {

    public final Object target;
    public final int tag;

    public ViewClickListener(final Object target, final int tag) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        Object obj = this.target;
        switch (this.tag) {
            case 0:
                n1.OooO00o((n1) obj, view);
                return;
            case 1:
                ((ActionTarget) obj).performAction(1);
                return;
            default:
                // The default branch closes the CastVideoActivity passed in as target.
                Holder<CastState> stateHolder = CastVideoActivity.stateHolder;
                ((CastVideoActivity) obj).finish();
                return;
        }
    }
}

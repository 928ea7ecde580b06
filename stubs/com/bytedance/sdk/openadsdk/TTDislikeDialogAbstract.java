package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;

/** Stand-in for the ad SDK (not the real SDK): base of an app's own dislike dialog. */
public abstract class TTDislikeDialogAbstract extends Dialog {

    protected TTDislikeDialogAbstract(Context context) {
        super(context);
    }
}

/*
 * Builds a vertical list with one TextView for each filter word. A tap passes that word to the
 * listener set through setOnDislikeItemClick, if one is set, and then always dismisses the dialog.
 * The click reads the field when the tap happens, so the listener can be set after the dialog is
 * built.
 */
package com.fenvabex.changsjads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

import java.util.List;

/** Lists an ad's filter words; tapping one reports it and closes the dialog. */
public class DislikeDialog extends TTDislikeDialogAbstract {

    private OnDislikeItemClick onDislikeItemClick;

    public DislikeDialog(Context context, List<FilterWord> words) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to px by the display density and truncated, for example 42 px at density
        // 2.625.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        for (final FilterWord word : words) {
            TextView item = new TextView(context);
            item.setText(word.getName());
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap still closes the dialog.
                    if (onDislikeItemClick != null) {
                        onDislikeItemClick.onItemClick(word);
                    }
                    dismiss();
                }
            });
            list.addView(item);
        }
        setContentView(list);
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.onDislikeItemClick = onDislikeItemClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }
}

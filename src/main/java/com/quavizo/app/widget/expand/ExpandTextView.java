/*
 * Stacks three TextViews vertically (title, content and a toggle), built in code rather than from
 * a layout. The content starts cut at FOLDED_LINES lines. A tap on the toggle flips the expanded
 * flag, and from it both the content's line limit and the toggle's label.
 */
package com.quavizo.app.widget.expand;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title over a text shown in a few lines, with "展开"/"收起" to show all of it or fold it again.
 */
public class ExpandTextView extends LinearLayout {

    /**
     * Line limit of the folded content; the constructor and the toggle's folded branch both use
     * it.
     */
    private static final int FOLDED_LINES = 4;

    private final TextView titleView;
    private final TextView contentView;
    private final TextView toggleView;
    /**
     * False at first, matching the folded limit and label set in the constructor; only the
     * toggle's listener changes it.
     */
    private boolean expanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(15);
        contentView = new TextView(context);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setTextSize(13);
        contentView.setMaxLines(FOLDED_LINES);
        toggleView = new TextView(context);
        toggleView.setTextColor(0xFFFF8F19);
        toggleView.setTextSize(12);
        toggleView.setGravity(Gravity.END);
        toggleView.setText("展开");
        toggleView.setOnClickListener(v -> {
            expanded = !expanded;
            // Integer.MAX_VALUE lifts the line limit entirely while expanded.
            contentView.setMaxLines(expanded ? Integer.MAX_VALUE : FOLDED_LINES);
            toggleView.setText(expanded ? "收起" : "展开");
        });
        addView(titleView);
        addView(contentView);
        addView(toggleView);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    /**
     * Replacing the text leaves the fold state as it was, so content set while expanded shows in
     * full.
     */
    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public CharSequence getContent() {
        return contentView.getText();
    }
}

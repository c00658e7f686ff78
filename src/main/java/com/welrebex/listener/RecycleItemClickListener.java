package com.welrebex.listener;

import android.view.View;

public interface RecycleItemClickListener {
    /**
     * MainActivity turns position into a one-based "html" extra for HtmlActivity.
     */
    void onItemClick(View view, int position);
}

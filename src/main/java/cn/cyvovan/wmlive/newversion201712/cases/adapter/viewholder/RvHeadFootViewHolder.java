/*
 * Wraps an already created row view in an RvBaseViewHolder, adding no fields and binding no data.
 */
package cn.cyvovan.wmlive.newversion201712.cases.adapter.viewholder;

import android.view.View;

import com.vellevik.uikit.refreshview.recyclerview.RvBaseViewHolder;

public class RvHeadFootViewHolder extends RvBaseViewHolder{
    public RvHeadFootViewHolder(View itemView) {
        super(itemView);
    }
}

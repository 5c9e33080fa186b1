/*
 * Generic view holder that passes both constructor forms, an existing view or a parent plus layout
 * id, straight to BaseViewHolder.
 */
package cn.cyvovan.wmlive.newversion.adapter.recommand;

import android.view.View;
import android.view.ViewGroup;

import com.vellevik.uikit.refrechrecyclerview.adapter.BaseViewHolder;

public class RecommandItemViewHolderBase <T> extends BaseViewHolder<T> {
	public RecommandItemViewHolderBase(View itemView) {
		super(itemView);
	}

	public RecommandItemViewHolderBase(ViewGroup parent, int resId) {
		super(parent, resId);
	}
}

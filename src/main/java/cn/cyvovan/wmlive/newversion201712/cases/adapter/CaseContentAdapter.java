/*
 * Adapts Topic12Entity items to CaseContentViewHolder rows on top of a generic RecyclerAdapter,
 * which does the binding; the overrides here only supply the holder type.
 */
package cn.cyvovan.wmlive.newversion201712.cases.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.cyvovan.wmlive.newversion201712.cases.adapter.viewholder.CaseContentViewHolder;
import cn.cyvovan.wmlive.newversion201712.entity.Topic12Entity;

import com.vellevik.uikit.refrechrecyclerview.adapter.BaseViewHolder;
import com.vellevik.uikit.refrechrecyclerview.adapter.RecyclerAdapter;

public class CaseContentAdapter extends RecyclerAdapter<Topic12Entity> {
    /**
     * 构造函数。
     *
     * @param context 上下文
     */

    public CaseContentAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new CaseContentViewHolder(parent);
    }

    @Override
    public void addDataFilter(Topic12Entity data) {

    }

    @Override
    public void onBindViewHolder(BaseViewHolder<Topic12Entity> holder, int position) {
        super.onBindViewHolder(holder, position);
    }
}

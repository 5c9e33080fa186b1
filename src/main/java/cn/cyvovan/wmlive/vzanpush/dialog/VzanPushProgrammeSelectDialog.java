/*
 * Shows the programme entries stored in a CoverTypeEntity as a grid and lets the user check
 * exactly one of them. The selection is written back into the entity's mainTitle as JSON, the live
 * preview overlay is refreshed, and the database row is updated. The constructor builds the views
 * and binds the adapter to mShowIntroduceList. setArguments must be called before the confirm
 * button does anything, because onClick returns early while the SDK is null. setCoverTypeData must
 * be called before any grid tap, since the item handler and changeData dereference
 * mCoverTypeEntity.
 */
package cn.cyvovan.wmlive.vzanpush.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.db.DBHelper;
import cn.cyvovan.wmlive.dialog.timepicker.WheelView;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.vzanpush.adapter.LcpsProgrammeSelectedAdapter;
import cn.cyvovan.wmlive.vzanpush.entity.CoverTypeEntity;
import cn.cyvovan.wmlive.vzanpush.entity.ProgrammeEntity;
import cn.cyvovan.wmlive.vzanpush.utils.CoverTypeHWUtils;

import com.vellevik.live.publisher.HWVzanLiveSdk;
import com.vellevik.utils.JSONUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalDb;

public class VzanPushProgrammeSelectDialog extends Dialog implements View.OnClickListener {
    private FrameLayout mFrameVideoPreview;
    GridView gvProgramme;
    TextView tvSure;

    FinalDb coverDb;
    private CoverTypeHWUtils mCoverTypeUtils;
    private Context mContext;
    HWVzanLiveSdk mHWVzanLiveSdk;
    CoverTypeEntity mCoverTypeEntity;
    LcpsProgrammeSelectedAdapter mAdapter;

    /**
     * This is the same list instance handed to the adapter below, so setCoverTypeData refills it
     * in place rather than replacing it; a new list would leave the adapter showing stale data.
     */
    private ArrayList<ProgrammeEntity> mShowIntroduceList = new ArrayList<>();//获取总的集合

    public VzanPushProgrammeSelectDialog(Context context) {
        this(context, R.style.dialog_mask);
    }

    public VzanPushProgrammeSelectDialog(Context mContext, int themeResId) {
        super(mContext, themeResId);
        this.mContext = mContext;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_vzanpush_programme_select, null);
        // Tapping the root view itself, outside any child that handles its own clicks, closes the
        // dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        gvProgramme = (GridView) view.findViewById(R.id.gvProgramme);
        gvProgramme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's data is this very list, so the grid position indexes it directly.
                ProgrammeEntity mEntity = mShowIntroduceList.get(position);
                // Entries flagged as add-menu cannot be selected: the tap is ignored and the
                // current check state is left untouched.
                if (mEntity.isAddMenu()) {
                    return;
                }
                // Single selection: every entry is cleared first, then only the tapped one is
                // checked. For example, with three entries and the second checked, tapping the
                // third leaves only the third checked.
                for (int j = 0; j < mShowIntroduceList.size(); j++) {
                    mShowIntroduceList.get(j).setChecked(false);
                }
                mEntity.setChecked(true);
                mCoverTypeEntity.setMainTitle(JSONUtil.objectToJson(mShowIntroduceList));
                mAdapter.notifyDataSetChanged();
                // The change is applied at once on tap, so the preview and the stored row update
                // without pressing confirm.
                changeData();
            }
        });
        mAdapter = new LcpsProgrammeSelectedAdapter(mContext);
        mAdapter.setData(mShowIntroduceList);
        gvProgramme.setAdapter(mAdapter);
        tvSure = (TextView) view.findViewById(R.id.tvSure);
        tvSure.setOnClickListener(this);
        setContentView(view);
    }

    public void setArguments(CoverTypeHWUtils mCoverTypeUtils,
                             FrameLayout mFrameVideoPreview,
                             HWVzanLiveSdk mHWVzanLiveSdk) {
        this.mHWVzanLiveSdk = mHWVzanLiveSdk;
        this.mCoverTypeUtils = mCoverTypeUtils;
        this.mFrameVideoPreview = mFrameVideoPreview;
    }

    /**
     * getShowIntroducsEntity parses a fresh list from the entity's JSON, or returns an empty list
     * when it is null. Checks made here only reach the entity once they are serialized back into
     * mainTitle.
     */
    public void setCoverTypeData(CoverTypeEntity coverTypeEntity) {
        this.mCoverTypeEntity = coverTypeEntity;
        mShowIntroduceList.clear();
        mShowIntroduceList.addAll(mCoverTypeEntity.getShowIntroducsEntity());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Until setArguments supplies the SDK, neither confirm nor cancel reacts, and the dialog
        // is not dismissed through them.
        if (mHWVzanLiveSdk == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvSure:
                // Confirm re-applies the current selection before closing, so the stored state
                // matches the grid even if no item was tapped.
                changeData();
                dismiss();
                break;
            case R.id.tvCancle:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void setWheelView(WheelView wheelView) {
        // The text size is about 4% of the window height, computed by dividing by 100 and then
        // multiplying by 4.
        wheelView.TEXT_SIZE = CommonUtility.getWindowDefaultDisplayHeight(mContext) / 100 * 4;
        wheelView.text_pink = Color.parseColor("#101010");
        wheelView.setVerticalFadingEdgeEnabled(true);
        wheelView.setVisibleItems(5);
    }

    // 保存选中的节目信息，刷新预览并写入数据库
    private void changeData() {
        mCoverTypeEntity.setMainTitle(JSONUtil.objectToJson(mShowIntroduceList));
        // The preview overlay is only modified when addId is positive, i.e. when the overlay has
        // an id on the preview. Otherwise only the data and the database are touched.
        if (mCoverTypeEntity.getAddId() > 0) {
            mCoverTypeUtils.modifyCover(mFrameVideoPreview, mHWVzanLiveSdk, mCoverTypeEntity);
        }
        // The database handle is fetched on the first save and then reused for later saves.
        if (coverDb == null) {
            coverDb = DBHelper.getVzanLiveDb(mContext);
        }
        // Only entities with a positive ids are written, and the where clause is built from that
        // value. For example, ids 7 gives "ids = 7". With ids 0, the changes stay in memory only.
        if (mCoverTypeEntity.getIds() > 0) {
            coverDb.update(mCoverTypeEntity, String.format("ids = %d", mCoverTypeEntity.getIds()));
        }
    }
}

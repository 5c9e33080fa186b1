/*
 * An editing screen for a sports scoreboard overlay. The user picks one of five templates, edits
 * scores in the matching editor layout, and drags, scales and fades the rendered bitmap in a slide
 * view; confirming posts the finished CoverTypeEntity on EventBus as an add or an edit.
 * coverTypeEntity is the shared state: the seek bars, the editor callback and the confirm handler
 * all write to it. initData relies on list and mScoreModleAdapter, which initView fills.
 * onPitchCanvas swaps the active editor into flContent and pushes its bitmap to svView, and
 * scoreDataInterface re-renders that bitmap whenever an editor changes the data.
 */
package cn.cyvovan.wmlive.vzanpush.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.vzanpush.activity.view.BadmintonLayout;
import cn.cyvovan.wmlive.vzanpush.activity.view.BasketBallLayout;
import cn.cyvovan.wmlive.vzanpush.activity.view.CommonLayout;
import cn.cyvovan.wmlive.vzanpush.activity.view.FootBallLayout;
import cn.cyvovan.wmlive.vzanpush.activity.view.ScoreDataInterface;
import cn.cyvovan.wmlive.vzanpush.activity.view.SnookerLayout;
import cn.cyvovan.wmlive.vzanpush.adapter.CoverScoreModleAdapter;
import cn.cyvovan.wmlive.vzanpush.entity.CoverTypeEntity;
import cn.cyvovan.wmlive.vzanpush.entity.DataInit;
import cn.cyvovan.wmlive.vzanpush.entity.ScoreModeEntity;
import cn.cyvovan.wmlive.vzanpush.entity.TeamScoreEntity;
import cn.cyvovan.wmlive.vzanpush.widget.EditCoverMenuNavigationLayout;
import cn.cyvovan.wmlive.weight.SlideView;

import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.activity.BaseActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VzanLivePushCoverScoreActivity extends BaseActivity {
    @Bind(R.id.tvCancel)
    TextView tvCancel;
    @Bind(R.id.tvSure)
    TextView tvSure;
    @Bind(R.id.zoomSlideView)
    SlideView svView;
    @Bind(R.id.seekBarScale)
    SeekBar sbScale;
    @Bind(R.id.seekBarAlpha)
    SeekBar sbAlpha;
    @Bind(R.id.menuNavigation)
    EditCoverMenuNavigationLayout menuNavigation;


    @Bind(R.id.llScoreModleSelect)
    LinearLayout llScoreModleSelect;

    @Bind(R.id.mode_content)
    FrameLayout flContent;
    @Bind(R.id.gvScoreModleType)
    GridView gvScoreModleType;

    CoverScoreModleAdapter mScoreModleAdapter;
    /**
     * Editor layouts are created lazily by onPitchCanvas and kept, so switching templates back and
     * forth reuses one instance each.
     */
    FootBallLayout scoreFootBallLayout;
    BasketBallLayout basterBallLayout;
    BadmintonLayout badmintonLayout;
    SnookerLayout snookerLayout;
    CommonLayout commonLayout;

    /**
     * Score entity as it was when the screen loaded; on confirm, its game type is compared with
     * the current one to decide whether to reset the match time.
     */
    TeamScoreEntity lastTeamScoreEntity;
    /**
     * Becomes false while the user touches the slide view; this stops changeListener from calling
     * setZoom while the slide view itself is setting the scale.
     */
    boolean isChange = true;
    /**
     * The five template entries; a grid position indexes straight into this list.
     */
    ArrayList<ScoreModeEntity> list = new ArrayList<>();

    /**
     * Stays null when the caller passes no entity; initData then builds a default one.
     */
    CoverTypeEntity coverTypeEntity;

    @Override
    public int getResourceId() {
        return R.layout.activity_vzan_push_cover_score;
    }

    @Override
    protected void initBundle(Bundle arguments) {
        super.initBundle(arguments);
        // A missing "coverTypeEntity" extra leaves the field null, which initData reads as a new
        // cover.
        coverTypeEntity = (CoverTypeEntity) arguments.getSerializable("coverTypeEntity");
    }

    @Override
    public void onClick(int event) {


    }

    @Override
    public boolean hideToolBar() {
        return false;
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public void initView() {

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The flag is ORed into the existing flags, so any other window flags are kept.
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);

        // One listener serves both seek bars and tells them apart by view id.
        sbAlpha.setOnSeekBarChangeListener(changeListener);
        sbScale.setOnSeekBarChangeListener(changeListener);

        svView.setCall(new SlideView.CallView() {
            @Override
            public void onScale(float scale) {

            }

            @Override
            public void onZoomTouch(boolean isTouch) {
                // While a touch is in progress, scale changes echoed back through sbScale update
                // the entity but do not call setZoom again.
                isChange = !isTouch;
            }

            @Override
            public void onScaleLength(int length) {
                // Setting the progress fires changeListener, which stores the new scale in
                // coverTypeEntity.
                sbScale.setProgress(length);
            }

            @Override
            public void onBitmapMessage(int type, int command, float length, float width, int s, int s1, int x, int y) {

            }
        });
        // Canvas ids 1 to 5 match the cases in onPitchCanvas, in scoreDataInterface and in the
        // default game titles on confirm.
        list.add(new ScoreModeEntity(1, R.mipmap.os_game_new_style_football, R.mipmap.os_game_new_mode_football, "足球比分牌"));
        list.add(new ScoreModeEntity(2, R.mipmap.os_game_new_style_basketball, R.mipmap.os_game_new_mode_basketball, "篮球比分牌"));
        list.add(new ScoreModeEntity(3, R.mipmap.os_game_new_style_badminton, R.mipmap.os_game_new_mode_badminton, "乒羽比分牌"));
        list.add(new ScoreModeEntity(4, R.mipmap.os_game_new_style_snooker, R.mipmap.os_game_new_mode_snooker, "台球比分牌"));
        list.add(new ScoreModeEntity(5, R.mipmap.os_game_new_style_common, R.mipmap.os_game_new_mode_common, "通用比分牌"));


        menuNavigation.setCoverMenuNavigationListener("选择模版", "编辑比分", new EditCoverMenuNavigationLayout.CoverMenuNavigationListener() {
            @Override
            public void navigationIndex(int index) {
                // Tab 0 shows the template grid, and tab 1 shows the editor container; the two are
                // never visible together.
                if (index == 0) {//选择模板
                    llScoreModleSelect.setVisibility(View.VISIBLE);
                    flContent.setVisibility(View.GONE);
                } else if (index == 1) {
                    llScoreModleSelect.setVisibility(View.GONE);
                    flContent.setVisibility(View.VISIBLE);
                }
            }
        });
        // The screen opens on the template tab.
        menuNavigation.selectIndex(0);

        mScoreModleAdapter = new CoverScoreModleAdapter(this);
        mScoreModleAdapter.setData(list);
        gvScoreModleType.setAdapter(mScoreModleAdapter);
        gvScoreModleType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All checks are cleared before one is set, so exactly one template is
                // highlighted; the matching editor then replaces the current one.
                for (ScoreModeEntity scoreModeEntity : list) {
                    scoreModeEntity.setCheck(false);
                }
                list.get(position).setCheck(true);
                mScoreModleAdapter.notifyDataSetChanged();
                onPitchCanvas(list.get(position).getCanvasId());
            }
        });

    }


    @Override
    public void initData() {
        if (coverTypeEntity == null) {
            // New cover: alpha 255, overall scale 0.6, and relative margins of 0.8 from the top
            // and 0.6 from the left.
            coverTypeEntity = new CoverTypeEntity();
            coverTypeEntity.setCoverType(CoverTypeEntity.CoverType.CoverScore);
            coverTypeEntity.setResourceType(1);
            coverTypeEntity.setAlpha(255);//透明度
            coverTypeEntity.setTotlaScale(.6f);
            coverTypeEntity.setScaleMarginTop(.8f);
            coverTypeEntity.setScaleMarginLeft(.6f);

            TeamScoreEntity teamScoreEntity = DataInit.getScoreEntity(this);
            // The score data is stored as a JSON string on the entity, and getTeamScoreEntity
            // reads it back from there.
            coverTypeEntity.setScoreEntity(teamScoreEntity.toJsonString());
            svView.setLocation(coverTypeEntity.getScaleMarginTop(), coverTypeEntity.getScaleMarginLeft(), coverTypeEntity.getTotlaScale());
            // A new cover starts on the first template, football, with canvas id 1.
            onPitchCanvas(list.get(0).getCanvasId());
        } else {
            svView.setLocation(coverTypeEntity.getScaleMarginTop(), coverTypeEntity.getScaleMarginLeft(), coverTypeEntity.getTotlaScale());
            // This inverts the (progress + 1) / 10 mapping in changeListener; for example, a scale
            // of 0.6 gives 6 - 1 = 5, and 5 maps back to (5 + 1) / 10 = 0.6.
            sbScale.setProgress((int) (coverTypeEntity.getTotlaScale() * 10 - 1));//缩放
            sbAlpha.setProgress(coverTypeEntity.getAlpha());
            // An existing cover reopens the editor for its stored game type.
            onPitchCanvas(coverTypeEntity.getTeamScoreEntity().getGameType());
        }

        lastTeamScoreEntity = coverTypeEntity.getTeamScoreEntity();

        for (ScoreModeEntity scoreModeEntity : list) {
            // Checks the template whose canvas id equals the game type and calls onPitchCanvas
            // again for it, which clears and re-adds the same editor. If no id matches, no
            // template is checked.
            if (scoreModeEntity.getCanvasId() == coverTypeEntity.getTeamScoreEntity().getGameType()) {
                scoreModeEntity.setCheck(true);
                onPitchCanvas(scoreModeEntity.getCanvasId());
            } else {
                scoreModeEntity.setCheck(false);
            }
        }
        mScoreModleAdapter.notifyDataSetChanged();


    }

    /**
     * The editor callback saves the new data as JSON and then refreshes the preview from the
     * editor for that game type. A game type outside 1 to 5 only updates the JSON.
     */
    ScoreDataInterface scoreDataInterface = new ScoreDataInterface() {
        @Override
        public void changeData(TeamScoreEntity entity) {
            coverTypeEntity.setScoreEntity(entity.toJsonString());
            switch (entity.getGameType()) {
                case 1:
                    svView.setBitmap(scoreFootBallLayout.getBitmap());
                    break;
                case 2:
                    svView.setBitmap(basterBallLayout.getBitmap());
                    break;
                case 3:
                    svView.setBitmap(badmintonLayout.getBitmap());
                    break;
                case 4:
                    svView.setBitmap(snookerLayout.getBitmap());
                    break;
                case 5:
                    svView.setBitmap(commonLayout.getBitmap());
                    break;
            }

        }
    };

    /**
     * 选择画布
     *
     * @param canvasId
     */
    private void onPitchCanvas(int canvasId) {
        // Only one editor is ever inside the container; removed editors stay in their fields and
        // keep their state.
        flContent.removeAllViews();
        switch (canvasId) {
            case 1:
                if (scoreFootBallLayout == null) {
                    scoreFootBallLayout = new FootBallLayout(this);
                    // The callback is attached once, when the editor is created.
                    scoreFootBallLayout.setInterface(scoreDataInterface);
                }
                flContent.addView(scoreFootBallLayout);
                // The bitmap is read after setBigData, so the preview reflects the entity just
                // loaded. A canvas id outside 1 to 5 leaves the container empty and the bitmap
                // unchanged.
                scoreFootBallLayout.setBigData(coverTypeEntity);
                svView.setBitmap(scoreFootBallLayout.getBitmap());
                break;
            case 2:
                if (basterBallLayout == null) {
                    basterBallLayout = new BasketBallLayout(this);
                    basterBallLayout.setInterface(scoreDataInterface);
                }
                flContent.addView(basterBallLayout);
                basterBallLayout.setBigData(coverTypeEntity);
                svView.setBitmap(basterBallLayout.getBitmap());
                break;
            case 3:
                if (badmintonLayout == null) {
                    badmintonLayout = new BadmintonLayout(this);
                    badmintonLayout.setInterface(scoreDataInterface);
                }
                badmintonLayout.setBigData(coverTypeEntity);
                flContent.addView(badmintonLayout);
                svView.setBitmap(badmintonLayout.getBitmap());
                break;
            case 4:
                if (snookerLayout == null) {
                    snookerLayout = new SnookerLayout(this);
                    snookerLayout.setInterface(scoreDataInterface);
                }
                snookerLayout.setBigData(coverTypeEntity);
                flContent.addView(snookerLayout);
                svView.setBitmap(snookerLayout.getBitmap());
                break;
            case 5:
                if (commonLayout == null) {
                    commonLayout = new CommonLayout(this);
                    commonLayout.setInterface(scoreDataInterface);
                }
                commonLayout.setBigData(coverTypeEntity);
                flContent.addView(commonLayout);
                svView.setBitmap(commonLayout.getBitmap());
                break;
        }
    }

    /**
     * 监听控件的改变事件
     */
    SeekBar.OnSeekBarChangeListener changeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress p maps to scale (p + 1) / 10, so progress 0 gives 0.1 and progress 5 gives
            // 0.6; the +1 keeps the scale above zero.
            switch (seekBar.getId()) {
                case R.id.seekBarScale: //缩放
                    if (isChange)
                        svView.setZoom((float) (progress + 1) / 10f);
                    coverTypeEntity.setTotlaScale((float) (progress + 1) / 10f);
                    break;
                case R.id.seekBarAlpha:  //透明度
                    // Alpha passes through unchanged from bar progress to both the view and the
                    // entity.
                    svView.setAplha(progress);
                    coverTypeEntity.setAlpha(progress);
                    break;
            }
        }
    };

    /**
     * Cancel closes the screen without posting anything, so edits to coverTypeEntity are not sent
     * back.
     */
    @OnClick({R.id.tvCancel, R.id.tvSure})
    public void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                this.finish();
                overridePendingTransition(0, R.anim.slide_out_right);
                break;
            case R.id.tvSure:
                // Before saving, a blank team name or game title is replaced with a default, and
                // the title is chosen by game type.
                TeamScoreEntity teamScoreEntity = coverTypeEntity.getTeamScoreEntity();
                if (teamScoreEntity != null) {
                    if (TextUtils.isEmpty(teamScoreEntity.getTeam1Name())) {
                        teamScoreEntity.setTeam1Name("主队");
                    }
                    if (TextUtils.isEmpty(teamScoreEntity.getTeam2Name())) {
                        teamScoreEntity.setTeam2Name("客队");
                    }
                    if (TextUtils.isEmpty(teamScoreEntity.getGameTitle())) {
                        switch (teamScoreEntity.getGameType()) {
                            case 1:
                                teamScoreEntity.setGameTitle("足球比赛");
                                break;
                            case 2:
                                teamScoreEntity.setGameTitle("篮球比赛");
                                break;
                            case 3:
                                teamScoreEntity.setGameTitle("乒羽比赛");
                                break;
                            case 4:
                                teamScoreEntity.setGameTitle("桌球比赛");
                                break;
                            case 5:
                                teamScoreEntity.setGameTitle("通用");
                                break;
                        }
                    }
                }
                //更换画布的时候才清除时间
                if (lastTeamScoreEntity.getGameType() != teamScoreEntity.getGameType()) {
                    teamScoreEntity.setTeamTime("0:00");
                }
                // Defaults and the time reset are written back as JSON, because later reads go
                // through the entity's stored string.
                coverTypeEntity.setScoreEntity(teamScoreEntity.toJsonString());
                PostEventType postEventType = null;
                // An id of 1 or more marks an existing cover, which is posted as an edit.
                // Otherwise the cover is posted as an add and given the current time in
                // milliseconds as its id.
                if (coverTypeEntity != null && coverTypeEntity.getIds() >= 1) {
                    postEventType = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_CoverType_Edit);
                } else {
                    postEventType = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_CoverType_Add);
                    coverTypeEntity.setIds(System.currentTimeMillis());
                }

                // The final position and size come from the slide view. The scale is recomputed
                // from sbScale with the same (p + 1) / 10 mapping, which overrides any value
                // written while dragging.
                coverTypeEntity.setScaleHeitht(svView.getScaleHeight());
                coverTypeEntity.setScaleWidth(svView.getScaleWidth());
                coverTypeEntity.setScaleMarginTop(svView.getScaleTop());
                coverTypeEntity.setScaleMarginLeft(svView.getScaleLeft());
                coverTypeEntity.setTotlaScale((float) (sbScale.getProgress() + 1) / 10f);
                coverTypeEntity.setAlpha(sbAlpha.getProgress());

                // The entity travels inside the event on the default EventBus; the screen then
                // closes with the same slide-out animation as Cancel.
                postEventType.setmDetail(coverTypeEntity);
                EventBus.getDefault().post(postEventType);
                finish();
                overridePendingTransition(0, R.anim.slide_out_right);
                break;
        }
    }
}

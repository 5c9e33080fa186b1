/*
 * Edits a two-team score overlay with a game period and a match clock, shown as a dialog over a
 * live stream. setCoverTypeData loads a CoverTypeEntity and its TeamScoreEntity into the views.
 * Each edit changes teamScoreEntity, writes it back into entity as JSON and calls changeData,
 * which redraws the overlay on the preview and updates the entity's database row. A
 * ScoreTimeManager drives the clock and reports through timeCallback, which posts to the UI
 * thread. setArguments must run before any edit, because changeData uses the utils, preview frame
 * and SDK it stores.
 */
package cn.cyvovan.wmlive.vzanpush.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.db.DBHelper;
import cn.cyvovan.wmlive.dialog.VzanConfirmDialog;
import cn.cyvovan.wmlive.dialog.timepicker.PopupDialogDetailTimeSelect;
import cn.cyvovan.wmlive.vzanpush.entity.CoverTypeEntity;
import cn.cyvovan.wmlive.vzanpush.entity.DataInit;
import cn.cyvovan.wmlive.vzanpush.entity.TeamScoreEntity;
import cn.cyvovan.wmlive.vzanpush.interfaces.ScoreCallback;
import cn.cyvovan.wmlive.vzanpush.interfaces.ScoreInterface;
import cn.cyvovan.wmlive.vzanpush.utils.CoverTypeHWUtils;
import cn.cyvovan.wmlive.vzanpush.utils.ScoreTimeManager;

import com.vellevik.live.publisher.HWVzanLiveSdk;
import com.vellevik.utils.ToastManager;

import net.tsz.afinal.FinalDb;

public class HWEditScoreCommonDialog extends Dialog implements ScoreInterface {
    private Context mContext;


    private HWVzanLiveSdk mLiveSDK;
    private FrameLayout mFrameVideoPreview;
    private CoverTypeHWUtils mCoverTypeUtils;


    private TextView tvdeletet;
    private TextView tvTeam1Name;
    private TextView tvTeam2Name;
    private TextView tvTeamScore1;
    private TextView tvTeamScore2;
    private TextView tvTeam1Add1;
    private TextView tvTeam1Subtract1;
    private TextView tvTeam2Add1;
    private TextView tvTeam2Subtract1;
    private TextView tvTeamTime;
    private TextView tvTeamType;
    private TextView tvTeamTypeAdd;
    private TextView tvTeamTypeSubtract;
    private TextView tvStart;
    private TextView tvRestoration;
    /**
     * The entity being edited; it holds the score as a JSON string, and this is the object
     * changeData passes to the overlay and the database.
     */
    private CoverTypeEntity entity;
    /**
     * Parsed score taken from entity. Every change to it has to be written back with
     * entity.setScoreEntity(toJsonString()), or the overlay and the saved row keep the old values.
     */
    private TeamScoreEntity teamScoreEntity;

    /**
     * Obtained lazily on the first changeData call and reused after that.
     */
    FinalDb coverDb;



    private ScoreTimeManager timeManager;

    PopupDialogDetailTimeSelect timeSelect;
    /**
     * Clock events, forwarded to the UI thread through runOnUiThread, so mContext must be an
     * Activity. Each tick writes the new time into entity and persists it, so the overlay clock
     * follows the counter.
     */
    ScoreTimeManager.TimeCallback timeCallback=new ScoreTimeManager.TimeCallback() {
        @Override
        public void callTime(final String time) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    teamScoreEntity.setTeamTime(time);
                    tvTeamTime.setText(time);
                    entity.setScoreEntity(teamScoreEntity.toJsonString());
                    changeData();
                }
            });
        }

        // Same as a tick, but counting has ended on its own. The button label goes back to the
        // start text so the next tap restarts counting, and the owner is told through
        // stopCountTime.
        @Override
        public void callAutoStop(final String time) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    teamScoreEntity.setTeamTime(time);
                    tvTeamTime.setText(time);
                    entity.setScoreEntity(teamScoreEntity.toJsonString());
                    changeData();
                    tvStart.setText("开始");
                    if (callback != null)
                        callback.stopCountTime(entity);
                }
            });


        }

        @Override
        public void end() {
            timeManager.stop();
        }
    };
    /**
     * Owner notified when counting stops; may be null, which every use checks.
     */
    private ScoreCallback callback;

    /**
     * Chains to the themed constructor, which inflates and binds the views, then creates the time
     * manager and stores the callback. Only this constructor creates timeManager, which the click
     * handlers use.
     */
    public HWEditScoreCommonDialog(Context ctx, ScoreCallback callback) {
        this(ctx, R.style.courseware_dialog);
        mContext = ctx;
        timeManager = new ScoreTimeManager(timeCallback);
        this.callback = callback;
    }

    /**
     * The dialog can be dismissed with the back button but not by touching outside it.
     */
    public HWEditScoreCommonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        mContext = context;

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_vzanpush_score_common, null);
        setContentView(contentView);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        initView(contentView);
    }

    /**
     * Stores the objects changeData needs to redraw the overlay on the live preview.
     */
    public void setArguments(CoverTypeHWUtils mCoverTypeUtils, FrameLayout mFrameVideoPreview, HWVzanLiveSdk mLiveSDK) {
        this.mCoverTypeUtils = mCoverTypeUtils;
        this.mFrameVideoPreview = mFrameVideoPreview;
        this.mLiveSDK = mLiveSDK;

    }

    /**
     * 设置
     * @param entity
     */
    @Override
    public void setCoverTypeData(CoverTypeEntity entity) {
        this.entity = entity;
        teamScoreEntity = this.entity.getTeamScoreEntity();
        // An empty stored time becomes "0:00" and is written back to entity, so the clock text can
        // always be split on ':' later.
        if (TextUtils.isEmpty(teamScoreEntity.getTeamTime()) || teamScoreEntity.getTeamTime().equals("")) {
            teamScoreEntity.setTeamTime("0:00");
            this.entity.setScoreEntity(teamScoreEntity.toJsonString());
        }
        setScoreViewData(teamScoreEntity);
    }

    @Override
    public void setScoreViewData(TeamScoreEntity scoreEntity) {
        tvTeam1Name.setText(scoreEntity.getTeam1Name() + "");
        tvTeam2Name.setText(scoreEntity.getTeam2Name() + "");
        tvTeamScore1.setText(scoreEntity.getTeam1Score1() + "");
        tvTeamScore2.setText(scoreEntity.getTeam2Score1() + "");
        // A game course missing from the common course list is replaced by the list's first entry,
        // both on screen and in teamScoreEntity. Course lookups in the period buttons then find an
        // index.
        if (DataInit.getCommonlistCourse().indexOf(scoreEntity.getGameCourse()) != -1) {
            tvTeamType.setText(scoreEntity.getGameCourse() + "");
        } else {
            tvTeamType.setText(DataInit.getCommonlistCourse().get(0) + "");
            teamScoreEntity.setGameCourse(DataInit.getCommonlistCourse().get(0));
        }

        // An empty time leaves the clock text as it was.
        if (!TextUtils.isEmpty(scoreEntity.getTeamTime()))
            tvTeamTime.setText(scoreEntity.getTeamTime());
    }

    /**
     * 初始化dialog的布局
     * @param view
     */
    @Override
    public void initView(View view) {
        tvdeletet = (TextView) view.findViewById(R.id.tvdeletet);
        tvTeam1Name = (TextView) view.findViewById(R.id.team1name);
        tvTeam2Name = (TextView) view.findViewById(R.id.team2name);
        tvTeamScore1 = (TextView) view.findViewById(R.id.teamscore1);
        tvTeamScore2 = (TextView) view.findViewById(R.id.teamscore2);
        tvTeam1Add1 = (TextView) view.findViewById(R.id.team1add1);
        tvTeam1Subtract1 = (TextView) view.findViewById(R.id.team1subtract1);
        tvTeam2Add1 = (TextView) view.findViewById(R.id.team2add1);
        tvTeam2Subtract1 = (TextView) view.findViewById(R.id.team2subtract1);
        tvTeamTime = (TextView) view.findViewById(R.id.tvTime);
        tvTeamType = (TextView) view.findViewById(R.id.tvType);
        tvTeamTypeSubtract = (TextView) view.findViewById(R.id.tvTypeSubtract);
        // The period buttons get their arrow labels in code: "<" steps back and ">" steps forward.
        tvTeamTypeSubtract.setText("<");
        tvTeamTypeAdd = (TextView) view.findViewById(R.id.tvTypeAdd);
        tvTeamTypeAdd.setText(">");
        tvStart = (TextView) view.findViewById(R.id.tvStart);
        tvRestoration = (TextView) view.findViewById(R.id.tvRestoration);

        // One shared listener handles every button and dispatches on view id.
        tvdeletet.setOnClickListener(clickListener);
        tvTeam1Add1.setOnClickListener(clickListener);
        tvTeam1Subtract1.setOnClickListener(clickListener);
        tvTeam2Add1.setOnClickListener(clickListener);
        tvTeam2Subtract1.setOnClickListener(clickListener);
        tvTeamTypeSubtract.setOnClickListener(clickListener);
        tvTeamTypeAdd.setOnClickListener(clickListener);
        tvStart.setOnClickListener(clickListener);
        tvRestoration.setOnClickListener(clickListener);
        tvTeamTime.setOnClickListener(clickListener);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Clock text "m:ss" holds total minutes. The picker wants hours, minutes and
                // seconds, so minutes are split by 60: "75:09" gives hour 1, minute 15, second 9.
                // Text without ':' opens the picker at zero.
                case R.id.tvTime://比赛时间修改
                    if (timeManager.isTimeing()) {
                        ToastManager.show("请先暂停比赛");
                    } else {
                        String[] times = null;
                        String timeText = tvTeamTime.getText().toString();
                        int mintus = 0;
                        int seconds = 0;
                        if (timeText.contains(":")) {
                            times = timeText.split(":");
                            mintus = Integer.valueOf(times[0]);
                            seconds = Integer.valueOf(times[1]);
                        }
                        selectTime(mintus / 60, mintus % 60, seconds);

                    }
                    break;
                // The button's own label is the running state. Start seeds the manager with the
                // stored time before counting begins; pause stops it and notifies the owner.
                case R.id.tvStart:
                    if (tvStart.getText().equals("开始")) {
                        tvStart.setText("暂停");
                        timeManager.setTime(true, teamScoreEntity.getTeamTime());
                        timeManager.onDoingCounting();
                    } else if (tvStart.getText().equals("暂停")) {
                        tvStart.setText("开始");
                        timeManager.stop();
                        if (callback != null)
                            callback.stopCountTime(entity);
                    }
                    break;
                // Steps to the previous period only when index > 0, so the first period stays put
                // and an unlisted course (index -1) does nothing. Any change resets the clock to
                // "0:00" and persists, e.g. index 2 becomes 1.
                case R.id.tvTypeSubtract:
                    if (timeManager.isTimeing()) {
                        ToastManager.show("请先暂停比赛");
                    } else {
                        int index = DataInit.getCommonlistCourse().indexOf(teamScoreEntity.getGameCourse());
                        if (index > 0&&index<DataInit.getCommonlistCourse().size()) {
                            tvTeamType.setText(DataInit.getCommonlistCourse().get(index - 1));
                            teamScoreEntity.setGameCourse(DataInit.getCommonlistCourse().get(index - 1));
                            teamScoreEntity.setTeamTime("0:00");
                            tvTeamTime.setText("0:00");
                            entity.setScoreEntity(teamScoreEntity.toJsonString());
                            changeData();
                        }
                    }
                    break;
                // Steps forward only while index < size - 1, so the last period cannot advance. As
                // with stepping back, the clock resets to "0:00".
                case R.id.tvTypeAdd:
                    if (timeManager.isTimeing()) {
                        ToastManager.show("请先暂停比赛");
                    } else {
                        int index = DataInit.getCommonlistCourse().indexOf(teamScoreEntity.getGameCourse());
                        if (index >= 0&&index<DataInit.getCommonlistCourse().size()-1) {
                            tvTeamType.setText(DataInit.getCommonlistCourse().get(index + 1));
                            teamScoreEntity.setGameCourse(DataInit.getCommonlistCourse().get(index + 1));
                            teamScoreEntity.setTeamTime("0:00");
                            tvTeamTime.setText("0:00");
                            entity.setScoreEntity(teamScoreEntity.toJsonString());
                            changeData();
                        }

                    }
                    break;
                // Scores never drop below zero: at 0 nothing changes. Both scores are still
                // redrawn and changeData still runs.
                case R.id.team1subtract1:
                    int team1Score = teamScoreEntity.getTeam1Score1();
                    if (team1Score > 0) {
                        teamScoreEntity.setTeam1Score1(team1Score - 1);
                        entity.setScoreEntity(teamScoreEntity.toJsonString());
                    }
                    tvTeamScore1.setText(teamScoreEntity.getTeam1Score1() + "");
                    tvTeamScore2.setText(teamScoreEntity.getTeam2Score1() + "");
                    changeData();
                    break;
                case R.id.team2subtract1:
                    int team2Score = teamScoreEntity.getTeam2Score1();
                    if (team2Score > 0) {
                        teamScoreEntity.setTeam2Score1(team2Score - 1);
                        entity.setScoreEntity(teamScoreEntity.toJsonString());
                    }
                    tvTeamScore1.setText(teamScoreEntity.getTeam1Score1() + "");
                    tvTeamScore2.setText(teamScoreEntity.getTeam2Score1() + "");
                    changeData();
                    break;
                // Adds one only when the current score is non-negative, then redraws both scores
                // and persists.
                case R.id.team1add1:
                    int team1Score2 = teamScoreEntity.getTeam1Score1();
                    if (team1Score2 >= 0) {
                        teamScoreEntity.setTeam1Score1(team1Score2 + 1);
                        entity.setScoreEntity(teamScoreEntity.toJsonString());
                    }
                    tvTeamScore1.setText(teamScoreEntity.getTeam1Score1() + "");
                    tvTeamScore2.setText(teamScoreEntity.getTeam2Score1() + "");
                    changeData();
                    break;
                case R.id.team2add1:
                    int team2Score2 = teamScoreEntity.getTeam2Score1();
                    if (team2Score2 >= 0) {
                        teamScoreEntity.setTeam2Score1(team2Score2 + 1);
                        entity.setScoreEntity(teamScoreEntity.toJsonString());
                    }
                    tvTeamScore1.setText(teamScoreEntity.getTeam1Score1() + "");
                    tvTeamScore2.setText(teamScoreEntity.getTeam2Score1() + "");
                    changeData();
                    break;
                // Asks for confirmation before a reset. Confirming zeroes both scores, returns to
                // the first period and "0:00", and redraws every view through setScoreViewData.
                case R.id.tvRestoration://需要提示一下，清空时间
                    if (timeManager.isTimeing()) {
                        ToastManager.show("请先暂停比赛");
                    } else {
                        VzanConfirmDialog.getConfirmDialog(mContext, "复位将清空比分与时间", "确定", "取消", new VzanConfirmDialog.VzanDialogClickListener() {
                            @Override
                            public void onClick() {
                                teamScoreEntity.setTeam1Score1(0);
                                teamScoreEntity.setTeam2Score1(0);
                                teamScoreEntity.setGameCourse(DataInit.getCommonlistCourse().get(0));
                                teamScoreEntity.setTeamTime("0:00");
                                entity.setScoreEntity(teamScoreEntity.toJsonString());
                                setScoreViewData(teamScoreEntity);
                                changeData();
                            }
                        }, null).show();

                    }
                    break;
                // Only closes the dialog; cancelTimes is the method that stops the clock.
                case R.id.tvdeletet:
                    dismiss();
                    break;
            }
        }
    };

    /**
     * 更改封包积分制dialog数据
     */
    private void changeData() {

        // The overlay is redrawn on the preview only for an entity with a positive addId.
        if (entity.getAddId() > 0) {
            mCoverTypeUtils.modifyCover(mFrameVideoPreview, mLiveSDK, entity);
        }

        if (coverDb == null)
            coverDb = DBHelper.getVzanLiveDb(mContext);
        // The row is updated only when ids is positive; ids 7 gives the where clause "ids = 7".
        if (entity.getIds() > 0)
            coverDb.update(entity, String.format("ids = %d", entity.getIds()));
    }

    /**
     * Stops counting and resets the label, so the next tap on the button starts counting again.
     */
    public void cancelTimes() {
        if (timeManager != null)
            timeManager.stop();
        tvStart.setText("开始");
    }

    /**
     * 选择时间
     *
     * @param hour
     * @param minus
     * @param seconds
     */
    private void selectTime(int hour, int minus, int seconds) {
        // The picker is created once and reused; each call reseeds it with the current values.
        if (timeSelect == null)
            timeSelect = new PopupDialogDetailTimeSelect(getContext());
        timeSelect.init(3, hour, 59, minus, 59, seconds);
        timeSelect.setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selections 1, 2 and 3 are read back as hour, minute and second.
                int hour = timeSelect.getSelectTime(1);
                int minus = timeSelect.getSelectTime(2);
                int seconds = timeSelect.getSelectTime(3);
                // Stored as total minutes, a colon and two-digit seconds: 1 hour, 15 minutes and 9
                // seconds gives "75:09", the same form the tvTime handler splits.
                tvTeamTime.setText(hour * 60 + minus + ":" + (seconds < 10 ? ("0" + seconds) : (seconds)));
                teamScoreEntity.setTeamTime(hour * 60 + minus + ":" + (seconds < 10 ? ("0" + seconds) : (seconds)));
                entity.setScoreEntity(teamScoreEntity.toJsonString());
                changeData();
                timeSelect.dismiss();
            }
        });
        timeSelect.showDialog();
    }
}

/*
 * A basketball scoreboard editor in a dialog. It shows both team names and scores, a period label
 * taken from DataInit.getBasketBallCourse() and a countdown clock, and lets the operator change
 * scores, step through the period list, set the clock, start or pause it, and reset everything.
 * Each edit funnels into changeData, which writes the TeamScoreEntity JSON back into the
 * CoverTypeEntity, redraws the live overlay through CoverTypeHWUtils and updates the stored
 * database row. Callers should use the callback constructor, then call setArguments and
 * setCoverTypeData before any button is pressed. Clock ticks arrive from ScoreTimeManager through
 * timeCallback and are posted to the UI thread.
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

/**
 * 编辑篮球比分
 */
public class HWEditScoreBasketBallDialog extends Dialog implements ScoreInterface {
    /**
     * Used to inflate the layout, to show confirm dialogs, to open the database and to reach the
     * UI thread, so it must be an Activity.
     */
    private Context mContext;
    /**
     * Only the two-argument constructor creates this, so every clock and guard check relies on
     * that constructor having been used.
     */
    private ScoreTimeManager timeManager;
    private ScoreCallback callback;
    /**
     * Opened lazily on the first changeData call and reused after that.
     */
    FinalDb coverDb;
    PopupDialogDetailTimeSelect timeSelect;
    /**
     * The cover record that is persisted and redrawn; its score JSON must be rewritten from
     * teamScoreEntity after each mutation.
     */
    private CoverTypeEntity entity;
    /**
     * Working copy of scores, period and clock text, taken from entity in setCoverTypeData; every
     * click handler reads it, so it must be set first.
     */
    private TeamScoreEntity teamScoreEntity;
    TextView tvTeam1Name, tvTeamScore1, tvTeamScore2, tvTeam2Name, tvTime, tvTeamType,tvTypeSub,tvTypeAdd, tvStart, tvRe,tvClose,tvTeam1Subtract1,tvTeam2Subtract1,tvTeam1Add1,tvTeam1Add2,tvTeam1Add3,tvTeam2Add1,tvTeam2Add2,tvTeam2Add3;

    /**
     * These three values come from setArguments and are only read by changeData when the cover has
     * a positive addId.
     */
    private CoverTypeHWUtils mCoverTypeUtils;
    private FrameLayout mFrameVideoPreview;
    private HWVzanLiveSdk mLiveSDK;

    /**
     * Delegates to the themed constructor, which already inflates the views. The field
     * initializers (clickListener, timeCallback) run there before its body, so timeCallback is
     * non-null when passed to ScoreTimeManager below.
     */
    public HWEditScoreBasketBallDialog(Context mContext, ScoreCallback callback) {
        this(mContext, R.style.courseware_dialog);
        this.mContext = mContext;
        timeManager = new ScoreTimeManager(timeCallback);
        this.callback = callback;
    }

    public HWEditScoreBasketBallDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        // No parent is given, so the root layout parameters of the inflated view are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_vzanpush_score_basketball, null);
        setContentView(view);
        setCancelable(true);
        // Back can close the dialog but an outside touch cannot, which keeps stray taps from
        // closing the scoreboard mid-game.
        setCanceledOnTouchOutside(false);
        initView(view);
    }

    /**
     * Must be called before a score change on a cover whose addId is above zero, because
     * changeData passes these values to modifyCover.
     */
    public void setArguments(CoverTypeHWUtils mCoverTypeUtils,  FrameLayout mFrameVideoPreview, HWVzanLiveSdk mLiveSDK){
        this.mCoverTypeUtils = mCoverTypeUtils;
        this.mFrameVideoPreview = mFrameVideoPreview;
        this.mLiveSDK = mLiveSDK;
    }


    /**
     * Binds a cover to the dialog. A null, empty or "0:00" clock is replaced with "12:00" and
     * written back into the cover JSON before the views are filled. This write happens locally and
     * does not call changeData.
     */
    @Override
    public void setCoverTypeData(CoverTypeEntity entity) {
        this.entity = entity;
        teamScoreEntity = this.entity.getTeamScoreEntity();
        if (TextUtils.isEmpty(teamScoreEntity.getTeamTime()) || teamScoreEntity.getTeamTime().equals("0:00") || teamScoreEntity.getTeamTime().equals("")) {
            teamScoreEntity.setTeamTime("12:00");
            this.entity.setScoreEntity(teamScoreEntity.toJsonString());
        }
        setScoreViewData(teamScoreEntity);
    }

    /**
     * Fills the labels from the given entity. A clock that is null or empty leaves the previous
     * label in place. A period that is not in the list falls back to the list's first element, and
     * that fallback is stored on teamScoreEntity (both callers here pass that same object).
     */
    @Override
    public void setScoreViewData(TeamScoreEntity entity) {
        tvTeam1Name.setText(entity.getTeam1Name());
        tvTeam2Name.setText(entity.getTeam2Name());
        if (!TextUtils.isEmpty(entity.getTeamTime())) {
            tvTime.setText(entity.getTeamTime());
        }
        tvTeamScore1.setText(entity.getTeam1Score1() + "");
        tvTeamScore2.setText(entity.getTeam2Score1() + "");

        if (DataInit.getBasketBallCourse().indexOf(entity.getGameCourse()) != -1) {
            tvTeamType.setText(entity.getGameCourse() + "");
        } else {
            tvTeamType.setText(DataInit.getBasketBallCourse().get(0) + "");
            teamScoreEntity.setGameCourse(DataInit.getBasketBallCourse().get(0));
        }
    }

    /**
     * Looks up every control and routes all clicks to the one shared clickListener. The period
     * arrows get their "<" and ">" text set here instead of in the layout.
     */
    @Override
    public void initView(View v) {
        tvClose = (TextView) v.findViewById(R.id.tvClose);
        tvTeam1Name = (TextView) v.findViewById(R.id.team1name);
        tvTeamScore1 = (TextView) v.findViewById(R.id.teamscore1);
        tvTeamScore2 = (TextView) v.findViewById(R.id.teamscore2);
        tvTeam2Name = (TextView) v.findViewById(R.id.team2name);
        tvTime = (TextView) v.findViewById(R.id.tvTime);

        tvTeam1Subtract1 = (TextView) v.findViewById(R.id.team1subtract1);
        tvTeam2Subtract1 = (TextView) v.findViewById(R.id.team2subtract1);
        tvTeam1Add1 = (TextView) v.findViewById(R.id.team1add1);
        tvTeam1Add2 = (TextView) v.findViewById(R.id.team1add2);
        tvTeam1Add3 = (TextView) v.findViewById(R.id.team1add3);
        tvTeam2Add1 = (TextView) v.findViewById(R.id.team2add1);
        tvTeam2Add2 = (TextView) v.findViewById(R.id.team2add2);
        tvTeam2Add3 = (TextView) v.findViewById(R.id.team2add3);

        tvTeamType = (TextView) v.findViewById(R.id.tvType);
        tvTypeSub = (TextView) v.findViewById(R.id.tvTypeSubtract);
        tvTypeSub.setText("<");
        tvTypeAdd = (TextView) v.findViewById(R.id.tvTypeAdd);
        tvTypeAdd.setText(">");

        tvStart = (TextView) v.findViewById(R.id.tvStart);

        tvRe = (TextView) v.findViewById(R.id.tvRe);

        tvTime.setOnClickListener(clickListener);
        tvClose.setOnClickListener(clickListener);
        tvTeam1Subtract1.setOnClickListener(clickListener);
        tvTeam2Subtract1.setOnClickListener(clickListener);
        tvTeam1Add1.setOnClickListener(clickListener);
        tvTeam1Add2.setOnClickListener(clickListener);
        tvTeam1Add3.setOnClickListener(clickListener);
        tvTeam2Add1.setOnClickListener(clickListener);
        tvTeam2Add2.setOnClickListener(clickListener);
        tvTeam2Add3.setOnClickListener(clickListener);

        tvTypeSub.setOnClickListener(clickListener);
        tvTypeAdd.setOnClickListener(clickListener);

        tvStart.setOnClickListener(clickListener);

        tvRe.setOnClickListener(clickListener);
    }

    /**
     * One handler for every control, branching on view id. Period, clock and reset changes are
     * refused with a toast while the clock runs, so a running countdown cannot be overwritten.
     * Score buttons always work.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvRe:
                    if (timeManager.isTimeing()) {
                        ToastManager.show("请先暂停比赛");
                        return;
                    }
                    // Nothing is cleared until the operator confirms; the cancel button has no
                    // listener.
                    VzanConfirmDialog.getConfirmDialog(mContext, "复位将清空比分与时间", "确定",
                            "取消", new VzanConfirmDialog.VzanDialogClickListener() {
                                @Override
                                public void onClick() {
                                    // Reset puts scores at 0, the period at the list's first
                                    // element and the clock at "12:00", then redraws and persists.
                                    teamScoreEntity.setTeam1Score1(0);
                                    teamScoreEntity.setTeam2Score1(0);
                                    teamScoreEntity.setGameCourse(DataInit.getBasketBallCourse().get(0));
                                    teamScoreEntity.setTeamTime("12:00");
                                    entity.setScoreEntity(teamScoreEntity.toJsonString());
                                    setScoreViewData(teamScoreEntity);
                                    changeData();
                                }
                            }, null).show();
                    break;
                case R.id.tvStart:
                    // The button's own text is the running/paused state, so these literals must
                    // match the text the layout and cancelTimes set.
                    if (tvStart.getText().equals("开始")) {
                        tvStart.setText("暂停");
                        // The clock resumes from the current teamScoreEntity time, which may have
                        // been edited while paused.
                        timeManager.setTime(false, teamScoreEntity.getTeamTime());
                        timeManager.onDoingCounting();
                    } else if (tvStart.getText().equals("暂停")) {
                        tvStart.setText("开始");
                        timeManager.stop();

                        // Only a manual pause notifies the callback; starting does not.
                        if (callback != null) {
                            callback.stopCountTime(entity);
                        }
                    }
                    break;
                case R.id.tvTypeSubtract:
                    //前一节
                    if (timeManager.isTimeing()) {
                        ToastManager.show("请先暂停比赛");
                        return;
                    }
                    // If the current period is not in the list, indexOf gives -1 and the index > 0
                    // check below makes the button do nothing.
                    int index = DataInit.getBasketBallCourse().indexOf(teamScoreEntity.getGameCourse());
                    if (index > 0 && index < DataInit.getBasketBallCourse().size()) {
                        tvTeamType.setText(DataInit.getBasketBallCourse().get(index - 1));
                        teamScoreEntity.setGameCourse(DataInit.getBasketBallCourse().get(index - 1));

                        // The new position is index - 1, so positions 0 to 3 reset the clock to
                        // "12:00" and later positions to "5:00". For example, index 5 moves to
                        // position 4 with "5:00", and index 4 moves to position 3 with "12:00".
                        if (index <= 4) {
                            teamScoreEntity.setTeamTime("12:00");
                            tvTime.setText("12:00");
                        } else {
                            teamScoreEntity.setTeamTime("5:00");
                            tvTime.setText("5:00");
                        }
                        entity.setScoreEntity(teamScoreEntity.toJsonString());
                        changeData();
                    }
                    break;
                case R.id.tvTypeAdd:
                    //下一节
                    if (timeManager.isTimeing()) {
                        ToastManager.show("请先暂停比赛");
                        return;
                    }
                    int indexAdd = DataInit.getBasketBallCourse().indexOf(teamScoreEntity.getGameCourse());
                    // Also does nothing on the last period or an unknown one. The new position is
                    // indexAdd + 1, so indexAdd up to 2 lands on positions 1 to 3 with "12:00",
                    // and indexAdd 3 or more lands on position 4 or later with "5:00". This
                    // matches the rule used by the previous-period button.
                    if (indexAdd >= 0 && indexAdd < DataInit.getBasketBallCourse().size() - 1) {
                        tvTeamType.setText(DataInit.getBasketBallCourse().get(indexAdd + 1));
                        teamScoreEntity.setGameCourse(DataInit.getBasketBallCourse().get(indexAdd + 1));

                        if (indexAdd <= 2) {
                            teamScoreEntity.setTeamTime("12:00");
                            tvTime.setText("12:00");
                        } else {
                            teamScoreEntity.setTeamTime("5:00");
                            tvTime.setText("5:00");
                        }
                        entity.setScoreEntity(teamScoreEntity.toJsonString());
                        changeData();
                    }
                    break;
                case R.id.tvTime:
                    if (timeManager.isTimeing()) {
                        ToastManager.show("请先暂停比赛");
                        return;
                    }
                    // The label is expected to be "minutes:seconds" with integer parts. Text with
                    // no colon opens the picker at zero.
                    int Mintues = 0;
                    int Second = 0;
                    if (tvTime.getText().toString().contains(":")) {
                        Mintues = Integer.valueOf(tvTime.getText().toString().split(":")[0]);
                        Second = Integer.valueOf(tvTime.getText().toString().split(":")[1]);
                    }
                    // Minutes are split into hours and minutes for the picker. For example,
                    // "12:00" gives selectTime(0, 12, 0) and "75:30" gives selectTime(1, 15, 30).
                    selectTime(Mintues / 60, Mintues % 60, Second);
                    break;
                case R.id.tvClose: //关闭比分
                    HWEditScoreBasketBallDialog.this.dismiss();
                    break;
                // Decrements run only when the score is above zero, so these buttons never take a
                // score below zero. Both score labels are refreshed each time.
                case R.id.team1subtract1:
                    int intTeam1Subtract1 = teamScoreEntity.getTeam1Score1();
                    if (intTeam1Subtract1 > 0) {
                        teamScoreEntity.setTeam1Score1(intTeam1Subtract1 - 1);
                        entity.setScoreEntity(teamScoreEntity.toJsonString());
                        tvTeamScore1.setText(teamScoreEntity.getTeam1Score1() + "");
                        tvTeamScore2.setText(teamScoreEntity.getTeam2Score1() + "");
                        changeData();
                    }
                    break;
                case R.id.team2subtract1:
                    int intTeam2Subtract1 = teamScoreEntity.getTeam2Score1();
                    if (intTeam2Subtract1 > 0) {
                        teamScoreEntity.setTeam2Score1(intTeam2Subtract1 - 1);
                        entity.setScoreEntity(teamScoreEntity.toJsonString());
                        tvTeamScore1.setText(teamScoreEntity.getTeam1Score1() + "");
                        tvTeamScore2.setText(teamScoreEntity.getTeam2Score1() + "");
                        changeData();
                    }
                    break;
                // The add buttons check for a non-negative score and then add 1, 2 or 3 points to
                // that team, refreshing both labels and persisting through changeData.
                case R.id.team1add1:
                    int intTeam1Add1 = teamScoreEntity.getTeam1Score1();
                    if (intTeam1Add1 >= 0) {
                        teamScoreEntity.setTeam1Score1(intTeam1Add1 + 1);
                        entity.setScoreEntity(teamScoreEntity.toJsonString());
                        tvTeamScore1.setText(teamScoreEntity.getTeam1Score1() + "");
                        tvTeamScore2.setText(teamScoreEntity.getTeam2Score1() + "");
                        changeData();
                    }
                    break;
                case R.id.team1add2:
                    int intTeam1Add2 = teamScoreEntity.getTeam1Score1();
                    if (intTeam1Add2 >= 0) {
                        teamScoreEntity.setTeam1Score1(intTeam1Add2 + 2);
                        entity.setScoreEntity(teamScoreEntity.toJsonString());
                        tvTeamScore1.setText(teamScoreEntity.getTeam1Score1() + "");
                        tvTeamScore2.setText(teamScoreEntity.getTeam2Score1() + "");
                        changeData();
                    }
                    break;
                case R.id.team1add3:
                    int intTeam1Add3 = teamScoreEntity.getTeam1Score1();
                    if (intTeam1Add3 >= 0) {
                        teamScoreEntity.setTeam1Score1(intTeam1Add3 + 3);
                        entity.setScoreEntity(teamScoreEntity.toJsonString());
                        tvTeamScore1.setText(teamScoreEntity.getTeam1Score1() + "");
                        tvTeamScore2.setText(teamScoreEntity.getTeam2Score1() + "");
                        changeData();
                    }
                    break;
                case R.id.team2add1:
                    int intTeam2Add1 = teamScoreEntity.getTeam2Score1();
                    if (intTeam2Add1 >= 0) {
                        teamScoreEntity.setTeam2Score1(intTeam2Add1 + 1);
                        entity.setScoreEntity(teamScoreEntity.toJsonString());
                        tvTeamScore1.setText(teamScoreEntity.getTeam1Score1() + "");
                        tvTeamScore2.setText(teamScoreEntity.getTeam2Score1() + "");
                        changeData();
                    }
                    break;
                case R.id.team2add2:
                    int intTeam2Add2 = teamScoreEntity.getTeam2Score1();
                    if (intTeam2Add2 >= 0) {
                        teamScoreEntity.setTeam2Score1(intTeam2Add2 + 2);
                        entity.setScoreEntity(teamScoreEntity.toJsonString());
                        tvTeamScore1.setText(teamScoreEntity.getTeam1Score1() + "");
                        tvTeamScore2.setText(teamScoreEntity.getTeam2Score1() + "");
                        changeData();
                    }
                    break;
                case R.id.team2add3:
                    int intTeam2Add3 = teamScoreEntity.getTeam2Score1();
                    if (intTeam2Add3 >= 0) {
                        teamScoreEntity.setTeam2Score1(intTeam2Add3 + 3);
                        entity.setScoreEntity(teamScoreEntity.toJsonString());
                        tvTeamScore1.setText(teamScoreEntity.getTeam1Score1() + "");
                        tvTeamScore2.setText(teamScoreEntity.getTeam2Score1() + "");
                        changeData();
                    }
                    break;
            }
        }
    };


    /**
     * The single persistence path. It re-serializes the scores into the cover, redraws the overlay
     * only when addId is positive, and updates the database only when ids is positive. For
     * example, ids 7 produces the where clause "ids = 7". Clock ticks call this too, so it runs on
     * every tick while counting.
     */
    private void changeData() {
        entity.setScoreEntity(teamScoreEntity.toJsonString());

        if (entity.getAddId() > 0) {
            mCoverTypeUtils.modifyCover(mFrameVideoPreview,mLiveSDK,entity);
        }
        if (coverDb == null) {
            coverDb = DBHelper.getVzanLiveDb(mContext);
        }
        if (entity.getIds() > 0) {
            coverDb.update(entity, String.format("ids = %d", entity.getIds()));
        }
    }

    /**
     * ScoreTimeManager may call back off the UI thread, so every view and entity update is posted
     * through runOnUiThread on the Activity.
     */
    ScoreTimeManager.TimeCallback timeCallback = new ScoreTimeManager.TimeCallback() {
        @Override
        public void callTime(final String times) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    teamScoreEntity.setTeamTime(times);
                    tvTime.setText(times);
                    changeData();
                }
            });
        }

        // Runs when the clock stops by itself. It saves the final time, resets the button to its
        // start label and notifies the callback, the same way a manual pause does.
        @Override
        public void callAutoStop(final String times) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    teamScoreEntity.setTeamTime(times);
                    tvTime.setText(times);
                    changeData();
                    tvStart.setText("开始");

                    if (callback != null) {
                        callback.stopCountTime(entity);
                    }
                }
            });
        }

        // Passes the end signal back to the manager's onAutoStop.
        @Override
        public void end() {
            timeManager.onAutoStop();
        }
    };


    /**
     * Stops the clock and resets the button for outside callers. Unlike a manual pause, it does
     * not call stopCountTime and does not persist the current time.
     */
    public void cancelTimes() {
        if (timeManager != null) {
            timeManager.stop();
        }
        tvStart.setText("开始");
    }

    /**
     * 比赛时间选择器
     */
    private void selectTime(int hour, int minutes, int sec) {
        // The picker is created once and reused, but it is re-initialized with the current values
        // and gets a fresh OK listener on every open.
        if (timeSelect == null)
            timeSelect = new PopupDialogDetailTimeSelect(getContext());
        // Both the minute and second columns are capped at 59. Clock values of an hour or more
        // reach the picker through the first column instead.
        timeSelect.init(3, hour, 59, minutes, 59, sec);
        timeSelect.setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Columns 1 to 3 are read as hours, minutes and seconds.
                int hour = timeSelect.getSelectTime(1);
                int min = timeSelect.getSelectTime(2);
                int sec = timeSelect.getSelectTime(3);

                // Hours are folded back into minutes and seconds are zero-padded. For example, 1 h
                // 5 m 7 s becomes "65:07" and 0 h 12 m 0 s becomes "12:00".
                tvTime.setText((hour * 60 + min) + ":" + (sec < 10 ? "0" + sec : sec));
                teamScoreEntity.setTeamTime((hour * 60 + min) + ":" + (sec < 10 ? "0" + sec : sec));
                entity.setScoreEntity(teamScoreEntity.toJsonString());
                changeData();

                timeSelect.dismiss();
            }
        });
        timeSelect.showDialog();
    }
}

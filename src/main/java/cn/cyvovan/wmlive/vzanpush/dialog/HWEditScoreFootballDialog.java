/*
 * Shows and edits a football scoreboard for a live cover item: two team scores, the current match
 * stage and the match clock. Each button handler changes the shared TeamScoreEntity, writes it
 * back into the CoverTypeEntity as JSON, refreshes the matching TextView, and then calls
 * changeData. changeData pushes the item to the live preview through CoverTypeHWUtils and saves
 * the row through FinalDb. The clock runs in ScoreTimeManager, whose callbacks move updates onto
 * the UI thread. setCoverTypeData must be called before any click, and setArguments must be called
 * before any change to an item with an addId.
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
 * Implements ScoreInterface, so setCoverTypeData, setScoreViewData and initView are its entry
 * points. Every handler reads and writes the entity and teamScoreEntity fields that
 * setCoverTypeData assigns.
 */
public class HWEditScoreFootballDialog extends Dialog implements ScoreInterface {

    /**
     * Both timer callbacks cast this to Activity so they can call runOnUiThread, so the context
     * passed in must be an Activity.
     */
    private Context mContext;
    /**
     * Holds the serialized score. After every change to teamScoreEntity, the code calls
     * setScoreEntity(toJsonString()) so the stored JSON matches the object before changeData saves
     * or pushes it.
     */
    private CoverTypeEntity entity;
    private CoverTypeHWUtils mCoverTypeUtils;
    private FrameLayout mFrameVideoPreview;
    private HWVzanLiveSdk mLiveSDK;
    private TeamScoreEntity teamScoreEntity;
    private TextView tvDelete, tvTeam1Add1, tvTeam1Subtract1, tvTeam2Add1, tvTeam2Subtract1, tvTeamTypeSubtract, tvTeamTypeAdd, tvRestoration;
    private TextView tvStart;
    /**
     * Opened lazily by the first changeData call and reused after that.
     */
    FinalDb coverDb;
    private TextView tvTeam1Name, tvTeam2Name, tvTeamScore1, tvTeamScore2, tvTeamTime, tvTeamType;
    /**
     * Only the two-argument constructor taking a ScoreCallback creates this manager.
     */
    private ScoreTimeManager timeManager;
    private ScoreCallback callback;
    /**
     * Created on the first time edit and reused for later edits, with init run again each time.
     */
    PopupDialogDetailTimeSelect timeSelect;

    /**
     * Delegates to the theme constructor first, so the layout is already inflated and bound when
     * the callback and timer are set. timeCallback is a field initializer, so it is already
     * assigned when it is passed to ScoreTimeManager here.
     */
    public HWEditScoreFootballDialog(Context context, ScoreCallback callback) {
        this(context, R.style.courseware_dialog);
        this.mContext = context;
        this.callback = callback;
        timeManager = new ScoreTimeManager(timeCallback);
    }

    /**
     * The timer calls these methods. The views may only be touched on the main thread, so both
     * update paths post their work through runOnUiThread.
     */
    ScoreTimeManager.TimeCallback timeCallback = new ScoreTimeManager.TimeCallback() {
        @Override
        public void callTime(final String time) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    teamScoreEntity.setTeamTime(time);
                    entity.setScoreEntity(teamScoreEntity.toJsonString());
                    tvTeamTime.setText(time);
                    changeData();
                }
            });
        }

        @Override
        public void end() {
            // When the timer reports its end, control goes back to the manager's auto-stop
            // handling.
            timeManager.onAutoStop();
        }

        @Override
        public void callAutoStop(final String time) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    teamScoreEntity.setTeamTime(time);
                    entity.setScoreEntity(teamScoreEntity.toJsonString());
                    tvTeamTime.setText(time);
                    changeData();
                    if (callback != null) {
                        callback.stopCountTime(entity);
                    }
                }
            });
        }
    };


    /**
     * Inflates and binds the football layout. Instance field initializers run right after super(),
     * so clickListener already exists when initView attaches it to the buttons. The dialog can be
     * closed with Back but not by a tap outside it.
     */
    public HWEditScoreFootballDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_vzanpush_score_football, null);
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        initView(view);
    }

    /**
     * Stores the preview container, SDK and cover helper that changeData needs when the item has
     * an addId above zero.
     */
    public void setArguments(CoverTypeHWUtils coverTypeVzanUtils, FrameLayout frameVideoPreview, HWVzanLiveSdk liveSDK) {
        mCoverTypeUtils = coverTypeVzanUtils;
        mFrameVideoPreview = frameVideoPreview;
        mLiveSDK = liveSDK;
    }

    @Override
    public void setCoverTypeData(CoverTypeEntity coverTypeEntity) {
        this.entity = coverTypeEntity;
        teamScoreEntity = entity.getTeamScoreEntity();
        // TextUtils.isEmpty is true for both null and "", so a missing time becomes "0:00" and is
        // written back into the JSON before the first display.
        if (TextUtils.isEmpty(teamScoreEntity.getTeamTime()) || teamScoreEntity.getTeamTime().equals("")) {
            teamScoreEntity.setTeamTime("0:00");
            entity.setScoreEntity(teamScoreEntity.toJsonString());
        }
        setScoreViewData(teamScoreEntity);
    }

    @Override
    public void setScoreViewData(TeamScoreEntity teamScoreEntity) {
        tvTeam1Name.setText("" + teamScoreEntity.getTeam1Name());
        tvTeam2Name.setText("" + teamScoreEntity.getTeam2Name());
        tvTeamScore1.setText("" + teamScoreEntity.getTeam1Score1());
        tvTeamScore2.setText("" + teamScoreEntity.getTeam2Score1());
        // indexOf returns -1 for an unknown or null stage. That case selects the fallback branch.
        if (DataInit.getFootBallCourse().indexOf(teamScoreEntity.getGameCourse()) != -1) {
            tvTeamType.setText("" + teamScoreEntity.getGameCourse());
        } else {
            tvTeamType.setText("" + DataInit.getFootBallCourse().get(0));
            this.teamScoreEntity.setGameCourse(DataInit.getFootBallCourse().get(0));
        }
        if (!TextUtils.isEmpty(teamScoreEntity.getTeamTime())) {
            tvTeamTime.setText(teamScoreEntity.getTeamTime());
        }
    }

    @Override
    public void initView(View view) {
        tvDelete = (TextView) view.findViewById(R.id.tvdeletet);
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
        tvTeamTypeSubtract.setText("<");
        tvTeamTypeAdd = (TextView) view.findViewById(R.id.tvTypeAdd);
        tvTeamTypeAdd.setText(">");
        tvStart = (TextView) view.findViewById(R.id.tvStart);
        tvRestoration = (TextView) view.findViewById(R.id.tvRestoration);

        tvDelete.setOnClickListener(clickListener);
        tvTeam1Add1.setOnClickListener(clickListener);
        tvTeam1Subtract1.setOnClickListener(clickListener);
        tvTeam2Add1.setOnClickListener(clickListener);
        tvTeam2Subtract1.setOnClickListener(clickListener);
        tvTeamTypeSubtract.setOnClickListener(clickListener);
        tvTeamTypeAdd.setOnClickListener(clickListener);
        tvStart.setOnClickListener(clickListener);
        tvRestoration.setOnClickListener(clickListener);
        // A click on the time label opens the time picker while the clock is paused.
        tvTeamTime.setOnClickListener(clickListener);
    }

    /**
     * Dispatches all button presses. Score, stage, reset and time edits each finish with
     * changeData, so every change is saved to the database and, when attached, shown in the live
     * cover.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvdeletet:
                    dismiss();
                    break;
                case R.id.team1add1:
                    int teamScore1 = teamScoreEntity.getTeam1Score1();
                    // Increments only from a score of zero or more. Decrements only from a score
                    // above zero, so neither score can drop below 0. Both score labels are redrawn
                    // each time, even when nothing changed.
                    if (teamScore1 >= 0) {
                        teamScoreEntity.setTeam1Score1(teamScore1 + 1);
                        entity.setScoreEntity(teamScoreEntity.toJsonString());
                    }
                    tvTeamScore1.setText(teamScoreEntity.getTeam1Score1() + "");
                    tvTeamScore2.setText(teamScoreEntity.getTeam2Score1() + "");
                    changeData();
                    break;
                case R.id.team1subtract1:
                    int teamScore2 = teamScoreEntity.getTeam1Score1();
                    if (teamScore2 > 0) {
                        teamScoreEntity.setTeam1Score1(teamScore2 - 1);
                        entity.setScoreEntity(teamScoreEntity.toJsonString());
                    }
                    tvTeamScore1.setText(teamScoreEntity.getTeam1Score1() + "");
                    tvTeamScore2.setText(teamScoreEntity.getTeam2Score1() + "");
                    changeData();
                    break;
                case R.id.team2add1:
                    int teamScore3 = teamScoreEntity.getTeam2Score1();
                    if (teamScore3 >= 0) {
                        teamScoreEntity.setTeam2Score1(teamScore3 + 1);
                        entity.setScoreEntity(teamScoreEntity.toJsonString());
                    }
                    tvTeamScore1.setText(teamScoreEntity.getTeam1Score1() + "");
                    tvTeamScore2.setText(teamScoreEntity.getTeam2Score1() + "");
                    changeData();
                    break;
                case R.id.team2subtract1:
                    int teamScore4 = teamScoreEntity.getTeam2Score1();
                    if (teamScore4 > 0) {
                        teamScoreEntity.setTeam2Score1(teamScore4 - 1);
                        entity.setScoreEntity(teamScoreEntity.toJsonString());
                    }
                    tvTeamScore1.setText(teamScoreEntity.getTeam1Score1() + "");
                    tvTeamScore2.setText(teamScoreEntity.getTeam2Score1() + "");
                    changeData();
                    break;
                case R.id.tvTypeAdd:
                    // Changes to the stage, a reset or a manual time edit are refused while the
                    // clock runs, so the timer cannot overwrite the new value.
                    if (timeManager.isTimeing()) {
                        ToastManager.show("请先暂停比赛");
                        return;
                    }
                    int courseAdd = DataInit.getFootBallCourse().indexOf(teamScoreEntity.getGameCourse());
                    // Moves forward only when the current stage is in the list and is not the last
                    // one. An unknown stage (-1) does nothing.
                    if (courseAdd >= 0 && courseAdd < DataInit.getFootBallCourse().size() - 1) {
                        tvTeamType.setText(DataInit.getFootBallCourse().get(courseAdd + 1));
                        teamScoreEntity.setGameCourse(DataInit.getFootBallCourse().get(courseAdd + 1));
                        // Each new stage index sets the clock to where that stage starts. Example:
                        // from index 1, the add button goes to index 2 and sets "90:00". An index
                        // above 4 keeps the current time.
                        switch (courseAdd + 1) {
                            case 0:
                                teamScoreEntity.setTeamTime("0:00");
                                tvTeamTime.setText("0:00");
                                break;
                            case 1:
                                teamScoreEntity.setTeamTime("45:00");
                                tvTeamTime.setText("45:00");
                                break;
                            case 2:
                                teamScoreEntity.setTeamTime("90:00");
                                tvTeamTime.setText("90:00");
                                break;
                            case 3:
                                teamScoreEntity.setTeamTime("105:00");
                                tvTeamTime.setText("105:00");
                                break;
                            case 4:
                                teamScoreEntity.setTeamTime("120:00");
                                tvTeamTime.setText("120:00");
                                break;
                        }
                        entity.setScoreEntity(teamScoreEntity.toJsonString());
                        changeData();
                    }

                    break;
                case R.id.tvTypeSubtract:
                    if (timeManager.isTimeing()) {
                        ToastManager.show("请先暂停比赛");
                        return;
                    }
                    int courseSubtract = DataInit.getFootBallCourse().indexOf(teamScoreEntity.getGameCourse());
                    // Moves back only from an index above 0. The lower bound stops the first stage
                    // from going to -1, and an unknown stage is ignored.
                    if (courseSubtract > 0 && courseSubtract < DataInit.getFootBallCourse().size()) {
                        tvTeamType.setText(DataInit.getFootBallCourse().get(courseSubtract - 1));
                        teamScoreEntity.setGameCourse(DataInit.getFootBallCourse().get(courseSubtract - 1));
                        switch (courseSubtract - 1) {
                            case 0:
                                teamScoreEntity.setTeamTime("0:00");
                                tvTeamTime.setText("0:00");
                                break;
                            case 1:
                                teamScoreEntity.setTeamTime("45:00");
                                tvTeamTime.setText("45:00");
                                break;
                            case 2:
                                teamScoreEntity.setTeamTime("90:00");
                                tvTeamTime.setText("90:00");
                                break;
                            case 3:
                                teamScoreEntity.setTeamTime("105:00");
                                tvTeamTime.setText("105:00");
                                break;
                            case 4:
                                teamScoreEntity.setTeamTime("120:00");
                                tvTeamTime.setText("120:00");
                                break;
                        }
                        entity.setScoreEntity(teamScoreEntity.toJsonString());
                        changeData();
                    }
                    break;
                case R.id.tvStart:
                    // At exactly "120:00" the clock will not start. The toast is shown and the
                    // label stays as it is.
                    if (teamScoreEntity.getTeamTime().equals(("120:00"))) {
                        ToastManager.show("点球决战中~fighting");
                        return;
                    }
                    // The button's own label holds the running state. "开始" starts the clock from
                    // the stored time, and "暂停" stops it.
                    if (tvStart.getText().equals("开始")) {
                        tvStart.setText("暂停");
                        timeManager.setTime(true, teamScoreEntity.getTeamTime());
                        timeManager.onDoingCounting();
                    } else if (tvStart.getText().equals("暂停")) {
                        tvStart.setText("开始");
                        // After pausing, the current entity goes to the caller through
                        // stopCountTime, just as in the auto-stop path.
                        timeManager.stop();
                        if (callback != null) {
                            callback.stopCountTime(entity);
                        }
                    }
                    break;
                case R.id.tvRestoration:
                    if (timeManager.isTimeing()) {
                        ToastManager.show("请先暂停比赛");
                        return;
                    }
                    // The reset runs only after the user confirms. The cancel action is null, so
                    // cancelling changes nothing.
                    VzanConfirmDialog.getConfirmDialog(mContext, "复位将清空比分与时间", "确定", "取消", new VzanConfirmDialog.VzanDialogClickListener() {
                        @Override
                        public void onClick() {
                            teamScoreEntity.setTeam1Score1(0);
                            teamScoreEntity.setTeam2Score1(0);
                            // The reset puts back the first stage from the list and "0:00", then
                            // redraws every label from the score object.
                            teamScoreEntity.setGameCourse(DataInit.getFootBallCourse().get(0));
                            teamScoreEntity.setTeamTime("0:00");
                            entity.setScoreEntity(teamScoreEntity.toJsonString());
                            setScoreViewData(teamScoreEntity);
                            changeData();
                        }
                    }, null).show();

                    break;
                case R.id.tvTime:
                    if (timeManager.isTimeing()) {
                        ToastManager.show("请先暂停比赛");
                        return;
                    }
                    String timeText = tvTeamTime.getText().toString();
                    String[] splitSecondString;
                    int leftTime = 0, rightTime = 0;
                    // The label holds total minutes before the colon. With no colon, the picker
                    // opens at 0:0:0.
                    if (timeText.contains(":")) {
                        splitSecondString = timeText.split(":");
                        leftTime = Integer.valueOf(splitSecondString[0]);
                        rightTime = Integer.valueOf(splitSecondString[1]);
                    }
                    // Splits total minutes into hours and minutes for the picker. Example: "75:30"
                    // gives leftTime 75 and rightTime 30, so the call is selectTime(1, 15, 30).
                    selectTime(leftTime / 60, leftTime % 60, rightTime);
                    break;
            }
        }
    };

    /**
     * Shared persistence step for every edit. It sends the item to the live cover only when it has
     * an addId, and updates its database row only when it has an ids value above zero. Items
     * without these are only changed in memory.
     */
    private void changeData() {
        //修改直播间视频源
        if (entity.getAddId() > 0) {
            mCoverTypeUtils.modifyCover(mFrameVideoPreview, mLiveSDK, entity);
        }
        //修改本地数据库
        if (coverDb == null) {
            coverDb = DBHelper.getVzanLiveDb(mContext);
        }
        if (entity.getIds() > 0) {
            // Updates only the row whose ids column equals this entity's ids.
            coverDb.update(entity, String.format("ids = %d", entity.getIds()));
        }
    }

    /**
     * Lets outside code stop the clock and reset the start button label without going through a
     * click.
     */
    public void cancelTimes() {
        if (timeManager != null) {
            timeManager.stop();
        }
        tvStart.setText("开始");
    }

    //倒计时选择。
    private void selectTime(int mSelectedHour, int mSelectedMin, int mSelectedSecond) {
        if (timeSelect == null) {
            timeSelect = new PopupDialogDetailTimeSelect(getContext());
        }
        // Three fields, with upper limits of 59 on minutes and seconds, start at the given hour,
        // minute and second.
        timeSelect.init(3, mSelectedHour, 59, mSelectedMin, 59, mSelectedSecond);
        timeSelect.setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int hour = timeSelect.getSelectTime(1);
                int min = timeSelect.getSelectTime(2);
                int sec = timeSelect.getSelectTime(3);
                // Hours and minutes become total minutes, and seconds are padded to two digits.
                // Example: 1 h 15 m 5 s becomes "75:05", the format that the click handler splits
                // again.
                tvTeamTime.setText(hour * 60 + min + ":" + (sec < 10 ? "0" + sec : sec));
                teamScoreEntity.setTeamTime((hour * 60 + min) + ":" + (sec < 10 ? "0" + sec : sec));
                entity.setScoreEntity(teamScoreEntity.toJsonString());
                changeData();
                timeSelect.dismiss();
            }
        });
        timeSelect.showDialog();
    }

}

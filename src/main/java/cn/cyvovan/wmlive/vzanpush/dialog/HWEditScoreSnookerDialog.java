/*
 * Edits a two-side score for a cover overlay on a live stream preview and keeps the overlay and
 * its stored row up to date. A caller passes in the overlay helper, preview container and SDK
 * through setArguments, and the cover through setCoverTypeData, before any button is pressed,
 * because every click handler reads the score entity and the cover. Each click changes the shared
 * TeamScoreEntity, copies it as JSON into the CoverTypeEntity, refreshes the labels and then calls
 * changeData, which redraws the overlay and updates the database. The side that gets the
 * small-score buttons is whichever possession marker is visible, and switchBall and
 * setScoreViewData keep that marker matched to the possession flag.
 */
package cn.cyvovan.wmlive.vzanpush.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.db.DBHelper;
import cn.cyvovan.wmlive.dialog.VzanConfirmDialog;
import cn.cyvovan.wmlive.vzanpush.entity.CoverTypeEntity;
import cn.cyvovan.wmlive.vzanpush.entity.TeamScoreEntity;
import cn.cyvovan.wmlive.vzanpush.interfaces.ScoreCallback;
import cn.cyvovan.wmlive.vzanpush.interfaces.ScoreInterface;
import cn.cyvovan.wmlive.vzanpush.utils.CoverTypeHWUtils;

import com.vellevik.live.publisher.HWVzanLiveSdk;

import net.tsz.afinal.FinalDb;

/**
 * 台球
 */
public class HWEditScoreSnookerDialog extends Dialog implements ScoreInterface {
    /**
     * Used for the reset confirmation dialog and for opening the database in changeData.
     */
    private Context mContext;
    /**
     * The helper, preview container and SDK are only passed on to modifyCover in changeData, and
     * they are null until setArguments runs.
     */
    private HWVzanLiveSdk mLiveSDK;
    private FrameLayout mFrameVideoPreview;
    private ScoreCallback callback;
    private CoverTypeHWUtils mCoverTypeUtils;
    /**
     * Holds the live score state: in this file Score1 values drive the small-score labels and
     * Score2 values drive the big-score labels. Every edit is copied into entity as JSON.
     */
    private TeamScoreEntity teamScoreEntity;
    /**
     * The cover being edited; its addId and ids decide in changeData whether the overlay is
     * redrawn and whether a database row is updated.
     */
    private CoverTypeEntity entity;
    /**
     * Opened lazily on the first changeData call and reused after that.
     */
    FinalDb coverDb;
    TextView tvClose;
    /**
     * Possession marker for side 1; its on-screen visibility, not the entity flag, picks the side
     * for addNumber and switchBall.
     */
    View vTeam1Choose;
    TextView tvTeam1Name;
    TextView tvTeamScore1;//大分 or 比分1
    TextView tvTeamSmallScore1;//小分 1
    TextView tvTeamScore2;//大分 2
    TextView tvTeamSmallScore2;//小分 2
    TextView tvTeam2Name;
    View vTeam2Choose;
    TextView tvTeam1Add1, tvTeam2Add1;//加分
    TextView tvTeam1Subtract1, tvTeam2Subtract1;//减分
    TextView tvSwitch;//交换球杆
    TextView tvReturn;//复位
    TextView tvAdd1, tvAdd2, tvAdd3, tvAdd4, tvAdd5, tvAdd6, tvAdd7, tvSubtract1;//小分加减
    /**
     * One listener dispatches every button by view id. Each branch that changes a score writes the
     * JSON back into entity before calling changeData, so the overlay and the database get the new
     * values.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tvClose:
                    dismiss();
                    break;
                // Asks for confirmation first; a null cancel listener means cancelling leaves the
                // score untouched.
                case R.id.tvReturn://重置
                    VzanConfirmDialog.getConfirmDialog(mContext, "复位将清空比分", "确定", "取消",
                            new VzanConfirmDialog.VzanDialogClickListener() {
                                @Override
                                public void onClick() {
                                    // Clears all four scores and gives possession back to side 1.
                                    // setScoreViewData then redraws the labels and marker together
                                    // before the change is saved.
                                    teamScoreEntity.setTeam1Score1(0);
                                    teamScoreEntity.setTeam1Score2(0);
                                    teamScoreEntity.setTeam2Score1(0);
                                    teamScoreEntity.setTeam2Score2(0);
                                    teamScoreEntity.setTeam1PossessionOfTheBall(true);
                                    entity.setScoreEntity(teamScoreEntity.toJsonString());
                                    setScoreViewData(teamScoreEntity);
                                    changeData();
                                }
                            }, null).show();
                    break;
                case R.id.tvSwitch://发球权
                    switchBall();
                    changeData();
                    break;
                case R.id.tvTeam1Add1:
                    // In double mode these buttons move the big score (Score2), and each move sets
                    // both small scores back to 0.
                    if (teamScoreEntity.isDoubleScore()) {//开启双显示比分
                        int Team1Score2 = teamScoreEntity.getTeam1Score2();
                        // Stored scores are never negative through this dialog, so this check lets
                        // every increment through.
                        if (Team1Score2 >= 0) {
                            teamScoreEntity.setTeam1Score1(0);
                            teamScoreEntity.setTeam2Score1(0);
                            teamScoreEntity.setTeam1Score2(Team1Score2 + 1);
                            entity.setScoreEntity(teamScoreEntity.toJsonString());
                            tvTeamScore1.setText(teamScoreEntity.getTeam1Score2() + "");
                            tvTeamScore2.setText(teamScoreEntity.getTeam2Score2() + "");
                            changeData();
                            // Redraws everything from the entity, including the small labels that
                            // were just reset to 0.
                            setScoreViewData(teamScoreEntity);
                        }
                    } else {
                        // In single mode these buttons change the small score; its label is
                        // refreshed below together with the big-score labels.
                        int Team1Score = teamScoreEntity.getTeam1Score1();
                        if (Team1Score >= 0) {
                            teamScoreEntity.setTeam1Score1(Team1Score + 1);
                            entity.setScoreEntity(teamScoreEntity.toJsonString());
                            tvTeamSmallScore1.setText(teamScoreEntity.getTeam1Score1() + "");
                            tvTeamScore1.setText(teamScoreEntity.getTeam1Score2() + "");
                            tvTeamScore2.setText(teamScoreEntity.getTeam2Score2() + "");
                            changeData();
                        }
                    }
                    break;
                case R.id.tvTeam1Subtract1:
                    if (teamScoreEntity.isDoubleScore()) {//开启双显示比分
                        int Team1Score2 = teamScoreEntity.getTeam1Score2();
                        // Strictly greater than zero, so a big score of 0 stays at 0 instead of
                        // going to -1.
                        if (Team1Score2 > 0) {
                            teamScoreEntity.setTeam1Score1(0);
                            teamScoreEntity.setTeam2Score1(0);
                            teamScoreEntity.setTeam1Score2(Team1Score2 - 1);
                            entity.setScoreEntity(teamScoreEntity.toJsonString());
                            tvTeamScore1.setText(teamScoreEntity.getTeam1Score2() + "");
                            tvTeamScore2.setText(teamScoreEntity.getTeam2Score2() + "");
                            changeData();
                            setScoreViewData(teamScoreEntity);
                        }
                    } else {
                        int Team1Score = teamScoreEntity.getTeam1Score1();
                        // In single mode the small score has the same floor: 0 minus one is
                        // ignored.
                        if (Team1Score > 0) {
                            teamScoreEntity.setTeam1Score1(Team1Score - 1);
                            entity.setScoreEntity(teamScoreEntity.toJsonString());
                            tvTeamSmallScore1.setText(teamScoreEntity.getTeam1Score1() + "");
                            tvTeamScore1.setText(teamScoreEntity.getTeam1Score2() + "");
                            tvTeamScore2.setText(teamScoreEntity.getTeam2Score2() + "");
                            changeData();
                        }
                    }
                    break;
                // Mirror of the side-1 handlers, working on Team2Score2 in double mode and
                // Team2Score1 in single mode.
                case R.id.tvTeam2Add1:
                    if (teamScoreEntity.isDoubleScore()) {//开启双显示比分
                        int Team2Score2 = teamScoreEntity.getTeam2Score2();
                        if (Team2Score2 >= 0) {
                            teamScoreEntity.setTeam1Score1(0);
                            teamScoreEntity.setTeam2Score1(0);
                            teamScoreEntity.setTeam2Score2(Team2Score2 + 1);
                            entity.setScoreEntity(teamScoreEntity.toJsonString());
                            tvTeamScore1.setText(teamScoreEntity.getTeam1Score2() + "");
                            tvTeamScore2.setText(teamScoreEntity.getTeam2Score2() + "");
                            changeData();
                            setScoreViewData(teamScoreEntity);
                        }
                    } else {
                        int Team2Score = teamScoreEntity.getTeam2Score1();
                        if (Team2Score >= 0) {
                            teamScoreEntity.setTeam2Score1(Team2Score + 1);
                            entity.setScoreEntity(teamScoreEntity.toJsonString());
                            tvTeamSmallScore2.setText(teamScoreEntity.getTeam2Score1() + "");
                            tvTeamScore1.setText(teamScoreEntity.getTeam1Score2() + "");
                            tvTeamScore2.setText(teamScoreEntity.getTeam2Score2() + "");
                            changeData();
                        }
                    }
                    break;
                case R.id.tvTeam2Subtract1:
                    if (teamScoreEntity.isDoubleScore()) {//开启双显示比分
                        int Team2Score2 = teamScoreEntity.getTeam2Score2();
                        if (Team2Score2 > 0) {
                            teamScoreEntity.setTeam1Score1(0);
                            teamScoreEntity.setTeam2Score1(0);
                            teamScoreEntity.setTeam2Score2(Team2Score2 - 1);
                            entity.setScoreEntity(teamScoreEntity.toJsonString());
                            tvTeamScore1.setText(teamScoreEntity.getTeam1Score2() + "");
                            tvTeamScore2.setText(teamScoreEntity.getTeam2Score2() + "");
                            changeData();
                            setScoreViewData(teamScoreEntity);
                        }
                    } else {
                        int Team2Score = teamScoreEntity.getTeam2Score1();
                        if (Team2Score > 0) {
                            teamScoreEntity.setTeam2Score1(Team2Score - 1);
                            entity.setScoreEntity(teamScoreEntity.toJsonString());
                            tvTeamSmallScore2.setText(teamScoreEntity.getTeam2Score1() + "");
                            tvTeamScore1.setText(teamScoreEntity.getTeam1Score2() + "");
                            tvTeamScore2.setText(teamScoreEntity.getTeam2Score2() + "");
                            changeData();
                        }
                    }
                    break;
                // The seven add buttons pass deltas of 1 to 7 and the subtract button passes -1,
                // all applied to the small score of the side holding the marker.
                case R.id.tvAdd1:
                    addNumber(1);
                    break;
                case R.id.tvAdd2:
                    addNumber(2);
                    break;
                case R.id.tvAdd3:
                    addNumber(3);
                    break;
                case R.id.tvAdd4:
                    addNumber(4);
                    break;
                case R.id.tvAdd5:
                    addNumber(5);
                    break;
                case R.id.tvAdd6:
                    addNumber(6);
                    break;
                case R.id.tvAdd7:
                    addNumber(7);
                    break;
                case R.id.tvSubtract1:
                    addNumber(-1);
                    break;
            }
        }
    };

    /**
     * Uses the dialog style from resources as the default theme.
     */
    public HWEditScoreSnookerDialog(Context context) {
        this(context, R.style.courseware_dialog);
    }

    public HWEditScoreSnookerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        // The layout is inflated and its views are bound here, but no data is shown until
        // setCoverTypeData is called.
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_vzanpush_score_snooker, null);
        setContentView(mView);

        // Back can close the dialog, but a touch outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        initView(mView);
    }

    /**
     * Supplies what changeData needs to redraw the overlay; it has to be called before the first
     * score change on a cover whose addId is above zero.
     */
    public void setArguments(CoverTypeHWUtils coverTypeUtils,
                             FrameLayout frameVideoPreview, HWVzanLiveSdk hwLiveSDK) {
        mCoverTypeUtils = coverTypeUtils;
        mFrameVideoPreview = frameVideoPreview;
        mLiveSDK = hwLiveSDK;

    }

    /**
     * Binds every label and button from the inflated layout and registers the shared
     * clickListener. The name and score labels take no clicks.
     */
    @Override
    public void initView(View view) {
        tvClose = (TextView) view.findViewById(R.id.tvClose);
        vTeam1Choose = view.findViewById(R.id.vTeam1Choose);
        tvTeam1Name = (TextView) view.findViewById(R.id.tvTeam1Name);
        vTeam1Choose = view.findViewById(R.id.vTeam1Choose);
        tvTeam1Name = (TextView) view.findViewById(R.id.tvTeam1Name);
        tvTeamScore1 = (TextView) view.findViewById(R.id.tvTeamScore1);
        tvTeamScore2 = (TextView) view.findViewById(R.id.tvTeamScore2);
        tvTeam2Name = (TextView) view.findViewById(R.id.tvTeam2Name);
        vTeam2Choose = view.findViewById(R.id.vTeam2Choose);
        tvTeam1Add1 = (TextView) view.findViewById(R.id.tvTeam1Add1);
        tvTeam2Add1 = (TextView) view.findViewById(R.id.tvTeam2Add1);
        tvTeam1Subtract1 = (TextView) view.findViewById(R.id.tvTeam1Subtract1);
        tvTeamSmallScore1 = (TextView) view.findViewById(R.id.tvTeamSmallScore1);
        tvTeamSmallScore2 = (TextView) view.findViewById(R.id.tvTeamSmallScore2);
        tvTeam2Subtract1 = (TextView) view.findViewById(R.id.tvTeam2Subtract1);
        tvSwitch = (TextView) view.findViewById(R.id.tvSwitch);
        tvReturn = (TextView) view.findViewById(R.id.tvReturn);
        tvAdd1 = (TextView) view.findViewById(R.id.tvAdd1);
        tvAdd2 = (TextView) view.findViewById(R.id.tvAdd2);
        tvAdd3 = (TextView) view.findViewById(R.id.tvAdd3);
        tvAdd4 = (TextView) view.findViewById(R.id.tvAdd4);
        tvAdd5 = (TextView) view.findViewById(R.id.tvAdd5);
        tvAdd6 = (TextView) view.findViewById(R.id.tvAdd6);
        tvAdd7 = (TextView) view.findViewById(R.id.tvAdd7);
        tvSubtract1 = (TextView) view.findViewById(R.id.tvSubtract1);


        tvClose.setOnClickListener(clickListener);
        tvTeam1Add1.setOnClickListener(clickListener);
        tvTeam2Add1.setOnClickListener(clickListener);
        tvTeam1Subtract1.setOnClickListener(clickListener);
        tvTeam2Subtract1.setOnClickListener(clickListener);
        tvSwitch.setOnClickListener(clickListener);
        tvReturn.setOnClickListener(clickListener);
        tvAdd1.setOnClickListener(clickListener);
        tvAdd2.setOnClickListener(clickListener);
        tvAdd3.setOnClickListener(clickListener);
        tvAdd4.setOnClickListener(clickListener);
        tvAdd5.setOnClickListener(clickListener);
        tvAdd6.setOnClickListener(clickListener);
        tvAdd7.setOnClickListener(clickListener);
        tvSubtract1.setOnClickListener(clickListener);
    }

    /**
     * Applies a delta to the small score of the side whose marker is visible. For example, with
     * side 1 marked and Team1Score1 at 5, tvAdd7 makes it 12; with side 2 marked and Team2Score1
     * at 3, tvSubtract1 makes it 2.
     */
    private void addNumber(int i) {
        // isShown also requires every ancestor to be visible and attached, so this reads the
        // marker as it appears on screen.
        if (vTeam1Choose.isShown()) {
            int Team1Score = teamScoreEntity.getTeam1Score1();
            // Only the exact pair "score is 0 and delta is negative" is blocked; the largest
            // negative delta passed in is -1, so the score cannot drop below zero this way.
            if (Team1Score == 0 && i < 0) {
                return;
            }
            teamScoreEntity.setTeam1Score1(Team1Score + i);
            entity.setScoreEntity(teamScoreEntity.toJsonString());
            tvTeamSmallScore1.setText(teamScoreEntity.getTeam1Score1() + "");
            // Both small labels are refreshed, but the big-score labels are left alone.
            tvTeamSmallScore2.setText(teamScoreEntity.getTeam2Score1() + "");
        } else {
            int Team2Score = teamScoreEntity.getTeam2Score1();
            if (Team2Score == 0 && i < 0) {
                return;
            }
            teamScoreEntity.setTeam2Score1(Team2Score + i);
            entity.setScoreEntity(teamScoreEntity.toJsonString());
            tvTeamSmallScore1.setText(teamScoreEntity.getTeam1Score1() + "");
            tvTeamSmallScore2.setText(teamScoreEntity.getTeam2Score1() + "");
        }
        changeData();
    }

    /**
     * Moves the possession marker to the other side and records the new owner in the entity JSON.
     * It does not save anything itself; the tvSwitch handler calls changeData right after.
     */
    private void switchBall() {
        if (vTeam1Choose.isShown()) {
            vTeam1Choose.setVisibility(View.INVISIBLE);
            vTeam2Choose.setVisibility(View.VISIBLE);
            teamScoreEntity.setTeam1PossessionOfTheBall(false);
            entity.setScoreEntity(teamScoreEntity.toJsonString());
        } else {
            vTeam1Choose.setVisibility(View.VISIBLE);
            vTeam2Choose.setVisibility(View.INVISIBLE);
            teamScoreEntity.setTeam1PossessionOfTheBall(true);
            entity.setScoreEntity(teamScoreEntity.toJsonString());
        }
    }

    /**
     * Keeps the cover and its score entity so that the click handlers edit them directly, then
     * draws the current state.
     */
    @Override
    public void setCoverTypeData(CoverTypeEntity btEntity) {
        this.entity = btEntity;
        // From here on, edits go to this object and are copied back into the cover through
        // setScoreEntity.
        this.teamScoreEntity = entity.getTeamScoreEntity();
        setScoreViewData(teamScoreEntity);
    }

    /**
     * Names and big scores come from the argument, while small scores come from the field; callers
     * in this file pass the field, so both sources match.
     */
    @Override
    public void setScoreViewData(TeamScoreEntity teamScoreEntity) {
        // Appending "" turns the value into a String; TextView.setText with a bare int would treat
        // it as a string resource id.
        tvTeam1Name.setText(teamScoreEntity.getTeam1Name() + "");
        tvTeam2Name.setText(teamScoreEntity.getTeam2Name() + "");
        if (teamScoreEntity.isDoubleScore()) {//开启双显示比分
            tvTeamSmallScore1.setText(this.teamScoreEntity.getTeam1Score1() + "");
            tvTeamSmallScore2.setText(this.teamScoreEntity.getTeam2Score1() + "");
            tvTeamScore1.setText(teamScoreEntity.getTeam1Score2() + "");
            tvTeamScore2.setText(teamScoreEntity.getTeam2Score2() + "");
        } else {
            tvTeamSmallScore1.setText(this.teamScoreEntity.getTeam1Score1() + "");
            tvTeamSmallScore2.setText(this.teamScoreEntity.getTeam2Score1() + "");
            tvTeamScore1.setText(teamScoreEntity.getTeam1Score2() + "");
            tvTeamScore2.setText(teamScoreEntity.getTeam2Score2() + "");

        }
        // A false flag marks side 2; this keeps the marker that addNumber and switchBall read in
        // line with the stored possession.
        if (!teamScoreEntity.isTeam1PossessionOfTheBall()) {
            vTeam1Choose.setVisibility(View.INVISIBLE);
            vTeam2Choose.setVisibility(View.VISIBLE);
        } else {
            vTeam1Choose.setVisibility(View.VISIBLE);
            vTeam2Choose.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Pushes the current cover to both outputs, and each output is guarded separately, so a cover
     * may be redrawn without being saved or saved without being redrawn.
     */
    private void changeData() {
        // An addId above zero means the cover is on the preview, so the overlay is redrawn with
        // the new score.
        if (entity.getAddId() > 0) {
            mCoverTypeUtils.modifyCover(mFrameVideoPreview, mLiveSDK, entity);
        }
        if (coverDb == null) {
            coverDb = DBHelper.getVzanLiveDb(mContext);
        }
        //修改数据库数据
        if (entity.getIds() > 0) {
            // Updates the stored row whose ids matches, for example ids 12 gives the where clause
            // "ids = 12"; a cover with ids 0 is never written here.
            coverDb.update(entity, String.format("ids = %d", entity.getIds()));
        }
    }

}

/*
 * Edits a badminton scoreboard shown on a live stream: points in the current game (the "small"
 * score), games won (the "big" score), the current game stage taken from
 * DataInit.getBadmintonCourse(), and which team serves. Every button goes through one click
 * listener, which changes the shared TeamScoreEntity and writes it back into the CoverTypeEntity
 * as JSON via setScoreEntity(toJsonString()). It then calls changeData, which redraws the overlay
 * through CoverTypeHWUtils and updates the FinalDb row. Call setCoverTypeData before any click,
 * because every handler except close dereferences entity and teamScoreEntity. Call setArguments
 * before any edit to a cover whose addId is positive.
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
import cn.cyvovan.wmlive.vzanpush.entity.DataInit;
import cn.cyvovan.wmlive.vzanpush.entity.TeamScoreEntity;
import cn.cyvovan.wmlive.vzanpush.interfaces.ScoreCallback;
import cn.cyvovan.wmlive.vzanpush.interfaces.ScoreInterface;
import cn.cyvovan.wmlive.vzanpush.utils.CoverTypeHWUtils;

import com.vellevik.live.publisher.HWVzanLiveSdk;

import net.tsz.afinal.FinalDb;

public class HWEditScoreBadmintonDialog extends Dialog implements ScoreInterface {


    TextView tvClose;
    View viewChoose1;
    View viewChoose2;
    TextView tvTeam1Name;
    TextView tvTeam2Name;
    TextView tvTeamScore1;
    TextView tvTeamScore2;
    TextView tvTeam1SmallAdd1;
    TextView tvTeam2SmallAdd1;
    TextView tvTeam1SmallSubtract1;
    TextView tvTeam2SmallSubtract1;
    TextView tvTypeSubtract;
    TextView tvTypeAdd;
    TextView tvTeamType;

    /**
     * Widgets for the games-won score and its buttons, plus the reset and change-server buttons.
     */
    TextView tvTeamBigScore1;
    TextView tvTeamBigScore2;
    TextView tvTeam1BigAdd1;
    TextView tvTeam2BigAdd1;
    TextView tvTeam1BigSubtract1;
    TextView tvTeam2SBigSubtract1;
    TextView tvRestoration;
    TextView tvSwitchTheBall;

    private Context mContext;
    private ScoreCallback callback;

    /**
     * Opened lazily by the first changeData call and reused for every later update.
     */
    FinalDb coverDb;
    /**
     * Holds the object returned by entity.getTeamScoreEntity(); handlers change it and then copy
     * it back into entity as JSON, so both must describe the same score.
     */
    private TeamScoreEntity teamScoreEntity;
    private CoverTypeEntity entity;

    private FrameLayout mFrameVideoPreview;
    private HWVzanLiveSdk mLiveSDK;
    private CoverTypeHWUtils mCoverTypeUtils;

    /**
     * Delegates to the themed constructor with R.style.courseware_dialog, which does the inflation
     * and view binding.
     */
    public HWEditScoreBadmintonDialog(Context context) {
        this(context, R.style.courseware_dialog);
        this.mContext = context;
    }

    /**
     * These three values are only passed on to modifyCover in changeData; nothing else here reads
     * them, and the constructor does not set them.
     */
    public void setArguments(CoverTypeHWUtils coverTypeUtils, FrameLayout frameLayout, HWVzanLiveSdk liveSDK ){
        this.mCoverTypeUtils = coverTypeUtils;
        this.mFrameVideoPreview = frameLayout;
        this.mLiveSDK = liveSDK;
    }

    @Override
    public void setCoverTypeData(CoverTypeEntity coverTypeEntity){
        this.entity = coverTypeEntity;

        teamScoreEntity = entity.getTeamScoreEntity();
        setScoreViewData(teamScoreEntity);
    }

    @Override
    public void setScoreViewData(TeamScoreEntity scoreEntity){
        if (!scoreEntity.isTeam1PossessionOfTheBall()){
            viewChoose1.setVisibility(View.INVISIBLE);
            viewChoose2.setVisibility(View.VISIBLE);
        }else {
            viewChoose1.setVisibility(View.VISIBLE);
            viewChoose2.setVisibility(View.INVISIBLE);
        }
        tvTeam1Name.setText(scoreEntity.getTeam1Name());
        tvTeam2Name.setText(scoreEntity.getTeam2Name());
        tvTeamScore1.setText(""+ scoreEntity.getTeam1Score1());
        tvTeamScore2.setText(""+ scoreEntity.getTeam2Score1());
        // A stage missing from the badminton list (indexOf gives -1) falls back to the first
        // entry. That fallback is written into teamScoreEntity but not serialized into entity, so
        // it reaches the saved JSON only with the next edit.
        if (DataInit.getBadmintonCourse().indexOf(scoreEntity.getGameCourse()) != -1){
            tvTeamType.setText(""+ scoreEntity.getGameCourse());
        }else {
            tvTeamType.setText(""+ DataInit.getBadmintonCourse().get(0));
            teamScoreEntity.setGameCourse(DataInit.getBadmintonCourse().get(0));
        }
        // The games-won buttons are made visible on every render, so nothing that hides them
        // elsewhere lasts past the next redraw.
        tvTeam1BigAdd1.setVisibility(View.VISIBLE);
        tvTeam2BigAdd1.setVisibility(View.VISIBLE);
        tvTeam1BigSubtract1.setVisibility(View.VISIBLE);
        tvTeam2SBigSubtract1.setVisibility(View.VISIBLE);
        tvTeamBigScore1.setText(""+ scoreEntity.getTeam1Score2());
        tvTeamBigScore2.setText(""+ scoreEntity.getTeam2Score2());
    }

    /**
     * Inflates and binds the layout at construction. Touching outside does not close the dialog,
     * but the back key still cancels it, since it stays cancelable.
     */
    public HWEditScoreBadmintonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vzanpush_score_badminton, null);
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        initView(view);


    }


    @Override
    public void initView(View view) {

        tvClose = (TextView) view.findViewById(R.id.tvClose);
        viewChoose1 = (View) view.findViewById(R.id.team1Choose);
        viewChoose2 = (View) view.findViewById(R.id.team2Choose);
        tvTeam1Name = (TextView) view.findViewById(R.id.team1Name);
        tvTeam2Name = (TextView) view.findViewById(R.id.team2Name);
        tvTeamScore1 = (TextView) view.findViewById(R.id.teamSmallScore1);
        tvTeamScore2 = (TextView) view.findViewById(R.id.teamSmallScore2);

        tvTeam1SmallAdd1 = (TextView) view.findViewById(R.id.team1SmallAdd1);
        tvTeamType = (TextView) view.findViewById(R.id.tvTeamType);

        tvTeam2SmallAdd1 = (TextView) view.findViewById(R.id.team2SmallAdd1);
        tvTeam1SmallSubtract1 = (TextView) view.findViewById(R.id.team1SmallSubtract1);
        tvTypeSubtract = (TextView) view.findViewById(R.id.tvTypeSubtract);
        tvTypeAdd = (TextView) view.findViewById(R.id.tvTypeAdd);
        tvTeam2SmallSubtract1 = (TextView) view.findViewById(R.id.team2SmallSubtract1);

        tvTeamBigScore1 = (TextView) view.findViewById(R.id.teamBigScore1);
        tvTeamBigScore2 = (TextView) view.findViewById(R.id.teamBigScore2);
        tvTeam1BigAdd1 = (TextView) view.findViewById(R.id.team1BigAdd1);
        tvSwitchTheBall = (TextView) view.findViewById(R.id.switchTheBall);
        tvTeam2BigAdd1 = (TextView) view.findViewById(R.id.team2BigAdd1);
        tvTeam1BigSubtract1 = (TextView) view.findViewById(R.id.team1BigSubtract1);
        tvRestoration = (TextView) view.findViewById(R.id.restoration);
        tvTeam2SBigSubtract1 = (TextView) view.findViewById(R.id.team2SBigSubtract1);

        tvClose.setOnClickListener(clickListener);
        tvTeam1SmallAdd1.setOnClickListener(clickListener);
        tvTeam2SmallAdd1.setOnClickListener(clickListener);
        tvTeam1SmallSubtract1.setOnClickListener(clickListener);
        tvTeam2SmallSubtract1.setOnClickListener(clickListener);
        tvTypeSubtract.setOnClickListener(clickListener);
        tvTypeAdd.setOnClickListener(clickListener);
        tvTeam1BigAdd1.setOnClickListener(clickListener);
        tvSwitchTheBall.setOnClickListener(clickListener);
        tvTeam2BigAdd1.setOnClickListener(clickListener);
        tvTeam1BigSubtract1.setOnClickListener(clickListener);
        tvRestoration.setOnClickListener(clickListener);
        tvTeam2SBigSubtract1.setOnClickListener(clickListener);

    }

    /**
     * Score cases follow one pattern: read the value, check the bound, write it, serialize it into
     * entity, refresh the text, then call changeData. Small-score cases refresh only the two point
     * labels, while stage and games-won cases also re-render everything with setScoreViewData.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Shared scratch value across cases; each case reloads it from teamScoreEntity before
            // using it.
            int score = 0;
            switch (view.getId()){
                case R.id.tvClose:
                    HWEditScoreBadmintonDialog.this.dismiss();
                    break;
                case R.id.switchTheBall: //切换发球方
                    // switchBall flips the flag and serializes it, changeData pushes and saves it,
                    // and setScoreViewData then redraws both markers from the stored flag.
                    switchBall();
                    changeData();
                    setScoreViewData(teamScoreEntity);
                    break;
                case R.id.restoration:  //复位
                    // The reset runs only when the user confirms. It zeroes all four scores,
                    // returns the stage to the first list entry, gives team 1 the serve and sets
                    // teamTime to "0:00" before saving and redrawing.
                    VzanConfirmDialog.getConfirmDialog(mContext, "复位将清空比分", "确定", "取消", new VzanConfirmDialog.VzanDialogClickListener() {
                        @Override
                        public void onClick() {

                            teamScoreEntity.setTeam1Score1(0);
                            teamScoreEntity.setTeam2Score1(0);
                            teamScoreEntity.setTeam1Score2(0);
                            teamScoreEntity.setTeam2Score2(0);
                            teamScoreEntity.setGameCourse(DataInit.getBadmintonCourse().get(0));
                            teamScoreEntity.setTeam1PossessionOfTheBall(true);
                            teamScoreEntity.setTeamTime("0:00");
                            entity.setScoreEntity(teamScoreEntity.toJsonString());
                            changeData();
                            setScoreViewData(teamScoreEntity);
                        }
                    }, null).show();
                    break;
                // The greater-than-zero guard keeps the score from going negative: at 0 nothing
                // changes and changeData is not called, so nothing is pushed or saved.
                case R.id.team2SmallSubtract1:  //队2小分减1
                    score = teamScoreEntity.getTeam2Score1();
                    if (score > 0){
                        score -= 1;
                        teamScoreEntity.setTeam2Score1(score);
                        entity.setScoreEntity(teamScoreEntity.toJsonString());
                        tvTeamScore1.setText(""+ teamScoreEntity.getTeam1Score1());
                        tvTeamScore2.setText(""+ teamScoreEntity.getTeam2Score1());
                        changeData();
                    }
                    break;
                case R.id.tvTypeSubtract:
                    // An index of 0 (already the first stage) or -1 (stage not in the list) fails
                    // the guard, so only a later stage can step back. For example, index 2 becomes
                    // the entry at index 1.
                    int indexSub = DataInit.getBadmintonCourse().indexOf(teamScoreEntity.getGameCourse());
                    if (indexSub > 0 && indexSub < DataInit.getBadmintonCourse().size()){
                        // Changing stage starts a new game, so both point scores go back to 0:0
                        // before the new stage is saved.
                        teamScoreEntity.setTeam1Score1(0);
                        teamScoreEntity.setTeam2Score1(0);
                        tvTeamType.setText(DataInit.getBadmintonCourse().get(indexSub -1));
                        teamScoreEntity.setGameCourse(DataInit.getBadmintonCourse().get(indexSub -1));
                        entity.setScoreEntity(teamScoreEntity.toJsonString());
                        changeData();
                        setScoreViewData(teamScoreEntity);
                    }

                    break;
                case R.id.tvTypeAdd:
                    int index = DataInit.getBadmintonCourse().indexOf(teamScoreEntity.getGameCourse());
                    // The upper bound leaves the last stage with no next entry: with three stages,
                    // index 2 fails because 2 is not below 3 - 1. A stage not in the list (-1) is
                    // also ignored.
                    if (index >= 0 && index < DataInit.getBadmintonCourse().size() -1){
                        teamScoreEntity.setTeam1Score1(0);
                        teamScoreEntity.setTeam2Score1(0);
                        tvTeamType.setText(DataInit.getBadmintonCourse().get(index +1));
                        teamScoreEntity.setGameCourse(DataInit.getBadmintonCourse().get(index + 1));
                        entity.setScoreEntity(teamScoreEntity.toJsonString());
                        changeData();
                        setScoreViewData(teamScoreEntity);
                    }
                    break;
                case R.id.team2BigAdd1:
                    score = teamScoreEntity.getTeam2Score2();
                    // Any non-negative value passes this check. A won game also clears both teams'
                    // points, so 21:15 with games 0:1 becomes 0:0 with games 0:2.
                    if (score >= 0){
                        teamScoreEntity.setTeam1Score1(0);
                        teamScoreEntity.setTeam2Score1(0);
                        score += 1;
                        teamScoreEntity.setTeam2Score2(score);
                        entity.setScoreEntity(teamScoreEntity.toJsonString());

                        // These two texts are set again by setScoreViewData a few lines below; the
                        // redraw also refreshes the cleared point labels.
                        tvTeamBigScore1.setText(""+teamScoreEntity.getTeam1Score2());
                        tvTeamBigScore2.setText(""+teamScoreEntity.getTeam2Score2());
                        changeData();
                        setScoreViewData(teamScoreEntity);
                    }
                    break;
                case R.id.team2SBigSubtract1:
                    score = teamScoreEntity.getTeam2Score2();
                    // The positive guard keeps games won at zero or above; taking a game away also
                    // resets both teams' points to 0:0.
                    if (score > 0){
                        teamScoreEntity.setTeam1Score1(0);
                        teamScoreEntity.setTeam2Score1(0);
                        score -= 1;
                        teamScoreEntity.setTeam2Score2(score);
                        entity.setScoreEntity(teamScoreEntity.toJsonString());

                        tvTeamBigScore1.setText(""+teamScoreEntity.getTeam1Score2());
                        tvTeamBigScore2.setText(""+teamScoreEntity.getTeam2Score2());
                        changeData();
                        setScoreViewData(teamScoreEntity);
                    }
                    break;
                case R.id.team1BigAdd1:
                    score = teamScoreEntity.getTeam1Score2();
                    if (score >= 0){
                        teamScoreEntity.setTeam1Score1(0);
                        teamScoreEntity.setTeam2Score1(0);
                        score += 1;
                        teamScoreEntity.setTeam1Score2(score);
                        entity.setScoreEntity(teamScoreEntity.toJsonString());

                        tvTeamBigScore1.setText(""+teamScoreEntity.getTeam1Score2());
                        tvTeamBigScore2.setText(""+teamScoreEntity.getTeam2Score2());
                        changeData();
                        setScoreViewData(teamScoreEntity);
                    }
                    break;
                case R.id.team2SmallAdd1:  //队2小分加1
                    // No upper limit is applied to points here, so the count keeps rising with
                    // each tap.
                    score = teamScoreEntity.getTeam2Score1();
                    if (score >= 0){
                        score += 1;
                        teamScoreEntity.setTeam2Score1(score);
                        entity.setScoreEntity(teamScoreEntity.toJsonString());
                        tvTeamScore1.setText(""+ teamScoreEntity.getTeam1Score1());
                        tvTeamScore2.setText(""+ teamScoreEntity.getTeam2Score1());
                        changeData();
                    }

                    break;
                case R.id.team1BigSubtract1:
                    // Same rule as team 2's games-won decrement: refused at 0, otherwise it clears
                    // the points and lowers games won by one.
                    score = teamScoreEntity.getTeam1Score2();
                    if (score > 0){
                        teamScoreEntity.setTeam1Score1(0);
                        teamScoreEntity.setTeam2Score1(0);
                        score -= 1;
                        teamScoreEntity.setTeam1Score2(score);
                        entity.setScoreEntity(teamScoreEntity.toJsonString());

                        tvTeamBigScore1.setText(""+teamScoreEntity.getTeam1Score2());
                        tvTeamBigScore2.setText(""+teamScoreEntity.getTeam2Score2());
                        changeData();
                        setScoreViewData(teamScoreEntity);
                    }
                    break;
                case R.id.team1SmallAdd1:
                    // Same as team 2's point increment: no upper bound, only the games-won score
                    // or stage changes clear it.
                    score = teamScoreEntity.getTeam1Score1();
                    if (score >= 0){
                        score += 1;
                        teamScoreEntity.setTeam1Score1(score);
                        entity.setScoreEntity(teamScoreEntity.toJsonString());
                        tvTeamScore1.setText(""+ teamScoreEntity.getTeam1Score1());
                        tvTeamScore2.setText(""+ teamScoreEntity.getTeam2Score1());
                        changeData();
                    }

                    break;
                case R.id.team1SmallSubtract1:  //队1小分减1
                    // Refused at 0 like the other decrements, so a tap on a scoreless team pushes
                    // and saves nothing.
                    score = teamScoreEntity.getTeam1Score1();
                    if (score > 0){
                        score -= 1;
                        teamScoreEntity.setTeam1Score1(score);
                        entity.setScoreEntity(teamScoreEntity.toJsonString());
                        tvTeamScore1.setText(""+ teamScoreEntity.getTeam1Score1());
                        tvTeamScore2.setText(""+ teamScoreEntity.getTeam2Score1());
                        changeData();
                    }
                    break;
            }
        }
    };

    /**
     * 切换发球方
     */
    private void switchBall(){
        if (viewChoose1.isShown()){
            viewChoose1.setVisibility(View.INVISIBLE);
            viewChoose2.setVisibility(View.VISIBLE);
            teamScoreEntity.setTeam1PossessionOfTheBall(false);
            entity.setScoreEntity(teamScoreEntity.toJsonString());

        }else if (!viewChoose1.isShown()){
            viewChoose1.setVisibility(View.VISIBLE);
            viewChoose2.setVisibility(View.INVISIBLE);
            teamScoreEntity.setTeam1PossessionOfTheBall(true);
            entity.setScoreEntity(teamScoreEntity.toJsonString());
        }else {
            viewChoose1.setVisibility(View.VISIBLE);
            viewChoose2.setVisibility(View.INVISIBLE);
            teamScoreEntity.setTeam1PossessionOfTheBall(true);
            entity.setScoreEntity(teamScoreEntity.toJsonString());
        }
    }

    /**
     * Pushes the current entity to the live overlay and the local database. Each step is skipped
     * when its id is not positive, so a cover with no addId is only saved and one with no ids is
     * only redrawn.
     */
    private void changeData() {


        if (entity.getAddId() > 0) {
            // Passes the preview frame and SDK from setArguments; if it was never called, these
            // are null when they reach modifyCover.
            mCoverTypeUtils.modifyCover(mFrameVideoPreview, mLiveSDK, entity);
        }

        if (coverDb == null) {
            coverDb = DBHelper.getVzanLiveDb(mContext);
        }

        if (entity.getIds() > 0) {
            // Updates the existing row whose ids column matches this cover; no row is inserted
            // here, so a cover not yet saved (ids not positive) is never written by this dialog.
            coverDb.update(entity, String.format("ids = %d", entity.getIds()));
        }

    }

}

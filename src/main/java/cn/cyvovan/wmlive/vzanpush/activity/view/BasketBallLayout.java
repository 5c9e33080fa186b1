/*
 * Keeps one basketball TeamScoreEntity in step with two layouts. One is an editable form added as
 * this view's child. The other is a display panel (rlShow) that this class renders to a bitmap.
 * setBigData must run before any edit event, because the text watchers, the click listener and the
 * color callback all write to scoreEntity. Each edit updates the entity, copies the value into the
 * display panel, and passes the entity to the ScoreDataInterface if one has been set. The period
 * value steps through the DataInit.getBasketBallCourse() list, and colors come from one reused
 * ColorChooseDialog.
 */
package cn.cyvovan.wmlive.vzanpush.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.dialog.ColorChooseDialog;
import cn.cyvovan.wmlive.vzanpush.entity.CoverTypeEntity;
import cn.cyvovan.wmlive.vzanpush.entity.DataInit;
import cn.cyvovan.wmlive.vzanpush.entity.TeamScoreEntity;

public class BasketBallLayout extends FrameLayout implements ScoreLayoutInterface {
    View team1Color;
    View team2Color;
    EditText team1Name;
    EditText team2Name;
    EditText team1Score;
    EditText team2Score;
    TextView tvCourse;
    TextView tvSubtract;
    TextView tvAdd;
    RelativeLayout rlShow;
    View showTeam1Color;
    View showTeam2Color;
    TextView showTeam1Name;
    TextView showTeam2Name;
    TextView showTeam1Score;
    TextView showTeam2Score;
    TextView showTvTime;
    TextView showTvCouser;
    /**
     * Which team the open color dialog applies to, 1 or 2; the click listener sets it just before
     * showing the dialog and returnColor reads it.
     */
    int teamcolor = 1;
    /**
     * Shared state written by every handler and sent to the interface; only setBasterBallData
     * assigns it.
     */
    TeamScoreEntity scoreEntity;
    CoverTypeEntity coverTypeEntity;
    ScoreDataInterface scoreDataInterface;
    ColorChooseDialog chooseDialog;

    public BasketBallLayout(@NonNull Context context) {
        super(context);
        // Inflated without a parent, so the XML root's layout attributes are not applied and
        // addView gives it default FrameLayout params.
        LinearLayout basterBall = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_score_basterball, null);
        addView(basterBall);
        team1Color = basterBall.findViewById(R.id.team1_view);
        team2Color = basterBall.findViewById(R.id.team2_view);
        team1Name = (EditText) basterBall.findViewById(R.id.team1_et_name);
        team2Name = (EditText) basterBall.findViewById(R.id.team2_et_name);
        team1Score = (EditText) basterBall.findViewById(R.id.team1_et_number);
        team2Score = (EditText) basterBall.findViewById(R.id.team2_et_number);

        // Team names are limited to five characters and scores to three characters, so a score
        // field holds at most 999.
        team1Name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        team2Name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        team1Score.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        team2Score.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});


        tvCourse = (TextView) basterBall.findViewById(R.id.tvCourse);
        tvSubtract = (TextView) basterBall.findViewById(R.id.tvSubtract);
        tvAdd = (TextView) basterBall.findViewById(R.id.tvAdd);
        //展示布局
        rlShow = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_score_basterball_logo, null);
        showTeam1Color = rlShow.findViewById(R.id.team1_color);
        showTeam2Color = rlShow.findViewById(R.id.team2_color);
        showTeam1Name = (TextView) rlShow.findViewById(R.id.tvTeam1Name);
        showTeam2Name = (TextView) rlShow.findViewById(R.id.tvTeam2Name);
        showTeam1Score = (TextView) rlShow.findViewById(R.id.tvTeam1score);
        showTeam2Score = (TextView) rlShow.findViewById(R.id.tvTeam2score);
        showTvTime = (TextView) rlShow.findViewById(R.id.tvTime);
        showTvCouser = (TextView) rlShow.findViewById(R.id.tvlogoCouser);


        // One shared listener handles all four clickable views by switching on their id.
        team1Color.setOnClickListener(listener);
        team2Color.setOnClickListener(listener);
        tvSubtract.setOnClickListener(listener);
        tvAdd.setOnClickListener(listener);

        team1Name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke and also when setBasterBallData calls setText, so
                // loading data notifies the interface too.
                scoreEntity.setTeam1Name(s.toString());
                showTeam1Name.setText("" + s);
                changeData(scoreEntity);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        team2Name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                scoreEntity.setTeam2Name(s.toString());
                showTeam2Name.setText("" + s);
                changeData(scoreEntity);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        team1Score.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field counts as zero: the entity and the display get 0 while the edit
                // text stays empty, so clearing "12" shows "0" on the panel.
                if (!TextUtils.isEmpty(s.toString())) {
                    scoreEntity.setTeam1Score1(Integer.valueOf(s.toString()));
                    showTeam1Score.setText("" + s.toString());
                    changeData(scoreEntity);
                } else {
                    scoreEntity.setTeam1Score1(0);
                    showTeam1Score.setText("0");
                    changeData(scoreEntity);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        team2Score.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same empty-means-zero rule as team one's score.
                if (!TextUtils.isEmpty(s.toString())) {
                    scoreEntity.setTeam2Score1(Integer.valueOf(s.toString()));
                    showTeam2Score.setText("" + s.toString());
                    changeData(scoreEntity);
                } else {
                    scoreEntity.setTeam2Score1(0);
                    showTeam2Score.setText("0");
                    changeData(scoreEntity);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    public void setBigData(CoverTypeEntity bigData) {
        this.coverTypeEntity = bigData;
        // Only the team score part of the cover data drives this view; the cover entity itself is
        // only stored.
        setBasterBallData(bigData.getTeamScoreEntity());
    }

    private void setBasterBallData(TeamScoreEntity baskterData) {
        // The entity is assigned before any setText below, because each setText fires a watcher
        // that writes to scoreEntity and calls changeData.
        this.scoreEntity = baskterData;
        // Every load marks the entity as game type 2.
        this.scoreEntity.setGameType(2);
        // Transparent colors, empty names and zero scores count as unset and leave the layout
        // defaults in place, so a real score of 0 is not written into the field.
        if (baskterData.getTeam1ClothesColor() != Color.TRANSPARENT) {
            showTeam1Color.setBackgroundColor(baskterData.getTeam1ClothesColor());
            team1Color.setBackgroundColor(baskterData.getTeam1ClothesColor());
        }
        if (baskterData.getTeam2ClothesColor() != Color.TRANSPARENT) {
            showTeam2Color.setBackgroundColor(baskterData.getTeam2ClothesColor());
            team2Color.setBackgroundColor(baskterData.getTeam2ClothesColor());
        }
        if (!TextUtils.isEmpty(baskterData.getTeam1Name())) {
            team1Name.setText(baskterData.getTeam1Name());

        }
        if (!TextUtils.isEmpty(baskterData.getTeam2Name())) {
            team2Name.setText(baskterData.getTeam2Name());

        }
        if (baskterData.getTeam1Score1() != 0) {
            team1Score.setText("" + baskterData.getTeam1Score1());

        }
        if (baskterData.getTeam2Score1() != 0) {
            team2Score.setText("" + baskterData.getTeam2Score1());

        }
        // A course found in the list is shown as is. A non-empty course that is not in the list is
        // replaced by the list's first entry in both views and in the entity. An empty course
        // leaves both views untouched.
        if (!TextUtils.isEmpty(baskterData.getGameCourse())
                && DataInit.getBasketBallCourse().indexOf(baskterData.getGameCourse()) != -1) {
            tvCourse.setText(baskterData.getGameCourse());
            showTvCouser.setText(baskterData.getGameCourse());
        } else {
            if (!TextUtils.isEmpty(baskterData.getGameCourse())) {
                tvCourse.setText(DataInit.getBasketBallCourse().get(0).toString());
                showTvCouser.setText(DataInit.getBasketBallCourse().get(0).toString());
                baskterData.setGameCourse(DataInit.getBasketBallCourse().get(0).toString());

            }
        }
        // The time appears only on the display panel, because the form has no field for it.
        if (!TextUtils.isEmpty(baskterData.getTeamTime())) {
            showTvTime.setText(baskterData.getTeamTime());
        }

    }


    /**
     * The course buttons take their position from the text shown in tvCourse, not from the entity,
     * so the two must stay in step.
     */
    OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.team1_view:
                    teamcolor = 1;
                    showChooseDialog();
                    break;
                case R.id.team2_view:
                    teamcolor = 2;
                    showChooseDialog();
                    break;
                case R.id.tvAdd:
                    // Moves forward only when the shown course is in the list and is not the last
                    // entry. With four entries, index 2 goes to 3, and index 3 stays put. Text not
                    // in the list gives -1 and does nothing.
                    int tempIndexAdd = DataInit.getBasketBallCourse().indexOf(tvCourse.getText().toString());
                    if (tempIndexAdd >= 0 && tempIndexAdd < DataInit.getBasketBallCourse().size() - 1) {

                        tvCourse.setText(DataInit.getBasketBallCourse().get(tempIndexAdd + 1));
                        showTvCouser.setText(DataInit.getBasketBallCourse().get(tempIndexAdd + 1));
                        scoreEntity.setGameCourse(DataInit.getBasketBallCourse().get(tempIndexAdd + 1));
                        changeData(scoreEntity);
                    }
                    break;
                case R.id.tvSubtract:
                    // Moves back only from an index above 0, so the first entry, or text not in
                    // the list, does nothing.
                    int tempIndexSub = DataInit.getBasketBallCourse().indexOf(tvCourse.getText().toString());
                    if (tempIndexSub > 0 && tempIndexSub < DataInit.getBasketBallCourse().size()) {


                        tvCourse.setText(DataInit.getBasketBallCourse().get(tempIndexSub - 1));
                        showTvCouser.setText(DataInit.getBasketBallCourse().get(tempIndexSub - 1));
                        scoreEntity.setGameCourse(DataInit.getBasketBallCourse().get(tempIndexSub - 1));
                        changeData(scoreEntity);

                    }
                    break;

            }
        }
    };


    public void setInterface(ScoreDataInterface initi) {
        this.scoreDataInterface = initi;
    }

    /**
     * Edits made before setInterface still update the entity and the views; only the notification
     * is skipped.
     */
    private void changeData(TeamScoreEntity entity) {
        if (this.scoreDataInterface != null) {
            this.scoreDataInterface.changeData(entity);
        }
    }

    /**
     * Applies the chosen color to both swatches and the entity of the team in teamcolor; any other
     * teamcolor value is ignored.
     */
    ColorChooseDialog.returnColor returnColor = new ColorChooseDialog.returnColor() {
        @Override
        public void Color(int color) {
            switch (teamcolor) {
                case 1:
                    showTeam1Color.setBackgroundColor(color);
                    team1Color.setBackgroundColor(color);
                    scoreEntity.setTeam1ClothesColor(color);
                    changeData(scoreEntity);
                    break;
                case 2:
                    team2Color.setBackgroundColor(color);
                    showTeam2Color.setBackgroundColor(color);
                    scoreEntity.setTeam2ClothesColor(color);
                    changeData(scoreEntity);
                    break;
            }
        }
    };

    /**
     * One dialog is created and reused. Its callback is attached only when it is created, and
     * later openings call initView on it instead of building a new one.
     */
    private void showChooseDialog() {
        if (chooseDialog == null) {
            chooseDialog = new ColorChooseDialog(getContext());
            chooseDialog.setColorCall(this.returnColor);
        } else {
            chooseDialog.initView();
        }
        chooseDialog.show();
    }

    @Override
    public Bitmap getBitmap() {

        // With no parent, rlShow is measured UNSPECIFIED so it takes its content size, then laid
        // out at the origin before the cache is built. Each call rebuilds the cache, and the
        // bitmap returned is the panel's drawing cache.
        rlShow.invalidate();
        rlShow.setDrawingCacheEnabled(true);
        rlShow.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rlShow.layout(0, 0, rlShow.getMeasuredWidth(), rlShow.getMeasuredHeight());
        rlShow.buildDrawingCache();
        return rlShow.getDrawingCache();
    }
}

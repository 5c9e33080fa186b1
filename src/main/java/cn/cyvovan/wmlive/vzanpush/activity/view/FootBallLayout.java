/*
 * Builds a football score editor: the form is added to this layout, and a separate scoreboard view
 * (rlShow) mirrors the form and is rendered to a bitmap on request. Each edit writes into one
 * shared TeamScoreEntity, updates the matching scoreboard view, and passes the entity to the
 * registered ScoreDataInterface. Edits include team names, scores, game title, team colours and
 * stepping through the DataInit course list. setBigData must run before any edit, because every
 * listener dereferences scoreEntity and only setFootBallData assigns it. getBitmap measures and
 * lays out the scoreboard at its natural size and returns its drawing cache.
 */
package cn.cyvovan.wmlive.vzanpush.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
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

public class FootBallLayout extends FrameLayout implements ScoreLayoutInterface {
    View view1Color, view2Color;
    TextView tvTeam1Name, tvTeam2Name, tv_score1, tv_score2;
    TextView tvTitle;
    TextView tvSchedule, tvTime;
    EditText et1Name, et1Number, et2Name, et2Number, gameName;
    TextView tvSubtract, tvAdd, tvCourse;
    View team1Color, team2Color;
    ScoreDataInterface scoreDataInterface;
    RelativeLayout rlShow;
    TeamScoreEntity scoreEntity;
    CoverTypeEntity coverTypeEntity;
    /**
     * Records which team (1 or 2) opened the colour dialog, so returnColor knows which pair of
     * swatches and which entity field to update; the click handler sets it just before showing the
     * dialog.
     */
    int teamcolor = 1;

    ColorChooseDialog chooseDialog;

    /**
     * One click handler shared by both colour swatches and the course step buttons, dispatched on
     * the clicked view's id.
     */
    View.OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.team1_view:
                    teamcolor = 1;
                    showChooseDialog();
                    break;
                case R.id.team2_view:
                    teamcolor = 2;
                    showChooseDialog();
                    break;
                case R.id.tvSubtract:
                    // The current position is found by looking up the displayed course text in the
                    // list; unknown text gives -1 and fails the check, so nothing changes. With
                    // index 2 the course moves to entry 1, and at index 0 it stays put, so the
                    // first entry is the floor.
                    int indexLess = DataInit.getFootBallCourse().indexOf(tvCourse.getText().toString());
                    if (indexLess > 0 && indexLess < DataInit.getFootBallCourse().size()) {
                        tvCourse.setText(DataInit.getFootBallCourse().get(indexLess-1));
                        tvSchedule.setText(DataInit.getFootBallCourse().get(indexLess-1));
                        scoreEntity.setGameCourse(DataInit.getFootBallCourse().get(indexLess-1));
                        changeData(scoreEntity);
                    }
                    break;
                case R.id.tvAdd:
                    int indexAdd = DataInit.getFootBallCourse().indexOf(tvCourse.getText().toString());
                    // The upper bound is size - 1, so stepping stops at the last entry: with 4
                    // courses, index 3 leaves the course unchanged, while index 2 moves to entry
                    // 3.
                    if (indexAdd >= 0 && indexAdd < DataInit.getFootBallCourse().size() - 1) {
                        tvCourse.setText(DataInit.getFootBallCourse().get(indexAdd+1));
                        tvSchedule.setText(DataInit.getFootBallCourse().get(indexAdd+1));
                        scoreEntity.setGameCourse(DataInit.getFootBallCourse().get(indexAdd+1));
                        changeData(scoreEntity);
                    }
                    break;
            }
        }
    };

    /**
     * Called by ColorChooseDialog with the picked colour; the form swatch and the scoreboard
     * swatch are both recoloured, so the two views stay in step with the entity.
     */
    ColorChooseDialog.returnColor returnColor = new ColorChooseDialog.returnColor() {
        @Override
        public void Color(int color) {

            switch (teamcolor) {
                case 1:
                    view1Color.setBackgroundColor(color);
                    team1Color.setBackgroundColor(color);
                    scoreEntity.setTeam1ClothesColor(color);
                    changeData(scoreEntity);
                    break;
                case 2:
                    team2Color.setBackgroundColor(color);
                    view2Color.setBackgroundColor(color);
                    scoreEntity.setTeam2ClothesColor(color);
                    changeData(scoreEntity);
                    break;
            }
        }
    };

    public FootBallLayout(Context context) {
        super(context);

        // The form is inflated without a parent and added as this FrameLayout's only child.
        LinearLayout mView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_score_football, null);
        addView(mView);
        // Scoreboard view rendered off-screen into a bitmap
        rlShow = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_score_football_logo, null);
        view1Color = mView.findViewById(R.id.team1_view);
        et1Name = (EditText) mView.findViewById(R.id.team1_et_name);
        et1Number = (EditText) mView.findViewById(R.id.team1_et_number);
        // Length filters cap team names at 5 characters and scores at 3 characters; the game name
        // is capped at 8 further down.
        et1Name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        et1Number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        view2Color = mView.findViewById(R.id.team2_view);
        et2Name = (EditText) mView.findViewById(R.id.team2_et_name);
        et2Number = (EditText) mView.findViewById(R.id.team2_et_number);
        tvSubtract = (TextView) mView.findViewById(R.id.tvSubtract);
        tvAdd = (TextView) mView.findViewById(R.id.tvAdd);
        tvCourse = (TextView) mView.findViewById(R.id.tvCourse);
        gameName = (EditText) mView.findViewById(R.id.et_game_name);

        team1Color = rlShow.findViewById(R.id.team1_color);
        team2Color = rlShow.findViewById(R.id.team2_color);
        tvTitle = (TextView) rlShow.findViewById(R.id.tvName);
        tvTeam1Name = (TextView) rlShow.findViewById(R.id.tvTeam1Name);
        tvTeam2Name = (TextView) rlShow.findViewById(R.id.tvTeam2Name);
        tvSchedule = (TextView) rlShow.findViewById(R.id.tvSchedule);
        tvTime = (TextView) rlShow.findViewById(R.id.tvTime);
        tv_score1 = (TextView) rlShow.findViewById(R.id.tv_score1);
        tv_score2 = (TextView) rlShow.findViewById(R.id.tv_score2);

        et2Name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        et2Number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        gameName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

        view1Color.setOnClickListener(listener);
        view2Color.setOnClickListener(listener);

        tvSubtract.setOnClickListener(listener);
        tvAdd.setOnClickListener(listener);

        et1Name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke and also when setFootBallData calls setText, so loading
                // a saved name already copies it back and notifies the listener.
                scoreEntity.setTeam1Name(s.toString());
                tvTeam1Name.setText(s);
                changeData(scoreEntity);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et1Number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A cleared score field maps to 0 in both the entity and the scoreboard, so the
                // board shows "0" instead of going blank.
                if (!TextUtils.isEmpty(s.toString())) {
                    scoreEntity.setTeam1Score1(Integer.valueOf(s.toString()));
                    // Parsing and re-printing drops leading zeros, so typing "07" shows "7" on the
                    // scoreboard.
                    tv_score1.setText(Integer.valueOf(s.toString()) + "");
                    changeData(scoreEntity);
                } else {
                    scoreEntity.setTeam1Score1(0);
                    tv_score1.setText("0");
                    changeData(scoreEntity);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et2Name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                scoreEntity.setTeam2Name(s.toString());
                tvTeam2Name.setText(s);
                changeData(scoreEntity);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et2Number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    scoreEntity.setTeam2Score1(Integer.valueOf(s.toString()));
                    tv_score2.setText(Integer.valueOf(s.toString()) + "");
                    changeData(scoreEntity);
                } else {
                    scoreEntity.setTeam2Score1(0);
                    tv_score2.setText("0");
                    changeData(scoreEntity);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        gameName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                scoreEntity.setGameTitle(s.toString());
                tvTitle.setText(s);
                changeData(scoreEntity);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * With no interface registered, edits still update the entity and the scoreboard views but
     * nobody is told.
     */
    private void changeData(TeamScoreEntity scoreEntity) {

        if (scoreDataInterface != null) {
            scoreDataInterface.changeData(scoreEntity);
        }
    }

    /**
     * To receive the callbacks fired while saved values are loaded, register the interface before
     * calling setBigData.
     */
    public void setInterface(ScoreDataInterface interface1) {
        scoreDataInterface = interface1;
    }

    public void setBigData(CoverTypeEntity coverTypeEntity) {
        this.coverTypeEntity = coverTypeEntity;
        // The entity passed here is kept by reference; every later edit mutates that same object.
        setFootBallData(coverTypeEntity.getTeamScoreEntity());
    }

    private void setFootBallData(TeamScoreEntity scoreEntity) {
        this.scoreEntity = scoreEntity;
        // Assigns the entity first so the text watchers fired by the setText calls below find it
        // set, then forces the game type to 1, overwriting whatever the entity carried.
        scoreEntity.setGameType(1);

        // A stored colour of 0 is treated as unset, leaving both swatches at their layout
        // defaults.
        if (scoreEntity.getTeam1ClothesColor() != 0) {
            view1Color.setBackgroundColor(scoreEntity.getTeam1ClothesColor());
            team1Color.setBackgroundColor(scoreEntity.getTeam1ClothesColor());
        }
        if (scoreEntity.getTeam2ClothesColor() != 0) {
            view2Color.setBackgroundColor(scoreEntity.getTeam2ClothesColor());
            team2Color.setBackgroundColor(scoreEntity.getTeam2ClothesColor());
        }
        // setText on the form fields triggers their watchers, which write the value back, update
        // the scoreboard label and call changeData; names, scores and title reach the scoreboard
        // this way.
        if (!TextUtils.isEmpty(scoreEntity.getTeam1Name())) {
            et1Name.setText(scoreEntity.getTeam1Name());
        }
        if (!TextUtils.isEmpty(scoreEntity.getTeam2Name())) {
            et2Name.setText(scoreEntity.getTeam2Name());

        }
        // A score of 0 leaves the field untouched, so its watcher does not fire and the scoreboard
        // score is left as it was.
        if (scoreEntity.getTeam1Score1() != 0) {
            et1Number.setText(scoreEntity.getTeam1Score1() + "");
        }
        if (scoreEntity.getTeam2Score1() != 0) {
            et2Number.setText(scoreEntity.getTeam2Score1() + "");
        }
        // An empty course leaves both course labels untouched; a non-empty course that is not in
        // the list is replaced below.
        if (!TextUtils.isEmpty(scoreEntity.getGameCourse())) {
            if (DataInit.getFootBallCourse().indexOf(scoreEntity.getGameCourse()) != -1) {
                tvCourse.setText(scoreEntity.getGameCourse());
                tvSchedule.setText(scoreEntity.getGameCourse());
            } else {
                // Unknown course: fall back to the first one
                tvCourse.setText(DataInit.getFootBallCourse().get(0).toString());
                tvSchedule.setText(DataInit.getFootBallCourse().get(0).toString());
                // The fallback writes the first course back into the entity, but changeData is not
                // called for it here.
                scoreEntity.setGameCourse(DataInit.getFootBallCourse().get(0).toString());
            }
        }
        if (!TextUtils.isEmpty(scoreEntity.getGameTitle())) {
            gameName.setText(scoreEntity.getGameTitle());
        }
        // The time appears only on the scoreboard; no form field edits it.
        if (!TextUtils.isEmpty(scoreEntity.getTeamTime())) {
            tvTime.setText(scoreEntity.getTeamTime());
        }
    }

    @Override
    public Bitmap getBitmap() {
        // The scoreboard has no parent, so it is measured with UNSPECIFIED specs to take its
        // wrap-content size, laid out at the origin, and then drawn into its drawing cache, which
        // is returned.
        rlShow.invalidate();
        rlShow.setDrawingCacheEnabled(true);
        rlShow.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rlShow.layout(0, 0, rlShow.getMeasuredWidth(), rlShow.getMeasuredHeight());
        rlShow.buildDrawingCache();
        return rlShow.getDrawingCache();
    }

    /**
     * The dialog is created lazily on first use, and its colour callback is attached once; later
     * opens call initView on the same instance before showing it.
     */
    private void showChooseDialog() {
        if (chooseDialog == null) {
            chooseDialog = new ColorChooseDialog(getContext());
            chooseDialog.setColorCall(returnColor);
        } else {
            chooseDialog.initView();
        }
        chooseDialog.show();
    }
}

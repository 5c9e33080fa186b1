/*
 * Badminton scoreboard editor that pairs a form of name and score inputs with a separate preview
 * panel showing the same values. setBigData loads a TeamScoreEntity into the form. From then on
 * each edit, the double-score checkbox and the course buttons write into that one shared entity,
 * mirror the value into the preview and pass the entity to the registered ScoreDataInterface.
 * getBitmap measures and lays out the preview by itself and returns its drawing as a bitmap.
 * setBigData must run before any input changes, because every listener writes into scoreEntity.
 */
package cn.cyvovan.wmlive.vzanpush.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.vzanpush.entity.CoverTypeEntity;
import cn.cyvovan.wmlive.vzanpush.entity.DataInit;
import cn.cyvovan.wmlive.vzanpush.entity.TeamScoreEntity;

/**
 * 羽毛球比分布局
 */

public class BadmintonLayout extends FrameLayout implements ScoreLayoutInterface {
    CoverTypeEntity coverTypeEntity;
    EditText etTeam1Name;
    EditText etTeam1Score1;
    EditText etTeam1Score2;
    EditText etTeam2Name;
    EditText etTeam2Score1;
    EditText etTeam2Score2;
    CheckBox cbDoubleScore;
    TextView tvCourse;
    TextView tvSubtract;
    TextView tvAdd;
    /**
     * Shared state for every listener; it is set only by setBadmintonData, so it stays null until
     * setBigData is called.
     */
    TeamScoreEntity scoreEntity;
    /**
     * Preview panel inflated without a parent and not added to this layout; its text views receive
     * the values typed into the form, and getBitmap renders it.
     */
    RelativeLayout rlShow;
    TextView tvTime;
    /**
     * Optional receiver of each change; changeData skips it while it is null.
     */
    ScoreDataInterface scoreDataInterface;
    View team1circle;
    View team2circle;
    TextView team1name;
    TextView team2name;
    TextView team1score1;
    TextView team1score2;
    TextView team2score1;
    TextView team2score2;

    /**
     * Changes made before a receiver is set here are not delivered later, including the ones fired
     * while setBigData loads data.
     */
    public void setInterface(ScoreDataInterface scoreDataInterface) {
        this.scoreDataInterface = scoreDataInterface;
    }

    public BadmintonLayout(@NonNull Context context) {
        super(context);
        // Inflating with a null parent drops the root's layout_* attributes, so addView gives the
        // form FrameLayout's default layout params.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_score_badminton, null);
        addView(linearLayout);
        etTeam1Name = (EditText) linearLayout.findViewById(R.id.team1_et_name);
        etTeam1Score1 = (EditText) linearLayout.findViewById(R.id.team1_et_number1);
        etTeam1Score2 = (EditText) linearLayout.findViewById(R.id.team1_et_number2);
        etTeam2Name = (EditText) linearLayout.findViewById(R.id.team2_et_name);
        etTeam2Score1 = (EditText) linearLayout.findViewById(R.id.team2_et_number1);
        etTeam2Score2 = (EditText) linearLayout.findViewById(R.id.team2_et_number2);
        // Names are capped at 5 characters and each score at 3, e.g. 999 at most; setFilters
        // replaces any filters declared in the layout.
        etTeam1Name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        etTeam2Name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        etTeam1Score1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        etTeam1Score2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        etTeam2Score1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        etTeam2Score2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        cbDoubleScore = (CheckBox) linearLayout.findViewById(R.id.doubleScore);
        tvCourse = (TextView) linearLayout.findViewById(R.id.tvCourse);
        tvSubtract = (TextView) linearLayout.findViewById(R.id.tvSubtract);
        tvAdd = (TextView) linearLayout.findViewById(R.id.tvAdd);
        // This listener fires only when the checked state actually changes; it shows or hides the
        // second score in both the form and the preview, then records the choice and forwards it.
        cbDoubleScore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    team1score2.setVisibility(VISIBLE);
                    team2score2.setVisibility(VISIBLE);
                    etTeam1Score2.setVisibility(VISIBLE);
                    etTeam2Score2.setVisibility(VISIBLE);
                    scoreEntity.setDoubleScore(true);
                    changeData(scoreEntity);
                } else {
                    team1score2.setVisibility(GONE);
                    team2score2.setVisibility(GONE);
                    etTeam1Score2.setVisibility(GONE);
                    etTeam2Score2.setVisibility(GONE);
                    scoreEntity.setDoubleScore(false);
                    changeData(scoreEntity);
                }
            }
        });
        // clickListener is a field initializer, which runs before this constructor body, so it is
        // already non-null here.
        tvSubtract.setOnClickListener(clickListener);
        tvAdd.setOnClickListener(clickListener);
        // onTextChanged fires for typing and for programmatic setText alike, so setBadmintonData
        // loading a name also updates the preview and notifies the receiver.
        etTeam1Name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                scoreEntity.setTeam1Name(s.toString());
                team1name.setText("" + s);
                changeData(scoreEntity);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etTeam2Name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                scoreEntity.setTeam2Name(s.toString());
                team2name.setText("" + s);
                changeData(scoreEntity);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etTeam1Score1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field counts as 0 in both the entity and the preview, e.g. deleting
                // "12" leaves team 1's first score at 0 and the preview showing "0".
                if (!TextUtils.isEmpty(s.toString())) {
                    scoreEntity.setTeam1Score1(Integer.valueOf(s.toString()));
                    team1score1.setText("" + s.toString());
                    changeData(scoreEntity);
                } else {
                    scoreEntity.setTeam1Score1(0);
                    team1score1.setText("0");
                    changeData(scoreEntity);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etTeam1Score2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    scoreEntity.setTeam1Score2(Integer.valueOf(s.toString()));
                    team1score2.setText("" + s.toString());
                    changeData(scoreEntity);
                } else {
                    scoreEntity.setTeam1Score2(0);
                    team1score2.setText("0");
                    changeData(scoreEntity);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same empty-means-0 handling as the team 1 fields, applied to team 2.
        etTeam2Score1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    scoreEntity.setTeam2Score1(Integer.valueOf(s.toString()));
                    team2score1.setText("" + s.toString());
                    changeData(scoreEntity);
                } else {
                    scoreEntity.setTeam2Score1(0);
                    team2score1.setText("0");
                    changeData(scoreEntity);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etTeam2Score2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    scoreEntity.setTeam2Score2(Integer.valueOf(s.toString()));
                    team2score2.setText("" + s.toString());
                    changeData(scoreEntity);
                } else {
                    scoreEntity.setTeam2Score2(0);
                    team2score2.setText("0");
                    changeData(scoreEntity);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The preview views are looked up only after the watchers are registered; nothing in the
        // constructor changes text, so no watcher touches these still-null fields before this
        // point.
        rlShow = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_score_badminton_logo, null);
        tvTime = (TextView) rlShow.findViewById(R.id.tvTime);
        team1circle = rlShow.findViewById(R.id.team1Circle);
        team2circle = rlShow.findViewById(R.id.team2Circle);
        team1name = (TextView) rlShow.findViewById(R.id.team1name);
        team2name = (TextView) rlShow.findViewById(R.id.team2name);
        team1score1 = (TextView) rlShow.findViewById(R.id.team1Score1);
        team1score2 = (TextView) rlShow.findViewById(R.id.team1Score2);
        team2score1 = (TextView) rlShow.findViewById(R.id.team2score1);
        team2score2 = (TextView) rlShow.findViewById(R.id.team2Score2);
    }

    /**
     * Steps the course label through DataInit.getBadmintonCourse(), finding the current label with
     * indexOf; a label not in the list gives -1, and then both buttons do nothing.
     */
    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvSubtract:
                    int gamecoursePos1 = DataInit.getBadmintonCourse().indexOf(tvCourse.getText().toString());
                    // Subtract works from index 1 upward: at index 2 it moves to entry 1, while at
                    // index 0 nothing changes.
                    if (gamecoursePos1 > 0 && gamecoursePos1 < DataInit.getBadmintonCourse().size()) {
                        // The label, the preview time and the entity are updated together so the
                        // three stay in step.
                        tvCourse.setText(DataInit.getBadmintonCourse().get(gamecoursePos1 - 1));
                        tvTime.setText(DataInit.getBadmintonCourse().get(gamecoursePos1 - 1));
                        scoreEntity.setGameCourse(DataInit.getBadmintonCourse().get(gamecoursePos1 - 1));
                        changeData(scoreEntity);
                    }
                    break;
                case R.id.tvAdd:
                    int gamecoursePos2 = DataInit.getBadmintonCourse().indexOf(tvCourse.getText().toString());
                    // Add stops one short of the end: with 5 entries, index 3 moves to 4 and index
                    // 4 stays put.
                    if (gamecoursePos2 >= 0 && gamecoursePos2 < DataInit.getBadmintonCourse().size() - 1) {
                        tvCourse.setText(DataInit.getBadmintonCourse().get(gamecoursePos2 + 1));
                        tvTime.setText(DataInit.getBadmintonCourse().get(gamecoursePos2 + 1));
                        scoreEntity.setGameCourse(DataInit.getBadmintonCourse().get(gamecoursePos2 + 1));
                        changeData(scoreEntity);

                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Loads an entity into the form; coverTypeEntity must be non-null, and its TeamScoreEntity
     * becomes the shared state.
     */
    public void setBigData(CoverTypeEntity coverTypeEntity) {
        this.coverTypeEntity = coverTypeEntity;
        setBadmintonData(this.coverTypeEntity.getTeamScoreEntity());
    }

    private void setBadmintonData(TeamScoreEntity scoreEntity) {
        // This assignment comes before any setText below, because those calls trigger the text
        // watchers, which write into this.scoreEntity.
        this.scoreEntity = scoreEntity;
        // Each loaded entity is given game type 3, overwriting what it held.
        this.scoreEntity.setGameType(3);
        // Empty names and zero scores are skipped, so those fields keep whatever text they already
        // show and their preview labels are not touched.
        if (!TextUtils.isEmpty(scoreEntity.getTeam1Name())) {
            etTeam1Name.setText(scoreEntity.getTeam1Name());
        }
        if (!TextUtils.isEmpty(scoreEntity.getTeam2Name())) {
            etTeam2Name.setText(scoreEntity.getTeam2Name());
        }
        if (scoreEntity.getTeam1Score1() != 0) {
            etTeam1Score1.setText(scoreEntity.getTeam1Score1() + "");
        }
        if (scoreEntity.getTeam1Score2() != 0) {
            etTeam1Score2.setText(scoreEntity.getTeam1Score2() + "");
        }
        if (scoreEntity.getTeam2Score1() != 0) {
            etTeam2Score1.setText(scoreEntity.getTeam2Score1() + "");
        }
        if (scoreEntity.getTeam2Score2() != 0) {
            etTeam2Score2.setText(scoreEntity.getTeam2Score2() + "");
        }
        // Visibility is also set directly because the checkbox listener fires only on a change; if
        // the box already held this value, these lines are what apply it.
        if (scoreEntity.isDoubleScore()) {
            cbDoubleScore.setChecked(true);
            team1score2.setVisibility(VISIBLE);
            team2score2.setVisibility(VISIBLE);
            etTeam1Score2.setVisibility(VISIBLE);
            etTeam2Score2.setVisibility(VISIBLE);
            scoreEntity.setDoubleScore(true);
            changeData(scoreEntity);
        } else {
            cbDoubleScore.setChecked(false);
            team1score2.setVisibility(GONE);
            team2score2.setVisibility(GONE);
            etTeam1Score2.setVisibility(GONE);
            etTeam2Score2.setVisibility(GONE);
            scoreEntity.setDoubleScore(false);
            changeData(scoreEntity);
        }
        // Only the case where team 1 does not hold the ball is handled: team 2's marker is shown
        // and team 1's is hidden; otherwise both markers keep their current visibility.
        if (!scoreEntity.isTeam1PossessionOfTheBall()) {
            team1circle.setVisibility(INVISIBLE);
            team2circle.setVisibility(VISIBLE);
        }
        // A course found in the list is shown as it is, and a non-empty course not in the list is
        // replaced by the first entry, in the entity too. An empty course leaves the label and the
        // entity unchanged.
        if (!TextUtils.isEmpty(scoreEntity.getGameCourse()) && DataInit.getBadmintonCourse().indexOf(scoreEntity.getGameCourse()) != -1) {
            tvCourse.setText(scoreEntity.getGameCourse());
            tvTime.setText(scoreEntity.getGameCourse());
        } else if (!TextUtils.isEmpty(scoreEntity.getGameCourse())) {
            tvCourse.setText(DataInit.getBadmintonCourse().get(0).toString());
            tvTime.setText(DataInit.getBadmintonCourse().get(0).toString());
            scoreEntity.setGameCourse(DataInit.getBadmintonCourse().get(0).toString());
        }
    }

    /**
     * All updates go out through this one point with the same entity object, so a receiver that
     * keeps the reference also sees later edits.
     */
    private void changeData(TeamScoreEntity entity) {
        if (scoreDataInterface != null) {
            scoreDataInterface.changeData(entity);
        }
    }

    @Override
    public Bitmap getBitmap() {
        // The preview is not in this view's layout, so it gets no layout pass of its own. It is
        // measured with UNSPECIFIED specs to take its content's natural size, then laid out at
        // 0,0, before the cache is built.
        rlShow.invalidate();
        rlShow.setDrawingCacheEnabled(true);
        rlShow.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        rlShow.layout(0, 0, rlShow.getMeasuredWidth(), rlShow.getMeasuredHeight());
        rlShow.buildDrawingCache();
        Bitmap bitmap = rlShow.getDrawingCache();
        return bitmap;
    }
}

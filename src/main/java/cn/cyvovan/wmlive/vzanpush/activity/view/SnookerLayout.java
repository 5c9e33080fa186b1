package cn.cyvovan.wmlive.vzanpush.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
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
 * 台球(斯诺克)比分布局: score board editor for snooker, game type 4, beside the badminton,
 * football, basketball and common ones. As in the snooker score dialog, score 1 of a player is
 * the points of the frame being played and score 2 the frames won; the frames are shown only
 * with doubleScore on. The frame number steps through DataInit's snooker list ("第 1 局"...).
 * Every edit goes into the TeamScoreEntity and to the ScoreDataInterface; a separate board,
 * never on screen, mirrors the values and is what getBitmap draws.
 */
public class SnookerLayout extends FrameLayout implements ScoreLayoutInterface {

    /**
     * Written into the entity by setSnookerData, so a loaded board of another kind becomes
     * snooker.
     */
    public static final int GAME_TYPE = 4;

    CoverTypeEntity coverTypeEntity;
    TeamScoreEntity scoreEntity;
    ScoreDataInterface scoreDataInterface;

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

    RelativeLayout rlShow;
    TextView tvTime;
    View team1circle;
    View team2circle;
    TextView team1name;
    TextView team2name;
    TextView team1score1;
    TextView team1score2;
    TextView team2score1;
    TextView team2score2;

    /**
     * While true the watchers only mirror: setBigData fills the fields from the entity.
     */
    private boolean filling;

    public SnookerLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SnookerLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setInterface(ScoreDataInterface scoreDataInterface) {
        this.scoreDataInterface = scoreDataInterface;
    }

    private void init(Context context) {
        // Inflated with this as parent so the layout params are taken from it, but not attached by
        // inflate; addView attaches it once.
        LinearLayout editor = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.snooker_layout, this, false);
        addView(editor);
        etTeam1Name = (EditText) editor.findViewById(R.id.team1_et_name);
        etTeam1Score1 = (EditText) editor.findViewById(R.id.team1_et_number1);
        etTeam1Score2 = (EditText) editor.findViewById(R.id.team1_et_number2);
        etTeam2Name = (EditText) editor.findViewById(R.id.team2_et_name);
        etTeam2Score1 = (EditText) editor.findViewById(R.id.team2_et_number1);
        etTeam2Score2 = (EditText) editor.findViewById(R.id.team2_et_number2);
        cbDoubleScore = (CheckBox) editor.findViewById(R.id.doubleScore);
        tvCourse = (TextView) editor.findViewById(R.id.tvCourse);
        tvSubtract = (TextView) editor.findViewById(R.id.tvSubtract);
        tvAdd = (TextView) editor.findViewById(R.id.tvAdd);
        // Team names are limited to 5 characters on both sides.
        etTeam1Name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        etTeam2Name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        // A frame's points stay below 1000 (147 is a maximum break), frames below 100.
        etTeam1Score1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        etTeam2Score1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        etTeam1Score2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        etTeam2Score2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});

        // The board drawn by getBitmap; inflated without a parent and never attached.
        rlShow = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.snooker_layout_show, null);
        tvTime = (TextView) rlShow.findViewById(R.id.tvTime);
        team1circle = rlShow.findViewById(R.id.team1Circle);
        team2circle = rlShow.findViewById(R.id.team2Circle);
        team1name = (TextView) rlShow.findViewById(R.id.team1name);
        team2name = (TextView) rlShow.findViewById(R.id.team2name);
        team1score1 = (TextView) rlShow.findViewById(R.id.team1Score1);
        team1score2 = (TextView) rlShow.findViewById(R.id.team1Score2);
        team2score1 = (TextView) rlShow.findViewById(R.id.team2score1);
        team2score2 = (TextView) rlShow.findViewById(R.id.team2Score2);

        etTeam1Name.addTextChangedListener(new FieldWatcher() {
            @Override
            void apply(String s) {
                scoreEntity.setTeam1Name(s);
                team1name.setText(s);
            }
        });
        etTeam2Name.addTextChangedListener(new FieldWatcher() {
            @Override
            void apply(String s) {
                scoreEntity.setTeam2Name(s);
                team2name.setText(s);
            }
        });
        etTeam1Score1.addTextChangedListener(new FieldWatcher() {
            @Override
            void apply(String s) {
                scoreEntity.setTeam1Score1(toScore(s));
                // The board shows the parsed number rather than the raw text, so an empty field is
                // drawn as 0.
                team1score1.setText(String.valueOf(scoreEntity.getTeam1Score1()));
            }
        });
        etTeam1Score2.addTextChangedListener(new FieldWatcher() {
            @Override
            void apply(String s) {
                scoreEntity.setTeam1Score2(toScore(s));
                team1score2.setText(String.valueOf(scoreEntity.getTeam1Score2()));
            }
        });
        etTeam2Score1.addTextChangedListener(new FieldWatcher() {
            @Override
            void apply(String s) {
                scoreEntity.setTeam2Score1(toScore(s));
                team2score1.setText(String.valueOf(scoreEntity.getTeam2Score1()));
            }
        });
        etTeam2Score2.addTextChangedListener(new FieldWatcher() {
            @Override
            void apply(String s) {
                scoreEntity.setTeam2Score2(toScore(s));
                team2score2.setText(String.valueOf(scoreEntity.getTeam2Score2()));
            }
        });
        cbDoubleScore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Before setBigData the check box changes nothing, not even the visibility.
                if (scoreEntity == null) {
                    return;
                }
                showFrames(isChecked);
                scoreEntity.setDoubleScore(isChecked);
                // During setBigData the change is reported once, at the end of the fill, rather
                // than here.
                if (!filling) {
                    changeData();
                }
            }
        });
        tvSubtract.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stepCourse(-1);
            }
        });
        tvAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stepCourse(1);
            }
        });
    }

    /**
     * An empty field counts as 0.
     */
    static int toScore(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        try {
            // Text that is not a number counts as 0, the same as an empty field.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Moves the frame number one step along the snooker list, stopping at both ends.
     */
    void stepCourse(int step) {
        if (scoreEntity == null) {
            return;
        }
        // The position is found from the shown frame text; text not in the list gives -1, and the
        // step is ignored.
        int pos = DataInit.getSnookerCourse().indexOf(tvCourse.getText().toString());
        int next = pos + step;
        // For example, -1 on the first frame or +1 on the last one does nothing.
        if (pos < 0 || next < 0 || next >= DataInit.getSnookerCourse().size()) {
            return;
        }
        setCourse(DataInit.getSnookerCourse().get(next).toString());
        changeData();
    }

    private void setCourse(String course) {
        tvCourse.setText(course);
        // The drawn board shows the frame name in its time field.
        tvTime.setText(course);
        scoreEntity.setGameCourse(course);
    }

    private void showFrames(boolean show) {
        int v = show ? VISIBLE : GONE;
        etTeam1Score2.setVisibility(v);
        etTeam2Score2.setVisibility(v);
        team1score2.setVisibility(v);
        team2score2.setVisibility(v);
    }

    /**
     * Loads the cover's score board; must come before any edit, as every field writes into the
     * entity it loads. The board becomes a snooker one (game type 4), and a frame name that is
     * not a snooker one (e.g. a football half) becomes "第 1 局".
     */
    public void setBigData(CoverTypeEntity coverTypeEntity) {
        this.coverTypeEntity = coverTypeEntity;
        setSnookerData(coverTypeEntity.getTeamScoreEntity());
    }

    private void setSnookerData(TeamScoreEntity entity) {
        this.scoreEntity = entity;
        // Set before the fill, so the entity reported at the end is already a snooker one.
        scoreEntity.setGameType(GAME_TYPE);
        // Keeps the watchers from reporting each field; finally clears the flag even if a setter
        // throws.
        filling = true;
        try {
            etTeam1Name.setText(nonNull(scoreEntity.getTeam1Name()));
            etTeam2Name.setText(nonNull(scoreEntity.getTeam2Name()));
            // setText fires the watchers, which write the same parsed value back into the entity.
            etTeam1Score1.setText(String.valueOf(scoreEntity.getTeam1Score1()));
            etTeam1Score2.setText(String.valueOf(scoreEntity.getTeam1Score2()));
            etTeam2Score1.setText(String.valueOf(scoreEntity.getTeam2Score1()));
            etTeam2Score2.setText(String.valueOf(scoreEntity.getTeam2Score2()));
            // setChecked does not call the listener when the state is unchanged, so the frames are
            // shown or hidden explicitly below.
            cbDoubleScore.setChecked(scoreEntity.isDoubleScore());
            showFrames(scoreEntity.isDoubleScore());
            boolean team1Cue = scoreEntity.isTeam1PossessionOfTheBall();
            team1circle.setVisibility(team1Cue ? VISIBLE : INVISIBLE);
            // Exactly one cue circle is shown; INVISIBLE keeps the space, so the names do not move
            // when it switches.
            team2circle.setVisibility(team1Cue ? INVISIBLE : VISIBLE);
            String course = scoreEntity.getGameCourse();
            // An empty frame name, or one not in the snooker list, falls back to the list's first
            // entry.
            if (TextUtils.isEmpty(course) || DataInit.getSnookerCourse().indexOf(course) == -1) {
                course = DataInit.getSnookerCourse().get(0).toString();
            }
            setCourse(course);
        } finally {
            filling = false;
        }
        // One report for the whole fill.
        changeData();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public TeamScoreEntity getScoreEntity() {
        return scoreEntity;
    }

    /**
     * A null listener is allowed; the edit then stays in the entity only.
     */
    private void changeData() {
        if (scoreDataInterface != null && scoreEntity != null) {
            scoreDataInterface.changeData(scoreEntity);
        }
    }

    /**
     * The board as drawn on the stream. It is measured and laid out by hand, as it is never
     * attached; the bitmap is the board's drawing cache, so a caller that keeps it copies it.
     */
    @Override
    public Bitmap getBitmap() {
        rlShow.invalidate();
        rlShow.setDrawingCacheEnabled(true);
        // UNSPECIFIED lets the board take its natural size from its layout, since it has no parent
        // to size it.
        rlShow.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        rlShow.layout(0, 0, rlShow.getMeasuredWidth(), rlShow.getMeasuredHeight());
        // Destroying first forces a fresh cache with the latest text. This also discards the
        // bitmap returned by the previous call, which is why callers copy it.
        rlShow.destroyDrawingCache();
        rlShow.buildDrawingCache();
        return rlShow.getDrawingCache();
    }

    /**
     * Writes a field into the entity and the drawn board, then reports the edit unless the
     * field is being filled from the entity.
     */
    private abstract class FieldWatcher implements TextWatcher {
        abstract void apply(String s);

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text changes before setBigData have no entity to write into and are dropped.
            if (scoreEntity == null) {
                return;
            }
            // The entity is written before changeData, so the listener sees the new value.
            apply(s.toString());
            if (!filling) {
                changeData();
            }
        }
    }
}

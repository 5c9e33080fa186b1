/*
 * Shows an edit panel for a two-team score: two names, two scores, a game title and a course
 * stepped through DataInit's list. It also builds a separate preview layout, rlShow, which this
 * code does not add to the view. setBigData must be called first, because every watcher and the
 * +/- handlers write into scoreEntity. Each edit copies the value into the matching preview
 * TextView (except the title) and passes the whole entity to the ScoreDataInterface through
 * changeViewData. getBitmap lays out the detached preview and returns it as an image.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.vzanpush.entity.CoverTypeEntity;
import cn.cyvovan.wmlive.vzanpush.entity.DataInit;
import cn.cyvovan.wmlive.vzanpush.entity.TeamScoreEntity;

import java.util.List;

/**
 * 通用布局类,提供通用布局的预览view和操作view
 */

public class CommonLayout extends FrameLayout implements ScoreLayoutInterface {

    /**
     * Set by setBigData; only its TeamScoreEntity is read here.
     */
    CoverTypeEntity coverTypeEntity;

    /**
     * Shared state edited by all watchers and step handlers; it is null until setBigData, so a
     * text change or step tap before then throws a NullPointerException.
     */
    TeamScoreEntity scoreEntity;
    TextView tvCourse, tvSubtract, tvAdd;
    EditText etName;//设置比赛名称
    /**
     * May stay null; changeViewData checks it before each notification.
     */
    ScoreDataInterface scoreDataInterface;



    /**
     * Changes made before a listener is set are not replayed to it.
     */
    public void setInterface(ScoreDataInterface scoreDataInterface) {
        this.scoreDataInterface = scoreDataInterface;
    }

    RelativeLayout rlShow;

    //比分
    EditText etTeam1Name, etTeam2Name, etTeam1Score1, etTeam2Score1;
    //预览view
    TextView scoreschedule, tvTeam1Name, tvTeam2Name, team1score1, team2score1, scoresTime;

    public CommonLayout(@NonNull final Context context) {
        super(context);
        //操作布局
        LinearLayout viewOp = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_score_common, null);
        // Only the edit panel becomes a child of this FrameLayout; the preview is built below and
        // reached only through getBitmap.
        addView(viewOp);
        etTeam1Name = (EditText) viewOp.findViewById(R.id.team1_et_name);
        etTeam1Score1 = (EditText) viewOp.findViewById(R.id.team1_et_number1);
        etTeam2Name = (EditText) viewOp.findViewById(R.id.team2_et_name);
        etTeam2Score1 = (EditText) viewOp.findViewById(R.id.team2_et_number1);

        // Names are capped at 5 characters and scores at 3, so a score string parses to at most
        // 999 and cannot overflow an int.
        etTeam1Name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        etTeam2Name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        etTeam1Score1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        etTeam2Score1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

        tvCourse = (TextView) viewOp.findViewById(R.id.tvCourse);
        tvSubtract = (TextView) viewOp.findViewById(R.id.tvSubtract);
        tvAdd = (TextView) viewOp.findViewById(R.id.tvAdd);

        etName = (EditText) viewOp.findViewById(R.id.etName);

        // Only the two step buttons take clicks; tvCourse only displays the current course.
        tvSubtract.setOnClickListener(clickListener);
        tvAdd.setOnClickListener(clickListener);

        //设置对方用户名的监听
        etTeam1Name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This also fires when setCommonData calls setText, so loading an entity echoes
                // each non-empty name into the preview and notifies the listener.
                scoreEntity.setTeam1Name(s.toString());
                tvTeam1Name.setText("" + s);
                changeViewData(scoreEntity);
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
                tvTeam2Name.setText("" + s);
                changeViewData(scoreEntity);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
//设置对方得分的监听
        etTeam1Score1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field stores 0 and shows "0" in the preview, so deleting "12" gives
                // 0 rather than a parse error.
                if (!TextUtils.isEmpty(s.toString())) {
                    // Typing "7" then "5" parses "7" and then "75", sending the listener one
                    // update per keystroke.
                    scoreEntity.setTeam1Score1(Integer.valueOf(s.toString()));
                    team1score1.setText("" + s.toString());
                    changeViewData(scoreEntity);
                } else {
                    scoreEntity.setTeam1Score1(0);
                    team1score1.setText("0");
                    changeViewData(scoreEntity);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etTeam2Score1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    scoreEntity.setTeam2Score1(Integer.valueOf(s.toString()));
                    team2score1.setText("" + s.toString());
                    changeViewData(scoreEntity);
                } else {
                    scoreEntity.setTeam2Score1(0);
                    team2score1.setText("0");
                    changeViewData(scoreEntity);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The title goes only into the entity; no preview TextView is updated for it.
                scoreEntity.setGameTitle(s.toString());
                changeViewData(scoreEntity);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //预览布局
        rlShow = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_score_common_logo, null);
        // The preview views are looked up once here and written by the watchers, step handlers and
        // setCommonData.
        scoreschedule = (TextView) rlShow.findViewById(R.id.scoreSchedule);
        scoresTime = (TextView) rlShow.findViewById(R.id.scoreTime);
        tvTeam1Name = (TextView) rlShow.findViewById(R.id.tvTeam1Name);
        tvTeam2Name = (TextView) rlShow.findViewById(R.id.tvTeam2Name);
        team1score1 = (TextView) rlShow.findViewById(R.id.team1Score1);
        team2score1 = (TextView) rlShow.findViewById(R.id.team2score1);
    }


    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * buttons receive it.
     */
    View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvSubtract://减操作
                    toDoSubtract(v);
                    break;
                case R.id.tvAdd://加号操作
                    toDoAdd(v);
                    break;
            }

        }
    };

    //减号操作
    private void toDoSubtract(View v) {
        //获取下表index
        int index = DataInit.getCommonlistCourse().indexOf(tvCourse.getText().toString());
        // indexOf gives -1 for text not in the list, and 0 for the first entry; both fail this
        // test, so nothing changes. With list [A, B, C] and B shown, index 1 steps down to A.
        if (index > 0 && index < DataInit.getCommonlistCourse().size()) {
            tvCourse.setText(DataInit.getCommonlistCourse().get(index - 1));
            //设置预览的小球场号
            scoreschedule.setText(DataInit.getCommonlistCourse().get(index - 1));
            //设置滚球号
            scoreEntity.setGameCourse(DataInit.getCommonlistCourse().get(index - 1));
            //设置实体数据
            changeViewData(scoreEntity);
        }
    }
    //加号操作

    private void toDoAdd(View v) {
        int index = DataInit.getCommonlistCourse().indexOf(tvCourse.getText().toString());
        // With list [A, B, C] and C shown, index 2 fails 2 < 2, so the step stops at the last
        // entry without wrapping; text not in the list (-1) also does nothing.
        if (index >= 0 && index < DataInit.getCommonlistCourse().size() - 1) {
            tvCourse.setText(DataInit.getCommonlistCourse().get(index + 1));
            //设置预览的小球场号
            scoreschedule.setText(DataInit.getCommonlistCourse().get(index + 1));
            //设置滚球号
            scoreEntity.setGameCourse(DataInit.getCommonlistCourse().get(index + 1));
            //设置实体数据
            changeViewData(scoreEntity);
        }
    }

    /**
     * Always passes the same entity object, so the listener sees later edits to it too.
     */
    private void changeViewData(TeamScoreEntity teamScoreEntity) {
        if (scoreDataInterface != null) scoreDataInterface.changeData(teamScoreEntity);
    }

    public void setBigData(CoverTypeEntity coverTypeEntity) {
        this.coverTypeEntity = coverTypeEntity;
        // Loads the entity's score data into the fields and the preview.
        setCommonData(this.coverTypeEntity.getTeamScoreEntity());
    }

    private void setCommonData(TeamScoreEntity scoreEntity) {
        this.scoreEntity = scoreEntity;
        // The game type is overwritten with 5 each time an entity is loaded, whatever it held
        // before.
        this.scoreEntity.setGameType(5);
        if (!TextUtils.isEmpty(scoreEntity.getTeam1Name())) {
            etTeam1Name.setText(scoreEntity.getTeam1Name());
        }
        if (!TextUtils.isEmpty(scoreEntity.getTeam2Name())) {
            etTeam2Name.setText(scoreEntity.getTeam2Name());
        }
        // A score of 0 is not written, so no watcher fires for it and the field and preview keep
        // their current text.
        if (scoreEntity.getTeam1Score1() != 0) {
            etTeam1Score1.setText("" + scoreEntity.getTeam1Score1());
        }
        if (scoreEntity.getTeam2Score1() != 0) {
            etTeam2Score1.setText("" + scoreEntity.getTeam2Score1());
        }
        // A known course is shown as is. A non-empty unknown course is replaced by the first list
        // entry, without notifying the listener. An empty course leaves tvCourse and the preview
        // unchanged.
        if (!TextUtils.isEmpty(scoreEntity.getGameCourse()) && DataInit.getCommonlistCourse().indexOf(scoreEntity.getGameCourse()) != -1) {
            tvCourse.setText(scoreEntity.getGameCourse());
            scoreschedule.setText(scoreEntity.getGameCourse());
        } else if (!TextUtils.isEmpty(scoreEntity.getGameCourse())) {
            tvCourse.setText(DataInit.getCommonlistCourse().get(0).toString());
            scoreschedule.setText(DataInit.getCommonlistCourse().get(0).toString());
            scoreEntity.setGameCourse(DataInit.getCommonlistCourse().get(0).toString());
        }
        // The time has no edit field; it is only copied to the preview.
        if (!TextUtils.isEmpty(scoreEntity.getTeamTime())) {
            scoresTime.setText(scoreEntity.getTeamTime());
        }
        if (!TextUtils.isEmpty(scoreEntity.getGameTitle())) {
            etName.setText(scoreEntity.getGameTitle());
        }
    }

    @Override
    public Bitmap getBitmap() {
        rlShow.invalidate();
        rlShow.setDrawingCacheEnabled(true);
        // The preview has no parent, so it is measured with UNSPECIFIED specs to take its content
        // size, then laid out at 0,0 with that size before the cache is drawn.
        rlShow.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        rlShow.layout(0, 0, rlShow.getMeasuredWidth(), rlShow.getMeasuredHeight());
        rlShow.buildDrawingCache();
        // The bitmap comes from rlShow's drawing cache and reflects the preview texts at the
        // moment of the call.
        return rlShow.getDrawingCache();
    }

}

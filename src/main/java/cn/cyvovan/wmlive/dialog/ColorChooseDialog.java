/*
 * Lets the user pick a color in a bottom-themed dialog. A ColorPicker supplies a base color, and
 * the SeekBar's progress adjusts it; the two are combined through
 * CoverTypeHWUtils.calculateColor2. Each change on either control repaints the viewColor preview
 * with the combined value. The confirm button sends that same combination to the returnColor
 * callback and then dismisses. initView resets the picker and the preview, so it can be called
 * before each showing.
 */
package cn.cyvovan.wmlive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.vzanpush.utils.CoverTypeHWUtils;
import cn.cyvovan.wmlive.weight.ColorPicker;

public class ColorChooseDialog extends Dialog implements View.OnClickListener {

    /**
     * Uses the BottomViewTheme style by default.
     */
    public ColorChooseDialog(Context context) {
        this(context, R.style.BottomViewTheme);
    }

    private View viewColor;
    private Context mContext;

    /**
     * Receives the final color when the user confirms. It is set through setColorCall; if none is
     * set, confirming just closes the dialog.
     */
    public interface returnColor {
        void Color(int color);
    }

    private returnColor color;

    public void setColorCall(returnColor color) {
        this.color = color;
    }

    private ColorPicker colorPicker;
    private SeekBar sbLight;
    private TextView tvFalse, tvTrue;

    public ColorChooseDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_color_choose, null);
        setContentView(view);
        setCanceledOnTouchOutside(true); // 外部点击取消

        colorPicker = ((ColorPicker) view.findViewById(R.id.colorpicker));
        sbLight = ((SeekBar) view.findViewById(R.id.sb_light));
        tvFalse = ((TextView) view.findViewById(R.id.tvFalse));
        tvTrue = ((TextView) view.findViewById(R.id.tvTrue));
        viewColor = view.findViewById(R.id.view_color);


        tvFalse.setOnClickListener(this);
        tvTrue.setOnClickListener(this);

        sbLight.setOnSeekBarChangeListener(changeListener);
        // Only alphaColor is used. The preview is recomputed with the slider's current progress,
        // so moving the picker keeps the current slider setting.
        colorPicker.setOnColorSelectListener(new ColorPicker.OnColorSelectListener() {
            @Override
            public void onColorSelect(int alphaColor, int red, int green) {
                viewColor.setBackgroundColor(CoverTypeHWUtils.calculateColor2(alphaColor, sbLight.getProgress()));
            }
        });
    }

    /**
     * Moves the picker back to its center and paints the preview white; the slider position is
     * left as it is.
     */
    public void initView() {
        colorPicker.initCenter();
        viewColor.setBackgroundColor(mContext.getResources().getColor(R.color.white));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Recomputes from the picker and the slider instead of reading the preview, which
            // gives the same value the preview shows.
            case R.id.tvTrue:
                if (color != null) {
                    color.Color(CoverTypeHWUtils.calculateColor2(colorPicker.getCurrentColor(), sbLight.getProgress()));
                }
                dismiss();
                break;
            case R.id.tvFalse:
                dismiss();
                break;
        }
    }

    SeekBar.OnSeekBarChangeListener changeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            viewColor.setBackgroundColor(CoverTypeHWUtils.calculateColor2(colorPicker.getCurrentColor(), progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
}

/*
 * Overlay that switches between two frame animations while the video source changes: a loading
 * animation with an optional tip text, and a help animation for uvc or stick sources. init
 * inflates the layout once and caches the views and their AnimationDrawables. Each show method
 * makes this layout visible, stops and hides the other animation, then starts its own only if it
 * is not already running. hideLoading hides the whole layout and stops both animations.
 */
package cn.cyvovan.wmlive.vzanpush.layout;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.vzanpush.entity.LcpsSourceTypeEntity;

public class ChangeVideoSourseLoadingLayout extends LinearLayout {

    private Context mContext;

    ImageView ivVideoSourseLoading;
    TextView tvVideoSourseLoading;
    ImageView ivStickHelp;
    /**
     * Both drawables are read from the ImageViews, so the layout must give each ImageView an
     * AnimationDrawable, or the casts in init throw.
     */
    AnimationDrawable sourseLoadingAnimat;
    AnimationDrawable stickHelpAnimat;

    public ChangeVideoSourseLoadingLayout(Context context) {
        super(context);
        this.mContext=context;
        init();
    }

    public ChangeVideoSourseLoadingLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
        init();
    }

    private void init() {
        // Inflated with a null parent, so the FrameLayout takes its size from lp when it is added
        // below.
        FrameLayout frameLayout= (FrameLayout)LayoutInflater.from(mContext).inflate(R.layout.layout_vzanpush_change_video_sourse_loading, null);
        LayoutParams lp=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Weight 1 lets the child take all remaining space along this LinearLayout's orientation.
        lp.weight=1;
        ivVideoSourseLoading= (ImageView)frameLayout.findViewById(R.id.ivVideoSourseLoading);
        tvVideoSourseLoading= (TextView) frameLayout.findViewById(R.id.tvVideoSourseLoading);
        sourseLoadingAnimat= (AnimationDrawable)ivVideoSourseLoading.getDrawable();
        ivStickHelp= (ImageView)frameLayout.findViewById(R.id.ivStickHelp);
        stickHelpAnimat= (AnimationDrawable) ivStickHelp.getDrawable();
        addView(frameLayout,lp);
    }

    /**
     * Stops and hides the help animation before showing the loading one, so only one animation is
     * visible; the tip text keeps whatever visibility it had before.
     */
    public void showVideoSourseLoading(){
        setVisibility(VISIBLE);
        if (ivStickHelp!=null&&stickHelpAnimat!=null){
            if (stickHelpAnimat.isRunning()){
            }
            stickHelpAnimat.stop();
            ivStickHelp.setVisibility(GONE);
        }
        if (ivVideoSourseLoading!=null&&sourseLoadingAnimat!=null){
            ivVideoSourseLoading.setVisibility(VISIBLE);
            if (!sourseLoadingAnimat.isRunning()){
                sourseLoadingAnimat.start();
            }
        }
    }
    /**
     * Same steps as the no-argument version, but also shows the tip text when showTips is true and
     * hides it otherwise.
     */
    public void showVideoSourseLoading(boolean showTips){
        setVisibility(VISIBLE);
        if (ivStickHelp!=null&&stickHelpAnimat!=null){
            if (stickHelpAnimat.isRunning()){
            }
            stickHelpAnimat.stop();
            ivStickHelp.setVisibility(GONE);
        }
        if (ivVideoSourseLoading!=null&&sourseLoadingAnimat!=null){
            ivVideoSourseLoading.setVisibility(VISIBLE);
            if (showTips)
                tvVideoSourseLoading.setVisibility(VISIBLE);
            else tvVideoSourseLoading.setVisibility(GONE);
            if (!sourseLoadingAnimat.isRunning()){
                sourseLoadingAnimat.start();
            }
        }
    }
    /**
     * Hides and stops the loading animation, then loads the help animation that matches the source
     * type.
     */
    public void showStickHelp(LcpsSourceTypeEntity.LcpsSourseType lcpsSourseType){
        setVisibility(VISIBLE);
        if (ivVideoSourseLoading!=null&&sourseLoadingAnimat!=null){
            ivVideoSourseLoading.setVisibility(GONE);
            if (sourseLoadingAnimat.isRunning()){
                sourseLoadingAnimat.stop();
            }
        }
        // A source type other than uvc or stick, including null, keeps the help image that was
        // already set.
        if (lcpsSourseType== LcpsSourceTypeEntity.LcpsSourseType.uvc){
            if (ivStickHelp!=null)
            ivStickHelp.setImageResource(R.drawable.animation_vzanpush_uvc_help);

        }else if (lcpsSourseType== LcpsSourceTypeEntity.LcpsSourseType.stick){
            ivStickHelp.setImageResource(R.drawable.animation_vzanpush_stick_help);
        }
        // Re-read after setImageResource, because the image view now holds a new AnimationDrawable
        // and the cached field would still point at the old one.
        stickHelpAnimat= (AnimationDrawable) ivStickHelp.getDrawable();
        if (ivStickHelp!=null&&stickHelpAnimat!=null){
            ivStickHelp.setVisibility(VISIBLE);
            if (!stickHelpAnimat.isRunning()){
                stickHelpAnimat.start();
            }
        }
    }
    /**
     * Stops both animations as well as hiding the views, so neither keeps running while the layout
     * is gone.
     */
    public void hideLoading(){
        setVisibility(GONE);
        if (ivVideoSourseLoading!=null&&sourseLoadingAnimat!=null){
            ivVideoSourseLoading.setVisibility(GONE);
            tvVideoSourseLoading.setVisibility(GONE);
            sourseLoadingAnimat.stop();
        }
        if (ivStickHelp!=null&&stickHelpAnimat!=null){
            ivStickHelp.setVisibility(GONE);
            stickHelpAnimat.stop();
        }
    }
}

package cn.cyvovan.wmlive.newversion201712.common.fragment.imagetext;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.TopicEntity;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.ui.fragment.BaseFragment;

/**
 * Plays the recording an image-text topic is built on, in the slot ImageTextImgSlideFragment uses
 * for PPT topics: the audio of a "Voice" topic (videoNetUrl) or the video of a "Video" topic
 * (topicAttrEntity.videoSrc). The topic banner shows behind an audio recording. Nothing plays
 * until the play button is tapped; leaving the screen pauses.
 */
public class ImageTextPlayFragment extends BaseFragment {

    private TopicEntity topicEntity;
    private VideoView vvPlay;
    private ImageView ivPlay;
    private ImageView ivPlayCover;
    private TextView tvPlayError;
    /**
     * True from onPrepared until an error or onDestroyView; while false, a tap sets the source
     * again before start().
     */
    private boolean prepared;

    /**
     * The address to play for a topic: the audio of a "Voice" topic, the video of a "Video" topic,
     * null for any other template or when the address is empty.
     */
    public static String getPlayUrl(TopicEntity topic) {
        if (topic == null) {
            return null;
        }
        // Only the template name picks the field: a Voice topic's videoSrc and a Video topic's
        // videoNetUrl are never used.
        if ("Voice".equals(topic.getTplName()) && !TextUtils.isEmpty(topic.getVideoNetUrl())) {
            return topic.getVideoNetUrl();
        }
        if ("Video".equals(topic.getTplName()) && topic.getTopicAttrEntity() != null
                && !TextUtils.isEmpty(topic.getTopicAttrEntity().getVideoSrc())) {
            return topic.getTopicAttrEntity().getVideoSrc();
        }
        return null;
    }

    @Override
    public int getResourceId() {
        return R.layout.image_text_play_fragment;
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            topicEntity = (TopicEntity) bundle.getSerializable("topicEntity");
        }
    }

    @Override
    public void initView() {
        vvPlay = findView(R.id.vvPlay);
        ivPlay = findView(R.id.ivPlay);
        ivPlayCover = findView(R.id.ivPlayCover);
        tvPlayError = findView(R.id.tvPlayError);
        ivPlay.setOnClickListener(this);
        MediaController controller = new MediaController(mContext);
        controller.setAnchorView(vvPlay);
        vvPlay.setMediaController(controller);
        vvPlay.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // A video covers the banner once its first frame can show; audio keeps it.
                if (isVideo()) {
                    ivPlayCover.setVisibility(View.GONE);
                }
            }
        });
        vvPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Brings the play button back; prepared stays true, so the next tap calls start()
                // on the same source and plays it again.
                ivPlay.setVisibility(View.VISIBLE);
            }
        });
        vvPlay.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                prepared = false;
                ivPlay.setVisibility(View.VISIBLE);
                tvPlayError.setVisibility(View.VISIBLE);
                tvPlayError.setText(R.string.s12_play_failed);
                // Returning true marks the error handled, so VideoView neither shows its own
                // dialog nor calls the completion listener.
                return true;
            }
        });
    }

    @Override
    public void initData() {
        String url = getPlayUrl(topicEntity);
        if (topicEntity != null && !TextUtils.isEmpty(topicEntity.getTopicBanner())) {
            // The banner loads whatever the template, so a topic with no address still shows it
            // behind the error text.
            Glide.with(this).load(topicEntity.getTopicBanner()).into(ivPlayCover);
        }
        if (url == null) {
            // With no address the play button is hidden for good; onClick also returns early on a
            // null address.
            ivPlay.setVisibility(View.GONE);
            tvPlayError.setVisibility(View.VISIBLE);
            tvPlayError.setText(R.string.s12_play_none);
            return;
        }
        // Only sets the source; nothing plays until the play button is tapped.
        vvPlay.setVideoURI(Uri.parse(url));
    }

    private boolean isVideo() {
        return topicEntity != null && "Video".equals(topicEntity.getTplName());
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.ivPlay) {
            if (getPlayUrl(topicEntity) == null) {
                return;
            }
            tvPlayError.setVisibility(View.GONE);
            if (!prepared) {
                // After an error the source is set again so the next tap retries.
                vvPlay.setVideoURI(Uri.parse(getPlayUrl(topicEntity)));
            }
            vvPlay.start();
            ivPlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (vvPlay != null && vvPlay.isPlaying()) {
            vvPlay.pause();
            // The play button comes back so the user can resume; prepared stays true, so the
            // source is not set again.
            ivPlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        if (vvPlay != null) {
            vvPlay.stopPlayback();
            // The root view is kept for reuse; the next tap sets the source again.
            prepared = false;
            ivPlay.setVisibility(View.VISIBLE);
        }
        super.onDestroyView();
    }

    @Override
    public void onResumeOnMe() {
    }

    @Override
    public void onPauseOnMe() {
    }
}

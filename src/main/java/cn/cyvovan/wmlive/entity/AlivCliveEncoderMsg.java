/*
 * Holds one snapshot of push-stream statistics as nine string fields, each with a plain getter and
 * setter. Nothing is parsed, checked or derived, so the object only carries values between whoever
 * fills it and whoever displays or reports them.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

public class AlivCliveEncoderMsg extends Entity {

    /**
     * Every metric, even the counts, rates and bitrates, is kept as text. A caller doing
     * arithmetic must parse it and handle null, which is what any field reads as before its setter
     * runs.
     */
    private String push_audio_frame_discard_cnt;//音频帧丢帧数
    private String push_video_frame_discard_cnt;//视频帧丢帧数
    private String push_data_count;//推流发送数据帧数
    private String push_output_bitrate;//输出码率（kbps）
    private String push_encode_bitrate;//编码码率（kbps）
    private String push_out_fps;//推流的输出帧率
    private String push_capture_fps;//采集帧率
    /**
     * No unit is fixed here for the delay; it is whatever text the setter received.
     */
    private String push_delay_duration;//推流预览的延时时间
    /**
     * The resolution is one string rather than separate width and height, so its layout is decided
     * by the code that sets it.
     */
    private String push_video_resolution;//屏幕分辨率

    public String getPush_video_resolution() {
        return push_video_resolution;
    }

    public void setPush_video_resolution(String push_video_resolution) {
        this.push_video_resolution = push_video_resolution;
    }

    public String getPush_delay_duration() {
        return push_delay_duration;
    }

    public void setPush_delay_duration(String push_delay_duration) {
        this.push_delay_duration = push_delay_duration;
    }

    public String getPush_capture_fps() {
        return push_capture_fps;
    }

    public void setPush_capture_fps(String push_capture_fps) {
        this.push_capture_fps = push_capture_fps;
    }

    public String getPush_out_fps() {
        return push_out_fps;
    }

    public void setPush_out_fps(String push_out_fps) {
        this.push_out_fps = push_out_fps;
    }

    public String getPush_encode_bitrate() {
        return push_encode_bitrate;
    }

    public void setPush_encode_bitrate(String push_encode_bitrate) {
        this.push_encode_bitrate = push_encode_bitrate;
    }

    public String getPush_output_bitrate() {
        return push_output_bitrate;
    }

    public void setPush_output_bitrate(String push_output_bitrate) {
        this.push_output_bitrate = push_output_bitrate;
    }

    public String getPush_data_count() {
        return push_data_count;
    }

    public void setPush_data_count(String push_data_count) {
        this.push_data_count = push_data_count;
    }

    public String getPush_video_frame_discard_cnt() {
        return push_video_frame_discard_cnt;
    }

    public void setPush_video_frame_discard_cnt(String push_video_frame_discard_cnt) {
        this.push_video_frame_discard_cnt = push_video_frame_discard_cnt;
    }

    public String getPush_audio_frame_discard_cnt() {
        return push_audio_frame_discard_cnt;
    }

    public void setPush_audio_frame_discard_cnt(String push_audio_frame_discard_cnt) {
        this.push_audio_frame_discard_cnt = push_audio_frame_discard_cnt;
    }
}

package cn.cyvovan.wmlive.vzanpush.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.vzanpush.entity.LcpsAudioSourceEntity;

import com.vellevik.geetionlib.adapter.ListBaseAdapter;

/**
 * 声音锁定: one row per audio source of the director console (microphone, each camera position,
 * background music): its lock box (shown while voice lock is on), a dot telling whether it is
 * heard, its name and source, and its volume 0..100 (usable only for a source that carries
 * audio). The dialog that owns the rows applies changes to the push SDK and settings.
 */
public class LcpsAudioSourseAdapter extends ListBaseAdapter<LcpsAudioSourceEntity> {

    public interface LcpsVoiceSourceChangeListener {
        /**
         * The user ticked or cleared the lock box of the row at position.
         */
        void onCheckedChanged(int position, boolean isChecked);

        /**
         * The user let go of the volume bar of the row at position.
         */
        void onStopTrackingTouch(int position, int progress);
    }

    private LcpsVoiceSourceChangeListener mListener;

    public LcpsAudioSourseAdapter(Context context) {
        super(context);
    }

    public void setLcpsVoiceSourceChangeListener(LcpsVoiceSourceChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = mInflater.inflate(R.layout.lcps_audio_sourse_adapter, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LcpsAudioSourceEntity entity = getItem(position);

        holder.tvTitle.setText(entity.getTitle());
        holder.tvSubTitle.setText(entity.getSubTitle());
        holder.ivOut.setImageResource(entity.ismAudioOut()
                ? R.drawable.ic_vzanpush_state_green_point : R.drawable.ic_vzanpush_state_red_point);

        // The old listener is dropped before the box is set, so binding never reports a change.
        holder.cbLock.setOnCheckedChangeListener(null);
        holder.cbLock.setVisibility(entity.isShowCheckBox() ? View.VISIBLE : View.GONE);
        holder.cbLock.setChecked(entity.isAudioLock());
        holder.cbLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mListener != null) {
                    mListener.onCheckedChanged(position, isChecked);
                }
            }
        });

        int volume = Math.max(0, Math.min(100, entity.getVolum()));
        holder.sbVolume.setOnSeekBarChangeListener(null);
        holder.sbVolume.setMax(100);
        holder.sbVolume.setProgress(volume);
        holder.sbVolume.setEnabled(entity.isEnableAddAudio());
        holder.tvVolume.setText(String.valueOf(volume));
        holder.sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                holder.tvVolume.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onStopTrackingTouch(position, seekBar.getProgress());
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        CheckBox cbLock;
        ImageView ivOut;
        TextView tvTitle;
        TextView tvSubTitle;
        SeekBar sbVolume;
        TextView tvVolume;

        ViewHolder(View view) {
            cbLock = (CheckBox) view.findViewById(R.id.lcpsAudioCbLock);
            ivOut = (ImageView) view.findViewById(R.id.lcpsAudioIvOut);
            tvTitle = (TextView) view.findViewById(R.id.lcpsAudioTvTitle);
            tvSubTitle = (TextView) view.findViewById(R.id.lcpsAudioTvSubTitle);
            sbVolume = (SeekBar) view.findViewById(R.id.lcpsAudioSbVolume);
            tvVolume = (TextView) view.findViewById(R.id.lcpsAudioTvVolume);
        }
    }
}

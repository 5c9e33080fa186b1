/*
 * Connects each view field of VoiceLiveing222Fragment to the view with the matching id in the
 * fragment's layout, and detaches them again. bind looks up each id in source through the finder
 * and casts the result to the field's declared type. unbind sets the same twenty fields back to
 * null, so the fragment stops holding views from a torn-down layout. bind has to run after the
 * layout is inflated and before the fragment reads any of these fields, since the fragment code
 * uses them directly without null checks.
 */
package cn.cyvovan.wmlive.newversion201712.common.fragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.newversion.activity.view.InputHalfLayout;

import com.vellevik.uikit.HorizontalListView;
import com.vellevik.uikit.refrechrecyclerview.RefreshRecyclerView;

/**
 * Typed on T so the same binder serves VoiceLiveing222Fragment and any subclass; the fields it
 * writes are assigned directly, so they must stay non-private and in this package.
 */
public class VoiceLiveing222Fragment$$ViewBinder<T extends VoiceLiveing222Fragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field, which findRequiredView puts in the
   * exception it throws when the id is absent from source, so a layout missing any of these ids
   * fails here instead of leaving a null field.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each result is stored into its field before the next
    // lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.voiceliveing222_top, "field 'voiceRlTop'");
    target.voiceRlTop = finder.castView(view, R.id.voiceliveing222_top, "field 'voiceRlTop'");
    view = finder.findRequiredView(source, R.id.voiceliveing222_top_ivhead, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.voiceliveing222_top_ivhead, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.voiceliveing222_top_tvname, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.voiceliveing222_top_tvname, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.voiceliveing222_top_tvcount, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.voiceliveing222_top_tvcount, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.voiceliveing222_top_btn, "field 'btnAtteiton'");
    target.btnAtteiton = finder.castView(view, R.id.voiceliveing222_top_btn, "field 'btnAtteiton'");
    view = finder.findRequiredView(source, R.id.voiceliveing222_hlv, "field 'hlv'");
    target.hlv = finder.castView(view, R.id.voiceliveing222_hlv, "field 'hlv'");
    view = finder.findRequiredView(source, R.id.voiceliveing222_middle, "field 'voiceRlMiddle'");
    target.voiceRlMiddle = finder.castView(view, R.id.voiceliveing222_middle, "field 'voiceRlMiddle'");
    view = finder.findRequiredView(source, R.id.voiceliveing222_middle_ivnotice, "field 'voiceIvNotice'");
    target.voiceIvNotice = finder.castView(view, R.id.voiceliveing222_middle_ivnotice, "field 'voiceIvNotice'");
    view = finder.findRequiredView(source, R.id.voiceliveing222_middle_tvstate, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.voiceliveing222_middle_tvstate, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.voiceliveing222_middle_tvdetail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.voiceliveing222_middle_tvdetail, "field 'tvDetail'");
    view = finder.findRequiredView(source, R.id.voiceliveing222_middle_line, "field 'viewLine'");
    // viewLine is declared as a plain View, so the found view is stored without a cast; viewBg
    // below is handled the same way.
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.voiceliveing222_middle_llplayback, "field 'llPlayBack'");
    target.llPlayBack = finder.castView(view, R.id.voiceliveing222_middle_llplayback, "field 'llPlayBack'");
    view = finder.findRequiredView(source, R.id.voiceliveing222_middle_llplayback_play, "field 'ivPlay'");
    target.ivPlay = finder.castView(view, R.id.voiceliveing222_middle_llplayback_play, "field 'ivPlay'");
    view = finder.findRequiredView(source, R.id.voiceliveing222_middle_llplayback_tvstatr, "field 'tvStart'");
    target.tvStart = finder.castView(view, R.id.voiceliveing222_middle_llplayback_tvstatr, "field 'tvStart'");
    view = finder.findRequiredView(source, R.id.voiceliveing222_middle_llplayback_skb, "field 'sbProgress'");
    target.sbProgress = finder.castView(view, R.id.voiceliveing222_middle_llplayback_skb, "field 'sbProgress'");
    view = finder.findRequiredView(source, R.id.voiceliveing222_middle_llplayback_tvend, "field 'tvEnd'");
    target.tvEnd = finder.castView(view, R.id.voiceliveing222_middle_llplayback_tvend, "field 'tvEnd'");
    view = finder.findRequiredView(source, R.id.voiceliveing222_chl, "field 'chatbox'");
    target.chatbox = finder.castView(view, R.id.voiceliveing222_chl, "field 'chatbox'");
    view = finder.findRequiredView(source, R.id.voiceliveing222_viewbg, "field 'viewBg'");
    target.viewBg = view;
    view = finder.findRequiredView(source, R.id.voiceliveing222_rv, "field 'voiceRrv'");
    target.voiceRrv = finder.castView(view, R.id.voiceliveing222_rv, "field 'voiceRrv'");
    // voiceSv must be bound before the fragment's initData, which hands it to the player manager.
    view = finder.findRequiredView(source, R.id.voiceliveing222_surfaceview, "field 'voiceSv'");
    target.voiceSv = finder.castView(view, R.id.voiceliveing222_surfaceview, "field 'voiceSv'");
  }

  /**
   * Clears every field bind assigned, in the same order; after this, fragment code that touches
   * these fields without a null check fails.
   */
  @Override
  public void unbind(T target) {
    target.voiceRlTop = null;
    target.ivHead = null;
    target.tvTitle = null;
    target.tvCount = null;
    target.btnAtteiton = null;
    target.hlv = null;
    target.voiceRlMiddle = null;
    target.voiceIvNotice = null;
    target.tvState = null;
    target.tvDetail = null;
    target.viewLine = null;
    target.llPlayBack = null;
    target.ivPlay = null;
    target.tvStart = null;
    target.sbProgress = null;
    target.tvEnd = null;
    target.chatbox = null;
    target.viewBg = null;
    target.voiceRrv = null;
    target.voiceSv = null;
  }
}

/*
 * Binds the twelve view fields of MyManagerFragment to the views of an inflated layout, and clears
 * them again. bind finds each view by its resource id under the given source, casts it to the
 * field's widget type and assigns it to the target. unbind sets the same twelve fields back to
 * null. MyManagerFragment calls ButterKnife.bind in onCreateView and ButterKnife.unbind in
 * onDestroyView, so its fields hold views only between those two calls.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.weight.ListViewInScrollView;

public class MyManagerFragment$$ViewBinder<T extends MyManagerFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Handles every field the same way: findRequiredView locates the view under source (here the
     * root view from onCreateView), then castView narrows it to the field's declared type. The
     * quoted "field '…'" text is the description ButterKnife puts in the error it raises when the
     * id is absent or the view has another type. A layout change that drops or retypes any of
     * these ids therefore fails here, before the fragment uses the view.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rlLiveRoomCreates, "field 'rlLiveRoomCreates'");
        target.rlLiveRoomCreates = (RelativeLayout) finder.castView(view, R.id.rlLiveRoomCreates, "field 'rlLiveRoomCreates'");
        view = finder.findRequiredView(source, R.id.ivLiveRoomCreateShow, "field 'ivLiveRoomCreateShow'");
        target.ivLiveRoomCreateShow = (ImageView) finder.castView(view, R.id.ivLiveRoomCreateShow, "field 'ivLiveRoomCreateShow'");
        view = finder.findRequiredView(source, R.id.tvLiveRoomCreate, "field 'tvLiveRoomCreate'");
        target.tvLiveRoomCreate = (TextView) finder.castView(view, R.id.tvLiveRoomCreate, "field 'tvLiveRoomCreate'");
        // The three collapsible lists are ListViewInScrollView, not a plain ListView, so the cast
        // must match that class.
        view = finder.findRequiredView(source, R.id.lvLiveRoomCreates, "field 'lvLiveRoomCreates'");
        target.lvLiveRoomCreates = (ListViewInScrollView) finder.castView(view, R.id.lvLiveRoomCreates, "field 'lvLiveRoomCreates'");
        view = finder.findRequiredView(source, R.id.llLiveRoomManager, "field 'llLiveRoomManager'");
        target.llLiveRoomManager = (LinearLayout) finder.castView(view, R.id.llLiveRoomManager, "field 'llLiveRoomManager'");
        view = finder.findRequiredView(source, R.id.rlLiveRoomManager, "field 'rlLiveRoomManager'");
        target.rlLiveRoomManager = (RelativeLayout) finder.castView(view, R.id.rlLiveRoomManager, "field 'rlLiveRoomManager'");
        view = finder.findRequiredView(source, R.id.ivLiveRoomManagerShow, "field 'ivLiveRoomManagerShow'");
        target.ivLiveRoomManagerShow = (ImageView) finder.castView(view, R.id.ivLiveRoomManagerShow, "field 'ivLiveRoomManagerShow'");
        view = finder.findRequiredView(source, R.id.lvLiveRoomManager, "field 'lvLiveRoomManager'");
        target.lvLiveRoomManager = (ListViewInScrollView) finder.castView(view, R.id.lvLiveRoomManager, "field 'lvLiveRoomManager'");
        view = finder.findRequiredView(source, R.id.llManagerChannel, "field 'llManagerChannel'");
        target.llManagerChannel = (LinearLayout) finder.castView(view, R.id.llManagerChannel, "field 'llManagerChannel'");
        view = finder.findRequiredView(source, R.id.rlManagerChannel, "field 'rlManagerChannel'");
        target.rlManagerChannel = (RelativeLayout) finder.castView(view, R.id.rlManagerChannel, "field 'rlManagerChannel'");
        view = finder.findRequiredView(source, R.id.ivManagerChannleShow, "field 'ivManagerChannleShow'");
        target.ivManagerChannleShow = (ImageView) finder.castView(view, R.id.ivManagerChannleShow, "field 'ivManagerChannleShow'");
        view = finder.findRequiredView(source, R.id.lvManagerChannel, "field 'lvManagerChannel'");
        target.lvManagerChannel = (ListViewInScrollView) finder.castView(view, R.id.lvManagerChannel, "field 'lvManagerChannel'");
    }

    /**
     * Clears the same fields bind set, in the same order, so the fragment holds no views once its
     * view is destroyed. Code that runs later, such as a network callback from initData, finds
     * these fields null.
     */
    @Override public void unbind(T target) {
        target.rlLiveRoomCreates = null;
        target.ivLiveRoomCreateShow = null;
        target.tvLiveRoomCreate = null;
        target.lvLiveRoomCreates = null;
        target.llLiveRoomManager = null;
        target.rlLiveRoomManager = null;
        target.ivLiveRoomManagerShow = null;
        target.lvLiveRoomManager = null;
        target.llManagerChannel = null;
        target.rlManagerChannel = null;
        target.ivManagerChannleShow = null;
        target.lvManagerChannel = null;
    }
}

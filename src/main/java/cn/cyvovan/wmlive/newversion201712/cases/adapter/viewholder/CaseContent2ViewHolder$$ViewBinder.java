/*
 * Fills the eight view fields of a CaseContent2ViewHolder from a source view and clears them
 * again. bind resolves each resource id through the Finder and casts the match to the field's
 * declared type. unbind sets the same eight fields to null so the holder stops referencing those
 * views. bind must run before any of the fields are read.
 */
package cn.cyvovan.wmlive.newversion201712.cases.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class CaseContent2ViewHolder$$ViewBinder<T extends CaseContent2ViewHolder>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Reused for every lookup; each found view is held only until it is cast into its field.
		View view;
		// findRequiredView fails with a message naming the field when the layout has no such id,
		// so every id here must exist in the inflated row layout.
		view = finder.findRequiredView(source, R.id.case12llContent, "field 'case12llContent'");
		target.case12llContent = finder.castView(view, R.id.case12llContent, "field 'case12llContent'");
		view = finder.findRequiredView(source, R.id.case12IvPhoto, "field 'case12IvPhoto'");
		target.case12IvPhoto = finder.castView(view, R.id.case12IvPhoto, "field 'case12IvPhoto'");
		view = finder.findRequiredView(source, R.id.case12TvType, "field 'case12TvType'");
		target.case12TvType = finder.castView(view, R.id.case12TvType, "field 'case12TvType'");
		view = finder.findRequiredView(source, R.id.case12TvSee, "field 'case12TvSee'");
		target.case12TvSee = finder.castView(view, R.id.case12TvSee, "field 'case12TvSee'");
		view = finder.findRequiredView(source, R.id.case12TvTitle, "field 'case12TvTitle'");
		target.case12TvTitle = finder.castView(view, R.id.case12TvTitle, "field 'case12TvTitle'");
		view = finder.findRequiredView(source, R.id.case12tvShare, "field 'case12tvShare'");
		target.case12tvShare = finder.castView(view, R.id.case12tvShare, "field 'case12tvShare'");
		view = finder.findRequiredView(source, R.id.case12IvRoomPhoto, "field 'case12IvRoomPhoto'");
		target.case12IvRoomPhoto = finder.castView(view, R.id.case12IvRoomPhoto, "field 'case12IvRoomPhoto'");
		view = finder.findRequiredView(source, R.id.case12TvRoomName, "field 'case12TvRoomName'");
		target.case12TvRoomName = finder.castView(view, R.id.case12TvRoomName, "field 'case12TvRoomName'");
	}

	@Override
	public void unbind(T target) {
		target.case12llContent = null;
		target.case12IvPhoto = null;
		target.case12TvType = null;
		target.case12TvSee = null;
		target.case12TvTitle = null;
		target.case12tvShare = null;
		target.case12IvRoomPhoto = null;
		target.case12TvRoomName = null;
	}
}

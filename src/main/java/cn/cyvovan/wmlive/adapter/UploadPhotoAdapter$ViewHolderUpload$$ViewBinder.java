/*
 * Binds the photo and delete-icon fields of an upload tile holder to views found by id, casting
 * each view to its field's type. unbind sets both fields back to null so the holder releases the
 * tile's views.
 */
package cn.cyvovan.wmlive.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class UploadPhotoAdapter$ViewHolderUpload$$ViewBinder<T extends UploadPhotoAdapter.ViewHolderUpload> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivUploadPhoto, "field 'ivUploadPhoto'");
    target.ivUploadPhoto = finder.castView(view, R.id.ivUploadPhoto, "field 'ivUploadPhoto'");
    view = finder.findRequiredView(source, R.id.ivUploadDelete, "field 'ivUploadDelete'");
    target.ivUploadDelete = finder.castView(view, R.id.ivUploadDelete, "field 'ivUploadDelete'");
  }

  @Override public void unbind(T target) {
    target.ivUploadPhoto = null;
    target.ivUploadDelete = null;
  }
}

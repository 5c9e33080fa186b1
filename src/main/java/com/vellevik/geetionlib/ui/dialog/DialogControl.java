/*
 * Contract for showing, hiding and querying a wait dialog, with variants taking no message, a
 * string resource id, a string, or a string plus a cancel listener.
 */
package com.vellevik.geetionlib.ui.dialog;

import android.app.ProgressDialog;
import android.content.DialogInterface;

public interface DialogControl {

  ProgressDialog showWaitDialog();

  ProgressDialog showWaitDialog(int resid);

  ProgressDialog showWaitDialog(String message);

  ProgressDialog showWaitDialog(String message, DialogInterface.OnCancelListener listener);

  void hideWaitDialog();

  boolean isShowWaitDialog();

}

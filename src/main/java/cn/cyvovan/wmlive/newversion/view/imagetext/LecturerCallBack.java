/*
 * Events the lecturer input panel reports to its host: finished or sent voice recordings in whole
 * seconds, sent text, function menu picks, and tab or keyboard actions.
 */
package cn.cyvovan.wmlive.newversion.view.imagetext;

import android.view.View;

public interface LecturerCallBack {

    void callBackVoiceFinish(int recrodTime, String audioPath);

    void callBackVoiceReconrd(int recrodTime, String audioPath);

    void callTakePhoto();

    void callAlbum();

    void callGift();

    void callBackText(String text);

    void callDoAction(View view, int functionId);

    void callCourseware();

    void clickTab();

    void slideChatView();

    void callHideSoftPan();
}

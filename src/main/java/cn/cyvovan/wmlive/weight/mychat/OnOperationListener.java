package cn.cyvovan.wmlive.weight.mychat;

import cn.cyvovan.wmlive.weight.mychat.bean.Emojicon;
import cn.cyvovan.wmlive.weight.mychat.bean.Faceicon;

/**
 * What the chat input box reports to its host: a message to send, and the picks in its emoji,
 * sticker and function panels.
 */
public interface OnOperationListener {

    void send(String content);

    void selectedFace(Faceicon content);

    void selectedEmoji(Emojicon content);

    void selectedBackSpace(Emojicon back);

    void selectedFunction(int index);
}

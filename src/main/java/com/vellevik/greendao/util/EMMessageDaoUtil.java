/*
 * Reads and writes EMMessage rows through greenDAO's EMMessageDao and derives per-conversation
 * views from them. getInstance lazily builds one shared instance wired to the application's
 * DaoSession, which must exist before the first call. Queries filter on uid, sender, type and
 * message id. The unread helpers load matching rows, set the read flag and write each row back
 * through insertAndReplace.
 */
package com.vellevik.greendao.util;

import com.vellevik.core.BaseApplication;
import com.vellevik.greendao.DaoSession;
import com.vellevik.greendao.EMMessage;
import com.vellevik.greendao.EMMessageDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EMMessageDaoUtil {
    private static EMMessageDaoUtil instance;
    private EMMessageDao messageDao;

    private EMMessageDaoUtil() {
    }

    public static EMMessageDaoUtil getInstance() {
        if (instance == null) {
            instance = new EMMessageDaoUtil();
            DaoSession daoSession = BaseApplication.getDaoSession();
            instance.messageDao = daoSession.getEMMessageDao();
        }
        return instance;
    }

    public void addToEMMessage(EMMessage message) {
        messageDao.insert(message);
    }

    public void addAllToEMMessage(List<EMMessage> messages) {
        messageDao.insertOrReplaceInTx(messages);
    }

    public List<EMMessage> getEMMessageList() {
        return messageDao.queryBuilder().list();
    }

    // For each sender keeps only the newest message of the given uid.
    public List<EMMessage> getEMMessageLineByUid(String uid) {
        // Pairs are compared in O(n²), and set holds the indexes of the older message in each
        // same-sender pair.
        List<EMMessage> messages = messageDao.queryBuilder().where(EMMessageDao.Properties.Uid.eq(uid)).list();
        Set<Integer> set = new HashSet<>();
        for (int i = 0; i < messages.size(); i++) {
            for (int j = i; j < messages.size(); j++) {
                if (i == j) {
                    continue;
                }
                if (messages.get(i).getForm() == messages.get(j).getForm()) {
                    // A tie puts the later index in the set. Example: same sender with times 5, 9,
                    // 9 at indexes 0, 1, 2 gives pair (0,1) → 0, (0,2) → 0 and (1,2) → 2, so only
                    // index 1 is kept.
                    if (messages.get(i).getTime() >= messages.get(j).getTime()) {
                        set.add(j);
                    } else {
                        set.add(i);
                    }
                }
            }
        }
        List<EMMessage> msg = new ArrayList<>();
        for (Integer i : set) {
            msg.add(messages.get(i));
        }
        // Removes the collected objects from the query result, so the surviving order is still the
        // query order.
        messages.removeAll(msg);
        return messages;
    }

    public List<EMMessage> getEMMessageListByFromAndToUid(String from, String to) {
        // The from value is matched against the Uid column and the to value against the Form
        // column.
        return messageDao.queryBuilder().where(EMMessageDao.Properties.Uid.eq(from), EMMessageDao.Properties.Form.eq(to)).list();
    }

    public List<EMMessage> getEMMessageListByType(int type) {
        return messageDao.queryBuilder().where(EMMessageDao.Properties.Type.eq(type)).list();
    }

    public EMMessage getEMMessageById(int id) {
        QueryBuilder<EMMessage> qb = messageDao.queryBuilder();
        qb.where(EMMessageDao.Properties.Id.eq(id));
        // Throws IndexOutOfBoundsException when no row has this id.
        return qb.build().list().get(0);
    }

    public List<EMMessage> getEMMessages() {
        return messageDao.loadAll();
    }
    /**
     * Loads every matching row just to count them.
     */
    public int getUnReadCountByUid(String uid){
      return  messageDao.queryBuilder().where(EMMessageDao.Properties.Readed.eq(false),EMMessageDao.Properties.Uid.eq(uid)).list().size();
    }
    /**
     * Writes each message in its own insertOrReplace call, with no shared transaction.
     */
    public void resetUnReadEMMessage(String uid){
        List<EMMessage> messages=messageDao.queryBuilder().where(EMMessageDao.Properties.Readed.eq(false),EMMessageDao.Properties.Uid.eq(uid)).list();
        for (EMMessage message : messages) {
           message.setReaded(true);
            insertAndReplace(message);
        }
    }
    /**
     * Same as resetUnReadEMMessage, but it selects unread rows by message id instead of by uid.
     */
    public void resetUnReadEMMessageByMsgId(String msgId){
        List<EMMessage> messages=messageDao.queryBuilder().where(EMMessageDao.Properties.Readed.eq(false),EMMessageDao.Properties.MsgId.eq(msgId)).list();
        for (EMMessage message : messages) {
            message.setReaded(true);
            insertAndReplace(message);
        }
    }

    public void deleteById(String id) {
        // Bulk SQL delete, so cached EMMessage entities in the session are not detached.
        messageDao.queryBuilder().where(EMMessageDao.Properties.Id.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteAllEMMessage() {
        messageDao.deleteAll();
    }

    public void updataEMMessageById(EMMessage message) {
        messageDao.update(message);
    }

    public void insertAndReplace(EMMessage message) {
        messageDao.insertOrReplace(message);
    }

    public EMMessageDao getEMMessageDao() {
        return messageDao;
    }

    public void setEMMessageDao(EMMessageDao messageDao) {
        this.messageDao = messageDao;
    }

}

/*
 * Thin wrapper around the greenDAO ChannelDao for Channel rows. The first getInstance call builds
 * the single shared instance and binds it to the DAO from the application's DaoSession, so the
 * session must be ready by then. Every other method hands one call to that DAO.
 */
package com.vellevik.greendao.util;

import com.vellevik.core.BaseApplication;
import com.vellevik.greendao.Channel;
import com.vellevik.greendao.ChannelDao;
import com.vellevik.greendao.DaoSession;

import java.util.List;

public class ChannelDaoUtil {
    private static ChannelDaoUtil instance;
    private ChannelDao channelDao;

    private ChannelDaoUtil() {

    }

    /**
     * Lazy creation with no locking, so callers should reach it from one thread.
     */
    public static ChannelDaoUtil getInstance() {
        if (instance == null) {
            instance = new ChannelDaoUtil();
            DaoSession daoSession = BaseApplication.getDaoSession();
            instance.channelDao = daoSession.getChannelDao();
        }
        return instance;
    }

    /**
     * Plain insert, so a Channel whose key is already stored makes greenDAO throw; use
     * insertAndReplace to overwrite instead.
     */
    public void addToChannel(Channel channel) {
        channelDao.insert(channel);
    }

    public void addAllToChannel(List<Channel> channels) {
        // Runs all rows in one transaction and overwrites rows with the same key.
        channelDao.insertOrReplaceInTx(channels);
    }

    public List<Channel> getChannelList() {
        return channelDao.queryBuilder().list();
    }

    public List<Channel> getChannelListByType(int type) {
        return channelDao.queryBuilder().where(ChannelDao.Properties.Type.eq(type)).list();
    }

    public List<Channel> getChannels() {
        return channelDao.loadAll();
    }

    public void deleteById(String id) {
        // Deletes in SQL and leaves any cached Channel objects in the identity scope as they are.
        channelDao.queryBuilder().where(ChannelDao.Properties.Id.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteAllChannel() {
        channelDao.deleteAll();
    }

    public void updataChannelById(Channel channel) {
        // Matches the row by the entity's key, so the key must already be set.
        channelDao.update(channel);
    }

    public void insertAndReplace(Channel channel) {
        channelDao.insertOrReplace(channel);
    }

    public ChannelDao getChannelDao() {
        return channelDao;
    }

    /**
     * Replaces the DAO the singleton uses, which affects every caller that shares it.
     */
    public void setChannelDao(ChannelDao channelDao) {
        this.channelDao = channelDao;
    }
}

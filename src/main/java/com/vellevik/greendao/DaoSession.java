package com.vellevik.greendao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

// Written in the form of greenDAO 2.1.0 generated code (schema: Channel, EMMessage); keep it so.

/**
 * {@inheritDoc}
 *
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig channelDaoConfig;
    private final DaoConfig eMMessageDaoConfig;

    private final ChannelDao channelDao;
    private final EMMessageDao eMMessageDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        channelDaoConfig = daoConfigMap.get(ChannelDao.class).clone();
        channelDaoConfig.initIdentityScope(type);

        eMMessageDaoConfig = daoConfigMap.get(EMMessageDao.class).clone();
        eMMessageDaoConfig.initIdentityScope(type);

        channelDao = new ChannelDao(channelDaoConfig, this);
        eMMessageDao = new EMMessageDao(eMMessageDaoConfig, this);

        registerDao(Channel.class, channelDao);
        registerDao(EMMessage.class, eMMessageDao);
    }
    
    public void clear() {
        channelDaoConfig.getIdentityScope().clear();
        eMMessageDaoConfig.getIdentityScope().clear();
    }

    public ChannelDao getChannelDao() {
        return channelDao;
    }

    public EMMessageDao getEMMessageDao() {
        return eMMessageDao;
    }

}

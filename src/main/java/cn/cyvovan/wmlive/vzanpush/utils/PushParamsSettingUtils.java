/*
 * Keeps one shared instance over a FinalDb store. The store holds the push settings row, the
 * source entries and the cover entities. getPushParamsSettingEntity treats the first stored
 * settings row as the current settings and writes a default row when none exists. Most reads and
 * writes lock on the instance. The single-row deletes and the delete by source index do not.
 */
package cn.cyvovan.wmlive.vzanpush.utils;

import android.content.Context;

import cn.cyvovan.wmlive.db.DBHelper;
import cn.cyvovan.wmlive.vzanpush.entity.CoverTypeEntity;
import cn.cyvovan.wmlive.vzanpush.entity.PushLcpsSourceEntity;
import cn.cyvovan.wmlive.vzanpush.entity.PushParamsSettingEntity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class PushParamsSettingUtils {

    /**
     * Created on the first call to getPushParamsSettingUtils. The context given on that first call
     * is kept for the life of the process.
     */
    public static PushParamsSettingUtils mPushParamsSettingUtils;

    Context mContext;
    FinalDb mPushParamsDb;

    private PushParamsSettingUtils(Context context) {
        mContext = context;
        mPushParamsDb = DBHelper.getVzanLiveDb(mContext);

    }

    /**
     * Later calls return the same instance and ignore the context they pass in.
     */
    public static PushParamsSettingUtils getPushParamsSettingUtils(Context context) {
        if (mPushParamsSettingUtils == null) {
            mPushParamsSettingUtils = new PushParamsSettingUtils(context);
        }
        return mPushParamsSettingUtils;
    }

    //PushParamsSetting
    public PushParamsSettingEntity getPushParamsSettingEntity() {
        synchronized (this) {
            // Only the first row counts as the settings. Any extra rows stay in the table but are
            // never returned.
            List<PushParamsSettingEntity> paramsSettingEntities = mPushParamsDb.findAll(PushParamsSettingEntity.class);
            if (paramsSettingEntities != null && paramsSettingEntities.size() > 0) {
                return paramsSettingEntities.get(0);
            } else {
                PushParamsSettingEntity pushParamsSettingEntity = new PushParamsSettingEntity();
                // Defaults for a fresh install: mode 0, push type 0, microphone and background
                // music volumes at 100, beauty off.
                pushParamsSettingEntity.setLcpsMode(0);
                pushParamsSettingEntity.setPushType(0);
                pushParamsSettingEntity.setMicrphoneVolume(100);
                pushParamsSettingEntity.setBgMusicVolume(100);
                pushParamsSettingEntity.setOpenBeauty(false);
                mPushParamsDb.save(pushParamsSettingEntity);

                // Reads the row back so the caller gets the stored copy. If the reread finds
                // nothing, the unsaved default object is returned instead.
                paramsSettingEntities = mPushParamsDb.findAll(PushParamsSettingEntity.class);
                if (paramsSettingEntities != null && paramsSettingEntities.size() > 0) {
                    return paramsSettingEntities.get(0);
                }
                return pushParamsSettingEntity;
            }
        }
    }

    /**
     * save adds a row, whereas update changes an existing one. Saving more than once can leave
     * extra rows that the getter never reads.
     */
    public void savePushParamsSettingEntity(PushParamsSettingEntity pushParamsSettingEntity) {
        synchronized (this) {
            if (mPushParamsDb != null) {
                mPushParamsDb.save(pushParamsSettingEntity);
            }
        }
    }


    public void updatePushParamsSettingEntity(PushParamsSettingEntity pushParamsSettingEntity) {
        synchronized (this) {
            if (mPushParamsDb != null) {
                mPushParamsDb.update(pushParamsSettingEntity);
            }
        }
    }

    public void deletePushParamsSettingEntity(PushParamsSettingEntity pushParamsSettingEntity) {
        mPushParamsDb.delete(pushParamsSettingEntity);
    }

    //PushLcpsSource

    public ArrayList<PushLcpsSourceEntity> getAllPushLcpsSourceEntity() {
        synchronized (this) {
            // Casts the FinalDb result to ArrayList, so callers depend on findAll returning that
            // list type.
            return (ArrayList<PushLcpsSourceEntity>) mPushParamsDb.findAll(PushLcpsSourceEntity.class);
        }

    }

    /**
     * Scans every stored source and returns the first one whose currentSourceIndex matches.
     * Returns null if none matches.
     */
    public PushLcpsSourceEntity getPushLcpsSourceEntityByIndex(int sourceIndex) {
        synchronized (this) {
            PushLcpsSourceEntity pushLcpsSourceEntity = null;
            ArrayList<PushLcpsSourceEntity> pushLcpsSourceEntities = (ArrayList<PushLcpsSourceEntity>) mPushParamsDb.findAll(PushLcpsSourceEntity.class);
            if (pushLcpsSourceEntities.size() > 0) {
                for (PushLcpsSourceEntity lcpsSourceEntity : pushLcpsSourceEntities) {
                    if (lcpsSourceEntity.getCurrentSourceIndex() == sourceIndex) {
                        pushLcpsSourceEntity = lcpsSourceEntity;
                        break;
                    }
                }
            }
            return pushLcpsSourceEntity;
        }
    }


    public void deletePushLcpsSourceEntityByIndex(int sourceIndex) {
        // Builds the condition from the int. Example: sourceIndex 3 gives "currentSourceIndex=3".
        String where = String.format("currentSourceIndex=%s", sourceIndex);
        mPushParamsDb.deleteByWhere(PushLcpsSourceEntity.class, where);
    }

    public void savePushLcpsSourceEntity(PushLcpsSourceEntity pushLcpsSourceEntity) {
        synchronized (this) {
            if (mPushParamsDb != null) {
                mPushParamsDb.save(pushLcpsSourceEntity);
            }
        }
    }


    public void updatePushLcpsSourceEntity(PushLcpsSourceEntity pushLcpsSourceEntity) {
        synchronized (this) {
            if (mPushParamsDb != null) {
                mPushParamsDb.update(pushLcpsSourceEntity);
            }
        }
    }

    public void deletePushLcpsSourceEntity(PushLcpsSourceEntity pushLcpsSourceEntity) {
        mPushParamsDb.delete(pushLcpsSourceEntity);
    }


    /**
     * Runs clearSourceEntity, then the settings and cover deletes, all under one lock. The nested
     * synchronized block on the same instance re-enters without blocking.
     */
    public void clearAllPushParamsSetting() {
        synchronized (this) {
            clearSourceEntity();
            mPushParamsDb.deleteByWhere(PushParamsSettingEntity.class, "");
            mPushParamsDb.deleteByWhere(CoverTypeEntity.class, "");
        }
    }

    public void clearSourceEntity() {
        synchronized (this) {
            mPushParamsDb.deleteByWhere(PushLcpsSourceEntity.class, "");
        }
    }





}

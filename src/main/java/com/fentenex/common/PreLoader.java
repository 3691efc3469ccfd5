package com.fentenex.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fentenex.dao.PromotionsDao;
import com.fentenex.models.PromotionModel;
import com.fentenex.singletons.RoomDB;
import com.squareup.picasso.Picasso;

/**
 * Started by the splash once the settings and promotions are stored: loads the stored promotion
 * images into Picasso's cache, so the screens show them without waiting, then stops.
 */
public class PreLoader extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PromotionsDao promotionsDao = RoomDB.getInstance(this).getPromotionsDao();
        for (int type = Constants.AD_TYPE_HOME_TOP; type <= Constants.AD_TYPE_DETAILS_BIKE_BOTTOM; type++)
            for (PromotionModel promotionModel : promotionsDao.getPromotionList(type))
                if (promotionModel.getImageUrl() != null && !promotionModel.getImageUrl().isEmpty())
                    Picasso.get().load(promotionModel.getImageUrl()).fetch();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

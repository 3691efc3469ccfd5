/*
 * Holds the app's single Room database, which the synchronized getInstance opens lazily, and
 * exposes one DAO per data area.
 */
package com.fentenex.singletons;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.fentenex.dao.AdsDao;
import com.fentenex.dao.FiltersResponseDao;
import com.fentenex.dao.PromotionsDao;
import com.fentenex.dao.ResourcesDao;
import com.fentenex.dao.SettingsDao;

public abstract class RoomDB extends RoomDatabase {

    private static RoomDB instance;

    public static synchronized RoomDB getInstance(Context context) {

        if (instance == null) {
            // The application context keeps the database from holding on to an activity. A schema
            // change without a migration wipes the stored data, and queries may run on the main
            // thread, as FetchData's error handler does.
            instance = Room.databaseBuilder(context.getApplicationContext(), RoomDB.class, "fentenex_db")
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build();
        }

        return instance;
    }

    public abstract ResourcesDao getResourcesDao();

    public abstract PromotionsDao getPromotionsDao();

    public abstract SettingsDao getSettings();

    public abstract FiltersResponseDao getFiltersResponseDao();

    public abstract AdsDao getAdsDao();

}

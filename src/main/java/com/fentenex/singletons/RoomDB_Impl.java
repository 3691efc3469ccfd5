/*
 * Defines the concrete Room database for five tables: settings, promotions, ads, filters and
 * resources. createOpenHelper builds a RoomOpenHelper whose delegate creates the tables on a fresh
 * file, drops them for destructive migrations and checks the live schema against the expected
 * columns on open. The open helper, the InvalidationTracker over the same five table names, and
 * the lazily built DAOs all share this database instance. clearAllTables empties every table in
 * one transaction and then compacts the file. Each DAO getter builds its implementation at most
 * once, under the instance's own lock, and passes this database to its constructor.
 */
package com.fentenex.singletons;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fentenex.dao.AdsDao;
import com.fentenex.dao.AdsDao_Impl;
import com.fentenex.dao.FiltersResponseDao;
import com.fentenex.dao.FiltersResponseDao_Impl;
import com.fentenex.dao.PromotionsDao;
import com.fentenex.dao.PromotionsDao_Impl;
import com.fentenex.dao.ResourcesDao;
import com.fentenex.dao.ResourcesDao_Impl;
import com.fentenex.dao.SettingsDao;
import com.fentenex.dao.SettingsDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDB_Impl extends RoomDB {
  // Cache for getSettings; it stays null until first use and then holds one instance for the
  // database's lifetime. volatile lets the unlocked read in the getter see a fully constructed
  // object that another thread published.
  private volatile SettingsDao _settingsDao;

  // Cache for getPromotionsDao, filled once under the same lock as the other DAO fields.
  private volatile PromotionsDao _promotionsDao;

  // Cache for getAdsDao, filled once under the same lock as the other DAO fields.
  private volatile AdsDao _adsDao;

  // Cache for getFiltersResponseDao, filled once under the same lock as the other DAO fields.
  private volatile FiltersResponseDao _filtersResponseDao;

  // Cache for getResourcesDao, filled once under the same lock as the other DAO fields.
  private volatile ResourcesDao _resourcesDao;

  // Room calls this while it initialises the database. It wires the schema delegate into the open
  // callback, then asks the configured factory for a helper built from the configuration's context
  // and name, so that helper handles every open of this file.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 13 is the schema version passed to the delegate. RoomOpenHelper compares it with the file's
    // stored version to decide between creating the schema, running migrations or opening it as
    // is. It also checks the hash kept in room_master_table against the hashes given after this
    // delegate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(13) {
      // Runs only when the file has no schema yet. Each statement uses IF NOT EXISTS, so a table
      // that is already there is kept rather than causing an error.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // settings has an AUTOINCREMENT id, so SQLite assigns ids that are never reused. The three
        // ad-count columns are NOT NULL integers, and every TEXT column may hold null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `noOfCarSaleAdsBetweenPromotions` INTEGER NOT NULL, `noOfCarRentAdsBetweenPromotions` INTEGER NOT NULL, `noOfBikeAdsBetweenPromotions` INTEGER NOT NULL, `appVersion` TEXT, `realEstateUrl` TEXT, `boatsUrl` TEXT, `heavyEquipmentsUrl` TEXT, `numbersUrl` TEXT, `callNowNumber` TEXT, `advertiseUrl` TEXT, `contactUrl` TEXT)");
        // promotionId is the key that SQLite assigns. The separate id column is an ordinary NOT
        // NULL integer, and imageUrl is the only TEXT column here that rejects null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `promotions` (`promotionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imageUrl` TEXT NOT NULL, `link` TEXT, `id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `viewType` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `showroomId` INTEGER NOT NULL)");
        // ads declares PRIMARY KEY(id) without AUTOINCREMENT, so the writer supplies each id and a
        // second row with an existing id violates the key. Flags such as hasGps and isSold are
        // stored as NOT NULL integers, and all 52 TEXT columns are nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ads` (`id` INTEGER NOT NULL, `interiorColorId` INTEGER NOT NULL, `insuranceId` INTEGER NOT NULL, `sellerId` INTEGER NOT NULL, `rentTypeId` INTEGER NOT NULL, `makerId` INTEGER NOT NULL, `purposeId` INTEGER NOT NULL, `classesId` INTEGER NOT NULL, `modelId` INTEGER NOT NULL, `priceFromId` INTEGER NOT NULL, `priceToId` INTEGER NOT NULL, `yearFromId` INTEGER NOT NULL, `yearToId` INTEGER NOT NULL, `mileageFromId` INTEGER NOT NULL, `mileageToId` INTEGER NOT NULL, `typeId` INTEGER NOT NULL, `cylinderId` INTEGER NOT NULL, `gearTypeId` INTEGER NOT NULL, `gearShiftId` INTEGER NOT NULL, `horsePowerId` INTEGER NOT NULL, `engineSizeFromId` INTEGER NOT NULL, `engineSizeToId` INTEGER NOT NULL, `engineCoolingId` INTEGER NOT NULL, `engineStrokeId` INTEGER NOT NULL, `sellerTypeId` INTEGER NOT NULL, `seatCountId` INTEGER NOT NULL, `bodyColorId` INTEGER NOT NULL, `doorId` INTEGER NOT NULL, `seatTypeId` INTEGER NOT NULL, `driverId` INTEGER NOT NULL, `pickupId` INTEGER NOT NULL, `dropOffId` INTEGER NOT NULL, `hasSunRoof` INTEGER NOT NULL, `hasSensors` INTEGER NOT NULL, `hasBluetooth` INTEGER NOT NULL, `hasGps` INTEGER NOT NULL, `hasPhone` INTEGER NOT NULL, `hasTv` INTEGER NOT NULL, `hasDvd` INTEGER NOT NULL, `hasCd` INTEGER NOT NULL, `hasSoundSystem` INTEGER NOT NULL, `hasWarranty` INTEGER NOT NULL, `isPromotion` INTEGER NOT NULL, `isSeller` INTEGER NOT NULL, `isFeatured` INTEGER NOT NULL, `isSold` INTEGER NOT NULL, `isCar` INTEGER NOT NULL, `isCarRent` INTEGER NOT NULL, `interiorColor` TEXT, `insurance` TEXT, `title` TEXT, `date` TEXT, `soldDate` TEXT, `mileage` TEXT, `price` TEXT, `dailyPrice` TEXT, `weeklyPrice` TEXT, `monthlyPrice` TEXT, `sellerName` TEXT, `sellerMobile` TEXT, `sellerMobile2` TEXT, `bodyColor` TEXT, `year` TEXT, `cylinder` TEXT, `driveTrain` TEXT, `gearType` TEXT, `seatType` TEXT, `engineStroke` TEXT, `reverseGear` TEXT, `seatCount` TEXT, `engineCooling` TEXT, `engineSize` TEXT, `horsePower` TEXT, `gearShift` TEXT, `soundSystem` TEXT, `sunRoof` TEXT, `sensors` TEXT, `camera` TEXT, `dvd` TEXT, `cd` TEXT, `bluetooth` TEXT, `driver` TEXT, `gps` TEXT, `warranty` TEXT, `thumb` TEXT, `rentType` TEXT, `maker` TEXT, `purpose` TEXT, `classes` TEXT, `model` TEXT, `priceFrom` TEXT, `priceTo` TEXT, `yearFrom` TEXT, `yearTo` TEXT, `mileageFrom` TEXT, `mileageTo` TEXT, `type` TEXT, `engineSizeFrom` TEXT, `engineSizeTo` TEXT, `sellerType` TEXT, `door` TEXT, `pickup` TEXT, `dropOff` TEXT, PRIMARY KEY(`id`))");
        // filters holds a type and a response as nullable text, keyed by an id that SQLite
        // assigns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `filters` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `response` TEXT)");
        // resources, like ads, takes its id from the writer instead of generating one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `resources` (`id` INTEGER NOT NULL, `isArray` INTEGER NOT NULL, `keyText` TEXT, `value` TEXT, PRIMARY KEY(`id`))");
        // Room's own bookkeeping table. Its single identity_hash value is what RoomOpenHelper
        // compares on later opens to detect a schema that does not match this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one row. The hash literal must stay
        // identical to the first hash argument passed to RoomOpenHelper below, or the next open
        // reports a mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '74d5eb0916c3a4587ce760aaea8dba36')");
      }

      // Used when the database is rebuilt instead of migrated. It drops the five data tables,
      // leaves room_master_table in place, and then tells each registered callback that data was
      // destroyed.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The order of these drops does not matter, because no table declares a foreign key.
        _db.execSQL("DROP TABLE IF EXISTS `settings`");
        _db.execSQL("DROP TABLE IF EXISTS `promotions`");
        _db.execSQL("DROP TABLE IF EXISTS `ads`");
        _db.execSQL("DROP TABLE IF EXISTS `filters`");
        _db.execSQL("DROP TABLE IF EXISTS `resources`");
        // mCallbacks is null when no callbacks were registered, which is why each loop here is
        // guarded.
        if (mCallbacks != null) {
          // The size is read once before the loop, so the loop walks the list as it stood when
          // iteration began.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file, so registered callbacks see the tables
      // already in place.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open after any creation or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference is stored before the invalidation tracker is set up, because the
        // tracker works through this database. User callbacks run last, so they see a tracker that
        // is already active.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before migrations run, any FTS sync triggers are removed so that migration statements do
      // not fire them.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Called on open, and after migrations, to prove that the file matches what the DAOs expect.
      // Tables are checked in a fixed order (settings, promotions, ads, filters, resources), and
      // the method returns a failure at the first mismatch, so later tables are not examined.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives the name, the declared type, whether NOT NULL applies, the column's
        // position in the primary key (0 means it is not part of the key), and a default value,
        // none here. The map is sized to the 12 columns of the settings table.
        final HashMap<String, TableInfo.Column> _columnsSettings = new HashMap<String, TableInfo.Column>(12);
        // The id entry is NOT NULL with key position 1, matching the AUTOINCREMENT primary key
        // created above. AUTOINCREMENT itself is not part of this comparison.
        _columnsSettings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("noOfCarSaleAdsBetweenPromotions", new TableInfo.Column("noOfCarSaleAdsBetweenPromotions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("noOfCarRentAdsBetweenPromotions", new TableInfo.Column("noOfCarRentAdsBetweenPromotions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("noOfBikeAdsBetweenPromotions", new TableInfo.Column("noOfBikeAdsBetweenPromotions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("appVersion", new TableInfo.Column("appVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("realEstateUrl", new TableInfo.Column("realEstateUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("boatsUrl", new TableInfo.Column("boatsUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("heavyEquipmentsUrl", new TableInfo.Column("heavyEquipmentsUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("numbersUrl", new TableInfo.Column("numbersUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("callNowNumber", new TableInfo.Column("callNowNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("advertiseUrl", new TableInfo.Column("advertiseUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("contactUrl", new TableInfo.Column("contactUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected on settings, so both sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSettings = new TableInfo("settings", _columnsSettings, _foreignKeysSettings, _indicesSettings);
        // TableInfo.read loads the columns, keys and indices that the file really has for this
        // table name.
        final TableInfo _existingSettings = TableInfo.read(_db, "settings");
        // TableInfo equality covers the column names, types, nullability and key positions. For
        // example, if contactUrl were stored as NOT NULL, the notNull flag would differ and
        // validation would stop here.
        if (!_infoSettings.equals(_existingSettings)) {
          // The false result carries the table name, its model class, and the expected and found
          // descriptions side by side, so a failed open shows exactly which column differs.
          return new RoomOpenHelper.ValidationResult(false, "settings(com.fentenex.models.SettingsModel).\n"
                  + " Expected:\n" + _infoSettings + "\n"
                  + " Found:\n" + _existingSettings);
        }
        // Expected layout for promotions. A mismatch here is reported only when settings has
        // already passed.
        final HashMap<String, TableInfo.Column> _columnsPromotions = new HashMap<String, TableInfo.Column>(8);
        // promotionId holds key position 1, while the id column below has position 0. This
        // confirms that id is a plain column and not the key.
        _columnsPromotions.put("promotionId", new TableInfo.Column("promotionId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // imageUrl is the only promotions text column expected to be NOT NULL, matching its CREATE
        // statement.
        _columnsPromotions.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromotions.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromotions.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromotions.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromotions.put("viewType", new TableInfo.Column("viewType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromotions.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromotions.put("showroomId", new TableInfo.Column("showroomId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPromotions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPromotions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPromotions = new TableInfo("promotions", _columnsPromotions, _foreignKeysPromotions, _indicesPromotions);
        final TableInfo _existingPromotions = TableInfo.read(_db, "promotions");
        if (!_infoPromotions.equals(_existingPromotions)) {
          return new RoomOpenHelper.ValidationResult(false, "promotions(com.fentenex.models.PromotionModel).\n"
                  + " Expected:\n" + _infoPromotions + "\n"
                  + " Found:\n" + _existingPromotions);
        }
        // Expected layout for ads: the initial capacity of 103 equals the column count, with 51
        // NOT NULL integers followed by 52 nullable TEXT columns.
        final HashMap<String, TableInfo.Column> _columnsAds = new HashMap<String, TableInfo.Column>(103);
        // id is key position 1 with no AUTOINCREMENT, mirroring PRIMARY KEY(id) in the CREATE
        // statement.
        _columnsAds.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("interiorColorId", new TableInfo.Column("interiorColorId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("insuranceId", new TableInfo.Column("insuranceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("sellerId", new TableInfo.Column("sellerId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("rentTypeId", new TableInfo.Column("rentTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("makerId", new TableInfo.Column("makerId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("purposeId", new TableInfo.Column("purposeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("classesId", new TableInfo.Column("classesId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("modelId", new TableInfo.Column("modelId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("priceFromId", new TableInfo.Column("priceFromId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("priceToId", new TableInfo.Column("priceToId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("yearFromId", new TableInfo.Column("yearFromId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("yearToId", new TableInfo.Column("yearToId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("mileageFromId", new TableInfo.Column("mileageFromId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("mileageToId", new TableInfo.Column("mileageToId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("typeId", new TableInfo.Column("typeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("cylinderId", new TableInfo.Column("cylinderId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("gearTypeId", new TableInfo.Column("gearTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("gearShiftId", new TableInfo.Column("gearShiftId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("horsePowerId", new TableInfo.Column("horsePowerId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("engineSizeFromId", new TableInfo.Column("engineSizeFromId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("engineSizeToId", new TableInfo.Column("engineSizeToId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("engineCoolingId", new TableInfo.Column("engineCoolingId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("engineStrokeId", new TableInfo.Column("engineStrokeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("sellerTypeId", new TableInfo.Column("sellerTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("seatCountId", new TableInfo.Column("seatCountId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("bodyColorId", new TableInfo.Column("bodyColorId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("doorId", new TableInfo.Column("doorId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("seatTypeId", new TableInfo.Column("seatTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("driverId", new TableInfo.Column("driverId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("pickupId", new TableInfo.Column("pickupId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("dropOffId", new TableInfo.Column("dropOffId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The has and is flag columns are expected to be INTEGER NOT NULL. A file in which any of
        // them allowed null would fail validation.
        _columnsAds.put("hasSunRoof", new TableInfo.Column("hasSunRoof", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("hasSensors", new TableInfo.Column("hasSensors", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("hasBluetooth", new TableInfo.Column("hasBluetooth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("hasGps", new TableInfo.Column("hasGps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("hasPhone", new TableInfo.Column("hasPhone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("hasTv", new TableInfo.Column("hasTv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("hasDvd", new TableInfo.Column("hasDvd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("hasCd", new TableInfo.Column("hasCd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("hasSoundSystem", new TableInfo.Column("hasSoundSystem", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("hasWarranty", new TableInfo.Column("hasWarranty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("isPromotion", new TableInfo.Column("isPromotion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("isSeller", new TableInfo.Column("isSeller", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("isFeatured", new TableInfo.Column("isFeatured", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("isSold", new TableInfo.Column("isSold", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("isCar", new TableInfo.Column("isCar", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("isCarRent", new TableInfo.Column("isCarRent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // From here to the end of the ads map every column is TEXT and nullable, and the names
        // must match the CREATE statement exactly.
        _columnsAds.put("interiorColor", new TableInfo.Column("interiorColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("insurance", new TableInfo.Column("insurance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("soldDate", new TableInfo.Column("soldDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("mileage", new TableInfo.Column("mileage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("dailyPrice", new TableInfo.Column("dailyPrice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("weeklyPrice", new TableInfo.Column("weeklyPrice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("monthlyPrice", new TableInfo.Column("monthlyPrice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("sellerName", new TableInfo.Column("sellerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("sellerMobile", new TableInfo.Column("sellerMobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("sellerMobile2", new TableInfo.Column("sellerMobile2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("bodyColor", new TableInfo.Column("bodyColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("year", new TableInfo.Column("year", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("cylinder", new TableInfo.Column("cylinder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("driveTrain", new TableInfo.Column("driveTrain", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("gearType", new TableInfo.Column("gearType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("seatType", new TableInfo.Column("seatType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("engineStroke", new TableInfo.Column("engineStroke", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("reverseGear", new TableInfo.Column("reverseGear", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("seatCount", new TableInfo.Column("seatCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("engineCooling", new TableInfo.Column("engineCooling", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("engineSize", new TableInfo.Column("engineSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("horsePower", new TableInfo.Column("horsePower", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("gearShift", new TableInfo.Column("gearShift", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("soundSystem", new TableInfo.Column("soundSystem", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("sunRoof", new TableInfo.Column("sunRoof", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("sensors", new TableInfo.Column("sensors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("camera", new TableInfo.Column("camera", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("dvd", new TableInfo.Column("dvd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("cd", new TableInfo.Column("cd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("bluetooth", new TableInfo.Column("bluetooth", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("driver", new TableInfo.Column("driver", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("gps", new TableInfo.Column("gps", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("warranty", new TableInfo.Column("warranty", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("thumb", new TableInfo.Column("thumb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("rentType", new TableInfo.Column("rentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("maker", new TableInfo.Column("maker", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("purpose", new TableInfo.Column("purpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("classes", new TableInfo.Column("classes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("model", new TableInfo.Column("model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("priceFrom", new TableInfo.Column("priceFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("priceTo", new TableInfo.Column("priceTo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("yearFrom", new TableInfo.Column("yearFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("yearTo", new TableInfo.Column("yearTo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("mileageFrom", new TableInfo.Column("mileageFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("mileageTo", new TableInfo.Column("mileageTo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("engineSizeFrom", new TableInfo.Column("engineSizeFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("engineSizeTo", new TableInfo.Column("engineSizeTo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("sellerType", new TableInfo.Column("sellerType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("door", new TableInfo.Column("door", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("pickup", new TableInfo.Column("pickup", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAds.put("dropOff", new TableInfo.Column("dropOff", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAds = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAds = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAds = new TableInfo("ads", _columnsAds, _foreignKeysAds, _indicesAds);
        // The ads table is read back in full and compared against all 103 expected columns at
        // once.
        final TableInfo _existingAds = TableInfo.read(_db, "ads");
        if (!_infoAds.equals(_existingAds)) {
          return new RoomOpenHelper.ValidationResult(false, "ads(com.fentenex.models.AdModel).\n"
                  + " Expected:\n" + _infoAds + "\n"
                  + " Found:\n" + _existingAds);
        }
        // Expected layout for filters: an assigned integer key plus two nullable text columns.
        final HashMap<String, TableInfo.Column> _columnsFilters = new HashMap<String, TableInfo.Column>(3);
        _columnsFilters.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilters.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilters.put("response", new TableInfo.Column("response", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFilters = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFilters = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFilters = new TableInfo("filters", _columnsFilters, _foreignKeysFilters, _indicesFilters);
        final TableInfo _existingFilters = TableInfo.read(_db, "filters");
        if (!_infoFilters.equals(_existingFilters)) {
          return new RoomOpenHelper.ValidationResult(false, "filters(com.fentenex.models.FiltersResponseModel).\n"
                  + " Expected:\n" + _infoFilters + "\n"
                  + " Found:\n" + _existingFilters);
        }
        // Expected layout for resources: isArray is a NOT NULL integer, and keyText and value are
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsResources = new HashMap<String, TableInfo.Column>(4);
        // id is key position 1, matching PRIMARY KEY(id) with a value that the writer supplies.
        _columnsResources.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResources.put("isArray", new TableInfo.Column("isArray", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResources.put("keyText", new TableInfo.Column("keyText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResources.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResources = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesResources = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResources = new TableInfo("resources", _columnsResources, _foreignKeysResources, _indicesResources);
        final TableInfo _existingResources = TableInfo.read(_db, "resources");
        if (!_infoResources.equals(_existingResources)) {
          return new RoomOpenHelper.ValidationResult(false, "resources(com.fentenex.models.ResourceModel).\n"
                  + " Expected:\n" + _infoResources + "\n"
                  + " Found:\n" + _existingResources);
        }
        // Reached only when all five tables matched, so the open proceeds. A null message is used
        // because there is nothing to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "74d5eb0916c3a4587ce760aaea8dba36", "7218901253fdfe09b87695f8d4571c0d");
    // The open callback is attached here, which makes RoomOpenHelper's create, upgrade, validate
    // and open steps run for this database name.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the SQLite helper implementation in use is
    // chosen outside this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Registers the five data tables for change tracking, so that queries observing any of them are
  // notified after writes. A table name not listed here cannot be observed.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the database declares no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "settings","promotions","ads","filters","resources");
  }

  // Deletes every row in the five data tables while keeping their schema and room_master_table. It
  // blocks the calling thread and must not be called on the main thread.
  @Override
  public void clearAllTables() {
    // Fails immediately when called on the main thread, before any database work starts.
    super.assertNotMainThread();
    // Obtaining the writable database here may open the file first, which can run creation or
    // validation.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The five deletes run in one transaction, so either all tables are emptied or none are.
      // Doing them in one transaction also means observers get a single round of invalidation.
      super.beginTransaction();
      // DELETE is used instead of DROP so that the tables and their layout survive. AUTOINCREMENT
      // counters for settings, promotions and filters are not reset by a row delete.
      _db.execSQL("DELETE FROM `settings`");
      _db.execSQL("DELETE FROM `promotions`");
      _db.execSQL("DELETE FROM `ads`");
      _db.execSQL("DELETE FROM `filters`");
      _db.execSQL("DELETE FROM `resources`");
      // This is only reached when every delete succeeded. If any execSQL throws, endTransaction in
      // the finally block rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs on success and on failure alike, so the transaction is never left
      // open.
      super.endTransaction();
      // A full WAL checkpoint moves the logged changes into the main file before VACUUM. The
      // returned cursor is closed straight away because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If a caller had an outer transaction open, the
      // file is still in one after endTransaction, so compaction is skipped and the rows are only
      // deleted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation: the common path returns the cached DAO without locking, and only
  // the first callers take the lock. Two threads that both see null serialise on this, so the
  // second finds the field already set and gets the same instance.
  @Override
  public SettingsDao getSettings() {
    if (_settingsDao != null) {
      return _settingsDao;
    } else {
      // All five getters lock on the database object itself, so creating one DAO briefly blocks
      // the first-time creation of the others.
      synchronized(this) {
        // This second check inside the lock stops a thread that waited on the lock from replacing
        // an instance that another thread has just published.
        if(_settingsDao == null) {
          _settingsDao = new SettingsDao_Impl(this);
        }
        return _settingsDao;
      }
    }
  }

  // Same once-only creation as getSettings, producing a PromotionsDao_Impl bound to this database.
  @Override
  public PromotionsDao getPromotionsDao() {
    if (_promotionsDao != null) {
      return _promotionsDao;
    } else {
      synchronized(this) {
        if(_promotionsDao == null) {
          _promotionsDao = new PromotionsDao_Impl(this);
        }
        return _promotionsDao;
      }
    }
  }

  // Same once-only creation as getSettings, producing an AdsDao_Impl bound to this database.
  @Override
  public AdsDao getAdsDao() {
    if (_adsDao != null) {
      return _adsDao;
    } else {
      synchronized(this) {
        if(_adsDao == null) {
          _adsDao = new AdsDao_Impl(this);
        }
        return _adsDao;
      }
    }
  }

  // Same once-only creation as getSettings, producing a FiltersResponseDao_Impl bound to this
  // database.
  @Override
  public FiltersResponseDao getFiltersResponseDao() {
    if (_filtersResponseDao != null) {
      return _filtersResponseDao;
    } else {
      synchronized(this) {
        if(_filtersResponseDao == null) {
          _filtersResponseDao = new FiltersResponseDao_Impl(this);
        }
        return _filtersResponseDao;
      }
    }
  }

  // Same once-only creation as getSettings, producing a ResourcesDao_Impl bound to this database.
  @Override
  public ResourcesDao getResourcesDao() {
    if (_resourcesDao != null) {
      return _resourcesDao;
    } else {
      synchronized(this) {
        if(_resourcesDao == null) {
          // Passing this hands the DAO the same open helper and invalidation tracker that every
          // other DAO here uses.
          _resourcesDao = new ResourcesDao_Impl(this);
        }
        return _resourcesDao;
      }
    }
  }
}

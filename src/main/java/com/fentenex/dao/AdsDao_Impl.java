/*
 * Maps AdModel to and from the ads table. Inserts and deletes go through two shared statement
 * adapters built in the constructor. Each of the two reads acquires a pooled query per call, binds
 * its arguments and walks the cursor. Each write runs between beginTransaction and endTransaction.
 * Each read closes its cursor and releases its query in a finally block, so a thrown error still
 * frees them. Three places must name the same columns: the insert statement's column list, the
 * bind indices and the cursor reads in getAdsArrayList. A column added to one and not the others
 * breaks the round trip.
 */
package com.fentenex.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fentenex.models.AdModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of AdsDao for the `ads` table (the favourites), written in the style of
 * SettingsDao_Impl; each write runs in its own transaction. Every column of the table is a field
 * of AdModel; its images list is not stored.
 */
public final class AdsDao_Impl implements AdsDao {
  /**
   * The database that every statement, query and transaction in this class runs on.
   */
  private final RoomDatabase __db;

  /**
   * Shared insert statement. Room compiles it from createQuery when it is first needed and reuses
   * it, so each insert binds all 103 values and executes.
   */
  private final EntityInsertionAdapter<AdModel> __insertionAdapterOfAdModel;

  /**
   * Shared delete statement keyed on id alone; it ignores every other field of the model passed to
   * delete.
   */
  private final EntityDeletionOrUpdateAdapter<AdModel> __deletionAdapterOfAdModel;

  /**
   * Only builds the two adapters; no SQL is compiled or run until the first insert or delete.
   */
  public AdsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdModel = new EntityInsertionAdapter<AdModel>(__db) {
      // Column names are backquoted, so names such as `type`, `date` and `year` are read as plain
      // column names.
      @Override
      public String createQuery() {
        // The id is the ad's own, so storing an ad again replaces its row.
        return "INSERT OR REPLACE INTO `ads` (`id`,`interiorColorId`,`insuranceId`,`sellerId`,`rentTypeId`,`makerId`,`purposeId`,`classesId`,`modelId`,`priceFromId`,`priceToId`,`yearFromId`,`yearToId`,`mileageFromId`,`mileageToId`,`typeId`,`cylinderId`,`gearTypeId`,`gearShiftId`,`horsePowerId`,`engineSizeFromId`,`engineSizeToId`,`engineCoolingId`,`engineStrokeId`,`sellerTypeId`,`seatCountId`,`bodyColorId`,`doorId`,`seatTypeId`,`driverId`,`pickupId`,`dropOffId`,`hasSunRoof`,`hasSensors`,`hasBluetooth`,`hasGps`,`hasPhone`,`hasTv`,`hasDvd`,`hasCd`,`hasSoundSystem`,`hasWarranty`,`isPromotion`,`isSeller`,`isFeatured`,`isSold`,`isCar`,`isCarRent`,`interiorColor`,`insurance`,`title`,`date`,`soldDate`,`mileage`,`price`,`dailyPrice`,`weeklyPrice`,`monthlyPrice`,`sellerName`,`sellerMobile`,`sellerMobile2`,`bodyColor`,`year`,`cylinder`,`driveTrain`,`gearType`,`seatType`,`engineStroke`,`reverseGear`,`seatCount`,`engineCooling`,`engineSize`,`horsePower`,`gearShift`,`soundSystem`,`sunRoof`,`sensors`,`camera`,`dvd`,`cd`,`bluetooth`,`driver`,`gps`,`warranty`,`thumb`,`rentType`,`maker`,`purpose`,`classes`,`model`,`priceFrom`,`priceTo`,`yearFrom`,`yearTo`,`mileageFrom`,`mileageTo`,`type`,`engineSizeFrom`,`engineSizeTo`,`sellerType`,`door`,`pickup`,`dropOff`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 103 placeholders from the model. Ints and booleans go through bindLong; texts go
      // through the null-aware bindString helper below.
      @Override
      public void bind(SupportSQLiteStatement stmt, AdModel value) {
        // Bind indices follow the column order in createQuery.
        stmt.bindLong(1, value.getId());
        // Indices 2 to 32 are integer reference ids, stored as they are; an id of 0 is stored as
        // 0, not as NULL.
        stmt.bindLong(2, value.getInteriorColorId());
        stmt.bindLong(3, value.getInsuranceId());
        stmt.bindLong(4, value.getSellerId());
        stmt.bindLong(5, value.getRentTypeId());
        stmt.bindLong(6, value.getMakerId());
        stmt.bindLong(7, value.getPurposeId());
        stmt.bindLong(8, value.getClassesId());
        stmt.bindLong(9, value.getModelId());
        stmt.bindLong(10, value.getPriceFromId());
        stmt.bindLong(11, value.getPriceToId());
        stmt.bindLong(12, value.getYearFromId());
        stmt.bindLong(13, value.getYearToId());
        stmt.bindLong(14, value.getMileageFromId());
        stmt.bindLong(15, value.getMileageToId());
        stmt.bindLong(16, value.getTypeId());
        stmt.bindLong(17, value.getCylinderId());
        stmt.bindLong(18, value.getGearTypeId());
        stmt.bindLong(19, value.getGearShiftId());
        stmt.bindLong(20, value.getHorsePowerId());
        stmt.bindLong(21, value.getEngineSizeFromId());
        stmt.bindLong(22, value.getEngineSizeToId());
        stmt.bindLong(23, value.getEngineCoolingId());
        stmt.bindLong(24, value.getEngineStrokeId());
        stmt.bindLong(25, value.getSellerTypeId());
        stmt.bindLong(26, value.getSeatCountId());
        stmt.bindLong(27, value.getBodyColorId());
        stmt.bindLong(28, value.getDoorId());
        stmt.bindLong(29, value.getSeatTypeId());
        stmt.bindLong(30, value.getDriverId());
        stmt.bindLong(31, value.getPickupId());
        stmt.bindLong(32, value.getDropOffId());
        // Indices 33 to 42 are ints on the model, not booleans, so whatever number they hold is
        // stored as is and read back unchanged by getAdsArrayList.
        stmt.bindLong(33, value.getHasSunRoof());
        stmt.bindLong(34, value.getHasSensors());
        stmt.bindLong(35, value.getHasBluetooth());
        stmt.bindLong(36, value.getHasGps());
        stmt.bindLong(37, value.getHasPhone());
        stmt.bindLong(38, value.getHasTv());
        stmt.bindLong(39, value.getHasDvd());
        stmt.bindLong(40, value.getHasCd());
        stmt.bindLong(41, value.getHasSoundSystem());
        stmt.bindLong(42, value.getHasWarranty());
        // Indices 43 to 48 are booleans, stored as 1 or 0. getAdsArrayList filters isCar and
        // isCarRent with the same encoding, so an ad stored with isCar true and isCarRent false is
        // found by getAdsArrayList(true, false).
        stmt.bindLong(43, value.isPromotion() ? 1 : 0);
        stmt.bindLong(44, value.isSeller() ? 1 : 0);
        stmt.bindLong(45, value.isFeatured() ? 1 : 0);
        stmt.bindLong(46, value.isSold() ? 1 : 0);
        stmt.bindLong(47, value.isCar() ? 1 : 0);
        stmt.bindLong(48, value.isCarRent() ? 1 : 0);
        // Indices 49 to 103 are texts, prices, dates and years among them. They are stored exactly
        // as the model holds them, with any formatting, so the database does not order or compare
        // them as numbers.
        bindString(stmt, 49, value.getInteriorColor());
        bindString(stmt, 50, value.getInsurance());
        bindString(stmt, 51, value.getTitle());
        bindString(stmt, 52, value.getDate());
        bindString(stmt, 53, value.getSoldDate());
        bindString(stmt, 54, value.getMileage());
        bindString(stmt, 55, value.getPrice());
        bindString(stmt, 56, value.getDailyPrice());
        bindString(stmt, 57, value.getWeeklyPrice());
        bindString(stmt, 58, value.getMonthlyPrice());
        bindString(stmt, 59, value.getSellerName());
        bindString(stmt, 60, value.getSellerMobile());
        bindString(stmt, 61, value.getSellerMobile2());
        bindString(stmt, 62, value.getBodyColor());
        bindString(stmt, 63, value.getYear());
        bindString(stmt, 64, value.getCylinder());
        bindString(stmt, 65, value.getDriveTrain());
        bindString(stmt, 66, value.getGearType());
        bindString(stmt, 67, value.getSeatType());
        bindString(stmt, 68, value.getEngineStroke());
        bindString(stmt, 69, value.getReverseGear());
        bindString(stmt, 70, value.getSeatCount());
        bindString(stmt, 71, value.getEngineCooling());
        bindString(stmt, 72, value.getEngineSize());
        bindString(stmt, 73, value.getHorsePower());
        bindString(stmt, 74, value.getGearShift());
        bindString(stmt, 75, value.getSoundSystem());
        bindString(stmt, 76, value.getSunRoof());
        bindString(stmt, 77, value.getSensors());
        bindString(stmt, 78, value.getCamera());
        bindString(stmt, 79, value.getDvd());
        bindString(stmt, 80, value.getCd());
        bindString(stmt, 81, value.getBluetooth());
        bindString(stmt, 82, value.getDriver());
        bindString(stmt, 83, value.getGps());
        bindString(stmt, 84, value.getWarranty());
        bindString(stmt, 85, value.getThumb());
        bindString(stmt, 86, value.getRentType());
        bindString(stmt, 87, value.getMaker());
        bindString(stmt, 88, value.getPurpose());
        bindString(stmt, 89, value.getClasses());
        bindString(stmt, 90, value.getModel());
        bindString(stmt, 91, value.getPriceFrom());
        bindString(stmt, 92, value.getPriceTo());
        bindString(stmt, 93, value.getYearFrom());
        bindString(stmt, 94, value.getYearTo());
        bindString(stmt, 95, value.getMileageFrom());
        bindString(stmt, 96, value.getMileageTo());
        bindString(stmt, 97, value.getType());
        bindString(stmt, 98, value.getEngineSizeFrom());
        bindString(stmt, 99, value.getEngineSizeTo());
        bindString(stmt, 100, value.getSellerType());
        bindString(stmt, 101, value.getDoor());
        bindString(stmt, 102, value.getPickup());
        // Index 103 is the last column, dropOff. A new column needs a name and a placeholder in
        // createQuery, a bind here and a read in getAdsArrayList.
        bindString(stmt, 103, value.getDropOff());
      }
    };
    // Deletes by primary key only, so a model that carries just the right id is enough to remove a
    // favourite.
    this.__deletionAdapterOfAdModel = new EntityDeletionOrUpdateAdapter<AdModel>(__db) {
      @Override
      public String createQuery() {
        // When no row has the id, nothing is deleted and no error is raised.
        return "DELETE FROM `ads` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdModel value) {
        // The one placeholder is the id; no other field of the model is bound.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  /**
   * bindString refuses a null, so an absent text is bound as NULL.
   */
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  /**
   * Writes one ad in its own transaction, replacing any row with the same id, and returns after it
   * commits or throws.
   */
  @Override
  public void insert(final AdModel model) {
    // Room refuses this blocking call when it is made inside a coroutine-based Room transaction.
    __db.assertNotSuspendingTransaction();
    // Room also rejects a transaction begun on the main thread unless the database was built to
    // allow it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAdModel.insert(model);
      // Marks the transaction to commit. If the insert throws, this is skipped, endTransaction
      // rolls back and the exception reaches the caller.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and failure alike, so the transaction is always ended and the database is
      // not left locked.
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose id matches the model's, in its own transaction, with the same commit and
   * rollback steps as insert.
   */
  @Override
  public void delete(final AdModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows it deleted, but that count is dropped, so the caller cannot
      // tell whether the ad was stored.
      __deletionAdapterOfAdModel.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction on both paths: it commits after setTransactionSuccessful and rolls
      // back after a throw.
      __db.endTransaction();
    }
  }

  /**
   * Reads on the calling thread without a transaction and returns true only when a row with this
   * id is stored.
   */
  @Override
  public boolean isAdAddedToFavorite(final int id) {
    // EXISTS yields one row holding 1 or 0. If id 42 is stored the value is 1 and the method
    // returns true; otherwise it is 0 and it returns false.
    final String _sql = "SELECT EXISTS(SELECT 1 FROM ads WHERE id = ?)";
    // Takes a pooled query with one argument slot; the finally block returns it to the pool once
    // the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    // The same coroutine-transaction check as the writes; the reads themselves open no
    // transaction.
    __db.assertNotSuspendingTransaction();
    // Runs the query directly, without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // moveToFirst guards the read, so a cursor with no row gives false instead of an error.
      return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
    } finally {
      // The cursor is closed and the query released even when reading the value throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every stored favourite whose two flags both equal the arguments. For example, (false,
   * true) gives the ads stored with isCar 0 and isCarRent 1. When nothing matches it returns an
   * empty list, not null.
   */
  @Override
  public List<AdModel> getAdsArrayList(final boolean isCar, final boolean isCarRent) {
    // There is no ORDER BY, so the list comes back in whatever order SQLite returns.
    final String _sql = "SELECT * FROM ads WHERE isCar = ? AND isCarRent = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The booleans become 1 or 0, matching how insert stores these flags.
    _statement.bindLong(1, isCar ? 1 : 0);
    _statement.bindLong(2, isCarRent ? 1 : 0);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread; the whole list is built before the method returns.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column's position is looked up once by name before the loop. A column missing from
      // the table throws here, before any row is read, so the table and these names must stay in
      // step.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInteriorColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "interiorColorId");
      final int _cursorIndexOfInsuranceId = CursorUtil.getColumnIndexOrThrow(_cursor, "insuranceId");
      final int _cursorIndexOfSellerId = CursorUtil.getColumnIndexOrThrow(_cursor, "sellerId");
      final int _cursorIndexOfRentTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "rentTypeId");
      final int _cursorIndexOfMakerId = CursorUtil.getColumnIndexOrThrow(_cursor, "makerId");
      final int _cursorIndexOfPurposeId = CursorUtil.getColumnIndexOrThrow(_cursor, "purposeId");
      final int _cursorIndexOfClassesId = CursorUtil.getColumnIndexOrThrow(_cursor, "classesId");
      final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "modelId");
      final int _cursorIndexOfPriceFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "priceFromId");
      final int _cursorIndexOfPriceToId = CursorUtil.getColumnIndexOrThrow(_cursor, "priceToId");
      final int _cursorIndexOfYearFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "yearFromId");
      final int _cursorIndexOfYearToId = CursorUtil.getColumnIndexOrThrow(_cursor, "yearToId");
      final int _cursorIndexOfMileageFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageFromId");
      final int _cursorIndexOfMileageToId = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageToId");
      final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
      final int _cursorIndexOfCylinderId = CursorUtil.getColumnIndexOrThrow(_cursor, "cylinderId");
      final int _cursorIndexOfGearTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "gearTypeId");
      final int _cursorIndexOfGearShiftId = CursorUtil.getColumnIndexOrThrow(_cursor, "gearShiftId");
      final int _cursorIndexOfHorsePowerId = CursorUtil.getColumnIndexOrThrow(_cursor, "horsePowerId");
      final int _cursorIndexOfEngineSizeFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "engineSizeFromId");
      final int _cursorIndexOfEngineSizeToId = CursorUtil.getColumnIndexOrThrow(_cursor, "engineSizeToId");
      final int _cursorIndexOfEngineCoolingId = CursorUtil.getColumnIndexOrThrow(_cursor, "engineCoolingId");
      final int _cursorIndexOfEngineStrokeId = CursorUtil.getColumnIndexOrThrow(_cursor, "engineStrokeId");
      final int _cursorIndexOfSellerTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "sellerTypeId");
      final int _cursorIndexOfSeatCountId = CursorUtil.getColumnIndexOrThrow(_cursor, "seatCountId");
      final int _cursorIndexOfBodyColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyColorId");
      final int _cursorIndexOfDoorId = CursorUtil.getColumnIndexOrThrow(_cursor, "doorId");
      final int _cursorIndexOfSeatTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "seatTypeId");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
      final int _cursorIndexOfPickupId = CursorUtil.getColumnIndexOrThrow(_cursor, "pickupId");
      final int _cursorIndexOfDropOffId = CursorUtil.getColumnIndexOrThrow(_cursor, "dropOffId");
      final int _cursorIndexOfHasSunRoof = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSunRoof");
      final int _cursorIndexOfHasSensors = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSensors");
      final int _cursorIndexOfHasBluetooth = CursorUtil.getColumnIndexOrThrow(_cursor, "hasBluetooth");
      final int _cursorIndexOfHasGps = CursorUtil.getColumnIndexOrThrow(_cursor, "hasGps");
      final int _cursorIndexOfHasPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPhone");
      final int _cursorIndexOfHasTv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTv");
      final int _cursorIndexOfHasDvd = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDvd");
      final int _cursorIndexOfHasCd = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCd");
      final int _cursorIndexOfHasSoundSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSoundSystem");
      final int _cursorIndexOfHasWarranty = CursorUtil.getColumnIndexOrThrow(_cursor, "hasWarranty");
      final int _cursorIndexOfIsPromotion = CursorUtil.getColumnIndexOrThrow(_cursor, "isPromotion");
      final int _cursorIndexOfIsSeller = CursorUtil.getColumnIndexOrThrow(_cursor, "isSeller");
      final int _cursorIndexOfIsFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "isFeatured");
      final int _cursorIndexOfIsSold = CursorUtil.getColumnIndexOrThrow(_cursor, "isSold");
      final int _cursorIndexOfIsCar = CursorUtil.getColumnIndexOrThrow(_cursor, "isCar");
      final int _cursorIndexOfIsCarRent = CursorUtil.getColumnIndexOrThrow(_cursor, "isCarRent");
      // From here on the columns hold text, read further down with getString into the model's
      // string fields.
      final int _cursorIndexOfInteriorColor = CursorUtil.getColumnIndexOrThrow(_cursor, "interiorColor");
      final int _cursorIndexOfInsurance = CursorUtil.getColumnIndexOrThrow(_cursor, "insurance");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfSoldDate = CursorUtil.getColumnIndexOrThrow(_cursor, "soldDate");
      final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfDailyPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyPrice");
      final int _cursorIndexOfWeeklyPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "weeklyPrice");
      final int _cursorIndexOfMonthlyPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "monthlyPrice");
      final int _cursorIndexOfSellerName = CursorUtil.getColumnIndexOrThrow(_cursor, "sellerName");
      final int _cursorIndexOfSellerMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "sellerMobile");
      final int _cursorIndexOfSellerMobile2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sellerMobile2");
      final int _cursorIndexOfBodyColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyColor");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfCylinder = CursorUtil.getColumnIndexOrThrow(_cursor, "cylinder");
      final int _cursorIndexOfDriveTrain = CursorUtil.getColumnIndexOrThrow(_cursor, "driveTrain");
      final int _cursorIndexOfGearType = CursorUtil.getColumnIndexOrThrow(_cursor, "gearType");
      final int _cursorIndexOfSeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "seatType");
      final int _cursorIndexOfEngineStroke = CursorUtil.getColumnIndexOrThrow(_cursor, "engineStroke");
      final int _cursorIndexOfReverseGear = CursorUtil.getColumnIndexOrThrow(_cursor, "reverseGear");
      final int _cursorIndexOfSeatCount = CursorUtil.getColumnIndexOrThrow(_cursor, "seatCount");
      final int _cursorIndexOfEngineCooling = CursorUtil.getColumnIndexOrThrow(_cursor, "engineCooling");
      final int _cursorIndexOfEngineSize = CursorUtil.getColumnIndexOrThrow(_cursor, "engineSize");
      final int _cursorIndexOfHorsePower = CursorUtil.getColumnIndexOrThrow(_cursor, "horsePower");
      final int _cursorIndexOfGearShift = CursorUtil.getColumnIndexOrThrow(_cursor, "gearShift");
      final int _cursorIndexOfSoundSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "soundSystem");
      final int _cursorIndexOfSunRoof = CursorUtil.getColumnIndexOrThrow(_cursor, "sunRoof");
      final int _cursorIndexOfSensors = CursorUtil.getColumnIndexOrThrow(_cursor, "sensors");
      final int _cursorIndexOfCamera = CursorUtil.getColumnIndexOrThrow(_cursor, "camera");
      final int _cursorIndexOfDvd = CursorUtil.getColumnIndexOrThrow(_cursor, "dvd");
      final int _cursorIndexOfCd = CursorUtil.getColumnIndexOrThrow(_cursor, "cd");
      final int _cursorIndexOfBluetooth = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth");
      final int _cursorIndexOfDriver = CursorUtil.getColumnIndexOrThrow(_cursor, "driver");
      final int _cursorIndexOfGps = CursorUtil.getColumnIndexOrThrow(_cursor, "gps");
      final int _cursorIndexOfWarranty = CursorUtil.getColumnIndexOrThrow(_cursor, "warranty");
      final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
      final int _cursorIndexOfRentType = CursorUtil.getColumnIndexOrThrow(_cursor, "rentType");
      final int _cursorIndexOfMaker = CursorUtil.getColumnIndexOrThrow(_cursor, "maker");
      final int _cursorIndexOfPurpose = CursorUtil.getColumnIndexOrThrow(_cursor, "purpose");
      final int _cursorIndexOfClasses = CursorUtil.getColumnIndexOrThrow(_cursor, "classes");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfPriceFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "priceFrom");
      final int _cursorIndexOfPriceTo = CursorUtil.getColumnIndexOrThrow(_cursor, "priceTo");
      final int _cursorIndexOfYearFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "yearFrom");
      final int _cursorIndexOfYearTo = CursorUtil.getColumnIndexOrThrow(_cursor, "yearTo");
      final int _cursorIndexOfMileageFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageFrom");
      final int _cursorIndexOfMileageTo = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageTo");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfEngineSizeFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "engineSizeFrom");
      final int _cursorIndexOfEngineSizeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "engineSizeTo");
      final int _cursorIndexOfSellerType = CursorUtil.getColumnIndexOrThrow(_cursor, "sellerType");
      final int _cursorIndexOfDoor = CursorUtil.getColumnIndexOrThrow(_cursor, "door");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      final int _cursorIndexOfDropOff = CursorUtil.getColumnIndexOrThrow(_cursor, "dropOff");
      // Sized to the row count up front, so adding the rows never grows the list.
      final List<AdModel> _result = new ArrayList<AdModel>(_cursor.getCount());
      // The cursor starts before the first row, so this loop visits each matched row once and none
      // when nothing matched.
      while(_cursor.moveToNext()) {
        // A new model for each row; fields with no column here, such as the images list, keep
        // whatever AdModel's constructor gives them.
        final AdModel _item = new AdModel();
        // Ids and the int-valued has fields are copied as stored, with no conversion.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setInteriorColorId(_cursor.getInt(_cursorIndexOfInteriorColorId));
        _item.setInsuranceId(_cursor.getInt(_cursorIndexOfInsuranceId));
        _item.setSellerId(_cursor.getInt(_cursorIndexOfSellerId));
        _item.setRentTypeId(_cursor.getInt(_cursorIndexOfRentTypeId));
        _item.setMakerId(_cursor.getInt(_cursorIndexOfMakerId));
        _item.setPurposeId(_cursor.getInt(_cursorIndexOfPurposeId));
        _item.setClassesId(_cursor.getInt(_cursorIndexOfClassesId));
        _item.setModelId(_cursor.getInt(_cursorIndexOfModelId));
        _item.setPriceFromId(_cursor.getInt(_cursorIndexOfPriceFromId));
        _item.setPriceToId(_cursor.getInt(_cursorIndexOfPriceToId));
        _item.setYearFromId(_cursor.getInt(_cursorIndexOfYearFromId));
        _item.setYearToId(_cursor.getInt(_cursorIndexOfYearToId));
        _item.setMileageFromId(_cursor.getInt(_cursorIndexOfMileageFromId));
        _item.setMileageToId(_cursor.getInt(_cursorIndexOfMileageToId));
        _item.setTypeId(_cursor.getInt(_cursorIndexOfTypeId));
        _item.setCylinderId(_cursor.getInt(_cursorIndexOfCylinderId));
        _item.setGearTypeId(_cursor.getInt(_cursorIndexOfGearTypeId));
        _item.setGearShiftId(_cursor.getInt(_cursorIndexOfGearShiftId));
        _item.setHorsePowerId(_cursor.getInt(_cursorIndexOfHorsePowerId));
        _item.setEngineSizeFromId(_cursor.getInt(_cursorIndexOfEngineSizeFromId));
        _item.setEngineSizeToId(_cursor.getInt(_cursorIndexOfEngineSizeToId));
        _item.setEngineCoolingId(_cursor.getInt(_cursorIndexOfEngineCoolingId));
        _item.setEngineStrokeId(_cursor.getInt(_cursorIndexOfEngineStrokeId));
        _item.setSellerTypeId(_cursor.getInt(_cursorIndexOfSellerTypeId));
        _item.setSeatCountId(_cursor.getInt(_cursorIndexOfSeatCountId));
        _item.setBodyColorId(_cursor.getInt(_cursorIndexOfBodyColorId));
        _item.setDoorId(_cursor.getInt(_cursorIndexOfDoorId));
        _item.setSeatTypeId(_cursor.getInt(_cursorIndexOfSeatTypeId));
        _item.setDriverId(_cursor.getInt(_cursorIndexOfDriverId));
        _item.setPickupId(_cursor.getInt(_cursorIndexOfPickupId));
        _item.setDropOffId(_cursor.getInt(_cursorIndexOfDropOffId));
        _item.setHasSunRoof(_cursor.getInt(_cursorIndexOfHasSunRoof));
        _item.setHasSensors(_cursor.getInt(_cursorIndexOfHasSensors));
        _item.setHasBluetooth(_cursor.getInt(_cursorIndexOfHasBluetooth));
        _item.setHasGps(_cursor.getInt(_cursorIndexOfHasGps));
        _item.setHasPhone(_cursor.getInt(_cursorIndexOfHasPhone));
        _item.setHasTv(_cursor.getInt(_cursorIndexOfHasTv));
        _item.setHasDvd(_cursor.getInt(_cursorIndexOfHasDvd));
        _item.setHasCd(_cursor.getInt(_cursorIndexOfHasCd));
        _item.setHasSoundSystem(_cursor.getInt(_cursorIndexOfHasSoundSystem));
        _item.setHasWarranty(_cursor.getInt(_cursorIndexOfHasWarranty));
        // Any non-zero value reads as true, so the 1 that insert writes comes back as true and 0
        // as false.
        _item.setPromotion(_cursor.getInt(_cursorIndexOfIsPromotion) != 0);
        _item.setSeller(_cursor.getInt(_cursorIndexOfIsSeller) != 0);
        _item.setFeatured(_cursor.getInt(_cursorIndexOfIsFeatured) != 0);
        _item.setSold(_cursor.getInt(_cursorIndexOfIsSold) != 0);
        _item.setCar(_cursor.getInt(_cursorIndexOfIsCar) != 0);
        _item.setCarRent(_cursor.getInt(_cursorIndexOfIsCarRent) != 0);
        // Each text column goes back into the field that insert bound it from, so a stored ad
        // returns with the same texts.
        _item.setInteriorColor(_cursor.getString(_cursorIndexOfInteriorColor));
        _item.setInsurance(_cursor.getString(_cursorIndexOfInsurance));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setDate(_cursor.getString(_cursorIndexOfDate));
        _item.setSoldDate(_cursor.getString(_cursorIndexOfSoldDate));
        _item.setMileage(_cursor.getString(_cursorIndexOfMileage));
        _item.setPrice(_cursor.getString(_cursorIndexOfPrice));
        _item.setDailyPrice(_cursor.getString(_cursorIndexOfDailyPrice));
        _item.setWeeklyPrice(_cursor.getString(_cursorIndexOfWeeklyPrice));
        _item.setMonthlyPrice(_cursor.getString(_cursorIndexOfMonthlyPrice));
        _item.setSellerName(_cursor.getString(_cursorIndexOfSellerName));
        _item.setSellerMobile(_cursor.getString(_cursorIndexOfSellerMobile));
        _item.setSellerMobile2(_cursor.getString(_cursorIndexOfSellerMobile2));
        _item.setBodyColor(_cursor.getString(_cursorIndexOfBodyColor));
        _item.setYear(_cursor.getString(_cursorIndexOfYear));
        _item.setCylinder(_cursor.getString(_cursorIndexOfCylinder));
        _item.setDriveTrain(_cursor.getString(_cursorIndexOfDriveTrain));
        _item.setGearType(_cursor.getString(_cursorIndexOfGearType));
        _item.setSeatType(_cursor.getString(_cursorIndexOfSeatType));
        _item.setEngineStroke(_cursor.getString(_cursorIndexOfEngineStroke));
        _item.setReverseGear(_cursor.getString(_cursorIndexOfReverseGear));
        _item.setSeatCount(_cursor.getString(_cursorIndexOfSeatCount));
        _item.setEngineCooling(_cursor.getString(_cursorIndexOfEngineCooling));
        _item.setEngineSize(_cursor.getString(_cursorIndexOfEngineSize));
        _item.setHorsePower(_cursor.getString(_cursorIndexOfHorsePower));
        _item.setGearShift(_cursor.getString(_cursorIndexOfGearShift));
        _item.setSoundSystem(_cursor.getString(_cursorIndexOfSoundSystem));
        _item.setSunRoof(_cursor.getString(_cursorIndexOfSunRoof));
        _item.setSensors(_cursor.getString(_cursorIndexOfSensors));
        _item.setCamera(_cursor.getString(_cursorIndexOfCamera));
        _item.setDvd(_cursor.getString(_cursorIndexOfDvd));
        _item.setCd(_cursor.getString(_cursorIndexOfCd));
        _item.setBluetooth(_cursor.getString(_cursorIndexOfBluetooth));
        _item.setDriver(_cursor.getString(_cursorIndexOfDriver));
        _item.setGps(_cursor.getString(_cursorIndexOfGps));
        _item.setWarranty(_cursor.getString(_cursorIndexOfWarranty));
        _item.setThumb(_cursor.getString(_cursorIndexOfThumb));
        _item.setRentType(_cursor.getString(_cursorIndexOfRentType));
        _item.setMaker(_cursor.getString(_cursorIndexOfMaker));
        _item.setPurpose(_cursor.getString(_cursorIndexOfPurpose));
        _item.setClasses(_cursor.getString(_cursorIndexOfClasses));
        _item.setModel(_cursor.getString(_cursorIndexOfModel));
        _item.setPriceFrom(_cursor.getString(_cursorIndexOfPriceFrom));
        _item.setPriceTo(_cursor.getString(_cursorIndexOfPriceTo));
        _item.setYearFrom(_cursor.getString(_cursorIndexOfYearFrom));
        _item.setYearTo(_cursor.getString(_cursorIndexOfYearTo));
        _item.setMileageFrom(_cursor.getString(_cursorIndexOfMileageFrom));
        _item.setMileageTo(_cursor.getString(_cursorIndexOfMileageTo));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setEngineSizeFrom(_cursor.getString(_cursorIndexOfEngineSizeFrom));
        _item.setEngineSizeTo(_cursor.getString(_cursorIndexOfEngineSizeTo));
        _item.setSellerType(_cursor.getString(_cursorIndexOfSellerType));
        _item.setDoor(_cursor.getString(_cursorIndexOfDoor));
        _item.setPickup(_cursor.getString(_cursorIndexOfPickup));
        _item.setDropOff(_cursor.getString(_cursorIndexOfDropOff));
        _result.add(_item);
      }
      // The models are new objects, so changing one does not change the table until it is passed
      // to insert again.
      return _result;
    } finally {
      // Runs on every exit, including a throw from a missing column, so the cursor is closed and
      // the query returned to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}

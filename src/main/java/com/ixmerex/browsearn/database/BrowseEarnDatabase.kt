/*
 * Keeps the app's local SQLite data in four tables: shops, offers, search history and browser
 * tabs. Each method opens a connection, runs one query or statement, and usually closes it before
 * returning. Several readers open a second helper over the same database file and close only that
 * one. Shop and offer readers drop rows whose stored expiry, in epoch seconds, is earlier than
 * now. Some readers fetch columns by position, so the column order in the create statements must
 * stay as it is.
 */
package com.ixmerex.browsearn.database

import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.ixmerex.browsearn.DataModel
import com.ixmerex.browsearn.model.Category
import com.ixmerex.browsearn.model.SearchHistory

/**
 * Opens the database file "browsearn" at schema version 3. A device that holds an older version
 * runs onUpgrade before the first query.
 */
class BrowseEarnDatabase(private val context: Context) : SQLiteOpenHelper(context, "browsearn", null, 3) {
    private val tabsTable = "tabs"
    private val shopTable = "shop"
    private val offersTable = "offers"
    private val imageColumn = "image"
    private val nameColumn = "name"
    private val urlColumn = "url"
    private val idColumn = "id"
    private val instrColumn = "instr"
    private val discColumn = "disc"
    private val expireColumn = "expire"
    private val listOrderColumn = "list_order"
    private val playStoreColumn = "playstore"
    private val historyTable = "history"
    private val historyIdColumn = "id"
    private val tabIdColumn = "tab_id"
    private val baseNameColumn = "basename"
    private val dateTimeColumn = "datetime"
    private val searchContentColumn = "search_content"
    private val searchUrlColumn = "search_url"
    /**
     * The columns have no declared types. Positional reads depend on this order: image 0, url 1,
     * id 2, name 3, expire 4, list_order 5.
     */
    private val createShopTableSql = "Create Table $shopTable ( $imageColumn,$urlColumn,$idColumn,$nameColumn,$expireColumn,$listOrderColumn)"
    /**
     * Positional reads in getOffers depend on this order: id 0, url 1, instr 2, name 3, image 4,
     * disc 5, expire 6, list_order 7, playstore 8, basename 9.
     */
    private val createOffersTableSql = "Create Table $offersTable ( $idColumn,$urlColumn,$instrColumn,$nameColumn,$imageColumn,$discColumn,$expireColumn,$listOrderColumn,$playStoreColumn,$baseNameColumn)"
    /**
     * AUTOINCREMENT hands out a new id on each insert. The image column holds the history note
     * that insertHistory writes.
     */
    private val createHistoryTableSql = "Create Table $historyTable ( $historyIdColumn INTEGER PRIMARY KEY AUTOINCREMENT,$dateTimeColumn,$searchContentColumn,$searchUrlColumn,$tabIdColumn,$imageColumn)"
    /**
     * Because id is INTEGER PRIMARY KEY, it is the rowid. insertTab leaves it out and SQLite
     * assigns it, which makes it usable for newest-first ordering.
     */
    private val createTabsTableSql = "Create Table $tabsTable ( $idColumn INTEGER PRIMARY KEY,$urlColumn)"

    /**
     * The table name is pasted into the SQL and only the id is bound, so the table must have an id
     * column. The method returns true whenever execSQL does not throw, even when no row matched.
     */
    fun deleteRow(Tablename: String, id: String?): Boolean {
        val db = writableDatabase
        db.execSQL("Delete FROM $Tablename WHERE id=?", arrayOf<Any?>(id))
        db.close()
        return true
    }

    /**
     * Finds shops whose name starts with the filter, case-insensitively for ASCII. It skips names
     * already among the suggestions and shops that have expired. For example, filter "ca" builds
     * the pattern "ca%", which matches "Camera" but not "Arcade".
     */
    fun searchShops(filter: String, sugetionArrayList: ArrayList<Category>): ArrayList<Category> {
        val db = BrowseEarnDatabase(context)
        val query = "SELECT * FROM $shopTable WHERE $nameColumn LIKE ?"
        val data = ArrayList<Category>()
        val selectQuery = db.readableDatabase.rawQuery(query, arrayOf("$filter%"))
        if (selectQuery.count > 0) {
            while (selectQuery.moveToNext()) {
                var sameUser = false
                for (i in sugetionArrayList.indices) {
                    // Column 3 is name. A lowercased name equal to an existing suggestion's label
                    // is treated as a duplicate and not added.
                    if (selectQuery.getString(3).toLowerCase() == sugetionArrayList[i].label) {
                        sameUser = true
                        break
                    }
                }
                if (!sameUser) {
                    var dataModel = Category()
                    dataModel.name = selectQuery.getString(3).toLowerCase()
                    dataModel.url = selectQuery.getString(1)
                    dataModel.image = selectQuery.getString(0)
                    dataModel.color = ""
                    dataModel.category = "shops"
                    // An expiry of 1000 against a current time of 999 seconds keeps the shop,
                    // while 998 drops it. An empty or non-numeric expiry throws
                    // NumberFormatException out of this method.
                    if (selectQuery.getString(selectQuery.getColumnIndex(expireColumn)).toString().toLong() >= System.currentTimeMillis() / 1000) {
                        data.add(dataModel)
                    }
                }
            }
        }
        selectQuery.close()
        db.close()
        return data
    }

    /**
     * The offers table has no key, so inserting the same id twice stores two rows. deleteRow later
     * removes every row with that id.
     */
    fun insertOffer(dataModel: DataModel) {
        val db = this.writableDatabase
        val contentValues = ContentValues().apply {
            put(idColumn, dataModel.id)
            put(imageColumn, dataModel.image)
            put(instrColumn, dataModel.instructions)
            put(urlColumn, dataModel.url)
            put(nameColumn, dataModel.name)
            put(discColumn, dataModel.disc)
            put(expireColumn, dataModel.expire)
            put(listOrderColumn, dataModel.listOrder)
            put(playStoreColumn, dataModel.playStore)
            put(baseNameColumn, dataModel.baseName)
        }
        db.insert(offersTable, null, contentValues)
        db.close()
    }

    /**
     * The id is left out so AUTOINCREMENT fills it in. The note goes into the image column, which
     * getHistory reads back as note and searchHistory reads back as image.
     */
    fun insertHistory(historyModel: SearchHistory) {
        val db = this.writableDatabase
        val contentValues = ContentValues().apply {
            put(dateTimeColumn, historyModel.datetime)
            put(searchContentColumn, historyModel.searchContent)
            put(searchUrlColumn, historyModel.searchUrl)
            put(tabIdColumn, historyModel.tabId)
            put(imageColumn, historyModel.note)
        }
        db.insert(historyTable, null, contentValues)
        db.close()
    }

    fun hasRow(Tablename: String, id: String?): Boolean {
        val db = this.readableDatabase
        val cursor = db.rawQuery("SELECT * FROM $Tablename WHERE    id=?", arrayOf(id.toString()))
        cursor.close()
        return cursor != null
    }

    fun insertShop(dataModel: DataModel) {
        val db = this.writableDatabase
        val contentValues = ContentValues().apply {
            put(imageColumn, dataModel.image)
            put(urlColumn, dataModel.url)
            put(idColumn, dataModel.id)
            put(nameColumn, dataModel.name)
            put(expireColumn, dataModel.expire)
            put(listOrderColumn, dataModel.listOrder)
        }
        db.insert(shopTable, null, contentValues)
        db.close()
    }

    /**
     * The argument is a package name. Only NameNotFoundException is turned into false; any other
     * exception reaches the caller.
     */
    fun isPackageInstalled(uri: String): Boolean {
        return try {
            val pm = context.packageManager
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    }

    /**
     * Binds the id as a selection argument. If no tab has that id, nothing is deleted.
     */
    fun deleteTab(id: String?){
        val db = this.writableDatabase
        db.delete(tabsTable, "$idColumn = ?", arrayOf(id))
        db.close()
    }

    /**
     * Changes only the url of the tab whose id matches. If no row matches, no row is changed.
     */
    fun updateTabUrl(update_url: String, id: String?) {
        val db = readableDatabase
        val values = ContentValues().apply {
            put(urlColumn, update_url)
        }
        db.update(tabsTable, values, "$idColumn=?", arrayOf(id))
    }

    /**
     * Matches on search_content, so it is only meaningful for the history table. It removes every
     * row whose search term equals name exactly.
     */
    fun deleteByName(Tablename: String, name: String): Boolean {
        val db = writableDatabase
        db.execSQL("Delete FROM $Tablename WHERE $searchContentColumn=?", arrayOf<Any?>(name))
        db.close()
        return true
    }

    /**
     * Uses the same prefix match as searchShops. Unlike searchShops, it keeps expired shops and
     * repeated names, lowercasing each name.
     */
    fun searchShopNames(filter: String): ArrayList<String> {
        val shops = ArrayList<String>()
        val db = readableDatabase
        val matches = db.rawQuery("SELECT * FROM $shopTable WHERE $nameColumn LIKE ?", arrayOf("$filter%"))
        if (matches.count > 0) {
            while (matches.moveToNext()) {
                shops.add(matches.getString(matches.getColumnIndex(nameColumn)).toLowerCase())
            }
        }
        matches.close()
        return shops
    }

    /**
     * The history id column is also named id, so this matches the key that AUTOINCREMENT assigned.
     */
    fun deleteHistoryId(Tablename: String, id: String): Boolean {
        val db = writableDatabase
        db.execSQL("Delete FROM $Tablename WHERE $historyIdColumn=?", arrayOf<Any?>(id))
        db.close()
        return true
    }

    /**
     * Returns the stored search terms that start with the filter. A term saved several times
     * appears once per saved row.
     */
    fun searchHistoryTerms(filter: String):ArrayList<String>{
        val terms = ArrayList<String>()
        val matches = readableDatabase
            .rawQuery("SELECT * FROM $historyTable WHERE $searchContentColumn LIKE ?", arrayOf("$filter%"))
        if(matches.count >0){
            while (matches.moveToNext()){
                val dataModel = matches.getString(matches.getColumnIndex(searchContentColumn))
                terms.add(dataModel)
            }
        }
        matches.close()
        return terms
    }

    /**
     * Tags each entry with "colorPrimary" where shop suggestions carry "". The image field gets
     * the stored note.
     */
    fun searchHistory(filter: String): ArrayList<Category> {
        val shops = ArrayList<Category>()
        val matches = readableDatabase
            .rawQuery("SELECT * FROM $historyTable WHERE $searchContentColumn LIKE ?", arrayOf("$filter%"))
        if (matches.count > 0) {
            while (matches.moveToNext()) {
                val dataModel = Category()
                dataModel.name = matches.getString(matches.getColumnIndex(searchContentColumn))
                dataModel.color = "colorPrimary"
                dataModel.image = matches.getString(matches.getColumnIndex(imageColumn))
                dataModel.url = matches.getString(matches.getColumnIndex(searchUrlColumn))
                shops.add(dataModel)
            }
        }
        matches.close()
        return shops
    }

    /**
     * Lists shops with the highest list_order first and leaves out expired ones, using the same
     * seconds comparison as searchShops. It also reads columns by position from the shop layout.
     */
    fun getShopsOrdered(startId: String?, endId: String): ArrayList<DataModel> {
        val db = BrowseEarnDatabase(context)
        val shops = db.readableDatabase
        val data = ArrayList<DataModel>()
        val matches = shops.rawQuery("SELECT * FROM $shopTable ORDER BY $listOrderColumn DESC", null)
        if (matches.count > 0) {
            while (matches.moveToNext()) {
                val dataModel = DataModel()
                dataModel.name = matches.getString(3)
                dataModel.image = matches.getString(0)
                dataModel.expire = matches.getString(4)
                dataModel.url = matches.getString(1)
                if (matches.getString(matches.getColumnIndex(expireColumn)).toString().toLong() >= System.currentTimeMillis() / 1000) {
                    data.add(dataModel)
                }
            }
        }
        matches.close()
        db.close()
        return data
    }

    /**
     * With a null id, the bound value becomes "null", so no row matches. On an empty cursor,
     * moveToFirst returns false and getString throws; the catch then returns "". The use block
     * closes the cursor on both paths.
     */
    fun getTabUrl(id: String?): String {
        var url_old: String

        try {
            url_old = readableDatabase.rawQuery("SELECT * FROM $tabsTable WHERE id=?", arrayOf(id.toString())).use { c ->
                c.moveToFirst()
                c.getString(c.getColumnIndex(urlColumn))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            url_old = ""
        }

        return url_old
    }

    /**
     * Leaves the id out so SQLite assigns the next rowid. That makes getTabs list the newest tab
     * first.
     */
    fun insertTab(url_I:String){
        val db = this.writableDatabase
        val contentValues = ContentValues().apply {
            put(urlColumn, url_I)
        }
        db.insert(tabsTable, null, contentValues)
        db.close()
    }

    /**
     * Removes all history rows. AUTOINCREMENT still keeps its counter, so new entries do not reuse
     * the old ids.
     */
    fun clearHistory(): Boolean{
        val db = writableDatabase
        db.execSQL("Delete FROM $historyTable")
        db.close()
        return true
    }

    /**
     * Returns "" when the shop table is empty. Otherwise it returns the id of the final row of an
     * unordered scan.
     */
    fun getLastShopId(): String{
        val db = BrowseEarnDatabase(context)
        val shops = db.readableDatabase
        var id = ""
        val matches = shops.rawQuery("SELECT * FROM $shopTable",null)
        if (matches.count > 0){
            matches.moveToLast()
            id = matches.getString(matches.getColumnIndex(idColumn))

        }
        matches.close()
        db.close()
        return id
    }

    /**
     * Orders by the untyped datetime column, so the list is newest-first only if the stored values
     * sort that way.
     */
    fun getHistory(): ArrayList<SearchHistory>{
        val history = ArrayList<SearchHistory>()
        val readableDatabase = readableDatabase
        val historyDate =
            readableDatabase.rawQuery("SELECT * FROM $historyTable ORDER BY $dateTimeColumn DESC", null)
        if (historyDate.count >0){
            while (historyDate.moveToNext()){
                val dataModel = SearchHistory()
                dataModel.searchId = historyDate.getString(historyDate.getColumnIndex(historyIdColumn))
                dataModel.datetime = historyDate.getString(historyDate.getColumnIndex(dateTimeColumn))
                dataModel.searchUrl = historyDate.getString(historyDate.getColumnIndex(searchUrlColumn))
                dataModel.searchContent = historyDate.getString(historyDate.getColumnIndex(searchContentColumn))
                dataModel.tabId = historyDate.getString(historyDate.getColumnIndex(tabIdColumn))
                dataModel.note = historyDate.getString(historyDate.getColumnIndex(imageColumn))
                history.add(dataModel)
            }
        }
        historyDate.close()
        return history
    }

    /**
     * Returns offers that are unexpired and whose app is not installed. Expired offers are deleted
     * along the way.
     */
    fun getOffers(): ArrayList<DataModel> {

        val dbHelper = BrowseEarnDatabase(context)
        val offers = dbHelper.readableDatabase
        val data = ArrayList<DataModel>()
        val matches = offers.rawQuery("SELECT * FROM $offersTable", null)
        if (matches.count > 0) {
            while (matches.moveToNext()) {
                try {
                    // offers for apps that are already installed are skipped
                    var app = matches.getString(matches.getColumnIndex(baseNameColumn))
                    var install = isPackageInstalled(app)
                    if (!install) {
                        val dataModel = DataModel()
                        dataModel.name = matches.getString(3)
                        dataModel.image = matches.getString(4)
                        dataModel.expire = matches.getString(6)
                        dataModel.url = matches.getString(1)
                        dataModel.id = matches.getString(0)
                        dataModel.disc = matches.getString(5)
                        dataModel.instructions = matches.getString(2)
                        dataModel.playStore = matches.getString(8)
                        //check expire
                        var time: String? = matches.getString(matches.getColumnIndex(expireColumn))
                        var test = 0L
                        // An empty expiry leaves test at 0, so the offer counts as expired and is
                        // deleted. A null expiry becomes "null" and fails toLong, and the catch
                        // skips that row.
                        if (time.toString() != "") {
                            test = time.toString().toLong()
                        }
                        if (test >= System.currentTimeMillis() / 1000) {
                            data.add(dataModel)
                        } else {
                            // The delete goes through this helper, so deleteRow closes its database
                            // and not the one that the cursor reads.
                            deleteRow(offersTable, dataModel.id)
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
        matches.close()
        dbHelper.close()
        return data
    }

    /**
     * Runs only when the database file does not exist yet. It creates all four tables at version
     * 3, and offers already includes basename.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        db!!.execSQL(createShopTableSql)
        db.execSQL(createOffersTableSql)
        db.execSQL(createHistoryTableSql)
        db.execSQL(createTabsTableSql)
    }

    /**
     * Every upgrade, from any older version, runs the same single statement, which adds an untyped
     * basename column to offers. The shop, history and tabs tables are left unchanged.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        if(oldVersion < newVersion) {
            db!!.execSQL("ALTER TABLE $offersTable ADD COLUMN $baseNameColumn")
        }
    }

    /**
     * Lists tabs newest first by rowid id. It reads url from column 1 and id from column 0.
     */
    fun getTabs(): ArrayList<DataModel> {
        val db = BrowseEarnDatabase(context)
        val tabs = db.readableDatabase
        val data = ArrayList<DataModel>()
        val matches = tabs.rawQuery("SELECT * FROM $tabsTable ORDER BY $idColumn DESC", null)
        if (matches.count > 0) {
            while (matches.moveToNext()) {
                val dataModel = DataModel()
                dataModel.url = matches.getString(1)
                dataModel.id = matches.getString(0)
                data.add(dataModel)
            }
        }
        matches.close()
        db.close()
        return data
    }
}

/*
 * Shows the browser tabs stored in the tabs table as a horizontal list and lets the user open a
 * new tab. onCreate calls initViews, then loadTabs, then bindAddTabButton; initViews must run
 * first because it assigns the lateinit views that the other two use. Tapping the add button
 * records a new tab row, opens MainActivity with FROM set to NEW_TAB and closes this screen.
 * Incoming TABCOUNT and POINTS extras decide whether the swipe intro appears and are passed to the
 * tab adapter.
 */
package com.ixmerex.browsearn

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ixmerex.browsearn.database.BrowseEarnDatabase
import com.ixmerex.browsearn.intro.TabAdapter
import com.ixmerex.browsearn.intro.TabIntroAdapter

class Tabs : AppCompatActivity() {
    /**
     * Page titles handed to TabIntroAdapter for the swipe intro.
     */
    private var tabTitles = arrayOf("Max", "Cancel", "NewTab", "Browse")
    lateinit var addTab: ImageView
    lateinit var recyklerView: RecyclerView
    val dbHelper = BrowseEarnDatabase(this)
    lateinit var imageViewLeftArrow: ImageView
    lateinit var imageViewRightArrow: ImageView

    private fun bindAddTabButton() {
        addTab.setOnClickListener {
            val intent = Intent(this@Tabs, MainActivity::class.java)
            intent.putExtra("FROM", "NEW_TAB")
            // The row is inserted before MainActivity starts, and finish() keeps this screen out
            // of the back stack.
            dbHelper.insertTab("https://www.google.com/")
            startActivity(intent)
            finish()
        }
    }


    private fun initViews() {
        addTab = findViewById(R.id.image)
        recyklerView = findViewById(R.id.reCyklerView)
        imageViewLeftArrow = findViewById(R.id.imageView_left_arrow)
        imageViewRightArrow = findViewById(R.id.imageView_right_arrow)
        recyklerView.isNestedScrollingEnabled = false
        // The third argument reverses the layout, so adapter position 0 (the highest id from
        // loadTabs) is placed at the far end of the row.
        recyklerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Context.getColor(int) needs API 23, hence the nested check inside the API 21 check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.statusBarColor = getColor(R.color.black_overlay)
            }

        }
        val intent = this.intent
        val text: String? = intent.getStringExtra("TABCOUNT")
        // The tabs intro is shown only once, when exactly two tabs are open
        if (text.equals("2")) {
            val sharedPreferences = getSharedPreferences("INTRO", Context.MODE_PRIVATE)
            val isIntroDone: Boolean = sharedPreferences.getBoolean("TAB_INTRO_DONE", false)
            if (!isIntroDone) {
                val viewPage = findViewById<ViewPager>(R.id.viewPage)
                viewPage.adapter = TabIntroAdapter(this, tabTitles, viewPage)
            }
        }
        startLeftArrowAnimation(imageViewLeftArrow)
        startRightArrowAnimation(imageViewRightArrow)
    }

    private fun loadTabs() {
        val points = intent.getStringExtra("POINTS")
        val db = dbHelper.readableDatabase
        val tabData = ArrayList<DataModel>()
        var cursor: Cursor? = null
        // SELECT * is read by position, so this code relies on column 0 holding the id and column
        // 1 the URL.
        cursor = db.rawQuery("SELECT * FROM tabs ORDER BY id DESC", null)
        // With no rows no adapter is set, and the list stays empty.
        if (cursor.count > 0) {

            while (cursor.moveToNext()) {
                val dataModel = DataModel()
                dataModel.url = cursor.getString(1)
                dataModel.id = cursor.getString(0)
                tabData.add(dataModel)
            }

            val baseContext = baseContext
            val adapter = TabAdapter(tabData, baseContext, this, points!!)
            recyklerView.adapter = adapter
        }
        cursor.close()
    }

    // Slides the arrow hint back and forth endlessly
    fun startLeftArrowAnimation(mScanner: ImageView) {
        // Moves 100 pixels right over 2000 ms, and REVERSE brings it back on the next pass.
        val animation = TranslateAnimation(0F, 100F, 0F, 0F)
        animation.duration = 2000
        animation.fillAfter = true
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.REVERSE

        mScanner.animation = animation
        mScanner.visibility = View.VISIBLE
    }

    fun startRightArrowAnimation(mScanner: ImageView) {
        // Mirror of the left arrow, moving 100 pixels left and back.
        val animation = TranslateAnimation(0F, -100F, 0F, 0F)
        animation.duration = 2000
        animation.fillAfter = true
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.REVERSE

        mScanner.animation = animation
        mScanner.visibility = View.VISIBLE
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tabs)
        initViews()
        loadTabs()
        bindAddTabButton()
    }
}

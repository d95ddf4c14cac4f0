/*
 * Shows the browsing history as a one-column list and lets the user wipe it. Rows are read from
 * BrowseEarnDatabase, grouped by HistoryItems.groupByDate, turned into display items by
 * buildItems, and handed to HistoryAdapter. The delete icon asks for confirmation first. On YES,
 * clearHistory runs on the database, then clearItems runs on the adapter's list, and only after
 * that is the adapter told to redraw.
 */
package com.ixmerex.browsearn

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixmerex.browsearn.database.BrowseEarnDatabase
import com.ixmerex.browsearn.helper.HistoryItems
import com.ixmerex.browsearn.intro.HistoryAdapter

class HistoryActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)

        val historyRecycler = findViewById<RecyclerView>(R.id.historyRecyclerView)
        val imgDelete = findViewById<ImageView>(R.id.imgView_delete)
        val arrList = ArrayList<Any>()

        // A span count of 1 makes the grid lay its items out in a single column.
        historyRecycler.setLayoutManager( GridLayoutManager( this,1))
        historyRecycler.requestLayout()

        val db = BrowseEarnDatabase(this)
        var historyArrayList = db.getHistory()
        val history = HistoryItems.groupByDate(historyArrayList)

        var finalList = HistoryItems.buildItems(history)

        val adapter = HistoryAdapter(this,1,finalList)

        historyRecycler.setAdapter(adapter)
        imgDelete.setOnClickListener( object : View.OnClickListener {
            override fun onClick(v: View?) {
                val builder = AlertDialog.Builder(this@HistoryActivity)
                builder.setTitle("Browsearn")
                builder.setMessage("Do you want to clear all History?")
                builder.setPositiveButton("YES",object :DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        db.clearHistory()
                        // This is the same list object that was passed to HistoryAdapter, so
                        // notifyDataSetChanged redraws from whatever clearItems leaves in it.
                        val list= finalList
                        HistoryItems.clearItems(list)
                        finalList = list
                        adapter.notifyDataSetChanged()
                    }

                })
                builder.setNegativeButton("No",DismissDialogListener)
                builder.show()
            }

        })
    }
}

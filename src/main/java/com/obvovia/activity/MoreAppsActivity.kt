/*
 * Shows a themed list of other apps, each with a title, description and icon, and opens a tapped
 * app's store page. onCreate applies the current theme, styles the toolbar with the customized
 * color and font, and then attaches the inner adapter. The adapter matches four resource string
 * arrays by index. Each view holder keeps the package it was bound to for its click handler.
 */
package com.obvovia.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvovia.R
import com.obvovia.util.CustomizationHelper

class MoreAppsActivity : AppCompatActivity() {

    var mToolbar: Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so that the inflated views and the toolbar pick
        // up its attributes.
        setTheme(CustomizationHelper.getCurrentThemeResId(this))
        setContentView(R.layout.activity_more_apps)
        mToolbar = findViewById(R.id.toolbar)
        setupToolbar()

        val recyclerView = findViewById<RecyclerView>(R.id.listApps)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.adapter = MoreAppsAdapter()
    }

    private fun setupToolbar() {
        setSupportActionBar(mToolbar)
        mToolbar?.setBackgroundColor(CustomizationHelper.getBackgroundColor(this))
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        updateToolbarFont()
    }

    /**
     * Applies the font family named in the preferences to each TextView that is a direct child of
     * the toolbar at call time; views added afterwards keep their old typeface.
     */
    private fun updateToolbarFont() {
        val fontPref = CustomizationHelper.getFontPref(this)
        val typeface = Typeface.create(fontPref, Typeface.NORMAL)
        mToolbar?.let {
            for (i in 0 until it.childCount) {
                val child = it.getChildAt(i)
                if (child is TextView) {
                    child.typeface = typeface
                }
            }
        }
    }

    private fun rateUs() {
        try {
            val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.obvovia"))
            startActivity(marketIntent)
        } catch (e: ActivityNotFoundException) {
            // No store app installed: open the store page in the browser
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.obvovia")))
        }
    }

    /**
     * Entry i of the titles, descriptions, icon names and packages lists describes one app, so the
     * four arrays must stay in the same order.
     */
    inner class MoreAppsAdapter : RecyclerView.Adapter<MoreAppsAdapter.ViewHolder>() {
        val titles = ArrayList<String>()
        val descs = ArrayList<String>()
        val icons = ArrayList<String>()
        val pkgs = ArrayList<String>()

        /**
         * Copies each resource array into its list; if resources is null, the lists stay empty and
         * no rows appear.
         */
        init {
            resources?.getStringArray(R.array.more_apps_titles)?.forEach { title -> titles.add(title) }
            resources?.getStringArray(R.array.more_apps_desc)?.forEach { desc -> descs.add(desc) }
            resources?.getStringArray(R.array.more_apps_icon_names)?.forEach { icon -> icons.add(icon) }
            resources?.getStringArray(R.array.more_apps_packages)?.forEach { pkg -> pkgs.add(pkg) }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = layoutInflater.inflate(R.layout.item_more_apps, parent, false)
            return ViewHolder(view)
        }

        /**
         * The row count follows titles alone; with 5 titles and 4 packages, for example, binding
         * the fifth row sets no package from the list.
         */
        override fun getItemCount() = titles.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Lookups use the holder's adapter position, and each field is set only when its array
            // is long enough.
            val index = holder.adapterPosition
            if (index < pkgs.size) holder.appPackage = pkgs[index]
            if (index < titles.size) holder.title?.text = titles[index]
            if (index < descs.size) holder.desc?.text = descs[index]
            // Random solid color shown when no icon drawable is found
            val placeholderDrawable = ColorDrawable(getRandomColor())
            if (index < icons.size) {
                // getIdentifier finds a drawable by name in the com.obvovia package and returns 0
                // when there is none, so only a positive id is used; otherwise the random
                // placeholder is shown.
                val resourceId = resources?.getIdentifier(icons[index], "drawable", "com.obvovia")
                if (resourceId != null && resourceId > 0) {
                    holder.icon?.setImageResource(resourceId)
                } else {
                    holder.icon?.setImageDrawable(placeholderDrawable)
                }
            } else {
                holder.icon?.setImageDrawable(placeholderDrawable)
            }
        }

        /**
         * The click listener is attached once per holder and reads appPackage at tap time, so it
         * opens the package from the latest bind.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var appPackage: String? = null
            val title: TextView? = itemView.findViewById(R.id.app_title)
            val desc: TextView? = itemView.findViewById(R.id.app_description)
            val icon: ImageView? = itemView.findViewById(R.id.app_logo)

            init {
                itemView.setOnClickListener {
                    appPackage?.let {
                        try {
                            // Tries the market scheme first and falls back to the web store page
                            // when no activity handles it; any other exception is only printed.
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$it")))
                        } catch (e: ActivityNotFoundException) {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$it")))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Starts this screen from any context; a null context does nothing.
         */
        fun startActivity(context: Context?) {
            context?.startActivity(Intent(context, MoreAppsActivity::class.java))
        }

        private fun getRandomColor(): Int {
            val a = 255
            // Math.random() is in [0, 1), so each channel lands between 0 and 255, for example 0.5
            // gives 128, and alpha 255 keeps the color opaque.
            val r = (Math.random() * 256).toInt()
            val g = (Math.random() * 256).toInt()
            val b = (Math.random() * 256).toInt()
            return Color.argb(a, r, g, b)
        }
    }
}

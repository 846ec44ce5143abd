/*
 * Adapter that makes one page per category, in list order. Each page is a full-size vertical
 * LinearLayout holding one text row per pass, which shows the pass name. Holders are created
 * empty, and their rows are rebuilt on every bind.
 */
package com.weldaza.fma.feature.book

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.domain.model.BookCategory

/** The Book screen's pages: one for each category, listing its passes. */
internal class BookCategoryPagerAdapter(
    private val categories: List<BookCategory>
) : RecyclerView.Adapter<BookCategoryPagerAdapter.PageHolder>() {

    class PageHolder(val page: LinearLayout) : RecyclerView.ViewHolder(page)

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val page = LinearLayout(parent.context)
        page.orientation = LinearLayout.VERTICAL
        page.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return PageHolder(page)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        // Holders are reused across positions, so the previous category's rows are cleared before
        // this category's passes are added.
        holder.page.removeAllViews()
        val inflater = LayoutInflater.from(holder.page.context)
        for (pass in categories[position].passes) {
            // attachToRoot is false so that the row takes the page's layout params; addView
            // attaches it afterwards.
            val item = inflater.inflate(android.R.layout.simple_list_item_1, holder.page, false) as TextView
            item.text = pass.name
            holder.page.addView(item)
        }
    }
}

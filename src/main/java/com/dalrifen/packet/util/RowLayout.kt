/*
 * A LinearLayout row that inflates layout_row into itself and fills its image, title, divider and
 * content from RowLayout XML attributes. Both constructors go through init; without attributes,
 * the image and divider end up hidden and the texts keep their layout defaults.
 */
package com.dalrifen.packet.util

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalrifen.packet.R

class RowLayout:LinearLayout{

    constructor(context:Context?): super(context){
        init(context,null)
    }
    constructor(context: Context?,attrs:AttributeSet?):super(context,attrs){
        init(context,attrs)
    }

    private fun init(context:Context?,attrs:AttributeSet?){
        LayoutInflater.from(context).inflate(R.layout.layout_row,this,true)
        val row_Image = findViewById<ImageView>(R.id.row_Image)
        val row_Title = findViewById<TextView>(R.id.row_Title)
        val row_Line = findViewById<View>(R.id.row_Line)
        val row_Content = findViewById<TextView>(R.id.row_Content)
        val attribute = context?.obtainStyledAttributes(attrs, R.styleable.RowLayout)
        attribute?.apply {
            // A missing image (-1) sets the view to GONE, so it takes no space.
            val image = getResourceId(R.styleable.RowLayout_row_image,-1)
            if (image != -1)row_Image.setImageResource(image) else row_Image.visibility = View.GONE
            val title = getString(R.styleable.RowLayout_row_title)
            // A missing or blank title leaves the text from layout_row unchanged; row_content is
            // treated the same way.
            if (title != null && title.isNotBlank()) row_Title.text = title
            // The divider shows only when row_showLine is true; it is hidden by default.
            if (getBoolean(R.styleable.RowLayout_row_showLine,false)) row_Line.visibility = View.VISIBLE else row_Line.visibility = View.GONE
            val content = getString(R.styleable.RowLayout_row_content)
            if (content != null && content.isNotBlank()) row_Content.text = content
            // Runs inside apply, so the TypedArray is recycled only when it was obtained.
            recycle()
        }
    }
}

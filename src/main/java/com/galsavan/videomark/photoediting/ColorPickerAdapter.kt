/*
 * Backs a RecyclerView of colour swatches in which each list entry is an Int: either a color
 * resource id or one of the two special values -777 and -776, which are drawn with mipmap images
 * instead of a swatch drawable. Binding turns each entry into an image through the companion's
 * getDefaultColorsDrawable. It also shows a marker view on any row whose entry equals the stored
 * selection mColorCode. A row tap writes that entry into mColorCode, hands it to the registered
 * listener and rebinds every row so the marker moves. The companion also maps the same color ids
 * to fixed Int values and to mipmap images for callers outside the adapter.
 */
package com.galsavan.videomark.photoediting

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galsavan.videomark.R
import com.galsavan.videomark.ui.view.CircleImageView

/**
 * The primary constructor accepts any list of entries; both secondary constructors supply the
 * white-first default list and differ only in which entry starts selected.
 */
class ColorPickerAdapter internal constructor(
    private val context: Context,
    private val colorPickerColors: List<Int>
) : RecyclerView.Adapter<ColorPickerAdapter.ViewHolder>() {

    /**
     * When null, a tap still updates the selection and refreshes the rows, but nobody is notified.
     */
    private var onColorPickerClickListener: OnColorPickerClickListener? = null
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Holds the entry compared against each row in onBindViewHolder; starting at -777 marks the
     * first entry of either default list when the primary constructor is used and nothing changes
     * it.
     */
    private var mColorCode: Int = -777

    /**
     * A row shows the marker only if mColorCode equals one of the list's entries, such as
     * R.color.black; any other value marks no row.
     */
    constructor(context: Context, mColorCode: Int) : this(context, getDefaultColorsWhiteFirst(context)) {
        this.mColorCode = mColorCode
    }

    /**
     * Preselects R.color.white, the third entry of the white-first list, after the two special
     * values.
     */
    constructor(context: Context) : this(context, getDefaultColorsWhiteFirst(context)) {
        mColorCode = R.color.white
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        val view = inflater.inflate(R.layout.color_picker_item_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Entries are compared as plain Ints, so the special values must differ from every color
        // id used; they are negative, while Android resource ids are positive.
        if (colorPickerColors[position] == -777) {
            holder.colorPickerView.setImageResource(R.mipmap.maoboni)
        } else {
            if (colorPickerColors[position] == -776) {
                holder.colorPickerView.setImageResource(R.mipmap.msaike)
            } else {
                // Every other entry, including R.color.black, goes through
                // getDefaultColorsDrawable, which returns the black drawable for any id it does
                // not list.
                holder.colorPickerView.setImageResource(
                    getDefaultColorsDrawable(
                        context,
                        colorPickerColors[position]
                    )
                )
            }
        }

        // The marker depends only on equality with mColorCode, so if an entry appears twice, both
        // rows are marked; colorPickerView2 stays hidden in both branches.
        if (mColorCode == colorPickerColors[position]) {
            holder.colorPickerView1.visibility = View.VISIBLE
            holder.colorPickerView2.visibility = View.GONE
        } else {
            holder.colorPickerView1.visibility = View.GONE
            holder.colorPickerView2.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return colorPickerColors.size
    }

    fun setOnColorPickerClickListener(onColorPickerClickListener: OnColorPickerClickListener?) {
        this.onColorPickerClickListener = onColorPickerClickListener
    }

    /**
     * Declared inner so the click handler can reach the adapter's list, selection and listener.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var colorPickerView: CircleImageView
        var colorPickerView1: CircleImageView
        var colorPickerView2: CircleImageView

        init {
            colorPickerView = itemView.findViewById(R.id.color_picker_view)
            colorPickerView1 = itemView.findViewById(R.id.color_picker_view_t)
            colorPickerView2 = itemView.findViewById(R.id.color_picker_view_t1)

            itemView.setOnClickListener {
                // adapterPosition is read at click time rather than captured at bind, so a
                // recycled holder reports the row it currently shows.
                mColorCode = colorPickerColors[adapterPosition]
                onColorPickerClickListener?.onColorPickerClickListener(colorPickerColors[adapterPosition])
                // A full refresh is needed because the previously marked row, wherever it is, must
                // lose its marker while the tapped row gains it.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Receives the raw entry, so a listener may get -777 or -776 as well as a color resource id.
     */
    interface OnColorPickerClickListener {
        fun onColorPickerClickListener(colorCode: Int)
    }

    companion object {

        /**
         * Holds the same fourteen entries as getDefaultColorsWhiteFirst, but white sits between
         * violet and yellow instead of directly after the two special values.
         */
        fun getDefaultColors(context: Context): List<Int> {
            val colorPickerColors = ArrayList<Int>()

            colorPickerColors.add(-777)
            colorPickerColors.add(-776)
            colorPickerColors.add(R.color.black)
            colorPickerColors.add(R.color.blue_color_picker)
            colorPickerColors.add(R.color.brown_color_picker)
            colorPickerColors.add(R.color.green_color_picker)
            colorPickerColors.add(R.color.orange_color_picker)
            colorPickerColors.add(R.color.red_color_picker)
            colorPickerColors.add(R.color.red_orange_color_picker)
            colorPickerColors.add(R.color.sky_blue_color_picker)
            colorPickerColors.add(R.color.violet_color_picker)
            colorPickerColors.add(R.color.white)
            colorPickerColors.add(R.color.yellow_color_picker)
            colorPickerColors.add(R.color.yellow_green_color_picker)

            return colorPickerColors
        }

        fun getDefaultColorsWhiteFirst(context: Context): List<Int> {
            val colorPickerColors = ArrayList<Int>()

            colorPickerColors.add(-777)
            colorPickerColors.add(-776)
            colorPickerColors.add(R.color.white)
            colorPickerColors.add(R.color.black)
            colorPickerColors.add(R.color.blue_color_picker)
            colorPickerColors.add(R.color.brown_color_picker)
            colorPickerColors.add(R.color.green_color_picker)
            colorPickerColors.add(R.color.orange_color_picker)
            colorPickerColors.add(R.color.red_color_picker)
            colorPickerColors.add(R.color.red_orange_color_picker)
            colorPickerColors.add(R.color.sky_blue_color_picker)
            colorPickerColors.add(R.color.violet_color_picker)
            colorPickerColors.add(R.color.yellow_color_picker)
            colorPickerColors.add(R.color.yellow_green_color_picker)

            return colorPickerColors
        }

        /**
         * Maps a color id to the drawable used as its swatch; black has no branch of its own and,
         * like any unlisted value including -777 and -776, reaches the final return.
         */
        fun getDefaultColorsDrawable(context: Context, color: Int): Int {
            when (color) {
                R.color.blue_color_picker -> return R.drawable.drawable_blue_color_picker
                R.color.brown_color_picker -> return R.drawable.drawable_brown_color_picker
                R.color.green_color_picker -> return R.drawable.drawable_green_color_picker
                R.color.orange_color_picker -> return R.drawable.drawable_orange_color_picker
                R.color.red_color_picker -> return R.drawable.drawable_red_color_picker
                R.color.red_orange_color_picker -> return R.drawable.drawable_red_orange_color_picker
                R.color.sky_blue_color_picker -> return R.drawable.drawable_sky_blue_color_picker
                R.color.violet_color_picker -> return R.drawable.drawable_violet_color_picker
                R.color.white -> return R.drawable.drawable_white
                R.color.yellow_color_picker -> return R.drawable.drawable_yellow_color_picker
                R.color.yellow_green_color_picker -> return R.drawable.drawable_yellow_green_color_picker
            }
            return R.drawable.drawable_black

        }

        /**
         * Returns a fixed Int for each color id; black and every unlisted id both yield 0, so a
         * result of 0 cannot tell them apart.
         */
        fun getDefaultColorsInt(context: Context, color: Int): Int {
            when (color) {
                R.color.blue_color_picker -> return 26367
                R.color.brown_color_picker -> return 11491646
                R.color.green_color_picker -> return 107368
                R.color.orange_color_picker -> return 16746015
                R.color.red_color_picker -> return 15534655
                R.color.red_orange_color_picker -> return 16727860
                R.color.sky_blue_color_picker -> return 7788522
                R.color.violet_color_picker -> return 8608163
                R.color.white -> return 16777215
                R.color.yellow_color_picker -> return 16509040
                R.color.yellow_green_color_picker -> return 12968314
                R.color.black -> return 0
            }
            return 0

        }

        /**
         * Works like getDefaultColorsDrawable but returns mipmap images and gives black its own
         * branch; unlisted ids reach the final return.
         */
        fun getDefaultColorsMipMap(context: Context, color: Int): Int {
            when (color) {
                R.color.blue_color_picker -> return R.mipmap.drawable_blue_color_picker
                R.color.brown_color_picker -> return R.mipmap.drawable_brown_color_picker
                R.color.green_color_picker -> return R.mipmap.drawable_green_color_picker
                R.color.orange_color_picker -> return R.mipmap.drawable_orange_color_picker
                R.color.red_color_picker -> return R.mipmap.drawable_red_color_picker
                R.color.red_orange_color_picker -> return R.mipmap.drawable_red_orange_color_picker
                R.color.sky_blue_color_picker -> return R.mipmap.drawable_sky_blue_color_picker
                R.color.violet_color_picker -> return R.mipmap.drawable_violet_color_picker
                R.color.white -> return R.mipmap.drawable_white
                R.color.yellow_color_picker -> return R.mipmap.drawable_yellow_color_picker
                R.color.yellow_green_color_picker -> return R.mipmap.drawable_yellow_green_color_picker
                R.color.black -> return R.mipmap.drawable_black
            }
            return R.drawable.drawable_black
        }
    }
}

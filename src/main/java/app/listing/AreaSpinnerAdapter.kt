/*
 * Spinner adapter over a list of areas that shows each area's ja text when the device's default
 * locale language is "ja" and its en text otherwise, in both the closed spinner and its open list.
 * The superclass inflates and recycles each TextView, and both overrides then replace the text it
 * set.
 */
package app.listing

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import java.util.Locale
import jp.selroren.ticket.R
import jp.selroren.ticket.api.response.v2.AreaGetSetting

class AreaSpinnerAdapter(context: Context, private val list: List<AreaGetSetting.Area>) :
    ArrayAdapter<AreaGetSetting.Area>(context, R.layout.sort_condition_spinner_item, list) {

    init {
        // The closed spinner uses the item layout passed to the superclass, and this sets the
        // platform layout for the rows of the open list.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent) as TextView
        view.text = if (Locale.getDefault().language == "ja") list[position].ja else list[position].en
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        view.text = if (Locale.getDefault().language == "ja") list[position].ja else list[position].en
        return view
    }
}

/*
 * Displays activation records in a RecyclerView, one row per item, each filled from the
 * adapter_activation_report layout. updateItems is the only way to change the data, and it redraws
 * every row afterwards. ReportHolder is an inner class, so bind reads the adapter's current items
 * by position.
 */
package app.activation.ui

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.activation.model.ActivationRecord
import com.nxtdigital.cmsapp.R

class ActivationReportAdapter(private var items: ArrayList<ActivationRecord>) : RecyclerView.Adapter<ActivationReportAdapter.ReportHolder>() {
    override fun getItemCount() = items.size

    // Page 1 replaces the list; later pages are appended to it
    fun updateItems(list: ArrayList<ActivationRecord>, page : Int) {
        Log.e("---page", "--==" + list.size)
        if(page==1) {
            // Page 1 keeps the caller's list object itself, so appends from later pages also grow
            // that list.
            this.items = list
        }else{
            this.items = this.items?:arrayListOf<ActivationRecord>()
            // Example: 20 rows on page 1 then 20 on page 2 gives getItemCount 40. Any page other
            // than 1, even 0, appends.
            this.items.addAll(list)
        }
        this.items = items
        // Redraws every row, since the size of the change isn't passed.
        notifyDataSetChanged()

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.adapter_activation_report, parent, false)
        return ReportHolder(view)
    }

    override fun onBindViewHolder(holder: ReportHolder, position: Int) {
        holder.bind()
    }

    inner class ReportHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind() {
            // A holder whose adapterPosition is NO_POSITION keeps its old text.
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                val record = items[position]
                // Views are looked up on each bind, and an id missing from the layout is skipped
                // by the safe call.
                itemView.findViewById<TextView>(R.id.textViewCustomerId)?.text = record.customerId
                itemView.findViewById<TextView>(R.id.textViewProductId)?.text = record.productId
                itemView.findViewById<TextView>(R.id.textViewProductName)?.text = record.productName
                itemView.findViewById<TextView>(R.id.textViewActivationStatus)?.text = record.activationStatus
                itemView.findViewById<TextView>(R.id.textViewACtivationType)?.text = record.activationType
                itemView.findViewById<TextView>(R.id.textViewExpiry)?.text = record.expiry
                itemView.findViewById<TextView>(R.id.textViewTariffPeriod)?.text = record.tariffPeriod
                itemView.findViewById<TextView>(R.id.textViewInitiator)?.text = record.initiatorType
                itemView.findViewById<TextView>(R.id.textViewReason)?.text = record.reason
                itemView.findViewById<TextView>(R.id.textViewCreated)?.text = record.created
            }
        }
    }


}

/*
 * Shows a paged report of activation records, filtered by a date range, subscriber number, product
 * id, product name and activation status. Clicks go through clickHandler to fetchActivations,
 * which checks the date range, shows progress, reads every filter from the view and hands them to
 * a new ActivationPresenter. Results return through showActivations or showError, which hide the
 * progress and update the adapter. The page and loading fields are shared by the scroll listener,
 * fetchActivations and both callbacks, so one idle scroll at the list's end asks for only the next
 * page.
 */
package app.activation.ui2

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.activation.model.ActivationRecord
import app.activation.net.ActivationPresenter
import app.activation.ui.ActivationReportAdapter
import app.contract.TitleHost
import app.model.NetworkUtils
import app.model.ProgressUtils
import app.model.VisibleItemFinder
import com.google.android.material.snackbar.Snackbar
import com.nxtdigital.cmsapp.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ActivationReportFragment : Fragment(), ActivationPresenter.ActivationCallback {

    private var rootView: View? = null

    private var fromTag = 0

    private val toTag = 1

    /**
     * Rows in a full page. The scroll listener asks for more only while the item count is a
     * multiple of this, so 30 rows lead to page 3 but 37 rows stop paging.
     */
    private val pageSize = 15

    /**
     * Last requested page: fetchActivations sets it, the scroll listener raises it and showError
     * steps it back.
     */
    private var page = 1

    /**
     * True from a scroll-triggered fetch until either callback clears it, so further idle scroll
     * events cannot request the same page twice.
     */
    private var loading = false

    /**
     * Day, month and year last read into or picked from the date dialog; month is zero-based, as
     * Calendar.MONTH is.
     */
    private var day = 0
    private var month = 0
    private var year = 0

    /**
     * Default range strings in dd-MM-yyyy form, which setupDates writes to the date fields;
     * fetchActivations reads the fields' text instead.
     */
    private var fromDate: String? = null
    private var toDate: String? = null

    private var calendar: Calendar? = null


    private var date: Date? = null
    private var activationStatus: String? = null

    /**
     * Dispatches clicks by view id. Each search icon checks only its own field before fetching
     * page 1, while the send button fetches page 1 with no check, and every fetch sends all
     * filters together.
     */
    val clickHandler: (View) -> Unit = { view ->
        when (view.id) {
            R.id.tvFrom -> showDatePicker(requireView().findViewById(R.id.tvFrom))
            R.id.tvTo -> showDatePicker(requireView().findViewById(R.id.tvTo))
            R.id.ib_enter_can -> {
                val number = (requireView().findViewById<EditText>(R.id.et_enter_can)?.text).toString()
                if (number.isEmpty()) {
                    Snackbar.make(
                        requireView().findViewById<LinearLayout>(R.id.canLayout), "Please enter subscriber number", Snackbar.LENGTH_LONG
                    ).show()
                } else
                    fetchActivations(1)
            }

            R.id.iv_product_id -> {
                val productId = (requireView().findViewById<EditText>(R.id.et_product_id)?.text).toString()
                if (productId.isEmpty()) {
                    Snackbar.make(
                        requireView().findViewById<LinearLayout>(R.id.canLayout), "Please enter product id", Snackbar.LENGTH_LONG
                    ).show()
                } else
                    fetchActivations(1)
            }

            R.id.iv_product_name -> {
                val productName =
                    (requireView().findViewById<EditText>(R.id.et_product_name)?.text).toString()
                if (productName.isEmpty()) {
                    Snackbar.make(
                        requireView().findViewById<LinearLayout>(R.id.canLayout), "Please enter product name", Snackbar.LENGTH_LONG
                    ).show()
                } else
                    fetchActivations(1)
            }

            R.id.button_send -> {
                fetchActivations(1)
            }
        }
    }


    /**
     * Network manager
     */
    private var request: ActivationPresenter? = null

    private var adapter: ActivationReportAdapter? = null

    /**
     * Only inflates and stores the layout; the wiring waits for onViewCreated, where requireView
     * can return it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        rootView = inflater.inflate(R.layout.fragment_activation_report, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupClickListeners creates the adapter that the scroll listener dereferences with !!,
        // and setupDates fills the fields that fetchActivations parses.
        setupClickListeners()
        setupDates()
        setupScrollListener()
    }

    private fun setupDates() {


        // Puts a black-tinted calendar icon at the right end of both date fields.
        requireView().findViewById<TextView>(R.id.tvTo)?.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            NetworkUtils.getTintedDrawable(requireContext(), R.drawable.ic_calander, Color.BLACK),
            null
        )
        requireView().findViewById<TextView>(R.id.tvFrom)?.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            NetworkUtils.getTintedDrawable(requireContext(), R.drawable.ic_calander, Color.BLACK),
            null
        )

        requireView().findViewById<TextView>(R.id.tvTo)?.tag = toTag
        requireView().findViewById<TextView>(R.id.tvFrom)?.tag = fromTag


        // Seeds day, month and year from today; showDatePicker overwrites them each time it opens.
        calendar = Calendar.getInstance()

        day = calendar!!.get(Calendar.DAY_OF_MONTH)
        month = calendar!!.get(Calendar.MONTH)
        year = calendar!!.get(Calendar.YEAR)

        date = Date()
        // The default range ends today and starts one month earlier. Calendar clamps the day, so a
        // 31st that follows a 30-day month starts the range on the 30th; DateFormat.format returns
        // a CharSequence, hence the casts.
        toDate = DateFormat.format("dd-MM-yyyy", date!!.time) as String

        val cal = Calendar.getInstance()
        cal.time = date
        cal.add(Calendar.MONTH, -1)
        fromDate = DateFormat.format("dd-MM-yyyy", cal.time) as String

        requireView().findViewById<TextView>(R.id.tvFrom)?.text = fromDate
        requireView().findViewById<TextView>(R.id.tvTo)?.text = toDate
    }

    private fun setupClickListeners() {

        requireView().findViewById<ImageButton>(R.id.ib_enter_can)
            ?.setOnClickListener(FunctionClickListener(clickHandler))
        requireView().findViewById<Button>(R.id.button_send)
            ?.setOnClickListener(FunctionClickListener(clickHandler))
        requireView().findViewById<TextView>(R.id.tvFrom)
            ?.setOnClickListener(FunctionClickListener(clickHandler))
        requireView().findViewById<TextView>(R.id.tvTo)
            ?.setOnClickListener(FunctionClickListener(clickHandler))
        requireView().findViewById<ImageButton>(R.id.iv_product_id)
            ?.setOnClickListener(FunctionClickListener(clickHandler))
        requireView().findViewById<ImageButton>(R.id.iv_product_name)
            ?.setOnClickListener(FunctionClickListener(clickHandler))

        // The list starts empty; rows arrive later through updateItems together with their page
        // number.
        adapter = ActivationReportAdapter(ArrayList<ActivationRecord>())
        requireView().findViewById<RecyclerView>(R.id.activationRecyclerView)?.adapter = adapter
    }

    private fun setupScrollListener() {
        requireView().findViewById<RecyclerView>(R.id.activationRecyclerView)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                val finder = VisibleItemFinder.create(recyclerView)

                val visibleCount = recyclerView.childCount
                val layoutManager = recyclerView.layoutManager
                val totalCount = layoutManager?.itemCount
                val firstVisibleItem = finder.findFirstVisiblePosition()

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val currentPosition = firstVisibleItem + visibleCount
                    // Example: 15 rows, 6 attached children and first visible position 5 give 11,
                    // which is at least 15 - 6 = 9, and 15 rem 15 is 0, so page 2 is requested.
                    if (currentPosition >= adapter!!.itemCount - visibleCount && !loading && (adapter?.itemCount?.rem(pageSize)
                            ?: 1) == 0
                    ) {
                        // Set before fetching so that later idle events are skipped until a
                        // callback clears it.
                        loading = true
                        page++
                        fetchActivations(page)
                    }
                }
            }
        })
    }

    /**
     * Opens a date dialog on the date shown in the given field and writes the chosen date back to
     * that same field as dd-MM-yyyy, with future dates blocked.
     */
    private fun showDatePicker(button: TextView) {

        val dateSetListener = object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(
                view: DatePicker?,
                year: Int,
                month: Int,
                dayofMonth: Int
            ) {

                // Starts from now and replaces only the date parts; the time of day does not
                // matter because only the date is formatted.
                val cal = Calendar.getInstance()
                cal.set(Calendar.DAY_OF_MONTH, dayofMonth)
                cal.set(Calendar.MONTH, month)
                cal.set(Calendar.YEAR, year)



                day = cal.get(Calendar.DAY_OF_MONTH)
                this@ActivationReportFragment.month = cal.get(Calendar.MONTH)
                this@ActivationReportFragment.year = cal.get(Calendar.YEAR)
                button.text = DateFormat.format("dd-MM-yyyy", cal.time)
            }
        }

        val cal = Calendar.getInstance()
        val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
        try {
            // Strips spaces and control characters before parsing. On a parse failure cal keeps
            // the current time, so the dialog opens on today.
            cal.time = sdf.parse(button.text.toString().trim { it <= ' ' })
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        day = cal.get(Calendar.DAY_OF_MONTH)
        month = cal.get(Calendar.MONTH)
        year = cal.get(Calendar.YEAR)

        // Opens the dialog only while the fragment is attached, since requireContext throws
        // otherwise.
        if (context != null) {
            val dateDialog = DatePickerDialog(
                requireContext(),
                dateSetListener, year, month, day
            )
            dateDialog.datePicker.maxDate = Date().time
            dateDialog.show()
        }
    }

    /**
     * Returns date2.compareTo(date1): positive when d2 is later, zero when the dates are equal and
     * negative when d2 is earlier. Unparseable or null dates give -1, which fetchActivations
     * treats like a reversed range; a range from the 10th to the 5th of one month gives a negative
     * result.
     */
    private fun compareDates(d1: String, d2: String): Int {
        return try {
            val dateFormat1 = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
            val date1 = dateFormat1.parse(d1)
            val dateFormat2 = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
            val date2 = dateFormat2.parse(d2)
            date2!!.compareTo(date1)
        } catch (e: ParseException) {
            -1
        } catch (e: NullPointerException) {
            -1
        }
    }

    /**
     * Sets the toolbar title when the host implements TitleHost. Any other host throws
     * ClassCastException, which is printed and ignored, so the title stays unchanged.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            (context as TitleHost).setToolbarTitle(R.string.menu_activation)
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    /**
     * Rejects a range whose to date is before its from date or cannot be parsed. Otherwise it
     * shows progress, gathers every filter from the view and starts a new presenter request for
     * pageNo; whichever callback answers hides the progress.
     */
    private fun fetchActivations(pageNo: Int) {
        //  from_to_date_validation

        if (compareDates(
                (requireView().findViewById<TextView>(R.id.tvFrom)?.text).toString(),
                (requireView().findViewById<TextView>(R.id.tvTo)?.text).toString()
            ) < 0
        ) {
            Snackbar.make(
                requireView().findViewById<LinearLayout>(R.id.canLayout),
                "Todate should be greater or equal to from date",
                Snackbar.LENGTH_LONG
            ).show()
        } else {


            ProgressUtils.show(requireContext(), context?.getString(R.string.fetch))

            val spinnerActivationStatus =
                requireView().findViewById<Spinner>(R.id.spinnerActivationStatus)


            // The spinner choice ALL is sent as an empty status; any other choice is sent as its
            // own text.
            activationStatus = if (spinnerActivationStatus?.selectedItem.toString() == "ALL")
                ""
            else
                spinnerActivationStatus?.selectedItem.toString()

            val fromDate = (requireView().findViewById<TextView>(R.id.tvFrom)?.text).toString()
            val toDate = (requireView().findViewById<TextView>(R.id.tvTo)?.text).toString()
            val canNumber = (requireView().findViewById<EditText>(R.id.et_enter_can)?.text).toString()
            val productId = (requireView().findViewById<EditText>(R.id.et_product_id)?.text).toString()
            val productName = (requireView().findViewById<EditText>(R.id.et_product_name)?.text).toString()

            // A search started from a button passes 1 here, which resets paging for the new
            // filters.
            page = pageNo
            request = ActivationPresenter(
                requireContext(),
                fromDate,
                toDate,
                canNumber,
                activationStatus!!,
                productId,
                productName,
                pageNo,
                this
            )
            request?.requestActivations()
        }
    }

    /**
     * Hides progress, clears loading so the next end-of-list scroll can fetch, and passes the rows
     * with their page number to the adapter.
     */
    override fun showActivations(items: ArrayList<ActivationRecord>, pageNo: Int) {
        ProgressUtils.hide()
        loading = false
        adapter?.updateItems(items, pageNo)
    }

    override fun showError(err: String?, code: Int, pageNo: Int) {
        ProgressUtils.hide()
        // The next scroll requests the failed page again.
        loading = false
        // Example: a failed page 3 leaves page at 2, so the next qualifying scroll raises it back
        // to 3.
        page = pageNo - 1
        // Only a failed first page clears the list and shows the message, and only while the view
        // exists. A failed later page keeps the rows already shown.
        if (pageNo == 1 && view != null) {
            adapter?.updateItems(ArrayList<ActivationRecord>(), 1)
            Snackbar.make(
                requireView().findViewById<LinearLayout>(R.id.canLayout), err.toString(), Snackbar.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Cancels the latest presenter request, and hides the progress dialog only while a context and
     * a non-finishing activity remain.
     */
    override fun onDestroy() {
        if (request != null)
            request?.cancel()

        if (context != null && activity != null && !requireActivity().isFinishing)
            ProgressUtils.hide()
        super.onDestroy()

    }
}

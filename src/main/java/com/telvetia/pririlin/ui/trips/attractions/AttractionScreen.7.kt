package com.telvetia.pririlin.ui.trips.attractions

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.telvetia.pririlin.R
import com.telvetia.pririlin.LocalizationActivity
import com.telvetia.pririlin.data.model.trips.TripCity
import com.telvetia.pririlin.services.webservices.TripSyncService
import com.telvetia.pririlin.ui.common.textviews.CustomTextView
import com.telvetia.pririlin.ui.trips.slidecode.SlidingUpPanelLayout
import com.telvetia.pririlin.utils.CentralizedMaterialDialog
import com.google.android.material.tabs.TabLayout

class AttractionScreen : LocalizationActivity(), View.OnClickListener, TripSyncService.OnTripSyncResponseReceived {

    /**
     * Used with !! in several places, so it must be assigned before setTabs, setToolBar,
     * showDeletedTripDialog or closeKeyboard run.
     */
    internal var context: Context? = null

    /**
     * These hold the query text and distance position of the last search. They are compared in
     * onItemSelected to decide whether to search again.
     */
    internal var oldSearchText: String = ""
    internal var oldDistancePosition = -1

    var cityName = ""

    private var tripMultiCityList: ArrayList<TripCity>? = null
    /**
     * Counts keyed by cityAutoSuggestId. They are read for the tab badges.
     */
    private val countList = HashMap<String, Int>()

    private var distanceSpinner: Spinner? = null
    private var selectedDistancePosition: Int = 0
    private var distanceSpinnerAdapter: ArrayAdapter<CharSequence>? = null
    private var noAttractionFound: Boolean = false

    private fun setTabs() {
        var cityTabLayout = findViewById<HorizontalScrollView>(R.id.cityTabLayout)
        cityTabLayout.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.cityTabLinearLayout).visibility = View.VISIBLE
        // Throws if tripMultiCityList has not been set before this runs.
        var tripCityListSize = tripMultiCityList!!.size

        findViewById<TabLayout>(R.id.cityTabLayout).B()
        for (i in 0 until tripCityListSize) {
            var tab = findViewById<TabLayout>(R.id.cityTabLayout).newTab().p(tripMultiCityList!![i].cityName).o(tripMultiCityList!![i].cityAutoSuggestId)
            findViewById<TabLayout>(R.id.cityTabLayout).addTab(tab, i)
        }

        val tabCount = findViewById<TabLayout>(R.id.cityTabLayout).tabCount

        // Tab i is assumed to match tripMultiCityList[i], because the tabs were just added in list
        // order at those indexes.
        for (i in 0 until tabCount) {
            findViewById<TabLayout>(R.id.cityTabLayout).getTabAt(i)!!.setCustomView(R.layout.attraction_tab_autosize_text)
            findViewById<TabLayout>(R.id.cityTabLayout).getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.tab_text)!!.setText(tripMultiCityList!![i].cityName)
            // A city whose id is missing from countList, or maps to zero, shows the zero string
            // and a grey badge. Only a non-zero count is printed.
            if (countList.containsKey(tripMultiCityList!![i].cityAutoSuggestId) && countList[tripMultiCityList!![i].cityAutoSuggestId] != 0) {
                findViewById<TabLayout>(R.id.cityTabLayout).getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.count_icon)!!.setText(countList[tripMultiCityList!![i].cityAutoSuggestId].toString())
            } else {
                findViewById<TabLayout>(R.id.cityTabLayout).getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.count_icon)!!.setText(getString(R.string.zero_string))
                findViewById<TabLayout>(R.id.cityTabLayout).getTabAt(i)!!.customView!!.findViewById<ImageView>(R.id.imageView)!!.background = resources.getDrawable(R.drawable.grey_round_filled_background)
            }
        }

        findViewById<TabLayout>(R.id.cityTabLayout).tabMode = TabLayout.MODE_SCROLLABLE
        val slidingTabStrip = findViewById<TabLayout>(R.id.cityTabLayout).getChildAt(0) as ViewGroup

        // Give every tab the same weight inside the tab strip
        val tabCounts = findViewById<TabLayout>(R.id.cityTabLayout).tabCount
        // This relies on child 0 of the TabLayout being the strip that holds one view per tab with
        // LinearLayout.LayoutParams. The cast fails if that layout changes.
        for (i in 0 until tabCounts) {
            var tabViews = slidingTabStrip.getChildAt(i)
            val layoutParams = tabViews.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = 1f
            tabViews.layoutParams = layoutParams
        }

        // With a single city the tab row is hidden and the toolbar shows that city's name. Only
        // with several cities does the toolbar show the generic label and a tab get selected.
        if (tripCityListSize == 1) {
            findViewById<CustomTextView>(R.id.toolbar_title_text)!!.text = cityName
            findViewById<LinearLayout>(R.id.cityTabLinearLayout).visibility = View.GONE
        } else {
            findViewById<CustomTextView>(R.id.toolbar_title_text)!!.text = context!!.getText(R.string.floating_button_city)
            selectTab()
        }
    }

    private fun setToolBar() {
        findViewById<LinearLayout>(R.id.toolbar_map_btn).visibility = View.VISIBLE
        findViewById<CustomTextView>(R.id.map_btn).text = context!!.getText(R.string.floating_button_map)
    }

    private fun setupDistanceSpinner() {
        val adapter = ArrayAdapter.createFromResource(this,
                R.array.distance_array,
                R.layout.distance_simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.distance_spinner_item)
        findViewById<Spinner>(R.id.distance_spinner).adapter = adapter
        distanceSpinnerAdapter = adapter
        distanceSpinner = findViewById<Spinner>(R.id.distance_spinner)

        // The text view stands in for the spinner's face and opens the spinner's dropdown when
        // clicked.
        findViewById<TextView>(R.id.distance_drop_text).setOnClickListener {
            findViewById<Spinner>(R.id.distance_spinner).performClick()
        }

        findViewById<Spinner>(R.id.distance_spinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                // Positions 0 to 3 follow the order of R.array.distance_array. Position 0 keeps
                // the plain dropdown layout, and every wider radius switches the adapter to the
                // expanded layout.
                when (position) {
                    0 -> {
                        findViewById<TextView>(R.id.distance_drop_text).text = getString(R.string.fifty_km)
                        selectedDistancePosition = 0
                        distanceSpinnerAdapter?.setDropDownViewResource(R.layout.distance_spinner_item)
                    }
                    1 -> {
                        findViewById<TextView>(R.id.distance_drop_text).text = getString(R.string.hundered_km)
                        selectedDistancePosition = 1
                        distanceSpinnerAdapter?.setDropDownViewResource(R.layout.expanded_distance_spinner_item)
                    }
                    2 -> {
                        findViewById<TextView>(R.id.distance_drop_text).text = getString(R.string.three_hundered_km)
                        selectedDistancePosition = 2
                        distanceSpinnerAdapter?.setDropDownViewResource(R.layout.expanded_distance_spinner_item)
                    }
                    3 -> {
                        findViewById<TextView>(R.id.distance_drop_text).text = getString(R.string.five_hundered_km)
                        selectedDistancePosition = 3
                        distanceSpinnerAdapter?.setDropDownViewResource(R.layout.expanded_distance_spinner_item)
                    }
                }
                // An empty search box never triggers a search. Changing the distance then only
                // updates the label and the dropdown layout.
                if (findViewById<EditText>(R.id.searchBox).text == null || findViewById<EditText>(R.id.searchBox).text.isEmpty()) {
                    return
                }
                // The text is compared without regard to case, so changing only the letter case is
                // treated as the same query.
                if (findViewById<EditText>(R.id.searchBox).text.toString().equals(oldSearchText, ignoreCase = true)) {
                    // Re-searching the same text only happens when the distance changed or the
                    // previous search found nothing, so reselecting the same radius for an
                    // unchanged query does not repeat the request.
                    if (selectedDistancePosition != oldDistancePosition || noAttractionFound) {
                        performAttractionSearch()
                    }
                } else {
                    performAttractionSearch()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun setupView() {
        setSearchDescTxt()
        resetSortByLayout()
        // Tapping child 1 of the sliding layout, the panel itself, expands it.
        findViewById<SlidingUpPanelLayout>(R.id.sliding_layout).getChildAt(1).setOnClickListener {
            findViewById<SlidingUpPanelLayout>(R.id.sliding_layout).panelState = SlidingUpPanelLayout.PanelState.EXPANDED
        }

        findViewById<SlidingUpPanelLayout>(R.id.sliding_layout).addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
            override fun onPanelSlide(panel: View, slideOffset: Float) {}
            override fun onPanelStateChanged(panel: View, previousState: SlidingUpPanelLayout.PanelState, newState: SlidingUpPanelLayout.PanelState) {
                // A collapsed panel is hidden straight away, so the panel is never left in the
                // collapsed state.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    findViewById<SlidingUpPanelLayout>(R.id.sliding_layout).panelState = SlidingUpPanelLayout.PanelState.HIDDEN
                }
            }
        })
        // The spinner is set up last, after the description text and sort layout are reset.
        setupDistanceSpinner()

    }

    private fun showDeletedTripDialog() {
        // The dialog cannot be cancelled, so the user has to press OK, which then leaves through
        // performBackNavigationCheckTripDB.
        CentralizedMaterialDialog.getMaterialDialog(this).i(false).p(context!!.getString(R.string.no_longer_trip_exit)).L(R.string.string_ok)
                .K(R.color.colorWhite).f(R.color.colorBlack).I { _, _ ->
                    hideProgressDialog()
                    performBackNavigationCheckTripDB()
                }.N()
    }

    private fun updateCitybarCount() {
        val tabCount = findViewById<TabLayout>(R.id.cityTabLayout).tabCount

        // Tabs and list entries are paired by index. A list shorter than the tab count throws, so
        // the list must not shrink after setTabs.
        for (i in 0 until tabCount) {
            // Unlike setTabs, this also resets a non-zero badge back to red, so counts can move
            // both ways between zero and non-zero.
            if (countList.containsKey(tripMultiCityList!![i].cityAutoSuggestId) && countList[tripMultiCityList!![i].cityAutoSuggestId] != 0) {
                findViewById<TabLayout>(R.id.cityTabLayout).getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.count_icon)!!.setText(countList[tripMultiCityList!![i].cityAutoSuggestId].toString())
                findViewById<TabLayout>(R.id.cityTabLayout).getTabAt(i)!!.customView!!.findViewById<ImageView>(R.id.imageView)!!.background = resources.getDrawable(R.drawable.red_round_filled_background)
            } else {
                findViewById<TabLayout>(R.id.cityTabLayout).getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.count_icon)!!.setText(getString(R.string.zero_string))
                findViewById<TabLayout>(R.id.cityTabLayout).getTabAt(i)!!.customView!!.findViewById<ImageView>(R.id.imageView)!!.background = resources.getDrawable(R.drawable.grey_round_filled_background)
            }
        }
    }

    fun closeKeyboard() {
        // Throws if context is still null. The keyboard is hidden using the search box's window
        // token.
        val imm = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.searchBox).windowToken, 0)
    }

}

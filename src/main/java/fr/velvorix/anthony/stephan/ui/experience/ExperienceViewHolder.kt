/*
 * Shows one Experience in a list row and, while the row is attached, hosts a Google map fragment
 * with a marker at the item's coordinates. bind stores the item and fills the logo and text views.
 * attachMap reads that stored item, so bind must run before attachMap for a map to appear. The map
 * fragment is held in mapFragment from attachMap until detachMap. It is added to and removed from
 * the host fragment's child fragment manager, inside the row's map container.
 */
package fr.velvorix.anthony.stephan.ui.experience

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import fr.velvorix.anthony.stephan.R
import fr.velvorix.anthony.stephan.util.extension.load
import fr.velvorix.anthony.stephan.util.extension.setTextHtml
import fr.velvorix.anthony.stephan.util.extension.toBitmap
import fr.velvorix.anthony.stephan.util.helper.DateRangeFormatter
import fr.velvorix.anthony.stephan.util.helper.Logger
import fr.velvorix.anthony.stephan.entity.experience.Experience

class ExperienceViewHolder(
    private val context: Context,
    private val fragment: Fragment,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    // ******
    // VARS
    // ******

    private val logoView: AppCompatImageView =
        itemView.findViewById(R.id.iv_logo)
    private val logoBackgroundView: AppCompatImageView =
        itemView.findViewById(R.id.iv_logo_bg)
    private val companyText: AppCompatTextView =
        itemView.findViewById(R.id.tv_company)
    private val positionText: AppCompatTextView =
        itemView.findViewById(R.id.tv_position)
    private val locationText: AppCompatTextView =
        itemView.findViewById(R.id.tv_location)
    private val contractTypeText: AppCompatTextView =
        itemView.findViewById(R.id.tv_contract_type)
    private val datesText: AppCompatTextView =
        itemView.findViewById(R.id.tv_dates)
    private val summaryText: AppCompatTextView =
        itemView.findViewById(R.id.tv_short_summary)
    private val mapContainer: FrameLayout =
        itemView.findViewById(R.id.fl_map_container)

    /**
     * Non-null from the attachMap that creates it until the next detachMap. addMapFragment creates
     * and registers a new map only while this is null.
     */
    private var mapFragment: SupportMapFragment? = null
    /**
     * Last item given to bind. While it is null, attachMap and detachMap do nothing.
     */
    private var experience: Experience? = null

    // ***************
    // GETTERS/SETTERS
    // ***************

    fun getContext(): Context {
        return context
    }

    // **************
    // PUBLIC METHODS
    // **************

    fun bind(experience: Experience) {
        Logger.logDebug(TAG, "bind.experience: $experience")

        this.experience = experience

        logoView.load(context, experience.logo, experience.isLogoUrl)
        logoBackgroundView.load(context, experience.logo, experience.isLogoUrl)
        companyText.text = experience.company
        positionText.text = experience.position
        locationText.text = experience.location
        contractTypeText.text = experience.contactType
        datesText.text = DateRangeFormatter.formatDateRange(
            context,
            experience.fromDate,
            experience.toDate
        )
        summaryText.setTextHtml(experience.shortSummary)
    }

    fun attachMap() {
        Logger.logDebug(TAG, "attach.item: $experience")

        // Everything in this block runs later, in the map-ready callback, using the item captured
        // when attachMap was called.
        experience?.let { item ->
            addMapFragment { googleMap ->
                val latLng = LatLng(item.latitude, item.longitude)
                val color = ContextCompat.getColor(context, R.color.color_red)
                // The marker bitmap is built from ic_marker with color_red, using spacer_5 in
                // pixels as both its width and its height.
                val iconSize = context.resources.getDimensionPixelSize(R.dimen.spacer_5)
                val drawable = AppCompatResources.getDrawable(context, R.drawable.ic_marker)
                val markerIcon = BitmapDescriptorFactory.fromBitmap(
                    drawable?.toBitmap(color, iconSize, iconSize))
                googleMap.addMarker(
                    MarkerOptions()
                        .position(latLng)
                        .icon(markerIcon)
                )
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng))

                // Centres on the marker at the item's zoomLevel, converted to the Float the camera
                // builder takes.
                googleMap.moveCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition.Builder()
                            .target(latLng)
                            .zoom(item.zoomLevel.toFloat())
                            .build()
                    )
                )

                // Turns off scroll, zoom, tilt and rotate gestures together. The compass is a
                // separate setting and is enabled just after.
                googleMap.uiSettings.setAllGesturesEnabled(false)

                with(googleMap.uiSettings) {
                    setCompassEnabled(true)
                }
            }
        }
    }

    fun detachMap() {
        Logger.logDebug(TAG, "detach.item: $experience")

        // A holder detached before any bind has no item, so no removal is attempted.
        if (experience != null) {
            removeMapFragment()
        }
    }

    // ***************
    // PRIVATE METHODS
    // ***************

    private fun addMapFragment(callback: OnMapReadyCallback) {
        Logger.logDebug(TAG, "getMapFragmentAndCallback.called")

        // A new fragment is made only when none is held. A second attachMap without a detachMap in
        // between reuses the existing fragment and does not register its callback, so no second
        // marker is added.
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance()
            mapFragment!!.getMapAsync(callback)
            mapFragment!!.view?.setEnabled(false)
        }

        // Each row needs its own container id to host its map fragment
        mapContainer.id = View.generateViewId()
        Logger.logDebug(TAG, "getMapFragmentAndCallback.flMapContainer.id: ${mapContainer.id}")

        // The fragment is placed in this row's container through the host fragment's child
        // manager. commit only schedules the transaction, so the map appears after it runs.
        fragment.childFragmentManager
            .beginTransaction()
            .replace(mapContainer.id, mapFragment!!)
            .commit()
    }

    private fun removeMapFragment() {
        Logger.logDebug(TAG, "removeMapFragment.mapFragment: $mapFragment")

        if (mapFragment != null) {
            // commitAllowingStateLoss lets the removal go through even after the host fragment's
            // state has been saved. Detaching can happen during teardown, and commit would throw
            // at that point.
            fragment.childFragmentManager
                .beginTransaction()
                .remove(mapFragment!!)
                .commitAllowingStateLoss()

            // Clearing the reference makes the next attachMap build a fresh fragment and request
            // its map again.
            mapFragment = null
        }
    }

    // *******
    // STATICS
    // *******

    companion object {
        private const val TAG = "ExperienceViewHolder"

        fun newInstance(
            context: Context,
            fragment: Fragment,
            itemView: View
        ): ExperienceViewHolder = ExperienceViewHolder(context, fragment, itemView)
    }
}
